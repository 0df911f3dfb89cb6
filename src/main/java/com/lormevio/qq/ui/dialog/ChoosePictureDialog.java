/*
 * Bottom sheet with two choices, album and camera, each reporting to an OnPictureChoiceListener
 * and then closing the sheet.
 */
package com.lormevio.qq.ui.dialog;

import android.content.Context;
import android.view.View;

import com.fy.global.R;
import com.ralvero.common.view.BottomDialog;
import com.lormevio.qq.tools.ViewUtils;

public class ChoosePictureDialog extends BottomDialog {

    private OnPictureChoiceListener listener;

    public ChoosePictureDialog(Context context) {
        super(context);
    }

    public void setListener(OnPictureChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing to wire here because both click handlers are attached in initView.
     */
    @Override
    public void initListener() {

    }

    @Override
    public View initView() {
        View rootView = ViewUtils.inflate(R.layout.dialog_choose_picture);
        // setListener must be called before either option is tapped, since the handlers call the
        // listener without checking for null.
        rootView.findViewById(R.id.view_album).setOnClickListener(v -> {
            listener.onPictureChosen("");
            dismiss();
        });
        rootView.findViewById(R.id.view_photograph).setOnClickListener(v -> {
            listener.onPictureChosen("");
            dismiss();
        });
        return rootView;
    }

    public interface OnPictureChoiceListener {
        void onPictureChosen(String sourceType);
    }
}
