/*
 * Adds each item as an ImageView centred in the frame and moves it by view animation. On open,
 * item i of n goes to the ITranslation offset for angle i times totalSpacingDegree over n−1 (half
 * the spread when n is 1), at satelliteDistance, so three items over 90 degrees sit at 0, 45 and
 * 90. On close they animate back and are hidden, and a countdown of pending hides runs the
 * all-hidden callback at zero.
 */
package android.view.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ext.translate.ITranslation;
import android.view.ext.translate.TranslationFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the (modified) satellite-menu library's SatelliteMenu: a main button in the
 * middle and items that fly out from it to satelliteDistance, spread over totalSpacingDegree,
 * placed by the ITranslation (android.view.ext.translate), and fly back when closed. When the
 * last item is back, the all-hidden callback runs.
 */
public class SatelliteMenu extends FrameLayout {
    private static int defaultMainButtonSize = 60;

    private final View mainButton;
    private final List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
    private SateliteClickedListener itemClickedListener;
    private ICallback allHiddenCallback;
    private ITranslation translation = TranslationFactory.getDefaultTranslation();
    private int totalSpacingDegree = 90;
    private int satelliteDistance = 200;
    private int expandDuration = 400;
    private boolean closeItemsOnClick = true;
    private boolean reversed;
    private boolean expanded;
    private int pendingHides;

    public SatelliteMenu(Context context) {
        this(context, null);
    }

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainButton = new View(context);
        // a plain solid square stands in for the library's main-button picture
        mainButton.setBackgroundColor(0xFF1E88E5);
        addView(mainButton, new LayoutParams(defaultMainButtonSize, defaultMainButtonSize, Gravity.CENTER));
        mainButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                forceAnimateAllMenuItem(!expanded);
            }
        });
    }

    public static void setDefaultMainButtonSize(int size) {
        defaultMainButtonSize = size;
    }

    /** Big enough for the items at full distance around the centre. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = 2 * satelliteDistance + Math.max(SatelliteMenuItem.DEFAULT_SIZE, defaultMainButtonSize);
        super.onMeasure(MeasureSpec.makeMeasureSpec(resolveSize(size, widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(resolveSize(size, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    public void addItems(List<SatelliteMenuItem> newItems) {
        for (final SatelliteMenuItem item : newItems) {
            item.view = new ImageView(getContext());
            item.view.setImageResource(item.imgResourceId);
            item.view.setVisibility(GONE);
            item.view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (itemClickedListener != null) itemClickedListener.eventOccured(item.id);
                    if (closeItemsOnClick) forceAnimateAllMenuItem(false);
                }
            });
            addView(item.view, new LayoutParams(SatelliteMenuItem.DEFAULT_SIZE, SatelliteMenuItem.DEFAULT_SIZE, Gravity.CENTER));
            items.add(item);
        }
    }

    /** Opens (true) or closes (false) all items, animated over the expand duration. */
    public void forceAnimateAllMenuItem(boolean show) {
        expanded = show;
        pendingHides = items.size();
        if (!show && items.isEmpty()) allHidden();
        for (int i = 0; i < items.size(); i++) {
            final View view = items.get(i).view;
            float degree = items.size() == 1 ? totalSpacingDegree / 2f : i * totalSpacingDegree / (float) (items.size() - 1);
            view.setVisibility(VISIBLE);
            view.animate().setDuration(expandDuration)
                    .translationX(show ? translation.getTranslateX(degree, satelliteDistance) : 0)
                    .translationY(show ? translation.getTranslateY(degree, satelliteDistance) : 0)
                    .withEndAction(show ? null : new Runnable() {
                        public void run() {
                            view.setVisibility(GONE);
                            if (--pendingHides == 0) allHidden();
                        }
                    });
        }
    }

    private void allHidden() {
        if (allHiddenCallback != null) allHiddenCallback.doIt();
    }

    /** Back to the first state: items closed and hidden, main button shown. */
    public void resetStates() {
        expanded = false;
        for (SatelliteMenuItem item : items) {
            item.view.animate().cancel();
            item.view.setTranslationX(0);
            item.view.setTranslationY(0);
            item.view.setVisibility(GONE);
        }
        mainButton.setVisibility(VISIBLE);
    }

    public boolean isReversed() {
        return reversed;
    }

    public void reverseMenuItems() {
        Collections.reverse(items);
        reversed = !reversed;
    }

    public void hideMainButton() {
        mainButton.setVisibility(GONE);
    }

    public void setOnItemClickedListener(SateliteClickedListener listener) {
        itemClickedListener = listener;
    }

    public void setOnAllMenuItemHiddenCallback(ICallback callback) {
        allHiddenCallback = callback;
    }

    public void setTotalSpacingDegree(int degree) {
        totalSpacingDegree = degree;
    }

    public void setTranstaltion(ITranslation translation) {
        this.translation = translation;
    }

    public void setSatelliteDistance(int distance) {
        satelliteDistance = distance;
        requestLayout();
    }

    public void setExpandDuration(int duration) {
        expandDuration = duration;
    }

    public void setCloseItemsOnClick(boolean close) {
        closeItemsOnClick = close;
    }

    public interface SateliteClickedListener {
        void eventOccured(int id);
    }
}
