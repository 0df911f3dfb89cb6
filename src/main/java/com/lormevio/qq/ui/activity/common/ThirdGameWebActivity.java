/*
 * Hosts a third-party game page in a full-screen WebView and logs the user out of that game
 * through the API before closing. initViews sets edge-to-edge window flags, a progress bar driven
 * by load progress, a logging WebViewClient that cancels on SSL errors, and the web settings.
 * initData loads the WEB_URL extra and wires the toolbar back view. Both that view and the system
 * back button first step back in web history, and only when none is left do they call logout; the
 * requesting flag keeps a second press from starting another call. logout closes the page on
 * success or on one of three network error messages.
 */
package com.lormevio.qq.ui.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.widget.RotateToast;

public class ThirdGameWebActivity extends BaseActivity {

    private ProgressBar progressBar;
    private WebView webWebView;
    /**
     * True from the moment a logout call starts until its callback runs. While it is set, back
     * presses with no web history left do nothing.
     */
    private boolean requesting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web__layout;
    }

    /**
     * Returns true when it used up the back step inside the page, so callers leave the activity
     * only on false.
     */
    private Boolean tryGoBack(){
        if (webWebView.canGoBack()) {
            webWebView.goBack();
            return true;
        }
        return false;
    }

    private void logout() {
        showLoadingDialogCancelOnOutside("", true, true);
        // GAME_TYPE falls back to 0 when absent, and getStringExtra returns null for a missing
        // userId. Both go straight into the logout call.
        int gameType = getIntent().getIntExtra("GAME_TYPE", 0);
        String userId = getIntent().getStringExtra("userId");
        ApiManager.getInstance().logoutGame(this, userId, gameType, new SimpleCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                dismissProgressDialog();
                showTypedToast(errorMsg, RotateToast.Type.ORITATION_90);
                requesting = false;
                // Only these three network error texts close the page. Any other error keeps the
                // game open, and because requesting is cleared, the next back press tries the
                // logout again.
                if (TextUtils.equals(errorMsg, "网络不可用！")
                        || TextUtils.equals(errorMsg, "网络连接异常！")
                        || TextUtils.equals(errorMsg, "网络连接超时！")) {
                    finish();
                }
            }

            @Override
            public void onSuccess(Object o) {
                dismissProgressDialog();
                requesting = false;
                finish();
            }
        });
    }

    @Override
    protected void initViews() {

        // From API 21 the layout extends under the status and navigation bars and the navigation
        // bar is drawn transparent, giving the game the full screen.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }


        progressBar = findViewById(R.id.progressBar);
        webWebView = findViewById(R.id.web);

        webWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides once loading reaches 100 and shows any lower value as its
                // progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
        webWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.i("webView", "加载页面上的资源：" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("webView", "下载网页完成：" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("webView", "下载网页开始：" + url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.i("webView", "加载：" + request.getUrl() + "出现错误：" + error.getDescription());
                }
                Log.i("webView", "加载：" + request.getUrl() + "出现错误");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Reject pages whose certificate does not validate
                handler.cancel();
            }

        });
        webWebView.requestFocus();

        WebSettings webSettings = webWebView.getSettings();

        configureWebSettings(webSettings);
    }

    @Override
    protected void initData() {


        findViewById(R.id.tv_left).setOnClickListener(view -> {
            // Uses the same rule as onBackPressed, so the toolbar view and the system back button
            // behave the same way.
            if (!tryGoBack() && !requesting) {
                requesting = true;
                logout();
            }
        });

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("WEB_URL")) {
            String url = intent.getStringExtra("WEB_URL");
            webWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (!tryGoBack() && !requesting) {
            requesting = true;
            logout();
        }
    }

    @Override
    public void onDestroy() {
        if (webWebView != null) {
            // The page is replaced with blank content and the view is removed from its parent
            // before it is stopped and destroyed, so the view tree no longer holds it during
            // teardown.
            webWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webWebView.clearHistory();
            ViewParent parent = webWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webWebView);
            }
            webWebView.stopLoading();
            webWebView.getSettings().setJavaScriptEnabled(false);
            webWebView.clearHistory();
            webWebView.clearView();
            webWebView.removeAllViews();
            webWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
        // one, and onResume resumes them.
        webWebView.onPause();
        webWebView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webWebView.onResume();
        webWebView.resumeTimers();
        super.onResume();
    }

    /**
     * Turns off file access from pages and from file URLs, and turns on JavaScript, DOM storage,
     * the database, the app cache in the cache directory, and automatic popup windows. On API 21
     * and above, mixed content runs in compatibility mode and images load automatically; below
     * that, automatic image loading is off.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebSettings(WebSettings webSettings) {

        webSettings.setUseWideViewPort(true);

        webSettings.setAllowContentAccess(true);

        webSettings.setAllowFileAccess(false);

        webSettings.setAllowFileAccessFromFileURLs(false);

        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getCacheDir().toString());

        webSettings.setDatabaseEnabled(true);

        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

    }
}
