/*
 * Support-library fragment that listens for clicks itself. Returning null from onCreateView means
 * it contributes no view, and its onClick ignores every click.
 */
package belrotec.com.setup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RemoteProvisioningFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

}
