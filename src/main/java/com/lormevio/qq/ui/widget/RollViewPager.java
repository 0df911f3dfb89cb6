/*
 * Shows a horizontally paging strip of ad images that can advance on its own. setImageList wraps
 * the beans in an adapter that maps each page back onto the list by modulo. An AutoRollHandler,
 * created in the constructor, moves one page forward on each tick and reschedules itself until
 * stopped. The click listener field is read at click time, so it can be set or cleared after the
 * adapter exists.
 */
package com.lormevio.qq.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fy.global.R;
import com.lormevio.qq.bean.SkAdvDetailListBean;
import com.lormevio.qq.tools.ViewUtils;

import java.util.List;

public class RollViewPager extends ViewPager {
    public interface RollMarker {
        String getImageUrl();

        String getClickLink();

        String getAdName();

        String getAdId();

        String getAdSpcaceId();
    }

    private AutoRollHandler rollHandler = null;
    /**
     * When true, each page image gets dp6 horizontal and dp3 vertical padding; it applies only to
     * pages created after it is set.
     */
    private boolean mainAd = false; /*主页广告*/
    private OnItemClickListener listener;

    public RollViewPager(@NonNull Context context) {
        this(context, null);
    }

    public RollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initRollHandler();
    }

    @SuppressLint("HandlerLeak")
    private void initRollHandler() {
        if (rollHandler == null) {
            // The Handler binds to the constructing thread's looper, so ticks call setCurrentItem
            // on that thread.
            rollHandler = new AutoRollHandler(() -> setCurrentItem(getCurrentItem() + 1));
        }
    }

    public void setInterval(int interval) {
        if (rollHandler != null) {
            rollHandler.setInterval(interval);
        }
    }

    /**
     * Stopping first keeps repeated calls from running two tick chains; the first tick is sent at
     * once, so the page advances immediately.
     */
    public void startRolling() {
        if (rollHandler != null) {
            rollHandler.stop();
            rollHandler.start();
        }
    }

    public void stopRolling() {
        if (rollHandler != null) {
            rollHandler.stop();
        }
    }

    /**
     * After this, clicks on pages do nothing until setListener is called again.
     */
    public void release() {
        if (rollHandler != null) {
            rollHandler.stop();
        }
        if (listener != null) {
            listener = null;
        }
    }

    public void setImageList(List<SkAdvDetailListBean> imageList) {
        setAdapter(new ImagePagerAdapter(context, imageList));
    }
    class ImagePagerAdapter extends PagerAdapter {

        private Context context;
        private List<SkAdvDetailListBean> imageList;
        private int size;

        public ImagePagerAdapter(Context context, List<SkAdvDetailListBean> imageList) {
            this.context = context;
            this.imageList = imageList;
            // size is fixed when the adapter is built and used as the modulo divisor.
            this.size = imageList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Two or more images give Integer.MAX_VALUE pages so swiping and rolling can keep
            // going forward; an empty list gives zero pages, so instantiateItem is not reached
            // with a zero divisor.
            return imageList.size() > 1 ? Integer.MAX_VALUE : imageList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // With 3 images, page 7 shows index 7 % 3 = 1.
            final int realPosition = position % size;
            ImageView imageView = (ImageView) ViewUtils.inflateWithParent(R.layout.ad_image_item, container);
            String imgUrl = imageList.get(realPosition).getImageUrl();
            if (mainAd) {
                int paddingHori = ViewUtils.getDimensionPixels(context, R.dimen.dp6);
                int paddingTopBottom = ViewUtils.getDimensionPixels(context, R.dimen.dp3);
                imageView.setPadding(paddingHori, paddingTopBottom, paddingHori, paddingTopBottom);
                ImageLoaderUtils.loadUriSimple(imageView.getContext(), Uri.parse(imgUrl), imageView);
            } else {
                ImageLoaderUtils.loadUriSimple(imageView.getContext(), Uri.parse(imgUrl), imageView);
            }
            SkAdvDetailListBean skAdvDetailListBean = imageList.get(realPosition);
            imageView.setOnClickListener(view -> {
                if(listener!=null){
                    listener.onItemClick(skAdvDetailListBean);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }



    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setMainAd(boolean mainAd) {
        this.mainAd = mainAd;
    }

    /**
     * handleMessage only acts on messages with this code.
     */
    public void setMsgType(int msgType){
        if(rollHandler!=null) rollHandler.setMsgType(msgType);
    }

    public static class AutoRollHandler extends Handler {
        public interface TickListener {
            void onTick();
        }

        private TickListener tickListener;
        private int interval = 3000;
        private int msgType;

        public AutoRollHandler(TickListener listener) {
            tickListener = listener;
        }

        public void setInterval(int millis) {
            interval = millis;
        }

        public void setMsgType(int msgType){
            this.msgType = msgType;
        }

        public void stop() {
            removeMessages(msgType);
            // Also needed because the next tick may still wait as the delayed runnable posted in
            // handleMessage, which removeMessages does not remove.
            removeCallbacksAndMessages(null);
        }

        public void start() {
            sendEmptyMessage(msgType);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == msgType) {
                if (tickListener != null) tickListener.onTick();
                // interval is read on each tick, so setInterval applies from the next scheduling;
                // at the default 3000 the page moves every three seconds.
                postDelayed(() -> sendEmptyMessage(msgType), interval);
            }
        }
    }
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(SkAdvDetailListBean bean);
    }


}
