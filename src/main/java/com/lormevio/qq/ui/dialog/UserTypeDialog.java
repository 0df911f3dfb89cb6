/*
 * Bottom sheet for picking a member type: all, agent or member. Each of those buttons reports the
 * tag stored on the tapped view to an OnUserTypeSelectListener. Cancel reports nothing, and every
 * tap closes the sheet.
 */
package com.lormevio.qq.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.view.BottomDialog;
import com.lormevio.qq.tools.ViewUtils;

/**
 * 成员类型选择dialog;
 */
public class UserTypeDialog extends BottomDialog implements View.OnClickListener {

    private OnUserTypeSelectListener listener;

    public UserTypeDialog(Context context) {
        super(context);
    }

    public void setListener(OnUserTypeSelectListener listener) {
        this.listener = listener;
    }

    private TextView allButton, agentButton, memberButton, cancelButton;

    @Override
    public void initListener() {
        // Uses the buttons assigned in initView, so it must run after it.
        allButton.setOnClickListener(this);
        agentButton.setOnClickListener(this);
        memberButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public View initView() {
        View rootView = ViewUtils.inflate(R.layout.dialog_chose_user_type);
        allButton = rootView.findViewById(R.id.tv_type_all);
        agentButton = rootView.findViewById(R.id.tv_type_agent);
        memberButton = rootView.findViewById(R.id.tv_type_member);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            default:
                // The type comes from the view's tag, not its id, so each type button needs a
                // String tag; a non-String tag throws ClassCastException here.
                String tag = (String) v.getTag();
                if (null != listener) {
                    listener.onUserTypeSelected(tag);
                }
                break;
        }
        // Reached for cancel and for every type button alike.
        dismiss();
    }

    public interface OnUserTypeSelectListener {
        void onUserTypeSelected(String userType);
    }
}
