package com.ralvero.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A clickable label that may carry drawables on both sides (set from XML).
 */
public class BothTextView extends AppCompatTextView {

    /**
     * All three constructors pass straight through, so the view inflates from XML with or without
     * a style attribute.
     */
    public BothTextView(Context context) {
        super(context);
    }

    public BothTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BothTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
