/*
 * Loads font files from the app's assets and caches each Typeface by its asset path, behind a
 * lazily created singleton. The cache is static and synchronized, so every caller asking for the
 * same path gets the same Typeface.
 */
package belrotec.com.extra;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class OpenSans {
	private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();
	private static OpenSans instance;
	private Context context;

	public OpenSans(Context context) {
		this.context = context;
	}

	/**
	 * Only the context given on the first call is kept; contexts passed later are ignored.
	 */
	public static OpenSans getInstance(Context context) {
		synchronized (OpenSans.class) {
			if (instance == null) {
				instance = new OpenSans(context);
			}
			return instance;
		}
	}

	public Typeface getRegularTypeface() {
		return loadTypeface("fonts/OpenSans-Regular.ttf");
	}

	public Typeface loadTypeface(String fontPath) {
		synchronized (typefaceCache) {
			if (!typefaceCache.containsKey(fontPath)) {
				try {
					// A failed load returns null and caches nothing, so the next call tries again.
					Typeface t = Typeface.createFromAsset(context.getAssets(), fontPath);
					typefaceCache.put(fontPath, t);
				} catch (Exception e) {
					return null;
				}
			}
			return typefaceCache.get(fontPath);
		}
	}

}
