/*
 * Binds RecorderView's three views by resource id for ButterKnife.inject. Each lookup uses
 * findRequiredView, so inject fails when a view is missing; reset clears the fields.
 */
package belrotec.com.utils;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RecorderView$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, RecorderView target, Object source) {
		target.timerText = (TextView) finder.findRequiredView(source, 2131624679, "field 'txvTimer'");
		target.guideText = (TextView) finder.findRequiredView(source, 2131624681, "field 'txvGuide'");
		target.recorderImage = (ImageView) finder.findRequiredView(source, 2131624680, "field 'imgvRecorder'");
	}

	public static void reset(RecorderView target) {
		target.timerText = null;
		target.guideText = null;
		target.recorderImage = null;
	}
}
