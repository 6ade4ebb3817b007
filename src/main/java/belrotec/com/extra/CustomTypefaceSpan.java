/*
 * A text span that draws and measures its text with a given Typeface object rather than a family
 * name. Both state callbacks apply the same change, so measured widths match the drawn text.
 */
package belrotec.com.extra;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
	private final Typeface typeface;

	public CustomTypefaceSpan(String family, Typeface type) {
		super(family);
		typeface = type;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		applyTypeface(paint, typeface);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		applyTypeface(paint, typeface);
	}

	private static void applyTypeface(Paint paint,
			Typeface type) {

		int oldStyle;

		Typeface old = paint.getTypeface();
		if (old == null) {
			oldStyle = 0;
		} else {
			oldStyle = old.getStyle();
		}

		// These are the style bits the old paint had but the new typeface lacks, and they get
		// faked. An old bold-italic style (3) with a regular type (0) gives 3, so both fake bold
		// and the skew are set.
		int fakeStyle = oldStyle & ~type.getStyle();
		if ((fakeStyle & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}

		if ((fakeStyle & Typeface.ITALIC) != 0) {
			// A skew of -0.25 slants the glyphs to the right to imitate italics.
			paint.setTextSkewX(-0.25f);
		}

		paint.setTypeface(type);
	}
}
