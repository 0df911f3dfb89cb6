/*
 * Lets the user send a red packet to the current group, choosing a packet count and thunder
 * numbers under that group's rules. start opens the screen for a result and passes the
 * conversation's group id. initData calls bindGroupModel only when that id is non-empty and
 * AppState.currentGroup is set; bindGroupModel loads the money range, parses the rule JSON into
 * beanMap and adds one RadioButton per count. Tapping a count runs selectRuler, which hands that
 * count's CgThunderRulerBean to the CgThundeRuler view. The send button then runs sendPacket,
 * which checks the amount and the ruler selection before calling sendRedBomb.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.CgThunderRulerBean;
import com.lormevio.qq.bean.Ext;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.DoubleClickUtils;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.tools.ViewUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.widget.CgThundeRuler;

import java.util.HashMap;
import java.util.Set;

public class ContendGrabActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvRpAnount;
    /**
     * Upper and lower money bounds, set from the group in bindGroupModel; sendPacket's range check
     * relies on them, and until then both are 0.
     */
    private float max;
    private float min;
    private EditText etMoney;
    private ImageView iv_sendRP;

    private RadioGroup rgRpCount;
    private CgThundeRuler thundeRuler;
    private CheckBox cb_no_type;
    /**
     * Key of the count currently applied to the ruler; selectRuler ignores a tap on this same key,
     * so tapping it again does not clear the numbers already picked.
     */
    private String selectRuler = "0";
    /**
     * The same text is used as the input hint and quoted in both amount error toasts.
     */
    private String moneyStr;// 范围
    /**
     * 结构是：其中type=1，代表普通抢包 ，type=2 免雷包
     */
    private HashMap<String, CgThunderRulerBean> beanMap;
    private TextView titleView;

    /**
     * Request code 3 identifies this screen's result to the caller; the group id is read from
     * WebSocketConversationActivity's static field at launch time.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, ContendGrabActivity.class);
        intent.putExtra("GROUP_ID", WebSocketConversationActivity.groupId);
        context.startActivityForResult(intent, 3);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_center);
        tvRpAnount = findViewById(R.id.tv_rpAnount);
        etMoney = findViewById(R.id.et_input_money);
        ((RelativeLayout) findViewById(R.id.layout1)).setOnClickListener(this);
        // Without the decimal flag the keyboard offers digits only, so amounts are normally whole
        // numbers.
        etMoney.setInputType(InputType.TYPE_CLASS_NUMBER);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the raw text to the amount display as it is typed, before any parsing or
                // range check.
                tvRpAnount.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.tv_left).setOnClickListener(this);
        iv_sendRP = findViewById(R.id.iv_seand_cgp);
        iv_sendRP.setOnClickListener(this);
        rgRpCount = findViewById(R.id.rg_rp_count);
        cb_no_type = findViewById(R.id.cb_gcNo);
        cb_no_type.setOnClickListener(this);
        thundeRuler = findViewById(R.id.cg_thunder_numbers);
    }

    private String groupId = "";

    @Override
    protected void initData() {
        titleView.setText("发红包");
        groupId = getIntent().getStringExtra("GROUP_ID");
        // With no group id nothing is bound: no count buttons appear and min and max stay 0.
        if (TextUtils.isEmpty(groupId)) return;
        bindCurrentGroup();
    }

    private void bindCurrentGroup() {
        SkChatGroupModel skChatGroupModel = AppState.currentGroup;
        if (skChatGroupModel != null) {
            bindGroupModel(skChatGroupModel);
        }
    }

    /**
     * Checks run in order: the amount is non-empty, then it parses, then it is within min and max,
     * then the ruler's own selection is valid; the first failure shows a toast or stops, and only
     * if all pass is the request sent.
     */
    public void sendPacket() {
        String amount = etMoney.getText().toString().trim();// 金额
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast("红包金额不能为空");
            return;
        }
        Float inMon;
        try {
            inMon = Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            ToastUtils.showToast("红包金额只能输入" + moneyStr);
            return;
        }
        // Bounds are inclusive: with min 10 and max 500, inputs of 10 and 500 pass, while 5 or 800
        // are rejected.
        if (inMon < min || inMon > max) {// 输入的金额 不在范围内
            ToastUtils.showToast("红包金额只能输入" + moneyStr);
            return;
        } else {
            if (thundeRuler.validateSelection()) {// 校验与抢包模式
                String bombList = thundeRuler.getBombList();
                // The button is disabled before the request goes out so repeated taps cannot send
                // twice; onEnd turns it back on for every outcome.
                iv_sendRP.setEnabled(false);
                String number = thundeRuler.getNumber();// 雷个数
                String playType = thundeRuler.getPlayType();// 红包类型
                Ext ext = new Ext(bombList, playType);
                // The trimmed text is sent as the amount, not the parsed float; number is the
                // count from the ruler, and 3 and AppState.redPacketType are passed through
                // unchanged.
                ApiManager.getInstance().sendRedBomb(this, number, groupId, etMoney.getText().toString().trim(), 3, AppState.redPacketType, ext, new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        iv_sendRP.setEnabled(true);
                        finish();
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        iv_sendRP.setEnabled(true);
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        showToast(strMsg);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.iv_seand_cgp:
                // isFastClick drops rapid repeat taps before sendPacket runs at all.
                if (!DoubleClickUtils.isFastClick()) {
                    sendPacket();
                }
                break;
            case R.id.layout1:
                com.ralvero.common.util.ViewUtils.showKeyboard(etMoney);
                break;
            case R.id.cb_gcNo:
                // Switching the no-thunder checkbox changes the ruler's mode and clears the
                // numbers picked so far, since the limits differ between modes.
                thundeRuler.setOpenNoType(cb_no_type.isChecked());
                thundeRuler.resetBoxes();
                break;
            default:
                // The count buttons are inflated at runtime without a fixed id, so their taps
                // arrive here; each button's label is its beanMap key.
                if (v instanceof RadioButton) {
                    String number = ((RadioButton) v).getText().toString().trim();
                    if (!TextUtils.isEmpty(number)) {
                        selectRuler(number);
                    }
                }
                break;
        }
    }

    /**
     * 选择模式
     */

    public void selectRuler(String rulerName) {
        if (!selectRuler.equals(rulerName)) {
            // Each newly chosen count starts in normal mode, and the checkbox is shown, unchecked,
            // only when that count also has a no-thunder rule.
            thundeRuler.setOpenNoType(false);
            // rulerName is the label of a button built from beanMap's keys, so the lookup finds
            // the bean for that count.
            CgThunderRulerBean cgThunderRulerBean = beanMap.get(rulerName);
            if (cgThunderRulerBean.hasNoMode) {
                cb_no_type.setVisibility(View.VISIBLE);
                cb_no_type.setChecked(false);
            } else {
                cb_no_type.setVisibility(View.GONE);
            }
            thundeRuler.setThunderRulerBean(cgThunderRulerBean);
            thundeRuler.resetBoxes();
            selectRuler = rulerName;
        }
    }

    /**
     * 解析群规则，生成可选的红包个数
     */

    private void bindGroupModel(SkChatGroupModel selectedGroup) {
        Intent mIntent = getIntent();
        String attr = selectedGroup.getAttr();// 规则
        min = Float.parseFloat(selectedGroup.getMinMoney());// 红包最小金额
        max = Float.parseFloat(selectedGroup.getMaxMoney());// 红包最大金额
        int overTime = mIntent.getIntExtra("OVER_DUE_TIME", 1);// 红包过期时间
        // Multiplying by 100 and dividing by 100 leaves the value unchanged, so the cast simply
        // truncates: min 10.5 and max 500 give the hint "10 - 500".
        moneyStr = (int) (min * 100 / 100) + " - " + (int) (max * 100 / 100);
        etMoney.setHint(moneyStr);
        if (!TextUtils.isEmpty(attr)) {
            // attr maps a mode key ("1" normal, "2" no-thunder) to an object keyed by packet
            // count, whose values carry bombMax and bombMin.
            JSONObject jsonObject = JSON.parseObject(attr);
            if (jsonObject != null) {
                Set<String> keys = jsonObject.keySet();
                if (keys.size() > 0) {
                    beanMap = new HashMap<>();
                    for (String k : keys) {
                        JSONObject attrChildJson = JSON.parseObject(jsonObject.getString(k));
                        Set<String> childKeys = attrChildJson.keySet();
                        for (String s : childKeys) {
                            // Only mode "1" creates beans here, and containsKey keeps a bean that
                            // a mode "2" pass has already created.
                            if (!beanMap.containsKey(s) && k.equals("1")) {//首先普通模式
                                JSONObject abcJson = JSON.parseObject(attrChildJson.getString(s));
                                int noLimit = abcJson.getIntValue("bombMax");
                                int noAtLeast = abcJson.getIntValue("bombMin");
                                CgThunderRulerBean cgThunderRulerBean = new CgThunderRulerBean(s, noLimit, noAtLeast);
                                beanMap.put(s, cgThunderRulerBean);
                            }
                            // JSON key order is not fixed, but the result is the same either way:
                            // if "1" came first, its bean gets the mode "2" limits and hasNoMode
                            // here; if "2" came first, the later "1" pass skips that count.
                            if (k.equals("2")) {//免雷模式
                                JSONObject abcJson = JSON.parseObject(attrChildJson.getString(s));
                                if (beanMap.containsKey(s)) {
                                    CgThunderRulerBean cgThunderRulerBean = beanMap.get(s);
                                    if (cgThunderRulerBean != null) {
                                        cgThunderRulerBean.noLimit = abcJson.getIntValue("bombMax");
                                        cgThunderRulerBean.noAtLeast = abcJson.getIntValue("bombMin");
                                        cgThunderRulerBean.hasNoMode = true;
                                    }
                                } else {
                                    int noLimit = abcJson.getIntValue("bombMax");
                                    int noAtLeast = abcJson.getIntValue("bombMin");
                                    CgThunderRulerBean cgThunderRulerBean = new CgThunderRulerBean(s, true, noLimit, noAtLeast);
                                    beanMap.put(s, cgThunderRulerBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        // One button per count in HashMap key order, so the buttons are not necessarily sorted by
        // count.
        if (beanMap != null && beanMap.size() > 0) {
            Set<String> keys = beanMap.keySet();
            for (String count : keys) {
                RadioButton radioButton = (RadioButton) ViewUtils.inflateWithParent(R.layout.cg_number_item, rgRpCount);
                radioButton.setOnClickListener(this);
                radioButton.setText(count);
                rgRpCount.addView(radioButton);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contend_grab2;
    }
}
