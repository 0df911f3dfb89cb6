/*
 * An EditText that changes alignment with its content: when empty, start gravity and RTL
 * direction; once it has text, end gravity and LTR direction. It listens to its own changes so
 * every edit applies the rule.
 */
package com.lormevio.qq.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class MyEditText extends EditText implements TextWatcher {
    public MyEditText(Context context) {
        super(context);
        init();

    }



    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init(){
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // This matches the empty state in updateDirection, so a new field starts in the same state
        // it would have after being cleared.
        setTextDirection(View.TEXT_DIRECTION_RTL);

        // Because the view registers itself as its own TextWatcher, setText and user input both
        // reach afterTextChanged.
        addTextChangedListener(this);
    }

    public void setTextAndDirection(String text) {
        setText(text);
        updateDirection(text);
    }

    public void  updateDirection(String s){
        // An empty or null string counts as empty.
        if (TextUtils.isEmpty(s)){
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            setTextDirection(View.TEXT_DIRECTION_RTL);
        }else{
            setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            setTextDirection(View.TEXT_DIRECTION_LTR);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the final text matters, so the other two watcher callbacks are left empty.
        String newText = s.toString();
        updateDirection(newText);
    }
}
