/*
 * Arc layout contract: a fit test for a circle inside a screen rect, x and y offsets for an angle
 * and length, and total sweep degrees.
 */
package android.view.ext.translate;

import android.graphics.Rect;

public abstract class ITranslation {

	public abstract boolean isBelongTranslation(Rect rect, int centerX,
			int centerY, int radius);

	public abstract int getTranslateY(float scanRotation, int length);

	public abstract int getTranslateX(float scanRotation, int length);
	
	public abstract int getTotalSpacingDegree();

}
