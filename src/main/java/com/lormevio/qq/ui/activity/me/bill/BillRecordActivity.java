/*
 * Builds a fixed list of two bill kinds, recharge and withdraw, shows them in a grid through
 * BillMenuAdapter, and opens BillFundActivity with the kind that was tapped.
 */
package com.lormevio.qq.ui.activity.me.bill;

import android.widget.GridView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.BillMenu;
import com.lormevio.qq.selector.BillMenuAdapter;
import com.lormevio.qq.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单记录: a grid of bill kinds; each opens its bill list.
 */
public class BillRecordActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_record;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_center)).setText("账单记录");
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        // The order of this list is the grid order, and the tapped position indexes back into this
        // same list, so the two must stay in step.
        final List<BillMenu> menus = new ArrayList<>();
        menus.add(new BillMenu("充值记录", R.drawable.icon_cz_record, "recharge", "累计充值"));
        menus.add(new BillMenu("提款记录", R.drawable.icon_tx_record, "withdraw", "累计提现"));
        GridView gridView = findViewById(R.id.gv_bill_menu);
        BillMenuAdapter adapter = new BillMenuAdapter(menus, this);
        adapter.setOnItemClickListener(position -> BillFundActivity.start(this, menus.get(position)));
        gridView.setAdapter(adapter);
    }
}
