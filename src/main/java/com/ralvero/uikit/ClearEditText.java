/*
 * Text field that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when that icon is tapped. Focus and text-change events switch the
 * icon on and off through setClearIconVisible. onTouchEvent tests whether a touch is released over
 * the icon, and does so only while the icon is present.
 */
package com.ralvero.uikit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {
    /** 删除按钮的引用 */
    private Drawable clearDrawable;

    public ClearEditText(Context context)
    {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs)
    {
        // Passing the platform editTextStyle keeps the default EditText look when no style is
        // given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs,
                         int defStyle)
    {
        super(context, attrs, defStyle);
        initClearDrawable();
    }

    private void initClearDrawable() {
        clearDrawable = getResources().getDrawable(R.drawable.ic_clear);

        // Bounds must be set because setCompoundDrawables draws with the drawable's own bounds
        // rather than its intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());

        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    public Drawable getClearDrawable() {
        return clearDrawable;
    }

    public void setClearDrawable(Drawable clearDrawable) {
        this.clearDrawable = clearDrawable;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Regaining focus shows the icon only when text is present; losing focus always hides
            // it.
            setClearIconVisible(Objects.requireNonNull(getText()).length() > 0);
        }

        else
        {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible)
    {
        Drawable right = visible ? clearDrawable : null;
        // Only slot 2, the right drawable, changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        setClearIconVisible(s.length() > 0);
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s) {}


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (getCompoundDrawables()[2] != null)
        {

            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // The hit test checks only x. With width 400, right padding 20 and a 48-wide icon,
                // a release between 332 and 380 clears the text, at any height.
                boolean touchable = event.getX() > (getWidth()
                        - getPaddingRight() - clearDrawable
                        .getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable)
                {
                    // Clearing fires onTextChanged with empty text, which hides the icon again;
                    // the event still reaches super below.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }
}
