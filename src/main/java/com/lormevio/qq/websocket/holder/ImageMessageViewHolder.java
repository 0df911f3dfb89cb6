/*
 * Binds image messages in a chat list, with left and right containers for the two sides and a
 * text-only mode for notices. bindImage reads url, width and height from the message's JSON
 * content and maps the size to a display box with fitSize. It applies that box to the view's
 * layout params and starts a sized load, whose ImageLoadListener wires the tap and long-press
 * handlers. After a failed load, a tap calls loadImage to retry with the same url and box. The two
 * box edges come from dimension resources read once in the constructor.
 */
package com.lormevio.qq.websocket.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fy.global.R;
import com.ralvero.uikit.round.RoundedImageView;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.adapter.WebMessageAdapter.MessageEventListener;
import com.lormevio.qq.core.App;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;
import com.lormevio.qq.websocket.messages.SocketMessages;

public class ImageMessageViewHolder extends RecyclerView.ViewHolder {

    public TextView timeText;
    public TextView leftName;
    public TextView titleText;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public RoundedImageView leftImage;
    public RoundedImageView rightImage;
    public RelativeLayout leftContainer;
    public RelativeLayout rightContainer;
    public ProgressBar leftProgress;
    public ProgressBar rightProgress;
    public ProgressBar rightSendProgress;
    public ImageView rightWarning;
    /**
     * Pixel sizes of the dp100 and dp140 dimensions: the edges of the boxes fitSize picks for
     * images that are not smaller than smallSize on both sides.
     */
    private final int smallSize;
    private final int largeSize;

    public ImageMessageViewHolder(@NonNull View itemView) {
        super(itemView);

        smallSize = (int) App.context.getResources().getDimension(R.dimen.dp100);
        largeSize = (int) App.context.getResources().getDimension(R.dimen.dp140);

        timeText = itemView.findViewById(R.id.rc_time);
        leftIcon = itemView.findViewById(R.id.rc_left);
        rightIcon = itemView.findViewById(R.id.rc_right);
        titleText = itemView.findViewById(R.id.rc_title);
        leftContainer = itemView.findViewById(R.id.rl_container_left);
        leftName = itemView.findViewById(R.id.rc_name_left);
        leftImage = itemView.findViewById(R.id.rc_content_img_left);
        leftProgress = itemView.findViewById(R.id.mProgressBar_left);
        rightContainer = itemView.findViewById(R.id.rl_container_right);
        rightSendProgress = itemView.findViewById(R.id.rc_progress_right);
        rightWarning = itemView.findViewById(R.id.rc_warning_right);
        rightImage = itemView.findViewById(R.id.rc_content_img_right);
        rightProgress = itemView.findViewById(R.id.mProgressBar_right);

    }

    /**
     * Works on the holder passed in, which need not be this one. The title is shown only for
     * isLeft, and the timestamp and both image containers are hidden so only the notice text
     * remains.
     */
    public void showTextOnly(ImageMessageViewHolder holder, boolean isLeft, String message) {
        SocketMessages.setViewVisible(holder.titleText, isLeft);
        holder.titleText.setText(message);
        SocketMessages.setViewVisible(holder.timeText, false);
        SocketMessages.setViewVisible(holder.leftContainer, false);
        SocketMessages.setViewVisible(holder.rightContainer, false);
    }

    public void bindImage(Context context, RoundedImageView imageView, ProgressBar progressBar, WebSendMessage message, final MessageEventListener messageEventListener) {
        String content = message.getContent();
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            String url = jsonObject.getString("url");

            // getInteger returns an Integer, so a missing width or height throws on unboxing and
            // drops into the fallback below.
            int widthToFit = jsonObject.getInteger("width");
            int heightToFit = jsonObject.getInteger("height");

            // A zero size is replaced by smallSize before fitting, so 0x0 becomes a smallSize
            // square.
            if (widthToFit == 0) {
                widthToFit = smallSize;
            }
            if (heightToFit == 0) {
                heightToFit = smallSize;
            }

            int[] sizes = fitSize(widthToFit, heightToFit);

            // Setting the layout params before the load reserves the final box in the list, and
            // the same two numbers are passed as the requested load size.
            ViewGroup.LayoutParams para = imageView.getLayoutParams();
            para.width = sizes[0];
            para.height = sizes[1];

            imageView.setLayoutParams(para);

            ImageLoaderUtils.loadUrlWithListenerSized(context, url, R.drawable.rc_ic_def_coversation_portrait,
                    imageView, new ImageLoadListener(ImageMessageViewHolder.this, progressBar, imageView, context, url, sizes, messageEventListener, message), sizes[0], sizes[1]);
        } catch (Exception e) {
            e.printStackTrace();

            // Fallback for unreadable content: a smallSize square showing the default portrait,
            // with the progress bar hidden.
            ViewGroup.LayoutParams para = imageView.getLayoutParams();
            para.height = para.width = smallSize;

            imageView.setLayoutParams(para);
            imageView.setImageBitmap(null);
            imageView.setImageResource(R.drawable.rc_ic_def_coversation_portrait);
            setViewVisible(progressBar, false);
        }

    }

    final void loadImage(final Context context, final ImageView imageView, final ProgressBar progressBar, final String url, final int[] sizes, final MessageEventListener messageEventListener) {
        // Shows the progress bar, then reloads. On failure a tap retries again with the same
        // arguments, and on success a tap reports onAvatarClick. This listener sets no long-press
        // handler.
        setViewVisible(progressBar, true);
        ImageLoaderUtils.loadUrlWithListenerSized(context, url, R.drawable.rc_ic_def_coversation_portrait, imageView, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                setViewVisible(progressBar, false);
                imageView.setOnClickListener(v -> ImageMessageViewHolder.this.loadImage(context, imageView, progressBar, url, sizes, messageEventListener));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                setViewVisible(progressBar, false);
                imageView.setOnClickListener(v -> {
                    if (messageEventListener != null) {
                        messageEventListener.onAvatarClick(imageView, url);
                    }
                });
                return false;
            }
        }, sizes[0], sizes[1]);
    }

    // 根据原图尺寸计算显示尺寸
    private int[] fitSize(int widthToFit, int heightToFit) {
        // Sizes at or below zero become zero. Images smaller than smallSize on both sides keep
        // their size; otherwise squares become smallSize squares, wider images get a largeSize by
        // smallSize box and taller ones the reverse. With smallSize 300 and largeSize 420:
        // 1200x800 gives 420x300, 500x500 gives 300x300, 50x600 gives 300x420 and 200x150 stays
        // 200x150.
        int[] sizes = new int[2];
        if (widthToFit <= 0) {
            widthToFit = 0;
        }
        if (heightToFit <= 0) {
            heightToFit = 0;
        }
        if (widthToFit < smallSize && heightToFit < smallSize) {
            sizes[0] = widthToFit;
            sizes[1] = heightToFit;
        } else if (widthToFit == heightToFit) {
            //如果你高宽一致，我们把你固定显示成最小的大小
            sizes[0] = sizes[1] = smallSize;
        } else if (widthToFit > heightToFit) {
            sizes[0] = largeSize;
            sizes[1] = smallSize;
        } else {
            sizes[0] = smallSize;
            sizes[1] = largeSize;
        }
        return sizes;
    }

    /**
     * Does nothing for a null view. Hiding uses GONE, so a hidden progress bar takes no space.
     */
    void setViewVisible(View view, boolean isVisible) {
        if (view == null) {
            return;
        }
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
