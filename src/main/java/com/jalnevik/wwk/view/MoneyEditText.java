/*
 * Restricts an edit field to decimal money amounts and reports when the keyboard closes. The
 * filter rebuilds the text an edit would produce and rejects the whole edit if the result fails
 * the pattern. A released back key seen before the IME and the done action both go to one private
 * method, which calls the listener if one is set.
 */
package com.jalnevik.wwk.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

/**
 * A money input: digits with at most two decimals. The listener hears when the soft keyboard is
 * closed, by the back key or by the keyboard's done action.
 */
public class MoneyEditText extends AppCompatEditText {

    public interface OnKeyboardClosedListener {
        void keyboardClosed();
    }

    private OnKeyboardClosedListener onKeyboardClosedListener;

    public MoneyEditText(Context context) {
        this(context, null);
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Splices the change into the current text. Typing "5" at the end of "12.3" tests
                // "12.35" and is kept; typing "9" after that tests "12.359" and is dropped by
                // returning an empty replacement. Returning null keeps the edit as typed.
                String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                return text.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }

    public void setOnKeyboardClosedListener(OnKeyboardClosedListener listener) {
        this.onKeyboardClosedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release counts, so one back press calls the listener once instead of on
        // both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            keyboardClosed();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            keyboardClosed();
        }
    }

    private void keyboardClosed() {
        if (onKeyboardClosedListener != null) {
            onKeyboardClosedListener.keyboardClosed();
        }
    }
}
