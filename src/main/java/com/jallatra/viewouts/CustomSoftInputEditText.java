/*
 * A text field that keeps the on-screen keyboard from appearing. On Lollipop and later, each
 * constructor turns off showing soft input on focus. On older versions, every touch closes any
 * open keyboard after the normal touch handling has run.
 */
package com.jallatra.viewouts;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatEditText;

public class CustomSoftInputEditText extends AppCompatEditText {

    public CustomSoftInputEditText(Context context) {
        super(context);
        disableSoftKeyboard();
    }

    public CustomSoftInputEditText(Context context, AttributeSet attrs) {
        // The appcompat edit text style is passed as the default style.
        super(context, attrs, R.attr.editTextStyle);
        disableSoftKeyboard();
    }



    public CustomSoftInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableSoftKeyboard();
    }

    public void disableSoftKeyboard(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            setShowSoftInputOnFocus(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        // Older versions lack the focus switch, so any keyboard the touch may have opened is
        // hidden from this view's window instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return result;
    }
}
