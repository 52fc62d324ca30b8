package com.lormetia.bmstores.features.products;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the product HTML in its view and opens a tapped link outside the app.
 */
public class HtmlWebViewClient extends WebViewClient {
    private final ProductDetailsWebView webView;

    public HtmlWebViewClient(ProductDetailsWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
