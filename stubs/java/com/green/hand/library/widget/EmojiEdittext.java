// Stand-in for the EmojiBoard library's EmojiEdittext (no registry serves it). The board inserts
// Unicode emoji as text, so a plain EditText shows them.
package com.green.hand.library.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiEdittext extends EditText {

    public EmojiEdittext(Context context) {
        super(context);
    }

    public EmojiEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmojiEdittext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
