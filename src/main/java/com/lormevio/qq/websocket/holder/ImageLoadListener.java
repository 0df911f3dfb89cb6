/*
 * Glide callback for an image chat message that hides the progress bar once the load settles and
 * then rewires the image's touch handlers. A failed load turns a tap into a retry through
 * ImageMessageViewHolder.loadImage and removes any long-press handler. A successful load makes a
 * tap report onAvatarClick with the url, and makes a long press go to ImageLongClickListener,
 * which reads this object's listener, message and url fields.
 */
package com.lormevio.qq.websocket.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralvero.uikit.round.RoundedImageView;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.adapter.WebMessageAdapter.MessageEventListener;

class ImageLoadListener implements RequestListener<Drawable> {
    final ProgressBar progressBar;
    final RoundedImageView imageView;
    final Context context;
    final String url;
    final int[] sizes;
    final MessageEventListener listener;
    final WebSendMessage message;

    final ImageMessageViewHolder owner;

    ImageLoadListener(ImageMessageViewHolder owner, ProgressBar progressBar, RoundedImageView imageView, Context context, String url, int[] sizes, MessageEventListener listener,WebSendMessage message) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.context = context;
        this.url = url;
        this.sizes = sizes;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
        owner.setViewVisible(progressBar, false);
        // The retry goes through loadImage, whose own listener sets only a click handler, so after
        // a retry the long press stays cleared.
        imageView.setOnClickListener(v -> owner.loadImage(context, imageView, progressBar, url, sizes, listener));
        imageView.setOnLongClickListener(null);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        owner.setViewVisible(progressBar, false);
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAvatarClick(imageView, url);
            }
        });
        imageView.setOnLongClickListener(new ImageLongClickListener(this));

        return false;
    }
}
