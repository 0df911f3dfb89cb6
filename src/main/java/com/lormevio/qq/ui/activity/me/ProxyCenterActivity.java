/*
 * Agent center screen. It shows today's registration, recharge and commission figures and a share
 * link built from a stored base URL plus the user's invite code. It also shows a grid of tiles
 * whose positions map to fixed actions. initData builds the link and tiles, then loads the figures
 * with a loading dialog. Pull-to-refresh reloads them without one. After the first load, a user
 * who is not an agent is prompted once to apply. Confirming the prompt calls the apply endpoint,
 * then refreshes user info and updates the first tile from AppState.userInfo.
 */
package com.lormevio.qq.ui.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.common.util.ViewUtils;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.ProxyBean;
import com.lormevio.qq.bean.SkUserBaseinfoModel;
import com.lormevio.qq.bean.me.proxy.ProxyDetailsBean;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.activity.me.proxy.UserProxyActivity;
import com.lormevio.qq.ui.widget.CommonDialog;
import com.lormevio.qq.ui.widget.ProxyDialog;
import com.lormevio.qq.adapter.LabelListAdapter;
import com.lormevio.qq.selector.ProxyAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProxyCenterActivity extends BaseActivity implements View.OnClickListener {

    private TextView todayRegisterText;
    private TextView todayInText;
    private TextView todayGainText;
    private TextView proxyButton;
    private TextView copyButton;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Created on first use and reused for every later prompt.
     */
    private ProxyDialog applyDialog;

    /**
     * Built from the "helpCenterUrl" preference plus "?code=" plus the invite code, so base B and
     * code 123 give "B?code=123". It stays null if building it throws. onClick then treats it as
     * empty through TextUtils.isEmpty.
     */
    private String shareUrl;
    private PrefsHelper userPrefs = new PrefsHelper("user_info");
    private List<ProxyBean> proxyItems;
    private ProxyAdapter adapter;
    private GridView gridView;
    /**
     * Limits the automatic apply prompt after the initial load to at most once per activity
     * instance.
     */
    private boolean agentDialogShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_proxy_center_layout;
    }

    @Override
    protected void initViews() {
        gridView = findViewById(R.id.gv_proxy_list);
        setCenterTitle("代理中心");
        initBackButton();
        setRightIconAction(R.drawable.icon_recharge_kf, new OnActionListener() {
            @Override
            public void onAction() {
                AppUtils.openOnlineService(ProxyCenterActivity.this);
            }
        });
        todayRegisterText = findViewById(R.id.tv_today_register);
        todayInText = findViewById(R.id.tv_today_in);
        todayGainText = findViewById(R.id.tv_today_gain);
        proxyButton = findViewById(R.id.tv_proxy);
        copyButton = findViewById(R.id.tv_copy);
        copyButton.setOnClickListener(this);
        proxyButton.setOnClickListener(this);
        refreshLayout = findViewById(R.id.srl);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing false means no loading dialog and no automatic prompt. onEnd stops the
                // spinner for this case.
                loadProxyDetails(false);
            }
        });

        // Each label is followed by a blank second line until the figures arrive, which keeps the
        // text height stable.
        todayRegisterText.setText("今日注册人数\n  ");
        todayInText.setText("今日充值总额\n  ");
        todayGainText.setText("今日佣金分成\n  ");
    }

    @Override
    protected void initData() {
        try {
            shareUrl = userPrefs.getString(this, "helpCenterUrl") + "?code=" + AppState.userInfo.getInvitecode();
            // The full text is the label plus the URL, and only the URL portion is passed for the
            // orange styling.
            ViewUtils.setColorAndSize(proxyButton, "代理推广链接\n" + shareUrl, shareUrl, getResources().getDimension(R.dimen.sp11), "#f68b00");
        } catch (Exception e) {
            e.printStackTrace();
        }
        proxyItems = new ArrayList<>();
        SkUserBaseinfoModel userInfo = AppState.userInfo;
        if (userInfo != null) {
            // The first tile's label reflects agent status at the time it is built. applyAgent
            // relabels it once the status changes.
            if (userInfo.isAgentFlag()) {
                proxyItems.add(new ProxyBean("您已是代理", R.drawable.icon_item_proxy));
            } else {
                proxyItems.add(new ProxyBean("申请代理", R.drawable.icon_item_proxy));
            }
        }
        proxyItems.add(new ProxyBean("分享赚钱", R.drawable.icon_item_fxzq));
        proxyItems.add(new ProxyBean("代理规则", R.drawable.icon_item_rule));
        proxyItems.add(new ProxyBean("推广教程", R.drawable.icon_item_tgjc));
        proxyItems.add(new ProxyBean("下级玩家", R.drawable.icon_item_xjwj));
        proxyItems.add(new ProxyBean("我的报表", R.drawable.icon_item_wdbb));
        // The adapter holds proxyItems itself, so changing an item and calling
        // notifyDataSetChanged updates the grid.
        adapter = new ProxyAdapter(proxyItems, this);
        gridView.setAdapter(adapter);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.setOnItemClickListener(new LabelListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        // Agent status is read again at click time because it may have changed
                        // since the tiles were built.
                        SkUserBaseinfoModel userInfo = AppState.userInfo;
                        if (userInfo != null) {
                            if (!userInfo.isAgentFlag()) {
                                showAgentDialog();
                            } else {
                                ToastUtils.showToast("您已经是代理");
                            }
                        }
                        break;
                    case 1:
                        startActivity(new Intent(ProxyCenterActivity.this, ShareTypeActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(ProxyCenterActivity.this, UserToProxyActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(ProxyCenterActivity.this, TreatmentActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(ProxyCenterActivity.this, UserProxyActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(ProxyCenterActivity.this, UserReportActivity.class));
                        break;
                }
            }
        });
        // Passing true shows a loading dialog and lets onEnd show the one-time apply prompt.
        loadProxyDetails(true);
    }

    public void showAgentDialog() {
        if (applyDialog == null) {
            applyDialog = new ProxyDialog(this);
        }
        applyDialog.show();
        // The listener is set again on each show. Confirming dismisses the dialog first and then
        // sends the request.
        applyDialog.setListener(new ProxyDialog.OnAffirmListener() {
            @Override
            public void onAffirm() {
                applyDialog.dismiss();
                applyAgent();
            }
        });
    }

    /**
     * The loading dialog shown here is dismissed in every result path of both the apply request
     * and the nested user-info request.
     */
    private void applyAgent() {
        showDefaultLoading();
        ApiManager.getInstance().applyAgent(this, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onSuccess(final String data, final String message) {
                // Agent status is not taken from the apply response. The inner callback decides by
                // reading AppState.userInfo after the user-info request succeeds.
                ApiManager.getInstance().getUserInfo(ProxyCenterActivity.this, false, new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        SkUserBaseinfoModel userInfo = AppState.userInfo;
                        if (userInfo != null && userInfo.isAgentFlag()) {
                            // Here message is the apply call's server message, captured from the
                            // outer callback. Only the first item is relabelled and the grid
                            // redrawn.
                            proxyItems.get(0).setName("您已是代理");
                            adapter.notifyDataSetChanged();
                            ToastUtils.showToast(message);
                        } else {
                            // When the user is still not an agent, the same message is shown in a
                            // dialog instead of a toast.
                            CommonDialog dialog = new CommonDialog(ProxyCenterActivity.this);
                            dialog.setContent(message);
                            dialog.show();
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String message) {
                        showMessageDialog(message);
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                showMessageDialog(message);
                dismissProgressDialog();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                AppUtils.copyToClipboard(this, shareUrl);
                break;
            case R.id.tv_proxy:
                if (!TextUtils.isEmpty(shareUrl)) {
                    AppUtils.openUrlInBrowser(this, shareUrl);
                } else {
                    ToastUtils.showToast("链接出错");
                }
                break;
            default:
                break;
        }
    }

    private void loadProxyDetails(final boolean dialog) {
        // The dialog flag is forwarded to the API call and also read in onEnd to tell the initial
        // load from a pull-to-refresh.
        ApiManager.getInstance().getProxyTodayDetails(this, dialog, new SimpleCallBack<ProxyDetailsBean>() {
            @Override
            public void onSuccess(ProxyDetailsBean data) {
                if (data != null) {
                    int allSubordinate = data.getAllSubordinate();
                    double todayCommission = data.getTodayCommission();
                    double todayRechargeMoney = data.getTodayRechargeMoney();
                    int todayRegisterCount = data.getTodayRegisterCount();
                    // With 3 registrations today and 20 subordinates this gives "今日注册人数\n3/20".
                    // The first span colours from "3" to the end in red, and the second recolours
                    // from "/20" to the end in grey. The label contains no digits, so indexOf
                    // finds the count itself.
                    String all = "今日注册人数\n" + todayRegisterCount + "/" + allSubordinate;
                    String count = todayRegisterCount + "/" + allSubordinate;
                    SpannableString spannableString = new SpannableString(all);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#be0036")),
                            all.indexOf(todayRegisterCount + ""), spannableString.length(),
                            0);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                            all.indexOf("/" + allSubordinate), spannableString.length(),
                            0);
                    spannableString.setSpan(getResources().getDimension(R.dimen.sp13),
                            all.indexOf(count), spannableString.length(), 0);
                    todayRegisterText.setText(spannableString);
                    // The amount is shown after a yen sign on the second line, and that substring
                    // gets the larger size and green colour.
                    ViewUtils.setColorAndSize(todayInText, "今日充值总额\n¥ " + todayRechargeMoney,
                            "¥ " + todayRechargeMoney,
                            getResources().getDimension(R.dimen.sp13), "#00891e");
                    ViewUtils.setColorAndSize(todayGainText, "今日佣金分成\n¥ " + todayCommission,
                            "¥ " + todayCommission,
                            getResources().getDimension(R.dimen.sp13), "#f68b00");
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // The refresh spinner is stopped only for pull-to-refresh loads, because the
                // initial load uses the loading dialog instead.
                if (!dialog) {
                    refreshLayout.setRefreshing(false);
                }
                // The prompt appears only after the initial load, only for a non-agent, and only
                // once. It is skipped if the activity has already been destroyed, since a dialog
                // cannot be shown on a destroyed activity.
                if (dialog && AppState.userInfo != null && !agentDialogShown && !AppState.userInfo.isAgentFlag()
                        && !isDestroyed()) {
                    showAgentDialog();
                    agentDialogShown = true;
                }
            }
        });
    }
}
