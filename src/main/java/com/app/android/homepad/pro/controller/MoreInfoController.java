/*
 * Loads the server's mobile presentation page into a WebView in the app's current language, and
 * lets the host step back through that page's history.
 */
package com.app.android.homepad.pro.controller;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.MoreInfoControllerListener;
import com.app.android.homepad.pro.view.MoreInfoView;

@SuppressLint("SetJavaScriptEnabled")
public class MoreInfoController {

    private MoreInfoView mainView;
    public WebView wView;
    private String link;
    private MoreInfoControllerListener listener;

    public MoreInfoController(MoreInfoView view, MoreInfoControllerListener listener) {
        mainView = view;
        this.listener = listener;
        wView = (WebView) view.findViewById(R.id.webview);

        // The URL carries the language code, for example ".../mobile/presentation?lang=fr" when
        // the app language is French.
        link = Constants.SERVER_URL + "/mobile/presentation?lang=" + Global.getLanguage(view.getContext());
        wView.getSettings().setJavaScriptEnabled(true); // enable javascript

        wView.getSettings().setLoadWithOverviewMode(true);
        wView.getSettings().setUseWideViewPort(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        wView.setWebViewClient(new WebViewClient());

        wView.loadUrl(link);

    }

    /**
     * Returns true when a page-history step was taken, and false when there is no history left, so
     * the caller can handle back itself.
     */
    public boolean goBack() {
            if (wView.canGoBack()) {
                wView.goBack();
                return true;
            }
            return false;
    }


}
