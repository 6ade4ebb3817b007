/*
 * The return value becomes onScale's result; the argument supplies getScaleFactor.
 */
package belrotec.com.compatibility;

public interface CompatibilityScaleGestureListener {

	boolean handleScale(
			CompatibilityScaleGestureDetector compatibilityScaleGestureDetector);

}
