/*
 * Carries its own horizontal ProgressBar as a child view, with a WebChromeClient that moves it
 * with page-load progress. The remaining setters forward one setting each to getSettings, so a
 * caller can configure the view without reaching for WebSettings.
 */
package net.alrolin.openvpn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/** 顶部带加载进度条的 WebView */
public class LJWebView extends WebView {
    private ProgressBar progressBar;

    public LJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is a child of the WebView itself; WebView is an AbsoluteLayout, which is why
        // setBarHeight pins it with AbsoluteLayout params at x 0, y 0.
        addView(progressBar);
        // Setting this client replaces any earlier one, and a later setWebChromeClient call would
        // stop the bar from updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden only at 100 and shown for any lower value, so a new load brings the bar
                // back.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public void setBarHeight(int height) {
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
    }

    public void setUseWideViewPort(boolean use) {
        getSettings().setUseWideViewPort(use);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        getSettings().setJavaScriptEnabled(enabled);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        getSettings().setBuiltInZoomControls(enabled);
    }

    public void setSupportZoom(boolean support) {
        getSettings().setSupportZoom(support);
    }

    public void setCacheMode(int mode) {
        getSettings().setCacheMode(mode);
    }
}
