/*
 * Shows a web page in a WebView, with an optional toolbar title, and decides where back leads. The
 * two static starters put WEB_TITLE, WEB_URL and, for one of them, goLoginOrMain into the intent,
 * and initData reads these to show the toolbar, load the page and set loginOnBack. Back from
 * either the toolbar or the system first steps back in web history. Once no history is left, a
 * plain page just closes, while a goLoginOrMain page opens the login screen when no authorization
 * value is held, or the main screen otherwise, and then closes. The JUMP_FLAG extra selects the
 * cache mode.
 */
package com.lormevio.qq.ui.activity.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.HttpConstants;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.BaseActivity;

public class WebActivity extends BaseActivity {

    private ProgressBar progressBar;
    private WebView webWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web__layout;
    }

    private Boolean tryGoBack(){
        if (webWebView.canGoBack()) {
            webWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Set from the goLoginOrMain extra, and cleared just before leaving so that the redirect to
     * the login or main screen happens once.
     */
    private boolean loginOnBack = false;

    @Override
    protected void initViews() {

        progressBar = findViewById(R.id.progressBar);
        webWebView = findViewById(R.id.web);

        webWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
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
        });
        webWebView.requestFocus();

        WebSettings webSettings = webWebView.getSettings();

        configureWebSettings(webSettings);
    }

    @Override
    protected void initData() {
        findViewById(R.id.tv_left).setOnClickListener(view -> {
            // Mirrors onBackPressed, except that in the plain case it calls finish directly
            // instead of the superclass back handling.
            if (loginOnBack) {
                if (!tryGoBack()) {
                    loginOnBack = false;
                    // An empty AuthorizationLogin is taken to mean not logged in and sends the
                    // user to login; any other value opens the main activity.
                    if (TextUtils.isEmpty(HttpConstants.AuthorizationLogin)) {
                        LoginActivity.start(this);
                    }else {
                        startActivity(new Intent(this, AppMainActivity.class));
                    }
                    finish();
                }
            } else {
                if (!tryGoBack()) {
                    finish();
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // The toolbar is shown only when a title extra is present; otherwise it keeps the
            // visibility set in the layout.
            if (intent.hasExtra("WEB_TITLE")) {
                findViewById(R.id.rl_toolbar).setVisibility(View.VISIBLE);
                String title = intent.getStringExtra("WEB_TITLE");
                ((TextView) findViewById(R.id.tv_center)).setText(title);
            }
            if (intent.hasExtra("WEB_URL")) {
                String url = intent.getStringExtra("WEB_URL");
                webWebView.loadUrl(url);
            }
            // Without this extra, loginOnBack stays false and back simply closes the page.
            if (intent.hasExtra("goLoginOrMain")) {
                loginOnBack = intent.getBooleanExtra("goLoginOrMain", false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("AppMainActivity","onBackPressed");
        if (loginOnBack) {
            if (!tryGoBack()) {
                loginOnBack = false;
                if (TextUtils.isEmpty(HttpConstants.AuthorizationLogin)) {
                    LoginActivity.start(this);
                }else {
                    startActivity(new Intent(this, AppMainActivity.class));
                }
                finish();
            }
        }else {
            if (!tryGoBack()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (webWebView != null) {
            // The page is replaced with blank content and the view is detached from its parent
            // before it is stopped and destroyed.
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
        // pauseTimers affects JavaScript timers for every WebView in the process; onResume undoes
        // it with resumeTimers.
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
     * Pages opened through this starter get no login or main redirect on back, because
     * goLoginOrMain is not put in the intent.
     */
    public static void startWebActivity(Context context, String url, String title) {
        Intent arms_space = new Intent(context, WebActivity.class);
        arms_space.putExtra("WEB_TITLE", title);
        arms_space.putExtra("WEB_URL", url);
        context.startActivity(arms_space);
    }

    /**
     * 开启页面（是否是跳登录页面还是主页面）
     */
    public static void startWebActivityWithLoginFlag(Context context, String url, String title, boolean goLoginOrMain) {

        // The context must be an Activity, or the cast throws ClassCastException. An
        // LoginAdActivity is finished so back does not return to it.
        Activity activity = (Activity) context;
        Intent arms_space = new Intent(activity, WebActivity.class);
        arms_space.putExtra("WEB_TITLE", title);
        arms_space.putExtra("WEB_URL", url);
        arms_space.putExtra("goLoginOrMain", goLoginOrMain);
        activity.startActivity(arms_space);
        if (activity instanceof LoginAdActivity) {
            activity.finish();
        }
    }

    /**
     * The layout algorithm is set twice, and the later NARROW_COLUMNS value is the one that stays
     * in effect. Zoom is on with built-in controls, the wide viewport and overview mode are on,
     * and the database API is off.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebSettings(WebSettings webSettings) {

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);

        webSettings.setDatabaseEnabled(false);

        String jumpFlag = getIntent().getStringExtra("JUMP_FLAG");
        // A JUMP_FLAG of exactly "game" uses the normal HTTP cache. Any other value, or no extra
        // at all, skips the cache and loads from the network each time.
        if ("game".equals(jumpFlag)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

    }
}
