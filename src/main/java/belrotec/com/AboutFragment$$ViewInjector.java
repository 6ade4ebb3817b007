/*
 * Binds the about layout's two required views into an AboutFragment's package-private fields, and
 * reset clears them again, so inject must run before the fragment uses either field.
 */
package belrotec.com;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AboutFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AboutFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131624027, "field 'aboutText'");
        target.versionText = (TextView) view;
        view = finder.findRequiredView(source, 2131624028, "field 'issue'");
        target.issueView = view;
    }

    /**
     * Drops both view references so the fragment stops holding the views.
     */
    public static void reset(AboutFragment target) {
        target.versionText = null;
        target.issueView = null;
    }
}
