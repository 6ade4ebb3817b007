/*
 * Fragment with no view, since onCreateView returns null; its Handler is created with the fragment
 * and binds to the Looper of the thread that constructs it.
 */
package belrotec.com.setup;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WizardConfirmFragment
  extends Fragment
{
  private Handler handler = new Handler();

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
  {
    return null;
  }
}
