/*
 * Binds the setup screen's views to SetupActivity fields through ButterKnife's Finder, and
 * releases them again. inject looks up each view by resource id in source and casts it to the
 * field's type. A required lookup fails when its view is absent, while secondButton may be left
 * null. The quoted descriptions only label lookup failures and do not match the field names. reset
 * nulls each of the ten fields that inject assigns, so the target keeps no view references
 * afterwards.
 */
package belrotec.com.setup;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class SetupActivity$$ViewInjector {
	public static void inject( ButterKnife.Finder finder, final SetupActivity target, Object source ) {
		target.overlayLayout = (RelativeLayout) finder.findRequiredView( source, 2131624755, "field 'rlTransparentLayout'" );
		target.viewPager = (ViewPager) finder.findRequiredView( source, 2131624188, "field 'pager'" );
		target.logoImage = (ImageView) finder.findRequiredView( source, 2131624744, "field 'logo'" );
		target.footerLayout = (LinearLayout) finder.findRequiredView( source, 2131624745, "field 'slideButtonsGroup'" );
		target.titleImage = (ImageView) finder.findRequiredView( source, 2131624754, "field 'introText'" );
		target.thirdButton = (Button) finder.findRequiredView( source, 2131624752, "field 'btnJoinUs'" );
		target.fourthButton = (Button) finder.findRequiredView( source, 2131624753, "field 'btnSignIn'" );
		target.firstButton = (Button) finder.findRequiredView( source, 2131624750, "field 'btnJoinWithFacebook'" );
		// optional view, looked up without a description
		target.secondButton = (Button) finder.findOptionalView( source, 2131624751 );
		// The four check boxes come from required lookups and are gathered into one list in the
		// order written, so index 0 holds the first id.
		target.checkBoxes = ButterKnife.Finder.listOf( new CheckBox[] { (CheckBox) finder.findRequiredView( source, 2131624746, "lstCheckBox" ), (CheckBox) finder.findRequiredView( source, 2131624747, "lstCheckBox" ), (CheckBox) finder.findRequiredView( source, 2131624748, "lstCheckBox" ), (CheckBox) finder.findRequiredView( source, 2131624749, "lstCheckBox" ) } );
	}

	public static void reset( SetupActivity target ) {
		target.overlayLayout = null;
		target.viewPager = null;
		target.logoImage = null;
		target.footerLayout = null;
		target.titleImage = null;
		target.thirdButton = null;
		target.fourthButton = null;
		target.firstButton = null;
		target.secondButton = null;
		target.checkBoxes = null;
	}
}
