/*
 * Centred confirm dialog built from the dialog_proxy layout, whose cancel view dismisses it and
 * whose confirm view calls OnAffirmListener.onAffirm without dismissing.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.view.View;

import com.fy.global.R;
import com.ralvero.common.view.CentreDialog;
import com.lormevio.qq.tools.ViewUtils;

public class ProxyDialog extends CentreDialog{
    private OnAffirmListener listener;
    public ProxyDialog(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View inflate =  ViewUtils.inflate(R.layout.dialog_proxy);
        View delect = inflate.findViewById(R.id.tv_delect);
        View affirm = inflate.findViewById(R.id.tv_affirm);
        delect.setOnClickListener(view -> dismiss());
        // setListener must run before this view is tapped, because onAffirm is called on listener
        // with no null check.
        affirm.setOnClickListener(view -> {
            listener.onAffirm();
        });
        return inflate;
    }

    public void setListener(OnAffirmListener listener) {
        this.listener = listener;
    }

    public interface OnAffirmListener {
        void onAffirm();
    }
}
