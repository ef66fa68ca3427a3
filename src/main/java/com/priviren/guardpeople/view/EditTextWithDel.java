/*
 * Adds a clear-text button to an edit field. A text watcher shows the end drawable whenever the
 * field has text and forwards changes to an optional listener, and a touch release over that
 * drawable empties the field. Every constructor runs init, so the drawable and the watcher are set
 * up once per instance.
 */
package com.priviren.guardpeople.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with a clear button at its end, shown while there is text; a touch on it clears
 * the text. Text changes go to the OnTextChangedListener unless muted by setDisableState(false).
 */
public class EditTextWithDel extends AppCompatEditText {

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    private Drawable mDelDrawable;
    private OnTextChangedListener mOnTextChangedListener;
    /**
     * Starts true; while false, changes still update the clear button but skip the listener.
     */
    private boolean mNotify = true;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDelDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated before the listener is called, so the button matches the new text even
                // while notices are muted.
                updateDelButton();
                if (mNotify && mOnTextChangedListener != null) {
                    mOnTextChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Text set from XML arrives in the super constructor, before the watcher exists, so the
        // button state is set here once.
        updateDelButton();
    }

    private void updateDelButton() {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot is swapped; the left, top and bottom drawables are kept as they are.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                length() > 0 ? mDelDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable del = getCompoundDrawables()[2];
        // A release counts as a tap on the icon when its x lies within the icon's width inside the
        // right padding; for example, with width 600, padding 20 and a 48-pixel icon, a release at
        // x >= 532 hits.
        if (del != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - del.getIntrinsicWidth()) {
            // Clearing fires the watcher, which hides the button and notifies the listener unless
            // it is muted.
            setText("");
            // Returning true keeps this release from reaching the EditText's own touch handling.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mOnTextChangedListener = listener;
    }

    /** false: text changes no longer reach the listener (e.g. around a setText); true: they do again. */
    public void setDisableState(boolean state) {
        mNotify = state;
    }
}
