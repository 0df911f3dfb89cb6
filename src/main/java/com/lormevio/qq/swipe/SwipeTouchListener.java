/*
 * Adds swipe-to-reveal to RecyclerView rows backed by SwipeViewHolder. On a press,
 * onInterceptTouchEvent records the touched row; if another row is open, it closes it and disables
 * the rest of that gesture. On a move, it takes over when horizontal motion dominates on a
 * swipeable row, or when the open row is being dragged. onTouchEvent then scrolls the row's
 * itemRoot with the finger between 0 and maxOffset and, on release, opens or closes it, reporting
 * the position to SwipeListener if released over the right-hand area. swipeState and openedHolder
 * are shared by all rows, so only one row is tracked as open.
 */
package com.lormevio.qq.swipe;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

public class SwipeTouchListener implements RecyclerView.OnItemTouchListener {
    public interface SwipeListener {
        void onRightButtonClick(int position);
    }

    private SwipeListener listener;
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    /**
     * swipeState 这个变量属于全局的
     * 只要有一个打开 swipeState 都会记录状态
     */
    private int swipeState = 0;// 0 就是关闭  1 就是开始
    /**
     * Set to false when a press only closed another open row, so the rest of that gesture neither
     * drags nor opens anything; resetTouch restores it.
     */
    private boolean swipeEnabled = true;
    private SwipeViewHolder openedHolder;//打开的 viewHolder
    /**
     * Holder under the last press, or null when the press missed every row.
     */
    private SwipeViewHolder touchedHolder;
    /**
     * Last x used by moveWithFinger to get the per-event delta; updated on a press and after every
     * event passed to onTouchEvent.
     */
    private int lastX;
    private int parentWidth = 0;
    private int itemWidth = 0;
    /**
     * Fully open scroll distance, one fifth of the screen width, e.g. 216 px on a 1080 px screen.
     */
    private int maxOffset;
    private float prevX;
    private float prevY;

    public SwipeTouchListener(Context context, SwipeListener listener) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        maxOffset = displayMetrics.widthPixels / 5;
        this.listener = listener;
    }

    /**
     * Widths are cached from the first call. The result is true when x lies in the last itemWidth
     * pixels of the parent, e.g. parent 1080 and view 216 give x > 864.
     */
    private boolean isOnRightArea(MotionEvent event, View view) {
        int x = (int) event.getX();
        if (parentWidth == 0 || itemWidth == 0) {
            parentWidth = ((View) (view.getParent())).getWidth();
            itemWidth = view.getWidth();
        }
        return x > parentWidth - itemWidth;
    }

    private void openItem() {
        swipeState = 1;
        int startX = maxOffset;
        // Scrolls only the distance still missing to maxOffset: at scrollX 150 with maxOffset 216
        // it moves 66, and at or past maxOffset dx stays 0.
        if (openedHolder.itemRoot.getScrollX() <= maxOffset) {
            startX = openedHolder.itemRoot.getScrollX();
        }
        int dx = 0;
        if (startX < maxOffset) {
            // 补足到最大偏移量所需的距离
            dx = maxOffset - startX;
        }
        openedHolder.itemRoot.smoothScrollBy(dx);
    }


    /**
     * 按下时如果已有打开的条目且按下的不是它，就关闭它，并忽略本次手势
     * 横向滑动可滑动的条目时拦截事件
     *
     * @return true 就拦截了  false 不拦截
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Every child must have a SwipeViewHolder, otherwise this cast throws.
                View childViewUnder = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childViewUnder != null) {
                    //按下的view
                    touchedHolder = (SwipeViewHolder) recyclerView.getChildViewHolder(childViewUnder);
                } else {
                    touchedHolder = null;
                }
                if (swipeState == 1 && openedHolder != null) {
                    //其中有一条是打开的
                    if (touchedHolder != openedHolder) {
                        //并且触碰的不是打开的这条
                        //就关闭打开的 不再执行点击事件
                        closeOpenItem();
                        swipeEnabled = false;
                        return false;
                    }
                }
                lastX = (int) e.getX();
                prevX = e.getX();
                prevY = e.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                float x = e.getX();
                float y = e.getY();
                // Deltas are measured from the previous event, not from the press, because prevX
                // and prevY advance each time.
                float dx = Math.abs(x - prevX);
                float dy = Math.abs(y - prevY);
                prevY = y;
                prevX = x;
                if (dy < dx) {
                    if (touchedHolder != null && touchedHolder.isSwipeEnabled()) {
                        return true;
                    }
                }
                // A mostly vertical move is still taken when the touched row is the open one, so
                // that row can be dragged shut.
                if (swipeState != 1) {
                    return false;
                }
                return touchedHolder != null && touchedHolder == openedHolder;
            // An up event seen here means the gesture was never intercepted, so only the flags are
            // reset.
            case MotionEvent.ACTION_UP:
                resetTouch();
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedHolder != null && touchedHolder.isSwipeEnabled()
                        && touchedHolder.itemRoot.getScrollX() >= 0 && swipeEnabled) {
                    moveWithFinger(e);
                }
                break;
            case MotionEvent.ACTION_UP:
                // openedHolder becomes the touched row even when it ends up closed. Past half of
                // maxOffset, e.g. more than 108 of 216, the row opens; otherwise it springs back.
                if (swipeEnabled) {
                    if (touchedHolder != null) {
                        openedHolder = touchedHolder;
                    }
                    if (touchedHolder != null && touchedHolder.itemRoot.getScrollX() > maxOffset / 2) {
                        // 打开右侧菜单
                        openItem();
                        // If the finger is lifted over the right-hand button area, the listener
                        // gets the row position.
                        if (listener != null && isOnRightArea(e, touchedHolder.deleteView)) {
                            listener.onRightButtonClick(touchedHolder.getItemPosition());
                        }
                    } else {
                        closeOpenItem();
                    }
                }
                resetTouch();
                break;
            default:
                break;
        }
        lastX = (int) e.getX();
    }

    private void moveWithFinger(MotionEvent event) {
        // A leftward finger gives a negative dx, and scrollBy(-dx) then raises scrollX, clamped at
        // maxOffset: scrollX 200 with dx -30 becomes dx -16 and lands on 216, marking the row
        // open.
        int dx = (int) (event.getX() - lastX);
        if (touchedHolder.itemRoot.getScrollX() <= maxOffset && dx < 0) {
            if (touchedHolder.itemRoot.getScrollX() - dx > maxOffset) {
                dx = touchedHolder.itemRoot.getScrollX() - maxOffset;
                swipeState = 1;
            }
            if (touchedHolder.itemRoot.getScrollX() == 0 && dx > 0) {
                dx = 0;
            }
            touchedHolder.itemRoot.scrollBy(-dx, 0);
        }
        // A rightward finger closes the row, clamped at 0: scrollX 20 with dx 50 scrolls back only
        // 20 and marks the row closed.
        if (dx >= 0 && touchedHolder.itemRoot.getScrollX() > 0) {
            if (touchedHolder.itemRoot.getScrollX() - dx < 0) {
                dx = touchedHolder.itemRoot.getScrollX();
                swipeState = 0;
            }
            touchedHolder.itemRoot.scrollBy(-dx, 0);
        }
    }

    private void closeOpenItem() {
        swipeState = 0;
        if (openedHolder != null) {
            // Scrolls back by the current offset so the row ends at 0; swipeState is reset even
            // when no row is open.
            openedHolder.itemRoot.smoothScrollBy(-openedHolder.itemRoot.getScrollX());
        }
    }

    private void resetTouch() {
        swipeEnabled = true;
        velocityTracker.clear();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }


}
