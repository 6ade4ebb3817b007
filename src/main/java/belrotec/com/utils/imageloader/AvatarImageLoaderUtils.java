/*
 * Loads contact avatars through the Picasso-based base loader, cutting each to a circle, and keeps
 * lazily decoded default, fallback and mood bitmaps in static fields. Single-contact loads show
 * the default avatar first and let Picasso replace it. loadContactBitmap turns a contact's photo
 * URL into a bitmap callback tagged with the contact's key. loadMoodAvatar and loadContactsBitmaps
 * build on that callback: the first shades the photo and overlays a mood emoji, the second gathers
 * one bitmap per contact and composes a group avatar on a pool thread for the caller. The single
 * instance comes from getInstance2.
 */
package belrotec.com.utils.imageloader;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;
import com.talroren.extras.ICallback;
import com.talroren.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belrotec.com.LinphoneActivity;
import belrotec.com.MessageMoodPopup;
import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.BitmapUtils;
import belrotec.com.utils.PureAsyncTaskWithCallback;

public class AvatarImageLoaderUtils extends ImageLoaderUtils {

    /**
     * Decoded on first use in getDefaultAvatar and again whenever it is found recycled; stays null
     * while no activity instance exists.
     */
    private static Bitmap defaultAvatar = null;
    /**
     * Decoded once in getFallbackAvatar; unlike defaultAvatar it is not decoded again if recycled.
     */
    private static Bitmap fallbackAvatar = null;

    // Not used; never set to any value
    private static Bitmap spareAvatar = null;

    /**
     * Built once by getMoodBitmap with the six entries listed there; null until the first call.
     */
    private static Map<MessageMoodPopup.MOODTYPE, Bitmap> moodBitmaps = null;

    private AVATAR_TYPE avatarType = AVATAR_TYPE.SMALL;

    /**
     * Each size is the square edge, in pixels, that loadResizedImage passes to Picasso's resize:
     * MEDIUM resizes to 175 by 175.
     */
    public enum AVATAR_TYPE {
        SMALL(100),
        MEDIUM(175),
        LARGE(250)
        ;

        /**
         * The 250 initializer is always replaced by the constructor argument.
         */
        int size = 250;

        AVATAR_TYPE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    /**
     * Decodes the resource when nothing is cached yet and the activity instance exists, or when
     * the cached bitmap was recycled, and otherwise returns the cached one. With nothing cached
     * and no activity instance it returns null, so loadImage and loadContactAvatar would then set
     * a null image.
     */
    public static Bitmap getDefaultAvatar() {
        if ((defaultAvatar == null && LinphoneActivity.getInstance() != null)
                || (defaultAvatar != null && defaultAvatar.isRecycled())) {
            defaultAvatar =
                    Utils.decodeResourceSampled(
                            App.getAppResources(),
                            R.drawable.default_avatar,
                            1
                    );
        }
        return defaultAvatar;
    }

    /**
     * Returns null until an activity instance exists; once decoded, the same bitmap is returned
     * even after it is recycled.
     */
    public static Bitmap getFallbackAvatar() {
        if ((fallbackAvatar == null && LinphoneActivity.getInstance() != null)) {
            fallbackAvatar =
                    Utils.decodeResourceSampled(
                            App.getAppResources(),
                            R.drawable.group_avatar,
                            3
                    );
        }
        return fallbackAvatar;
    }

    /**
     * The first call decodes all six mood emojis at once. A mood type with no entry yields null,
     * and loadMoodAvatar passes that null on to overlayBitmaps.
     */
    public static Bitmap getMoodBitmap(MessageMoodPopup.MOODTYPE type) {
        if (moodBitmaps == null) {
            moodBitmaps = new HashMap<MessageMoodPopup.MOODTYPE, Bitmap>();
            moodBitmaps.put(
                    MessageMoodPopup.MOODTYPE.HAPPY,
                    Utils.decodeResourceSampled(
                            App.getAppResources(),
                            R.drawable.emoji_relieved,
                            1
                    )
            );
            moodBitmaps.put(
                    MessageMoodPopup.MOODTYPE.SAD,
                    Utils.decodeResourceSampled(
                            App.getAppResources(),
                            R.drawable.emoji_sad1,
                            1
                    )
            );
            moodBitmaps.put(
                    MessageMoodPopup.MOODTYPE.LIKE,
                    Utils.decodeResourceSampled(
                            App.getAppResources(),
                            R.drawable.emoji_like,
                            1
                    )
            );
            moodBitmaps.put(
                    MessageMoodPopup.MOODTYPE.DISLIKE,
                    Utils.decodeResourceSampled(
                            App.getAppResources(),
                            R.drawable.emoji_dislike,
                            1
                    )
            );
            moodBitmaps.put(
                    MessageMoodPopup.MOODTYPE.LOVE,
                    Utils.decodeResourceSampled(
                            App.getAppResources(),
                            R.drawable.emoji_love,
                            1
                    )
            );
            moodBitmaps.put(
                    MessageMoodPopup.MOODTYPE.BROKEN_HEART,
                    Utils.decodeResourceSampled(
                            App.getAppResources(),
                            R.drawable.broken_heart,
                            1
                    )
            );

        }
        return moodBitmaps.get(type);
    }


    // Constructor =============================================================



    private AvatarImageLoaderUtils() { super(); }

    /**
     * The holder class is initialized only on first access, so the instance and its base-class
     * Handler are created on the thread that first calls getInstance2. That thread needs a Looper,
     * because creating a Handler without one throws.
     */
    public static class ImageLoaderUtilsHolder {
        public static AvatarImageLoaderUtils instance = new AvatarImageLoaderUtils();
    }

    public static AvatarImageLoaderUtils getInstance2() {
        return ImageLoaderUtilsHolder.instance;
    }


    // Setters and Getters =====================================================================

    private void setAvatarType(AVATAR_TYPE type) {
        if (avatarType != type) {
        }
    }

    // Inherited Overrides =====================================================================

    @Override
    protected Transformation createTransform() {
        // Every Picasso request this instance makes, whether resized, full size or bitmap, goes
        // through CircleTransform instead of DefaultTransform.
        return new CircleTransform();
    }

    @Override
    public void loadImage(String url, ImageView view) {
        // The default avatar stays visible until Picasso finishes, because the base loader uses
        // noPlaceholder and so does not replace it while loading.
        view.setImageBitmap(getDefaultAvatar());
        setAvatarType(AVATAR_TYPE.LARGE);
        super.loadImage(url, view);
    }

    // Custom Accessors ========================================================================


    private static String contactKey(ExtendedContact c) {
        // loadContactBitmap hands this string back, and loadContactsBitmaps looks up each
        // contact's slot by it, so contacts need distinct strings for every slot to be filled.
        return c.toString();
    }

    public void loadContactAvatar(ExtendedContact c, ImageView view, AVATAR_TYPE type) {
        view.setImageBitmap(getDefaultAvatar());
        // A null contact becomes an empty URL, which loadResizedImage ignores, so the default
        // avatar stays in place.
        loadResizedImage(c != null ? c.getPhotoUrl() : "", view, type);
    }

    /**
     * Reports to callback as (success, bitmap, key): on success, a bitmap created over the full
     * area of the loaded one; on failure, null. Both cases carry contactKey(c).
     */
    public void loadContactBitmap(final ExtendedContact c, final ICallback callback) {
        loadBitmap(c != null ? c.getPhotoUrl() : "", new ICallback() {
            @Override
            public Object doIt(Object... objects) {
                if ((Boolean)objects[0]) {
                    Bitmap bmp = Bitmap.createBitmap((Bitmap) objects[1], 0, 0, ((Bitmap) objects[1]).getWidth(), ((Bitmap) objects[1]).getHeight());
                    callback.doIt(true, bmp, contactKey(c));
                } else {
                    callback.doIt(false, null, contactKey(c));
                }

                return null;
            }
        });
    }
    /**
     * A failed load falls back to the default avatar. The result is shaded into a circle, overlaid
     * with the mood's emoji, and set on the view through showBitmap's handler post.
     */
    public void loadMoodAvatar(ExtendedContact c, final ImageView view, final MessageMoodPopup.MOODTYPE type) {
        loadContactBitmap(c, new ICallback() {

            @Override
            public Object doIt(Object... objects) {
                Bitmap bmp = (Boolean) objects[0] ? (Bitmap) objects[1] : null;
                if (bmp == null) {
                    bmp = getDefaultAvatar();
                }

                bmp = BitmapUtils.makeCircularShaded(bmp);
                bmp = BitmapUtils.overlayBitmaps(bmp, getMoodBitmap(type));
                showBitmap(bmp, view);

                return null;
            }
        });
    }

    /**
     * Loads one bitmap per contact, then calls callback once with a single argument: the composed,
     * circle-shaded group avatar, or the fallback avatar when composition yields nothing.
     */
    public void loadContactsBitmaps(final List<ExtendedContact> contacts, final ICallback callback) {

        final List<String> names = new ArrayList<String>();
        // With an empty list no load starts, so completed never reaches total and callback is not
        // called.
        final int total = contacts.size();
        final Bitmap[] bitmaps = new Bitmap[total];

        ICallback finalCallback = new ICallback() {

            // Each call builds its own anonymous callback, so this counter is per call.
            int completed = 0;

            @Override
            public Object doIt(Object... objects) {
                completed++;
                Bitmap bmp = (Boolean) objects[0] ? (Bitmap) objects[1] : null;
                String name = (String) objects[2];

                bmp = bmp != null ? bmp : getDefaultAvatar();
                // Results may arrive in any order; the key finds the contact's position. With
                // three contacts, the second one's result fills bitmaps[1] whenever it arrives,
                // and a failed load fills its slot with the default avatar.
                bitmaps[names.indexOf(name)] = bmp;
                // Only the last result starts composition, for example the third of three.
                // createGroupAvatar then runs in the task's background callback on AsyncTask's
                // thread pool.
                if (completed == total) {
                    PureAsyncTaskWithCallback task = new PureAsyncTaskWithCallback(PureAsyncTaskWithCallback.activeTag);
                    task.setBackgroundCallback(new ICallback() {
                        @Override
                        public Object doIt(Object... objects) {
                            Bitmap bmp = BitmapUtils.createGroupAvatar(bitmaps);
                            if (bmp != null) {
                                bmp = BitmapUtils.makeCircularShaded(bmp);
                            }

                            return bmp;
                        }
                    });

                    task.setOnResultCallback(new ICallback() {
                        @Override
                        public Object doIt(Object... objects) {
                            // A null or empty result falls back to the fallback avatar.
                            Bitmap bmp = (objects != null && objects.length > 0 ? (Bitmap) objects[0] : null);
                            if (bmp == null) {
                                bmp = getFallbackAvatar();
                            }

                            int count = bitmaps.length;
                            // Slots are emptied before the caller is notified; the bitmaps
                            // themselves are not recycled here.
                            for (int i = 0; i < count; i++) {
                                if (bitmaps[i] != null) {
                                    bitmaps[i] = null;
                                }
                            }
                            callback.doIt(bmp);

                            return null;
                        }
                    });

                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                return null;
            }
        };

        for (ExtendedContact c : contacts) {
            // The key is added before the load starts because an empty URL makes loadBitmap call
            // back at once, and indexOf must already find it.
            names.add(contactKey(c));
            loadContactBitmap(c, finalCallback);
        }
    }
}
