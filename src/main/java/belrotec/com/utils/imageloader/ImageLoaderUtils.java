/*
 * Wraps the app-wide Picasso instance with helpers that load a URL into an ImageView, resized or
 * full size, or into a bitmap callback. Each request passes through whatever Transformation
 * createTransform returns, so subclasses can swap it. A Handler made in the constructor carries
 * bitmap requests and view updates to the thread that built the instance. Bitmap loads keep their
 * Picasso Target in a shared static list until the load ends, and fetchBitmap offers a blocking
 * alternative.
 */
package belrotec.com.utils.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;
import com.talroren.extras.ICallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belrotec.com.app.App;
import belrotec.com.common.Logger;

public class ImageLoaderUtils {

    // Keeps strong references to pending targets while they load
    static List<Target> targets = new ArrayList<Target>();

    public static Picasso getPicasso() {
        return Picasso.with(App.getAppContext());
    }
    protected Handler handler;

    protected ImageLoaderUtils() {
        // Bound to the Looper of the constructing thread; loadBitmap and showBitmap run their work
        // on it.
        handler = new Handler();
    }

    public static class ImageLoaderUtilsHolder {
        public static ImageLoaderUtils instance = new ImageLoaderUtils();
    }

    public static ImageLoaderUtils getInstance() {
        return ImageLoaderUtilsHolder.instance;
    }

    /**
     * Hook that loadImage calls just before loadFullImage; it does nothing here.
     */
    protected void onLoadImage(String uri, ImageView view) {

    }

    public void loadImage(String uri, ImageView view) {
        onLoadImage(uri, view);
        loadFullImage(uri, view);
    }

    public void loadResizedImage(String uri, ImageView view, AvatarImageLoaderUtils.AVATAR_TYPE type) {
        // Null or empty URIs are ignored and the view is left as it is. cancelRequest runs first
        // so an earlier request for the same view cannot land after this one.
        if (uri != null && !uri.isEmpty()) {
            getPicasso().cancelRequest(view);
            getPicasso()
                    .load(uri)
                    .transform(createTransform())
                    .resize(type.getSize(), type.getSize())
                    .noPlaceholder()
                    .into(view);
        }
    }

    protected Transformation createTransform() {
        return new DefaultTransform();
    }

    public void loadFullImage(String uri, ImageView view) {
        // Unlike loadResizedImage, uri must not be null here; the image keeps its source size.
        if (!uri.isEmpty()) {
            getPicasso().cancelRequest(view);
            getPicasso()
                    .load(uri)
                    .transform(createTransform())
                    .noPlaceholder()
                    .into(view);
        }
    }

    /**
     * Calls back with (true, bitmap) or (false, null). An empty URL is answered at once on the
     * caller's thread; any other URL is requested later on the handler's thread.
     */
    public void loadBitmap(final String url, final ICallback callback) {
        if (url.isEmpty()) {
            callback.doIt(false, null);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    RequestCreator creator = getPicasso().load(Uri.parse(url));
                    Target target =
                                    new Target() {

                                        @Override
                                        public void onPrepareLoad(Drawable drawable) {
                                            Logger.d("STICKER", "Pre-Download: " + url);
                                        }

                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                            callback.doIt(true, bitmap);
                                            removeTarget(this);
                                            Logger.d("STICKER", "Success: " + url);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable drawable) {
                                            callback.doIt(false, null);
                                            removeTarget(this);
                                            Logger.d("STICKER", "Fail: " + url);
                                        }

                                    };
                    // Registered before into, because Picasso can deliver a memory-cached bitmap
                    // during into itself, and removeTarget must then find the target in the list.
                    addTarget(target);
                    creator
                            .transform(createTransform())
                            .noPlaceholder()
                            .into(target);
                }
            });
        }
    }

    protected static void addTarget(Target target) {
        // Example: with 21 targets held, the next add clears all 21 and then holds only the new
        // one.
        if (targets.size() > 20) targets.clear();
        targets.add(target);
    }

    protected static void removeTarget(Target target) {
        targets.remove(target);
    }

    public static Bitmap fetchBitmap(String url) {
        Bitmap bitmap = null;

        try {
            // get() blocks, and Picasso rejects it on the main thread; an IOException yields null.
            bitmap = getPicasso().load(url).get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public void showBitmap(final Bitmap bmp, final ImageView view) {
        // Posting lets callers on any thread update the view on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.setImageBitmap(bmp);
            }
        });
    }
}
