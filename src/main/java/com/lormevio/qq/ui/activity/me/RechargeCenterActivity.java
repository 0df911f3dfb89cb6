/*
 * Recharge center screen. It has a titled toolbar with a back button and a right "充值记录" action
 * that opens the recharge records through AppUtils. Its content is a RechargeFragment that
 * initData adds into R.id.fl.
 */
package com.lormevio.qq.ui.activity.me;

import com.fy.global.R;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.fragment.me.pay.RechargeFragment;

public class RechargeCenterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_layout;
    }

    @Override
    protected void initViews() {
        setCenterTitle("充值中心");
        initBackButton();
        setRightTextAction("充值记录", R.drawable.icon_recharge, new OnActionListener() {
            @Override
            public void onAction() {
                AppUtils.openRechargeRecord(RechargeCenterActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        RechargeFragment fragment = new RechargeFragment();
        // The fragment is added with no tag into the R.id.fl container.
        getSupportFragmentManager().beginTransaction().add(R.id.fl,fragment).commit();
    }
}
