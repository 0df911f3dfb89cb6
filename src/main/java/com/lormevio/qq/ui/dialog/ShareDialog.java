/*
 * Bottom sheet with share-image, share-text and cancel buttons. Any tap closes it, and the two
 * share buttons then report "1" or "2" to the listener if one is set; cancel reports nothing.
 */
package com.lormevio.qq.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.view.BottomDialog;

/**
 * 分享方式选择dialog: "1" = 分享图片, "2" = 分享文字.
 */
public class ShareDialog extends BottomDialog implements View.OnClickListener {

    private TextView shareImageButton, shareTextButton, cancelButton;
    private OnItemClickListener listener;

    public ShareDialog(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View initView() {
        View rootView = View.inflate(context, R.layout.dialog_share, null);
        shareImageButton = rootView.findViewById(R.id.tv_share_image);
        shareTextButton = rootView.findViewById(R.id.tv_share_text);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        return rootView;
    }

    @Override
    public void initListener() {
        shareImageButton.setOnClickListener(this);
        shareTextButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first for every button, so the sheet closes even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_share_image:
                listener.onItemClick("1");
                break;
            case R.id.tv_share_text:
                listener.onItemClick("2");
                break;
            default:
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String type);
    }
}
