/*
 * Shows the new-friend screen: the left header text acts as a back control, and the centre header
 * shows the new-friend string.
 */
package com.lormevio.qq.ui.activity.contact;

import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.ui.activity.BaseActivity;

public class NewContactActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        TextView back = findViewById(R.id.tv_left);
        TextView title = findViewById(R.id.tv_center);
        back.setOnClickListener(this);
        title.setText(R.string.new_friend);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_contact;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the left header view has this listener, so this is the only case the switch
            // handles.
            case R.id.tv_left:
                finish();
                break;
        }
    }
}
