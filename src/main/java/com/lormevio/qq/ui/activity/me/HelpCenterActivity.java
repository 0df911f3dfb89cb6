/*
 * Shows a web page in an AgentWeb view inside ll_web, loading the URL passed as the WEB_URL extra,
 * under a toolbar whose right button opens the play rules through AppUtils. initData builds
 * agentWeb, and the pause, resume and destroy callbacks pass each lifecycle step on to it.
 */
package com.lormevio.qq.ui.activity.me;

import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.global.R;
import com.just.agentweb.AgentWeb;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.BaseActivity;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener {

    private AgentWeb agentWeb;
    private LinearLayout webContainer;

    @Override
    protected void initViews() {
        webContainer = findViewById(R.id.ll_web);
        TextView rightView = findViewById(R.id.tv_right);
        TextView centerView = findViewById(R.id.tv_center);
        centerView.setText("新手教程");
        rightView.setText("玩法规则");
        rightView.setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("WEB_URL");
        // The -1 values are MATCH_PARENT for width and height, so the web view fills the
        // container.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any SSL certificate error cancels the request instead of proceeding, so
                        // such a page is not loaded.
                        handler.cancel();
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        Log.i("9999", "web_url=" + url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                AppUtils.openPlayRules(HelpCenterActivity.this);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The web view is told first, before the activity is destroyed. These lifecycle callbacks
        // rely on initData having already built agentWeb.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
}
