/*
 * Emoji edit text that swallows the release of the BACK key before the input method handles it and
 * passes that key code and event to a listener, if one is set through setOnKeyBoardHideListener.
 * Every other key, and the BACK press itself, goes to the superclass unchanged.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.green.hand.library.widget.EmojiEdittext;

public class BackEditText extends EmojiEdittext {

    /**
     * Null until set; setting it again replaces the previous listener, and setting null stops
     * notifications.
     */
    private KeyBoardHideListener keyBoardHideListener;

    public BackEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up of BACK is consumed. The listener is notified only if one is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (keyBoardHideListener != null) {
                keyBoardHideListener.onKeyBack(keyCode,event);
            }
            super.onKeyPreIme(keyCode,event);
            // The superclass has already seen the event above, but returning true reports the BACK
            // release as consumed, so it is handled no further.
            return true;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }

    public void setOnKeyBoardHideListener(
            KeyBoardHideListener keyBoardHideListener) {
        this.keyBoardHideListener = keyBoardHideListener;
    }

    public interface KeyBoardHideListener{
        void onKeyBack(int keyCode, KeyEvent event);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
