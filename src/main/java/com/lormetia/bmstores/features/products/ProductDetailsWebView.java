/*
 * A WebView for HTML product text with JavaScript and built-in zoom controls switched off, applied
 * by every constructor through configureSettings. loadHtml combines the HTML with a stylesheet
 * path read from string resources and loads the combined page.
 */
package com.lormetia.bmstores.features.products;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.utils.AppUtils;

public final class ProductDetailsWebView extends WebView {
    public ProductDetailsWebView(Context context) {
        super(context);
        this.configureSettings();
    }

    public ProductDetailsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.configureSettings();
    }

    public ProductDetailsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.configureSettings();
    }

    public ProductDetailsWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.configureSettings();
    }

    private final void configureSettings() {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setBuiltInZoomControls(false);
    }

    public final void loadHtml(String html) {
        String css = this.getContext().getString(R.string.bm_css_path);
        String content = AppUtils.applyStylesheet(html, css);
        // A new HtmlWebViewClient is installed on every loadHtml call, replacing any client set
        // before.
        this.setWebViewClient(new HtmlWebViewClient(this));
        this.loadDataWithBaseURL("file:///android_asset/.", content, "text/html", "utf-8", null);
    }
}
