/*
 * Lets a pool swap clients in and out: a null page client is replaced by a plain WebViewClient,
 * while a null chrome client is passed through as is.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView kept in WebViewPool. The pool builds it on a MutableContextWrapper so it can be handed to
 * another screen, and clears its clients through setNewWebViewClient/setNewWebChromeClient(null)
 * when it is given back.
 */
public class X3NewWebView extends WebView {

    public X3NewWebView(Context context) {
        super(context);
    }

    public X3NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewWebViewClient(NewWebViewClient client) {
        // A plain WebViewClient rather than null, so the view holds no reference to the previous
        // screen's client.
        setWebViewClient(client == null ? new WebViewClient() : client);
    }

    public void setNewWebChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    /**
     * Client that keeps page links inside this view.
     */
    public static class NewWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // false lets this WebView load the link itself instead of handing it elsewhere.
            return false;
        }
    }

    /**
     * Chrome client bound to the view it serves.
     */
    public static class BrowserChromeClient extends WebChromeClient {
        /**
         * The view this client serves, open to subclasses.
         */
        protected WebView webView;

        public BrowserChromeClient(WebView webView) {
            this.webView = webView;
        }
    }
}
