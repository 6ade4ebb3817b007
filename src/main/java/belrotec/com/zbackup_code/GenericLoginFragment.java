/*
 * A support-library fragment that also handles clicks. It supplies no view, because onCreateView
 * returns null, and its click handler only reads the clicked view's id.
 */
package belrotec.com.zbackup_code;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GenericLoginFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        return view;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
