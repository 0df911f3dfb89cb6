/*
 * Builds a settings-style row in code from styled attributes: a left label with a start icon, a
 * right arrow, an optional right text and an optional bottom divider. init reads the attributes
 * and adds the views in a fixed order, and the row's appearance depends on that order. Then
 * setRightText, setRightTextIcon and setRightTextSize change the right text and arrow at runtime.
 * These setters use the rightText and rightIcon fields, which are set only by init.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.DrawableUtils;
import com.lormevio.qq.tools.ViewUtils;

public class ItemView extends RelativeLayout {


    /**
     * Holds the right-side label; it is created in init and stays GONE unless the isRight
     * attribute or one of the setters shows it.
     */
    private TextView rightText;

    private ImageView rightIcon;

    public ItemView(Context context) {
        super(context,null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        // init runs only from this two-argument constructor, which is the one used when inflating
        // from XML. It runs after the three-argument constructor has finished the base setup.
        init(context, attrs);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void init(Context context, AttributeSet attrs) {

        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_background_selector));

        // Values below are read by position in the item_style styleable array: 0 is the left icon,
        // 1 the right text, 2 the title, 4 the right icon, 5 the divider flag and 6 the isRight
        // flag.
        TypedArray array = context.obtainStyledAttributes(attrs, com.lormevio.qq.R.styleable.item_style);


        String title = array.getString(2);
        Drawable icon = array.getDrawable(0);
        Drawable rightIcon = array.getDrawable(4);
        // isRight defaults to false when the attribute is absent, and isShowLine defaults to true,
        // so a divider is drawn unless it is turned off.
        boolean isRight = array.getBoolean(6, false);
        String rightText = array.getString(1);

        boolean isShowLine = array.getBoolean(5, true);

        // All values must be read before recycle, because the TypedArray cannot be used after it
        // is returned.
        array.recycle();


        //内容
        TextView leftTv = new TextView(context);
        leftTv.setText(title);
        // setCompoundDrawables uses the drawable's existing bounds, so the bounds are set to its
        // minimum size first; without this step the icon would have empty bounds and would not
        // show.
        icon.setBounds(0,0,icon.getMinimumWidth(),icon.getMinimumHeight());
        leftTv.setCompoundDrawables(icon,null,null,null);
        leftTv.setGravity(Gravity.CENTER_VERTICAL);
        leftTv.setCompoundDrawablePadding(ViewUtils.dpToPxByDensity(12f));
        int padding_h = ViewUtils.dpToPxByDensity(12f);
        leftTv.setPadding(padding_h,0,padding_h,0);
        leftTv.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
        leftTv.setTextSize(15);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(leftTv, layoutParams);


        //画箭头，右边的图标

        this.rightIcon = new ImageView(context);
        // The id is required because the right text's LEFT_OF rule refers to this view by its id.
        this.rightIcon.setId(R.id.iv_right_arrow);
        context.getResources().getDimension(R.dimen.item_arrow_length);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.rightMargin = ViewUtils.dpToPxByDensity(12f);
        layoutParams1.addRule(ALIGN_PARENT_RIGHT);
        layoutParams1.addRule(CENTER_VERTICAL);
        // The local Drawable rightIcon shadows the ImageView field, so this.rightIcon is the view
        // and rightIcon is the attribute value. When the attribute is absent, icon_go is used.
        if (rightIcon == null){
            this.rightIcon.setImageResource(R.drawable.icon_go);
        }else{
            this.rightIcon.setImageBitmap(DrawableUtils.drawableToBitmap(rightIcon));
        }

        addView(this.rightIcon,layoutParams1);


        this.rightText = new TextView(context);
        if (!TextUtils.isEmpty(rightText)){
            this.rightText.setText(rightText);
        }
        this.rightText.setTextColor(context.getResources().getColor(R.color.colorText80));
        this.rightText.setTextSize(13);
        this.rightText.setVisibility(View.GONE);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With isRight, the text sits just left of the arrow and is visible. Without it, the text
        // is pinned to the right edge and stays hidden.
        if (isRight){
            layoutParams2.addRule(LEFT_OF,R.id.iv_right_arrow);
            this.rightText.setVisibility(View.VISIBLE);
        }else{
            layoutParams2.addRule(ALIGN_PARENT_RIGHT);
        }

        layoutParams2.rightMargin = ViewUtils.dpToPxByDensity(18f);
        layoutParams2.addRule(CENTER_VERTICAL);
        addView(this.rightText,layoutParams2);

        //线条
        if (isShowLine){
            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.line_color));
            // The divider is 0.4dp tall, inset 15dp on the left and 12dp on the right, and aligned
            // to the bottom of the row.
            LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPxByDensity(0.4f));
            layoutParams3.leftMargin = ViewUtils.dpToPxByDensity(15f);
            layoutParams3.rightMargin = ViewUtils.dpToPxByDensity(12f);
            layoutParams3.addRule(ALIGN_PARENT_BOTTOM);
            addView(line,layoutParams3);
        }


    }

    public void setRightText(String text){
        this.rightText.setText(text);
        this.rightText.setVisibility(View.VISIBLE);

        // Only the visibility changes here; the text keeps the layout rules set in init.
        this.rightIcon.setVisibility(View.GONE);
    }

    public void setRightTextIcon(String text){
        this.rightText.setText(text);
        this.rightText.setVisibility(View.VISIBLE);
        LayoutParams params = (LayoutParams) this.rightText.getLayoutParams();
        // addRule with 0 clears ALIGN_PARENT_RIGHT, so the text is no longer pinned to the edge
        // and can sit left of the arrow.
        params.addRule(ALIGN_PARENT_RIGHT, 0);
        params.addRule(LEFT_OF, R.id.iv_right_arrow);
        // alignWithParent makes RelativeLayout use the parent's edge if the arrow it is anchored
        // to is GONE.
        params.alignWithParent = true;
        this.rightText.setLayoutParams(params);

        this.rightIcon.setVisibility(View.VISIBLE);
    }

    public void setRightTextSize(float size){
        this.rightText.setTextSize(size);
    }
}
