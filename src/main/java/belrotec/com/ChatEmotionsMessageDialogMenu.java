/*
 * Shows a popup panel above and left-aligned to a parent view, with two panels that replace each
 * other: a main menu of camera, photo, sticker and store buttons, and a sticker panel with a row
 * of group tabs over the stickers of the checked tab. The constructor sizes the window from the
 * screen height, inflates and binds the layout, wires clicks, builds the tabs and opens on the
 * main menu. Checking a tab refills the sticker row from EmotionsFactory, sorted by index, and
 * each tap is forwarded to its ICallback. Dismissing clears sticker images and nulls most bound
 * views.
 */
package belrotec.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.talroren.Interfaces.OnDialogTouchOutsideListener;
import com.talroren.custom_dialog.DialogMenu;
import com.talroren.extras.ICallback;
import com.talroren.objects.emotions.Emotion;
import com.talroren.objects.emotions.EmotionsFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import belrotec.com.app.App;
import belrotec.com.extra.RadioButtonCenter;
import belrotec.com.utils.ScreenUtils;

public class ChatEmotionsMessageDialogMenu extends DialogMenu implements View.OnClickListener {
    /**
     * Filled by ButterKnife.inject in the constructor; DestroyPopupParameters nulls all of these
     * except menuItemsGroup, stickerContainer and mainMenuContainer.
     */
    LinearLayout emotionsLayout;
    RadioGroup menuItemsGroup;
    View stickerContainer;
    View mainMenuContainer;
    ImageView menuCamImage;
    ImageView menuPhotoImage;
    ImageView menuStickerImage;
    ImageView menuStoreImage;
    ImageView storeImage;
    ImageView backImage;

    /**
     * Called with the group name and sticker id when a sticker is tapped; while null, taps do
     * nothing.
     */
    ICallback emotionSelectedCallback = null;
    private ICallback stickerCallback = null;
    private ICallback dismissCallback = null;
    /**
     * Fired both by the store image beside the tabs and by the store item of the main menu.
     */
    ICallback storeCallback = null;
    private ICallback cameraCallback = null;

    private ICallback photoCallback = null;

    // Side length of a group tab, a quarter of the window height
    private int iconSize = 0;


    public void setCameraCallback(ICallback callback) {
        cameraCallback = callback;
    }
    public void setPhotoCallback(ICallback callback) {
        photoCallback = callback;
    }

    /**
     * One panel is made VISIBLE and the other GONE, so only one of them takes space in the window.
     */
    private void showStickerContainer(){
        stickerContainer.setVisibility(View.VISIBLE);
        mainMenuContainer.setVisibility(View.GONE);
    }
    private void showMainMenu(){
        stickerContainer.setVisibility(View.GONE);
        mainMenuContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The group is emptied first because populateMenuItems only appends tabs; rebuilding checks
     * the first tab again, which reloads the sticker row.
     */
    public void reloadMenuItems() {
        menuItemsGroup.removeAllViews();
        populateMenuItems(rootView);
    }

    /**
     * Phones get a quarter of the screen height, tablets 16%; e.g. a 1920-pixel phone screen gives
     * windowHeight 480 and iconSize 120.
     */
    public ChatEmotionsMessageDialogMenu() {
        if (!ScreenUtils.isTablet()) {
            windowHeight = (int) (ScreenUtils.screenHeight * 0.25f);
        } else {
            windowHeight = (int) (ScreenUtils.screenHeight * 0.16f);
        }
        this.iconSize = (int) (this.windowHeight * 0.25);
        setWindowWidth(windowWidth);
        setWindowHeight(windowHeight);
        // The popup is tied to the running LinphoneActivity instance, which must exist when the
        // menu is built.
        menuWindow = new PopupWindow(LinphoneActivity.getInstance());
        menuWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isTouchOutSide = false;
                // Only ACTION_OUTSIDE is consumed and reported to the outside-touch listener;
                // every other event returns false and reaches the popup content normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (onDialogTouchOutsideListener != null)
                        onDialogTouchOutsideListener.onDialogTouchOutside();
                    isTouchOutSide = true;

                }

                return isTouchOutSide;
            }
        });
        // Without outside-touchable, the window would not receive the ACTION_OUTSIDE events the
        // interceptor waits for.
        menuWindow.setOutsideTouchable(true);
        menuWindow.setBackgroundDrawable(new ColorDrawable(App.getAppContext().getResources().getColor(R.color.transparentWhite)));
        inflater = (LayoutInflater) App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.chat_message_dialog_menu_v3, null);

        rootView.measure(windowHeight, windowHeight);
        // Must run before any bound field is touched below, as they are all null until injected.
        ButterKnife.inject(this, rootView);

        storeImage.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storeCallback != null) {
                    storeCallback.doIt();
                }
            }
        });

        backImage.setOnClickListener(this);
        menuCamImage.setOnClickListener(this);
        menuPhotoImage.setOnClickListener(this);
        menuStickerImage.setOnClickListener(this);
        menuStoreImage.setOnClickListener(this);

        // With iconSize 120 the store image is 121 by 120 pixels and the back image 166 by 120.
        storeImage.getLayoutParams().width = (int)(this.iconSize*1.016129f);
        storeImage.getLayoutParams().height = (int)(this.iconSize);
        backImage.getLayoutParams().width = (int) (this.iconSize * 1.3888888f);
        backImage.getLayoutParams().height =(int) (this.iconSize);

        // Leaves one iconSize of height for the tab row: 480 - 120 = 360 for the stickers.
        emotionsLayout.getLayoutParams().height = windowHeight - iconSize;

        stickerContainer.getLayoutParams().height = windowHeight;
        stickerContainer.getLayoutParams().width = windowWidth;

        mainMenuContainer.getLayoutParams().height = windowHeight;
        mainMenuContainer.getLayoutParams().width = windowWidth;

        // Touching outside closes the menu through dismiss, which also releases the bound views.
        setOnDialogTouchOutsideListener(new OnDialogTouchOutsideListener() {
            @Override
            public void onDialogTouchOutside() {
                dismiss();
            }
        });
        // The first group's stickers are loaded here, but the main menu is what shows first.
        populateMenuItems(rootView);
        showMainMenu();
    }

    /**
     * Multiplies by screen density and rounds, e.g. 120 at density 2.0 gives 240.
     */
    public int scaleToScreen(int value) {
        return Math.round(value * ScreenUtils.density);
    }

    /**
     * menuView only supplies the Context for new tabs; one tab is appended per group name, tagged
     * with that name.
     */
    public void populateMenuItems(View menuView) {
        List<String> stickerGroups = EmotionsFactory.getInstance().getGroupNames();
        for (int i = 0; i < stickerGroups.size(); i++) {
            final String packName = stickerGroups.get(i);
            RadioButtonCenter radioButton = new RadioButtonCenter(menuView.getContext());
            radioButton.setLayoutParams(new RadioGroup.LayoutParams(this.iconSize, this.iconSize));
            Bitmap groupIcon = EmotionsFactory.getInstance().getGroupIcon(packName);
            // With iconSize 120 at density 2.0: 240 * 2/3 = 160, so iconHeight is 136 on a phone
            // (0.85) or 104 on a tablet (0.65).
            int iconWidth = (int) (0.6666667f * scaleToScreen(this.iconSize));
            int iconHeight=0;

            if (!ScreenUtils.isTablet()) {
                iconHeight = (int) (iconWidth * 0.85);
            } else {
                iconHeight = (int) (iconWidth * 0.65);
            }
            if (groupIcon != null) {
                // Scaled to a square of iconHeight on both sides; iconWidth only feeds that
                // height.
                groupIcon = Bitmap.createScaledBitmap(groupIcon, iconHeight, iconHeight, true);
            }
            Drawable icon = new BitmapDrawable(groupIcon);
            radioButton.setButtonDrawable(icon);
            radioButton.setBackgroundResource(R.drawable.white_button);
            menuItemsGroup.addView(radioButton);
            radioButton.setTag(packName);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only the newly checked tab reloads stickers; the unchecked one is ignored.
                    if (b) {
                        populateEmotions(packName);
                    }
                }
            });
            // Checking the first tab fires its listener and loads that group's stickers; with no
            // groups the sticker row stays as it was.
            if (i == 0) {
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * Clears the row first, then adds one ImageView per emotion in the group, ordered by getIndex
     * ascending.
     */
    private void populateEmotions(final String groupName) {
        emotionsLayout.removeAllViews();
        Map<String, Emotion> emotions = EmotionsFactory.getInstance().getGroupEmotions(groupName);
        List<Emotion> emotionsList = new ArrayList<>(emotions.values());
        Collections.sort(emotionsList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return this.compareEmotions((Emotion) o1, (Emotion) o2);
            }

            public int compareEmotions(Emotion em1, Emotion em2) {
                return em1.getIndex() - em2.getIndex();
            }

        });
        for (int i = 0; i < emotionsList.size(); i++) {
            final Emotion emotion = emotionsList.get(i);
            ImageView emotionImage = new ImageView(rootView.getContext());
            emotion.showIn(emotionImage, EmotionsFactory.getInstance());
            // Needed for the max width and height below to limit the image's size.
            emotionImage.setAdjustViewBounds(true);

            // Caps each sticker at a quarter of the screen width on phones and a seventh on
            // tablets, e.g. 270 or about 154 pixels on a 1080-pixel-wide screen.
            if (!ScreenUtils.isTablet()) {
                emotionImage.setMaxWidth((int) (ScreenUtils.screenWidth * .25f));
                emotionImage.setMaxHeight((int) (ScreenUtils.screenWidth * .25f));
            } else {
                emotionImage.setMaxWidth((int) (ScreenUtils.screenWidth * .14285715f));
                emotionImage.setMaxHeight((int) (ScreenUtils.screenWidth * .14285715f));
            }

            emotionImage.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read at tap time and passed with the group this row was built for.
                    String emotionId = emotion.getId();
                    if (emotionSelectedCallback != null) {
                        emotionSelectedCallback.doIt(groupName, emotionId);
                    }
                }
            });

            emotionsLayout.addView(emotionImage);
        }
    }

    /**
     * The width is taken from the parent's current width, so the parent must already be laid out
     * or the width is 0.
     */
    @Override
    public void show(View parrent) {
        this.setLeftToParrent(true);
        this.setAboveOfParrent(true);
        setWindowWidth(parrent.getWidth());
        super.show(parrent);
    }

    /**
     * Sticker and back only switch panels locally; camera, photo and store just call their
     * callbacks when set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgvMenuCam:
                if (cameraCallback != null) {
                    cameraCallback.doIt();
                }
                break;
            case R.id.imgvMenuPhoto:
                if (photoCallback != null) {
                    photoCallback.doIt();
                }
                break;
            case R.id.imgvMenuSticker:
                showStickerContainer();
                break;
            case R.id.imgvMenuStore:
                if (storeCallback != null) {
                    storeCallback.doIt();
                }
                break;
            case R.id.imgvBack:
                showMainMenu();
                break;
        }

    }

    public void setEmotionSelectedCallback(ICallback emotionSelectedCallback) {
        this.emotionSelectedCallback = emotionSelectedCallback;
    }

    public void setStoreCallback(ICallback storeCallback) {
        this.storeCallback = storeCallback;
    }

    /**
     * Views are released before the window itself is dismissed.
     */
    @Override
    public void dismiss() {
        this.DestroyPopupParameters();
        super.dismiss();
    }

    /**
     * The ImageView cast holds because populateEmotions adds only ImageViews to this row; clearing
     * bitmaps drops the sticker images, and the null checks let a second call pass over fields
     * already cleared.
     */
    @Override
    public void DestroyPopupParameters() {
        if (emotionsLayout != null) {
            for (int i = 0; i < emotionsLayout.getChildCount(); i++) {
                ImageView chld = (ImageView) emotionsLayout.getChildAt(i);
                chld.setBackgroundResource(0);
                chld.setImageBitmap(null);
            }
            emotionsLayout.removeAllViews();
            emotionsLayout = null;
        }

        if (menuCamImage != null) {
            menuCamImage.setBackgroundResource(0);
            menuCamImage = null;
        }

        if (menuPhotoImage != null) {
            menuPhotoImage.setBackgroundResource(0);
            menuPhotoImage = null;
        }

        if (menuStickerImage != null) {
            menuStickerImage.setBackgroundResource(0);
            menuStickerImage = null;
        }

        if (menuStoreImage != null) {
            menuStoreImage.setBackgroundResource(0);
            menuStoreImage = null;
        }

        if (backImage != null) {
            backImage.setBackgroundResource(0);
            backImage = null;
        }

        if (storeImage != null) {
            storeImage.setBackgroundResource(0);
            storeImage = null;
        }

        // The superclass cleanup runs after this class has released its own views.
        super.DestroyPopupParameters();
    }
}
