/*
 * Keeps each token as a ReplacementSpan over its own text and reads all token state back from the
 * spans, sorted by start offset. A watcher collects the spans a user edit deletes from and removes
 * them whole afterwards; internalEdit marks the view's own edits so they are not collected. The
 * span measures the token's view for its width, raising the line's ascent when the view is taller,
 * and draws the view on the line bottom.
 */
package belrotec.com.extra.tokenautocomplete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the vendored TokenAutoComplete library's TokenCompleteTextView. Each object is a
 * token: its text (toString() + ", ") in the field, drawn as the view getViewForObject gives.
 * The rest of the text is what the user types. Deleting any part of a token removes the whole
 * token; with TokenClickStyle.Delete a tap on a token removes it. The listener hears every token
 * added and removed.
 */
public abstract class TokenCompleteTextView extends MultiAutoCompleteTextView {
    public enum TokenClickStyle {
        None, Delete, Select, SelectDeselect
    }

    public interface TokenListener {
        void onTokenAdded(Object token);

        void onTokenRemoved(Object token);
    }

    private TokenListener listener;
    private TokenClickStyle tokenClickStyle = TokenClickStyle.None;
    private final List<TokenSpan> deleting = new ArrayList<TokenSpan>();
    private boolean internalEdit;

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new CommaTokenizer());
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!internalEdit && count > 0 && s instanceof Spanned)
                    deleting.addAll(Arrays.asList(((Spanned) s).getSpans(start, start + count, TokenSpan.class)));
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                List<TokenSpan> spans = new ArrayList<TokenSpan>(deleting);
                deleting.clear();
                for (TokenSpan span : spans) removeToken(span);
            }
        });
    }

    protected abstract View getViewForObject(Object object);

    public void setTokenListener(TokenListener listener) {
        this.listener = listener;
    }

    public void setTokenClickStyle(TokenClickStyle style) {
        tokenClickStyle = style;
    }

    private TokenSpan[] spans() {
        Editable text = getText();
        TokenSpan[] spans = text.getSpans(0, text.length(), TokenSpan.class);
        Arrays.sort(spans, new Comparator<TokenSpan>() {
            public int compare(TokenSpan a, TokenSpan b) {
                return getText().getSpanStart(a) - getText().getSpanStart(b);
            }
        });
        return spans;
    }

    public List<Object> getObjects() {
        List<Object> objects = new ArrayList<Object>();
        for (TokenSpan span : spans()) objects.add(span.token);
        return objects;
    }

    /** Appends a token after the last one. */
    public void addObject(Object object) {
        if (object == null) return;
        TokenSpan[] spans = spans();
        int at = spans.length == 0 ? 0 : getText().getSpanEnd(spans[spans.length - 1]);
        SpannableStringBuilder token = new SpannableStringBuilder(object + ", ");
        token.setSpan(new TokenSpan(getViewForObject(object), object), 0, token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        internalEdit = true;
        getText().insert(at, token);
        internalEdit = false;
        if (listener != null) listener.onTokenAdded(object);
    }

    public void addObjects(Object[] objects) {
        for (Object object : objects) addObject(object);
    }

    public void removeObject(Object object) {
        for (TokenSpan span : spans())
            if (span.token.equals(object)) removeToken(span);
    }

    /** Removes every token. */
    public void clear() {
        for (TokenSpan span : spans()) removeToken(span);
    }

    /** Removes the typed text, keeping the tokens. */
    public void clearCompletionText() {
        Editable text = getText();
        internalEdit = true;
        for (int i = text.length() - 1; i >= 0; i--)
            if (text.getSpans(i, i + 1, TokenSpan.class).length == 0) text.delete(i, i + 1);
        internalEdit = false;
    }

    /** The typed text: everything that is not a token. */
    public String getOriginalText() {
        Editable text = getText();
        StringBuilder typed = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
            if (text.getSpans(i, i + 1, TokenSpan.class).length == 0) typed.append(text.charAt(i));
        return typed.toString();
    }

    private void removeToken(TokenSpan span) {
        Editable text = getText();
        int start = text.getSpanStart(span), end = text.getSpanEnd(span);
        internalEdit = true;
        if (start >= 0) {
            text.removeSpan(span);
            text.delete(start, end);
        }
        internalEdit = false;
        if (listener != null) listener.onTokenRemoved(span.token);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tokenClickStyle == TokenClickStyle.Delete && event.getActionMasked() == MotionEvent.ACTION_UP) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            TokenSpan[] hit = getText().getSpans(offset, offset + 1, TokenSpan.class);
            if (hit.length > 0) {
                removeToken(hit[0]);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** Draws a token's view in place of its text. */
    private class TokenSpan extends ReplacementSpan {
        final View view;
        final Object token;

        TokenSpan(View view, Object token) {
            this.view = view;
            this.token = token;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            int max = getWidth() - getPaddingLeft() - getPaddingRight();
            view.measure(max > 0 ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST) : MeasureSpec.UNSPECIFIED,
                    MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            if (fm != null) {
                int extra = view.getMeasuredHeight() - (fm.descent - fm.ascent);
                if (extra > 0) fm.ascent = fm.top = fm.ascent - extra;
            }
            return view.getMeasuredWidth();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.save();
            canvas.translate(x, bottom - view.getHeight());
            view.draw(canvas);
            canvas.restore();
        }
    }
}
