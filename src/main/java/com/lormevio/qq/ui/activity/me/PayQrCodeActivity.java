/*
 * Loads a payment page URL from the Intent into a WebView, with a toolbar whose right button
 * reopens the same URL in an external browser. The WebChromeClient drives a progress bar. The
 * WebViewClient keeps http and https links inside the WebView and hands any other scheme to the
 * system as a browsable VIEW intent. initViews configures the WebView that initData later loads
 * into, so it must run first. The url field is shared between that load and the browser button.
 */
package com.lormevio.qq.ui.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.BaseActivity;

public class PayQrCodeActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView centerTitle;
    private TextView rightTitle;
    /**
     * Null until initData finds "WEB_URL". The browser button passes whatever value it holds at
     * click time.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_qrcode__layout;
    }

    @Override
    protected void initViews() {
        RelativeLayout rl_toolbar = findViewById(R.id.rl_toolbar);
        rl_toolbar.setVisibility(View.VISIBLE);
        centerTitle = findViewById(R.id.tv_center);
        rightTitle = findViewById(R.id.tv_right);
        rightTitle.setOnClickListener(this);

        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.tv_left).setOnClickListener(this);
        webView = findViewById(R.id.web);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Any lower value shows the bar and sets its position,
                // so 40 shows a bar at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding, so a page with a
                // certificate problem is not displayed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web schemes load in this same WebView. Returning true marks the URL as handled
                // here.
                if (url.startsWith("http:")
                        || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    // The component and selector are cleared so that resolution relies only on the
                    // VIEW action, the URI and the browsable category.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.requestFocus();
        WebSettings webSetting = webView.getSettings();
        configWebSettings(webSetting);
    }

    @Override
    protected void initData() {
        centerTitle.setText("充值");
        rightTitle.setText("外部浏览器");
        Intent data = getIntent();
        if (data != null) {
            final int id = data.getIntExtra("WEB_ID", 0);
            final double amount = Double.parseDouble(data.getStringExtra("WEB_AMOUNT"));
            final int type = data.getIntExtra("WEB_TYPE", 0);
            // The page loads only when "WEB_URL" is present. Otherwise the WebView stays empty and
            // url stays null.
            if (data.hasExtra("WEB_URL")) {
                url = data.getStringExtra("WEB_URL");
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left) {
            finish();
        } else if (id == R.id.tv_right) {
            AppUtils.openUrlInBrowser(this, url);
        }
    }

    /**
     * Called from initViews before any page loads. It enables JavaScript and DOM storage and
     * allows mixed http content on Lollipop and later. It fits wide pages to the screen through
     * the wide viewport and overview mode, and it bypasses the cache.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void configWebSettings(WebSettings localWebSettings) {
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        localWebSettings.setLayoutAlgorithm((WebSettings.LayoutAlgorithm.SINGLE_COLUMN));
        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setJavaScriptEnabled(true);
        // This later call replaces the SINGLE_COLUMN value set above, so NARROW_COLUMNS is the
        // layout in effect.
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setSupportZoom(false);
        localWebSettings.setBuiltInZoomControls(true);
        // LOAD_NO_CACHE fetches from the network every time, so the page always reflects the
        // current server state.
        localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
}
