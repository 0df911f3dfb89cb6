package com.lormevio.qq.websocket.holder;

import android.view.View;

/**
 * Long-press handler for a loaded image. It passes the message and url to onRedPacketClick.
 */
class ImageLongClickListener implements View.OnLongClickListener {
    final ImageLoadListener owner;

    ImageLongClickListener(ImageLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if (owner.listener != null) {
            owner.listener.onRedPacketClick(owner.message, owner.url);
        }
        // Returning true consumes the long press, so the view's click listener does not also run
        // when the finger lifts.
        return true;
    }
}
