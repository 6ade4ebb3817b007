/*
 * Shows a group of chat message images in a swipeable pager, with a tool bar that taps toggle,
 * back and save buttons, and a current/total counter. Items live in a static map keyed by message
 * timestamp, beside a two-way map between ids and pager positions. The static adapter reads both
 * maps to build pages lazily, loading and caching one bitmap per page. initMaps must run before
 * messages are set, and release nulls the item map, so initMaps is needed again before reuse.
 */
package belrotec.com.dialog.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.talroren.custom_dialog.LoadingDialogPopup;
import com.talroren.extras.ICallback;
import com.talroren.utils.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.TreeBidiMap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import belrotec.com.ChatMessage;
import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.common.Logger;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.ScreenUtils;

/**
 * Used to show a number of images in multiview but, we use a Group (aka all of message images in a conversation)
 * But we can also disable neighbor functionality (prev,next flipping images functions)
 * by only passing one image (or a group size of 1 image)
 */
public class MessageImagesViewFragment extends FragmentWrapper
{
    private static final String TAG = "belrotec.com.MessageImagesViewFragment";

    @InjectView(R.id.paper) ViewPager viewPager;
    @InjectView(R.id.rlToolsBox) RelativeLayout toolsBox;

    @InjectView(R.id.txv_btn_back_IMS) TextView btnBack;
    @InjectView(R.id.txv_btn_save_IMS) TextView btnSave;

    @InjectView(R.id.txvCount) TextView txvCount;

    /**
     * Static, so the static adapter class and the page methods share it; selectPage and release
     * set it to null and setupAdapter replaces it.
     */
    private static PagerAdapter pagerAdapter;
    private static PhotoViewAttacher.OnViewTapListener tapListener;

    /**
     * One array per message id, with slots in createItem order: 0 path, 1 cached bitmap, 2
     * thumbnail, 3 whether slot 1 was decoded from the path, 4 the PhotoView now showing it or
     * null. Null until initMaps runs and again after release.
     */
    static Map<Integer, Object[]> messageItems = null;
    /**
     * Lets a page find its id and an id find its page; getPositionOf reports -1 for an id with no
     * position.
     */
    private static BidiMap positionMap = null;

    private ICallback pageCallback;
    private ICallback initCallback;

    /**
     * Only when true do updateItemPath and updateItemBitmap push a bitmap into the PhotoView on
     * screen.
     */
    private boolean active = false;
    int currentPosition = 0;

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public ICallback getPageCallback()
    {
        return pageCallback;
    }

    public void setPageCallback(ICallback pageCallback)
    {
        this.pageCallback = pageCallback;
    }

    public void setInitCallback(ICallback initCallback)
    {
        this.initCallback = initCallback;
    }

    /**
     * Must run before setMessages or putItem, which write into both maps; it assigns new maps
     * rather than clearing the old ones.
     */
    public void initMaps()
    {
        messageItems = new HashMap<>();
        positionMap = new TreeBidiMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater
                .inflate(R.layout.fragment_messageimages_view, container, false);

        return v;
    }

    @Override
    protected void onManagerChanged(IFragmentMananger fragmentManager, boolean added)
    {
        if (added)
        {
            fragmentManager.updateFragment(
                    FragmentsAvailable.MESSAGE_IMAGES_VIEW,
                    this
            );
        } else
        {
            fragmentManager.showFragment(
                    FragmentsAvailable.MESSAGE_IMAGES_VIEW,
                    this
            );
        }
    }

    @Override
    protected void onAttachToManager(IFragmentMananger fragmentManager)
    {
        fragmentManager.popGroup(FragmentsAvailable.MESSAGE_IMAGES_VIEW);
    }

    @Override
    public IActionBar getActionBar()
    {
        return null;
    }

    @Override
    protected void setupViews()
    {
        // Back and save only forward to the callbacks given to setLeftCallback and
        // setRightCallback; with none set, a click does nothing.
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (leftCallback != null)
                {
                    leftCallback.doIt();
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (rightCallback != null)
                {
                    rightCallback.doIt();
                }
            }
        });

        initViews();
        initTapListener();

        // setupExtras is an empty hook for subclasses. The init callback after it is invoked
        // without a null check, so setInitCallback must be called before the views are set up.
        setupExtras();

        // Just a cb hook
        initCallback.doIt();
    }

    public int getScreenWidth()
    {
        return (int) ScreenUtils.Screen_Width;
    }

    public int getScreenHeight()
    {
        return (int) ScreenUtils.Screen_Height;
    }

    // Not needed here
    public void setupExtras() { }

    private void initTapListener()
    {
        tapListener = new PhotoViewAttacher.OnViewTapListener()
        {
            @Override
            public void onViewTap(View view, float x, float y)
            {
                // Show/hide tool bar box
                toggleToolsBox();
            }
        };
    }

    /**
     * Rebuilds the items in list order: each message's timestamp is its id, its display name goes
     * to slot 0, its bitmap to slot 2, and its list index becomes its position. For timestamps 500
     * and 700, ids 500 and 700 get positions 0 and 1.
     */
    private void populateImages(final List<ChatMessage> chatMessageList)
    {
        Logger.d(TAG, "initFlipperImages(): " + chatMessageList.size());

        // Old pages are removed and decoded bitmaps recycled before the item map is emptied.
        clearImages();

        for (int i = 0; i < chatMessageList.size(); i++)
        {
            ChatMessage chatMessage = chatMessageList.get(i);
            int id = chatMessage.getTimestamp();

            putItem(
                    id,
                    createItem(
                            chatMessage.getDisplayName(),
                            null,
                            chatMessage.getBitmap(),
                            false
                    )
            );

            // Overwrites whatever putItem recorded, so the list index decides the page.
            positionMap.put(id, i); // Position map id->position
        }

        notifyAdapterChanged();
    }

    /**
     * The order here fixes the slot indices every other method reads, so any change must be
     * matched wherever slots 0 to 4 are used.
     */
    public static Object[] createItem(String localPath, Bitmap contentCopy, Bitmap thumbnail, boolean loadedAsContent)
    {
        return new Object[] {
                localPath,
                contentCopy,
                thumbnail,
                loadedAsContent,
                null
        };
    }

    public void clearImages()
    {
        // Posted to the activity's UI thread, so when called from another thread it may run after
        // the map below is cleared.
        if (viewPager != null)
        {
            LinphoneActivity.getInstance().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Logger.d(TAG, "paper.removeAllViews()");
                    viewPager.removeAllViews();
                }
            });
        }

        if (messageItems != null)
        {
            recycleLoadedBitmaps();
            messageItems.clear();
        }
    }

    /**
     * Recycles only bitmaps decoded from a path (slot 3 true). A slot 1 that holds the thumbnail
     * is left alone, because that bitmap is also slot 2 and later loads fall back to it.
     */
    private void recycleLoadedBitmaps()
    {
        if (messageItems != null)
        {
            for (int position : messageItems.keySet())
            {
                if (messageItems.get(position)[1] != null)
                {
                    if ((Boolean) messageItems.get(position)[3])
                    {
                        ((Bitmap) messageItems.get(position)[1]).recycle();
                        messageItems.get(position)[1] = null;
                    }
                }
            }
        }
    }

    /**
     * Drops the cached bitmap for one id so the next loadItemBitmap reloads it; does nothing for
     * an unknown id or an empty slot.
     */
    private static void recycleBitmapAt(int id)
    {
        if (messageItems.get(id) == null || messageItems.get(id)[1] == null) return;

        // Remove ref from mem.
        ((Bitmap) messageItems.get(id)[1]).recycle();
        messageItems.get(id)[1] = null;
    }

    /**
     * A new id gets the next position at the end: into an empty map, id 42 goes to position 0 and
     * the next new id to position 1. A known id keeps its position while its item is replaced.
     */
    public void putItem(int id, Object[] params)
    {
        messageItems.put(id, params);

        // Update position map
        if (!positionMap.containsKey(id))
        {
            positionMap.put(id, messageItems.size() - 1);
        }
    }

    private void notifyAdapterChanged()
    {
        if (pagerAdapter != null)
        {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void setMessages(List<ChatMessage> chatMessageList)
    {
        if (chatMessageList != null) populateImages(chatMessageList);
    }

    /**
     * Null when the id is unknown or its page is not currently instantiated.
     */
    private static PhotoView getPhotoViewAt(int id)
    {
        return (messageItems.get(id) == null)
                ? null
                : (PhotoView) messageItems.get(id)[4]; // see createItem()
    }

    /**
     * Only changes a page that exists now; other items pick up their bitmap when the adapter next
     * builds them.
     */
    private static void replaceBitmapAt(int id, Bitmap bitmap)
    {
        Logger.d(TAG, "replaceBitmapAt()");
        PhotoView photoView = getPhotoViewAt(id);
        if (photoView != null)
        {
            photoView.setImageBitmap(bitmap);
            Logger.d(TAG, "replaceBitmapAt() - OK");
        }
    }

    private static int getPositionOf(int id)
    {
        return (positionMap.containsKey(id))
                ? (Integer) positionMap.get(id)
                : -1; // id not exist
    }

    private static Integer getKeyAtPosition(int position)
    {
        return (Integer) positionMap.getKey(position);
    }

    /**
     * Rebuilds the adapter and jumps to the page of the given id, or to the first page for an
     * unknown id. The counter is 1-based, so the third of five items shows 3/5.
     */
    public void selectPage(int initialDisplayItem)
    {
        Integer position = getPositionOf(initialDisplayItem);
        if (position != null)
        {
            pagerAdapter = null;
            viewPager.setAdapter(null);
            viewPager.setOnPageChangeListener(null);

            if (position == -1)
            {
                position = 0;
            }

            setupAdapter();

            viewPager.setCurrentItem(position);

            if (viewPager != null && messageItems != null)
            {
                recentUpdateCounter(position + 1, messageItems == null
                        ? 0
                        : messageItems.size());
            }
        }
    }

    /**
     * The position must have an id, since a null key cannot be unboxed into loadItemBitmap's int.
     */
    private static Bitmap getBitmapAtPosition(int position)
    {
        // Just re-use this function
        return loadItemBitmap(getKeyAtPosition(position));
    }

    /**
     * Returns the bitmap cached in slot 1 if there is one. Otherwise it decodes the slot 0 path
     * scaled to the screen, falls back to the slot 2 thumbnail when there is no path or decoding
     * yields null, and caches the result. Slot 3 records which source was used. Unknown ids give
     * null.
     */
    private static Bitmap loadItemBitmap(int id)
    {
        Bitmap bitmap = null;
        Object[] item = messageItems.get(id);

        if (item != null && item[1] == null)
        {
            // Try content copy
            if (item[0] != null)
            {
                bitmap = Utils.decodeFileScaledToScreen((String) item[0]);
                item[3] = true;
            }

            // Load thumbnail as last resort
            if (bitmap == null)
            {
                bitmap = (Bitmap) item[2];
                item[3] = false;
            }

            // Cache
            item[1] = bitmap;
        } else if (item != null && item[1] != null)
        {
            // We use cached version
            bitmap = (Bitmap) item[1];
        }

        return bitmap;
    }

    /**
     * Drops the cached bitmap so the new path gets decoded, then notifies the adapter and, when
     * active, redraws the visible page from the reloaded bitmap.
     */
    public void updateItemPath(int id, String path)
    {
        // Update the model first
        setItemPath(id, path);
        recycleBitmapAt(id);

        notifyAdapterChanged();

        if (isActive())
        {
            // To display in UI
            replaceBitmapAt(id, loadItemBitmap(id));
        }
    }

    /**
     * Replaces only the thumbnail in slot 2 and leaves any bitmap cached in slot 1 as it is; when
     * active, the given bitmap is shown directly.
     */
    public void updateItemBitmap(int id, Bitmap bitmap)
    {
        // Update the model first
        setItemBitmap(id, bitmap);

        notifyAdapterChanged();

        if (isActive())
        {
            // To display in UI
            replaceBitmapAt(id, bitmap);
        }
    }

    private void setItemBitmap(int id, Bitmap bitmap)
    {
        if (messageItems.containsKey(id))
        {
            messageItems.get(id)[2] = bitmap; // see createItem()
        }
    }

    private void setItemPath(int id, String path)
    {
        if (messageItems.containsKey(id))
        {
            messageItems.get(id)[0] = path; // see createItem()
        }
    }

    /**
     * Saves the bitmap cached for the current page as a JPEG named Message_ plus the current time
     * in the app's time pattern. Nothing is saved while that page has no cached bitmap. The popup
     * appears after a 1000 ms delay.
     */
    public void saveCurrentImage()
    {
        int id = getKeyAtPosition(viewPager.getCurrentItem());
        Bitmap bmp = (Bitmap) messageItems.get(id)[1];
        if (bmp != null)
        {
            String msg = App.getAppResources().getString(R.string.Saved_to);
            LoadingDialogPopup ldp = new LoadingDialogPopup();
            ldp.setMessage(msg);
            ldp.showDialogDelay(LinphoneActivity.getInstance().getSupportFragmentManager(), 1000L);

            CharSequence datePattern = belrotec.com.utils.Utils.getTimePattern();
            Date date = new Date(System.currentTimeMillis());
            CharSequence tempTime = DateFormat.format(datePattern, date);

            Utils.saveBitmapToPictures(App.getAppContext(), bmp, "Message_" + tempTime.toString() + ".jpeg", Bitmap.CompressFormat.JPEG);
        }
    }

    /**
     * Detaches the pager, recycles decoded bitmaps and nulls the item map; the pager must still be
     * injected when this runs.
     */
    public void release()
    {
        pagerAdapter = null;
        viewPager.setAdapter(null);
        viewPager.setOnPageChangeListener(null);

        recycleLoadedBitmaps();

        messageItems.clear();
        messageItems = null;
    }

    /**
     * ***********************************************************
     * <p>
     * UI Initiations
     * <p/>
     *************************************************************
     */

    public void initViews()
    {
        // A click on the pager toggles the tool bar, while taps on a photo go through the shared
        // tap listener.
        viewPager.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggleToolsBox();
            }
        });

        setupAdapter();

        setupTextSizes();
    }

    /**
     * Each call makes a new adapter over the static maps and a listener that keeps the counter in
     * step with the selected page.
     */
    private void setupAdapter()
    {
        pagerAdapter = new SamplePagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                recentUpdateCounter(position + 1, messageItems == null
                        ? 0
                        : messageItems.size());
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    private void setupTextSizes()
    {
        btnBack.setTypeface(ScreenUtils.LINE_SERVICE_FONT);
        btnSave.setTypeface(ScreenUtils.LINE_SERVICE_FONT);
        txvCount.setTypeface(ScreenUtils.LINE_SERVICE_FONT);

        btnBack.setTextColor(Color.WHITE);
        btnSave.setTextColor(Color.WHITE);
        txvCount.setTextColor(Color.WHITE);

        // The tool bar takes 8% of screen height, or 5.5% on normal or large screens; for a height
        // of 1920 that is 153 or 105 after truncation.
        int toolsBoxHeight = (int) (ScreenUtils.Screen_Height * 0.08F);
        if (ScreenUtils.isNormalOrLargeScreen())
        {
            toolsBoxHeight = (int) (ScreenUtils.Screen_Height * 0.055F);
        }
        toolsBox.getLayoutParams().height = toolsBoxHeight;
    }

    private void recentUpdateCounter(int currentItem, int itemCount)
    {
        txvCount.setText(currentItem + "" + "/" + itemCount);
    }

    ICallback leftCallback;

    public void setLeftCallback(ICallback leftCallback)
    {
        this.leftCallback = leftCallback;
    }

    ICallback rightCallback;

    public void setRightCallback(ICallback rightCallback)
    {
        this.rightCallback = rightCallback;
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE; a visible bar becomes
     * GONE, so the layout reclaims its space.
     */
    final void toggleToolsBox()
    {
        if (toolsBox.getVisibility() == View.VISIBLE)
        {
            toolsBox.setVisibility(View.GONE);
        } else
        {
            toolsBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ***********************************************************
     * <p>
     * Collection classes
     * <p/>
     *************************************************************
     */

    static class SamplePagerAdapter extends PagerAdapter
    {
        public SamplePagerAdapter()
        {
        }

        /**
         * The count follows the item map size, so the adapter must be notified whenever items are
         * added or removed.
         */
        @Override
        public int getCount()
        {
            return messageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o)
        {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view = allocPhotoView(container, position);
            return view;
        }

        /**
         * Builds a full-size PhotoView for the position and tags it with the item id. It is
         * recorded in slot 4 so later updates can reach the visible page.
         */
        public View allocPhotoView(ViewGroup container, int position)
        {
            Bitmap bitmap = getBitmapAtPosition(position);
            PhotoView photoView = new PhotoView(container.getContext());

            int id = getKeyAtPosition(position);

            photoView.setImageBitmap(bitmap);
            photoView.setTag(id);
            photoView.setOnViewTapListener(tapListener);

            // Keep track of where it's currently located
            messageItems.get(id)[4] = photoView; // see createItem()

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        /**
         * Clears slot 4 after removal so updates no longer target a detached view; the null checks
         * cover a map already released.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);

            // Remove the location (or view) of photoview
            int id = getKeyAtPosition(position);
            if (messageItems != null && messageItems.get(id) != null)
            {
                // Remove photo view's position
                messageItems.get(id)[4] = null; // see createItem()
            }
        }
    }
}
