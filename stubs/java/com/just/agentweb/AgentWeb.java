// Stand-in for AgentWeb (no registry serves it), over a plain WebView, with the members its callers
// use.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.view.transform.DisplayUtils;

/**
 * A WebView (JavaScript and DOM storage on) with a thin progress bar along its top, put into a
 * parent view. Built by with(activity)…createAgentWeb().ready().go(url).
 */
public class AgentWeb {

    private final WebView webView;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(final WebView webView) {
        this.webView = webView;
        this.webLifeCycle = new WebLifeCycle() {
            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onDestroy() {
                webView.stopLoading();
                View frame = (View) webView.getParent();
                if (frame != null && frame.getParent() instanceof ViewGroup) {
                    ((ViewGroup) frame.getParent()).removeView(frame);
                }
                webView.destroy();
            }
        };
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    /** Passes the host's pause, resume and destroy on to the WebView. */
    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public static class Builder {

        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private WebViewClient webViewClient;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** The view the web view is added to, with these layout params. */
        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Shows the loading progress in a thin bar along the top. */
        public Builder useDefaultIndicator() {
            this.indicator = true;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(this);
        }
    }

    public static class PreAgentWeb {

        private final Builder builder;
        private AgentWeb agentWeb;

        PreAgentWeb(Builder builder) {
            this.builder = builder;
        }

        /** Creates the web view and its bar and adds them to the parent. */
        @SuppressLint("SetJavaScriptEnabled")
        public PreAgentWeb ready() {
            if (agentWeb != null) {
                return this;
            }
            FrameLayout frame = new FrameLayout(builder.activity);
            WebView webView = new WebView(builder.activity);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            if (builder.indicator) {
                final ProgressBar bar = new ProgressBar(builder.activity, null,
                        android.R.attr.progressBarStyleHorizontal);
                bar.setMax(100);
                frame.addView(bar, new FrameLayout.LayoutParams(-1,
                        (int) DisplayUtils.dpToPx(3f), Gravity.TOP));
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        bar.setProgress(newProgress);
                        bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                    }
                });
            }
            if (builder.parent != null) {
                builder.parent.addView(frame, builder.layoutParams);
            }
            agentWeb = new AgentWeb(webView);
            return this;
        }

        /** Loads the URL in the web view. */
        public AgentWeb go(String url) {
            ready();
            if (url != null) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
