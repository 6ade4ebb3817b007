/*
 * Passes every Picasso-loaded bitmap through unchanged, under the cache key "default", as the base
 * loader's transform.
 */
package belrotec.com.utils.imageloader;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class DefaultTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        return source;
    }

    @Override
    public String key() {
        return "default";
    }
}
