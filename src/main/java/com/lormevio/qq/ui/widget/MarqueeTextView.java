/*
 * Draws one line of text that scrolls from right to left in a loop, driven by a Handler that
 * changes offsetX and redraws. setText measures the text and starts the loop. Each message moves
 * the text one step and schedules the next message 10 ms later, and stopScroll removes the pending
 * message. onMeasure supplies the view width and the baseline that onDraw uses.
 */
package com.lormevio.qq.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.core.App;
import com.lormevio.qq.tools.ViewUtils;

@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    private Paint paint;

    /**
     * This field, not TextView's own text, is what onDraw paints; it is set only through the
     * String overload of setText below.
     */
    private String text;
    private int textY;
    private float viewWidth;
    private float textWidth;
    /**
     * The x position of the text's left edge; it starts at 0, falls by scrollStep per tick, and
     * wraps to viewWidth.
     */
    private float offsetX;
    /**
     * 每次滑动的长度
     */
    private int scrollStep = ViewUtils.dpToPxByDensity(1f);

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Once the whole text has passed the left edge, it restarts just off the right
                    // edge. Example with textWidth 200 and viewWidth 300: the offset falls from 0
                    // to below -200, then jumps to 300.
                    if (offsetX < 0 && offsetX < -textWidth) {
                        offsetX = viewWidth;
                    } else {
                        offsetX -= scrollStep;
                    }
                    invalidate();
                    //每10ms刷新一次
                    sendEmptyMessageDelayed(0, 10);
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw does not call super, so only this scrolling text is painted; empty or null text
        // leaves the view blank.
        if (text != null && !text.isEmpty()) {
            canvas.drawText(text, offsetX, textY, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The baseline is derived from the measured height so the text is centred vertically.
        textY = ViewUtils.getTextCenterY(getPaint(), h);
    }

    /**
     * 设置文字并开始滚动
     *
     * @param text
     */
    public void setText(String text) {
        // TextView's setText(CharSequence) is final, so this is an overload chosen when the
        // argument's static type is String; the paint colour and size are set here, before the
        // width is measured.
        this.text = text;
        paint = getPaint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_66));
        paint.setTextSize(App.context.getResources().getDimension(R.dimen.dp14));
        // textWidth is what decides when the scroll wraps, so it has to be measured after the text
        // size is set.
        textWidth = paint.measureText(this.text);
        startScroll();
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        if (scrollHandler.hasMessages(0)) {
            scrollHandler.removeMessages(0);
        }
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        if (text != null && !text.isEmpty()) {
            stopScroll();
            // The first tick fires after about 16 ms (1000 / 60); later ticks come every 10 ms
            // from the handler itself.
            scrollHandler.sendEmptyMessageDelayed(0, 1000 / 60);
        }
    }
}
