/*
 * A ScrollView that stretches its single child when dragged past the top or bottom and springs it
 * back on release. onFinishInflate stores the child. onInterceptTouchEvent claims vertical drags.
 * While the scroll is at an edge, onTouchEvent moves the child with layout, and the first original
 * position is kept in contentRect. On ACTION_UP an animation returns the child, then the stored
 * position is restored and contentRect is cleared. contentRect being empty means "not stretched".
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.lormevio.qq.tools.ViewUtils;

public class MyScrollView extends ScrollView {
    private View contentView;//scrollview的child view
    private int downX;//按下时的X
    private int downY;//按下时的Y
    private int lastTouchY;//上一次点的y坐标 用来确定move 的方向

    private Rect contentRect = new Rect();// 内容的原始位置
    /**
     * Set to false while the spring-back animation runs, so new drags do not move the child in the
     * middle of the animation.
     */
    private boolean canDrag = true;


    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child is only looked up after inflation; views added later in code are not picked
        // up.
        if (getChildCount() > 0 ) {
            contentView = getChildAt(0);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super's result is ignored, so only a drag at least 10dp long that is more vertical than
        // horizontal is intercepted. At density 3 that is 30 px. super still runs so that
        // ScrollView tracks the active pointer for its own onTouchEvent.
        super.onInterceptTouchEvent(ev);
        boolean intercept = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN: {// 点下的时候保存当前的坐标
                downX = x;
                downY = y;
                lastTouchY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                int xx = Math.abs(x - downX);
                int yy = Math.abs(y - downY);
                // Example at 10dp = 30 px: moving 5 px across and 40 px down is intercepted, while
                // 35 across and 30 down is not, because the horizontal move is larger.
                if (yy > xx &&
                        yy >= ViewUtils.dpToPxByDensity(10f) ){//竖直方向的滑动距离大于水平方向且不小于10dp
                    intercept = true;//判断是上下滑动事件 是则拦截
                }

                lastTouchY = y;
                break;
            }

        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a child, or during the spring-back, touches go straight to the normal ScrollView
        // handling.
        if (contentView == null || !canDrag){//当为空或canDrag为false时
            return super.onTouchEvent(ev);
        }

        int y = (int) ev.getY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN: {// 点下的时候保存当前的坐标

                lastTouchY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                // The step is measured from the last event, not the down point, so each move adds
                // only its own change.
                int movY = y - lastTouchY;
                // Integer division halves the stretch and rounds toward zero: a 5 px move shifts
                // the child 2 px, and a 1 px move shifts it 0.
                if (isScrollAtEdge()){//滑动到边缘时进行拉伸
                    // The original position is recorded only on the first stretch, so later moves
                    // do not overwrite it.
                    if (contentRect.isEmpty()){
                        contentRect.set(contentView.getLeft(),contentView.getTop(),contentView.getRight(),contentView.getBottom());//获取最原始状态的位置
                    }

                    //进行拉伸操作
                    contentView.layout(
                            contentView.getLeft(),
                            contentView.getTop() + movY/2,//拉伸距离为滑动距离的一半
                            contentView.getRight(),
                            contentView .getBottom() + movY/2

                    );
                }
                lastTouchY = y;
                break;
            }
            case MotionEvent.ACTION_UP:{

                //判断是否已经图片进行过拉伸操作 进行还原
                if (isContentOffset()){

                    // The distance is how far the bottom has moved from where it started; for a 30
                    // px stretch downward this is 30, and the animation moves it back by -30.
                    int moveY =  contentView.getBottom() - contentRect.bottom;

                    TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,-moveY);// 创建一个平移的动画对象
                    translateAnimation.setDuration(200);// 动画的时间
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) { // 动画开始
                            // Blocking drags here is what keeps onTouchEvent from moving the child
                            // while the animation runs.
                            canDrag = false;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) { // 动画结束
                            canDrag = true;
                            //执行完清空动画，将图片设置至原来的位置。因为动画若不清空则页面会还原之前的位置
                            contentView.clearAnimation();
                            // 设置回到正常的布局位置
                            contentView.layout(contentRect.left, contentRect.top,
                                    contentRect.right, contentRect.bottom);
                            // 清空记录的原始位置
                            contentRect.setEmpty();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });
                    contentView.startAnimation(translateAnimation);
                }
                break;
            }

        }

        // super always runs, so normal scrolling goes on at the same time as the stretch.
        return super.onTouchEvent(ev);
    }

    /**
     * 判断滑动事件是否到头
     * @return
     */
    private boolean isScrollAtEdge(){

        int childMeasuredHeight = contentView.getMeasuredHeight();
        int scrollViewMeasuredHeight = getMeasuredHeight();

        Log.e("TAG", "childMeasuredHeight = " + childMeasuredHeight);
        Log.e("TAG", "scrollViewMeasuredHeight = " + scrollViewMeasuredHeight);
        // 滑动距离
        int scrollY = getScrollY();
        // Example: with a child 2000 tall and a view 800 tall, the edge is scrollY 0 or any
        // scrollY of 1200 or more. A child shorter than the view gives a negative limit, so every
        // position counts as an edge.
        if (scrollY <= 0 || scrollY >= childMeasuredHeight - scrollViewMeasuredHeight){
            return true;
        }
        return false;
    }


    /**
     * 判断内容是否已经进行过拉伸
     * @return
     */
    private boolean isContentOffset(){
        // Rect.isEmpty is true after setEmpty, which is how ACTION_UP tells whether a stretch
        // happened.
        return !contentRect.isEmpty();
    }

}
