/*
 * Receives the WeChat Open SDK's callback results for login authorization and for sharing, and
 * closes itself once a result has been shown. onCreate and onNewIntent pass the incoming intent to
 * the SDK, which then calls back into onResp, the method that turns each result code into a toast
 * and usually a finish.
 */
package com.lormevio.qq.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fy.global.R;
import com.ralvero.common.ui.activity.CommonActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lormevio.qq.tools.AppUtils;

public class WXEntryActivity extends CommonActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and used again by onNewIntent, so onCreate must run first.
     */
    private IWXAPI api;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 201 is the only result that closes this screen here.
        if (requestCode == 201) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 微信初始化
        api = WXAPIFactory.createWXAPI(this, AppUtils.getString(R.string.wechat_key), false);

        // Requires WeChat to be installed and to report an API level of at least the SDK's
        // minimum.
        boolean bWXAppInstalled = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.MIN_SDK_INT;

        if (!bWXAppInstalled) {
            showToast("您还没有安装微信客户端或使用版本过低");
            // finish() does not return from onCreate, so the SDK still handles the intent below
            // even when the check fails.
            finish();
        }
        try {
            api.handleIntent(getIntent(), this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent() returns the newest callback rather than the
        // one that launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        //授权返回
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showToast("微信授权失败!");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToast("微信授权取消!");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    showToast("不支持微信授权！");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The success branch does not call finish(), unlike every other branch; the
                    // activity stays open after the toast.
                    showToast("微信授权成功!");
                    // 获取跳转微信带回的code
                    String wxCode = ((SendAuth.Resp) resp).code;
                    // handleAuthDone runs only when WeChat returned a non-empty authorization
                    // code.
                    if (!TextUtils.isEmpty(wxCode)) {
                        handleAuthDone();
                    }
                    break;
                default:
                    showToast("微信授权未知错误！");
                    finish();
                    break;
            }
            //分享结果返回
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Every share result, success included, ends with a toast and finish(); response types
            // other than auth and share are ignored, and the activity stays open.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showToast("微信分享授权失败!");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToast("分享取消！");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    showToast("分享成功！");
                    finish();
                    break;
                default:
                    showToast("微信分享未知错误！");
                    finish();
                    break;
            }
        }
    }

    private void handleAuthDone() {
    }
}
