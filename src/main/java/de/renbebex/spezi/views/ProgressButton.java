/*
 * Button that switches between a normal state, whose text a TextSelector picks from the selection
 * flag, and a loading state that shows the loading text and hides the compound drawables. Entering
 * the loading state saves those drawables, and leaving it restores them. When autoDisableClickable
 * is set, both switches also toggle clickability. The XML constructors read texts, the loading
 * drawable and the initial state from styled attributes and apply that state once. While loading,
 * onDraw paints the loading drawable near the left edge, centred vertically. A drawable that is
 * not Animatable gets its level from a repeating alpha animation, which keeps requesting redraws.
 */
package de.renbebex.spezi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.Button;

import java.util.Arrays;

public class ProgressButton extends Button {
    /**
     * Code-only construction reads no attributes, so the selector starts with every text null and
     * no loading drawable, and onDraw paints nothing extra.
     */
    public ProgressButton(final Context context) {
        super(context);

        initDefaults(context);
    }

    /**
     * Reads the ProgressButton styled attributes from the XML and applies the initial loading or
     * normal state.
     */
    public ProgressButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public ProgressButton(final Context context, final AttributeSet attrs,
                          final int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);
    }

    /**
     * Source of every text the button shows; updateText does nothing while it is null.
     */
    private TextSelector textSelector;
    private boolean loading;
    /**
     * When null, onDraw skips the loading indicator and readAttributes applies no initial state.
     */
    private Drawable loadingDrawable;
    private boolean startPending;
    /**
     * When true, entering loading makes the button unclickable and returning to normal makes it
     * clickable again; it stays false unless the attribute sets it.
     */
    private boolean autoDisableClickable;

    /**
     * Left, top, right and bottom compound drawables captured by showLoadingState; null until the
     * first time loading is shown.
     */
    private Drawable[] savedDrawables;


    /**
     * These three are set only when the loading drawable is not Animatable, and onDraw uses them
     * only in that case.
     */
    private boolean useAlphaAnimation;
    private Transformation transformation;
    private Animation fadeAnimation;


    /**
     * Refreshes the text without touching drawables or clickability: the loading text while
     * loading, otherwise the selected or unselected text for the current selection.
     */
    private void updateText() {
        if (textSelector != null) {
            if (!loading) {
                setText(textSelector.getText(isSelected()));
            } else {
                setText(textSelector.getLoadingText());
            }
        }
    }

    /**
     * Restores the saved drawables with their intrinsic bounds, so they keep their natural size.
     */
    public void showNormalState() {
        setText(textSelector.getText(isSelected()));

        if (savedDrawables != null) {
            setCompoundDrawablesWithIntrinsicBounds(savedDrawables[0], savedDrawables[1],
                    savedDrawables[2], savedDrawables[3]);
        }

        if (autoDisableClickable) {
            setClickable(true);
        }

        loading = false;
    }

    /**
     * Order matters: the drawables are saved before being cleared, so showNormalState can bring
     * them back.
     */
    public void showLoadingState() {
        setText(textSelector.getLoadingText());

        // Copies the returned array into one the button holds itself, fixed at four slots.
        savedDrawables = Arrays.copyOf(getCompoundDrawables(), 4);

        setCompoundDrawables(null, null, null, null);

        if (autoDisableClickable) {
            setClickable(false);
        }

        loading = true;
    }

    public TextSelector getTextSelector() {
        return textSelector;
    }

    private void initDefaults(final Context context) {
        textSelector = new SimpleTextSelector();
        loadingDrawable = null;
    }

    /**
     * Builds a SimpleTextSelector whose selected and unselected texts default to the button's
     * current text and whose loading text defaults to empty. Each attribute that is present
     * overrides its default.
     */
    private void readAttributes(final Context context, final AttributeSet attrs) {
        // Obtain stored attributes
        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.ProgressButton);

        // Use a default spinner
        if (array.hasValue(R.styleable.ProgressButton_loadingDrawable)) {
            // Uses the drawable from the attribute if given, otherwise the library's default
            // spinner.
            loadingDrawable = array
                    .getDrawable(R.styleable.ProgressButton_loadingDrawable);
        } else {
            loadingDrawable = getResources().getDrawable(
                    de.renbebex.spezi.views.R.drawable.default_spinner);
        }

        final SimpleTextSelector selector = new SimpleTextSelector();
        selector.setLoadingText("");
        selector.setSelectedText(getText());
        selector.setUnselectedText(getText());

        if (array.hasValue(R.styleable.ProgressButton_selectedText)) {
            selector.setSelectedText(array
                    .getString(R.styleable.ProgressButton_selectedText));
        }

        if (array.hasValue(R.styleable.ProgressButton_unselectedText)) {
            selector.setUnselectedText(array
                    .getString(R.styleable.ProgressButton_unselectedText));
        }

        if (array.hasValue(R.styleable.ProgressButton_loadingText)) {
            selector.setLoadingText(array
                    .getString(R.styleable.ProgressButton_loadingText));
        }

        // Without the attribute, loading keeps its default of false.
        if (array.hasValue(R.styleable.ProgressButton_loading)) {
            loading = array.getBoolean(R.styleable.ProgressButton_loading, false);
        }

        if (array.hasValue(R.styleable.ProgressButton_autoDisableClickable)) {
            autoDisableClickable = array
                    .getBoolean(
                            R.styleable.ProgressButton_autoDisableClickable, false);
        }

        // Assigned before the state methods below, because both of them read textSelector.
        textSelector = selector;

        // Recycled only after the last attribute has been read.
        array.recycle();

        if (loadingDrawable != null) {
            // Bounds are set to the intrinsic size because draw paints inside the drawable's
            // bounds.
            loadingDrawable.setBounds(0, 0,
                    loadingDrawable.getIntrinsicWidth(),
                    loadingDrawable.getIntrinsicHeight());

            if (!(loadingDrawable instanceof Animatable)) {
                // Alpha runs linearly from 0 to 1 over 2000 ms and restarts forever. onDraw turns
                // the alpha into a level, so at 500 ms the alpha is 0.25 and the level is 2500.
                fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
                fadeAnimation.setRepeatMode(Animation.RESTART);
                fadeAnimation.setRepeatCount(Animation.INFINITE);
                fadeAnimation.setDuration(2000L);
                fadeAnimation.setInterpolator(new LinearInterpolator());
                // The animation's clock begins at the first getTransformation call made from
                // onDraw.
                fadeAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
                useAlphaAnimation = true;
                transformation = new Transformation();
            }

            // Applies the loading attribute, or the normal state with the selection text, only
            // when a loading drawable exists.
            if (loading) {
                showLoadingState();
            } else {
                showNormalState();
            }
        }
    }

    /**
     * Checks if the button is in its "loading" state where the progress
     * indicator is visible and the text is replaced
     *
     * @return true if loading is activated
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Paints the loading indicator on top of the normal button drawing, and only while loading.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        // Needed to draw the base decoration (focus drawable, frame, ..)
        super.onDraw(canvas);

        if (loadingDrawable == null)
            return;

        // Center the drawable
        if (loading) {
            // save/restore keeps the translation from shifting anything drawn after the indicator.
            canvas.save();
            // Drawn 10 px from the left and centred vertically. Example: height 48 and minimum
            // drawable height 16 give y = 24 - 8 = 16.
            canvas.translate(10, getHeight() / 2
                    - loadingDrawable.getMinimumHeight() / 2);
            loadingDrawable.draw(canvas);
            canvas.restore();

            final long time = getDrawingTime();

            if (useAlphaAnimation) {
                // Samples the alpha at the current drawing time. postInvalidate then schedules
                // another frame, which keeps the fade moving for as long as loading lasts.
                fadeAnimation.getTransformation(time, transformation);
                final float scale = transformation.getAlpha();
                loadingDrawable.setLevel((int) (scale * 10000.0f));

                postInvalidate();
            }

            if (startPending && loadingDrawable instanceof Animatable) {
                ((Animatable) loadingDrawable).start();
                startPending = false;
            }

        }
    }

    /**
     * null means show loading. true or false sets the selection and then shows the normal state
     * with the matching text.
     */
    public void setLoadingState(Boolean state) {
        if (state == null) {
            showLoadingState();
        } else {
            setSelected(state);
            showNormalState();
        }
    }

    /**
     * The text is refreshed after the base call, so it follows the new selection at once.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        updateText();
    }

    /**
     * Swaps the text source and refreshes the visible text immediately.
     */
    public void setTextSelector(final TextSelector textSelector) {
        this.textSelector = textSelector;
        updateText();
    }
}
