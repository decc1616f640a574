/*
 * An EditText that is switched into editing by clearing its text, enabling and focusing it, and
 * then asking the input method to show the soft keyboard 500 ms later. editMode(listener) also
 * sets grey text and reports every text change to the given OnFocusListener. Before the input
 * method sees a key event, onKeyPreIme makes the view unfocusable again and reports it to the
 * OnSaveTitleListener, which must be set through setListener.
 */
package com.app.android.homepad.pro.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyTitleEditText extends EditText {
    private OnSaveTitleListener mListener;

    /**
     * Assigned only inside the delayed runnable of editMode(); it stays null until that runnable
     * has run.
     */
    InputMethodManager im;
    EditText edit;

    public KeyTitleEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyTitleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyTitleEditText(Context context) {
        super(context);
    }

    public void setListener(OnSaveTitleListener listener) {
        mListener = listener;
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
    }

    public void editMode() {
        setText("");
        setEnabled(true);
        setFocusable(true);
        requestFocusFromTouch();
        // The keyboard request is posted to run 500 ms later on the UI thread, after the focus
        // request above.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (im != null) {
                    im = null;
                }
                im = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im.showSoftInput(KeyTitleEditText.this, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    public void editMode(final OnFocusListener listener){
        // Kept so the text watcher below can pass this view to the listener.
        edit = this;
        setText("");
        setTextColor(Color.parseColor("#666666"));
        setEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocusFromTouch();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager im = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im.showSoftInput(KeyTitleEditText.this, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
        // Each call adds another watcher and none is removed here, so after two calls every text
        // change notifies both listeners.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null){
                    listener.onTextChanged(edit);
                }
            }
        });
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Both the down and the up event of a key trigger onSave, so one press of a key such as
        // back calls onSave twice.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            setFocusable(false);
            setFocusableInTouchMode(false);
            if (mListener != null) {
                    mListener.onSave(this);
            }

        }if (event.getAction() == KeyEvent.ACTION_DOWN) {
            setFocusable(false);
            setFocusableInTouchMode(false);
            if (mListener != null) {
                mListener.onSave(this);
            }

        }
        // The result of EditText's own handling is returned, so this override does not consume the
        // event itself.
        return super.onKeyPreIme(keyCode, event);
    }


    /**
     * onSave receives this KeyTitleEditText as the view.
     */
    public interface OnSaveTitleListener {
        void onSave(View view);
    }

    public interface OnFocusListener{
        void onTextChanged(EditText editText);
    }


}
