/*
 * Recharge host screen. initData adds a new RechargeFragment into the container fl through the
 * activity's fragment manager. initUI sets the title bar: a right action opens the recharge
 * record, and the left text view gets a customer-service icon and opens online service when
 * clicked.
 */
package com.lormevio.qq.ui.fragment.me.pay;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.fragment.BaseFragment;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;

public class RechargeBaseFragment extends BaseLoadFragment {


    @Override
    protected void initData() {
        RechargeFragment rechargeFragment = new RechargeFragment();
        // Each initData call adds a fresh RechargeFragment instance.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fl, rechargeFragment).commit();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        setCenterTitle("");
        setRightAction("", R.drawable.icon_recharge, new BaseFragment.ActionListener() {
            @Override
            public void onAction() {
                AppUtils.openRechargeRecord(getActivity());
            }
        });


        TextView view=findView(R.id.tv_left);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_recharge_kf);
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int w = (int) getActivity().getResources().getDimension(R.dimen.dp18);
        // The width is fixed at the dp18 dimension and the height follows the drawable's aspect
        // ratio. For a 36x48 image and a width of 54 px, the height is 54*48/36 = 72 px. Integer
        // division truncates any fraction.
        drawable.setBounds(0, 0, w, w * intrinsicHeight / intrinsicWidth);
        // setCompoundDrawables uses the bounds set on the line above, not the drawable's intrinsic
        // size.
        view.setCompoundDrawables(drawable, null, null, null);

        view.setOnClickListener(v -> AppUtils.openOnlineService(getActivity()));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_recharge_base_layout;
    }

}
