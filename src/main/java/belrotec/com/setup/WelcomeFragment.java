/*
 * Fragment whose onCreateView returns null, so the framework attaches no view for it and it shows
 * nothing on screen.
 */
package belrotec.com.setup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WelcomeFragment
  extends Fragment
{
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return null;
  }
}
