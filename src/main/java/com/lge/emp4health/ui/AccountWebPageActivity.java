package com.lge.emp4health.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lge.emp4health.EmpAccount;
import com.lge.emp4health.R;

/**
 * One of the account server's pages, shown in a web view; when the server returns to the callback
 * URL the screen does its part and closes.
 */
abstract class AccountWebPageActivity extends Activity {

    abstract String getPageUrl(EmpAccount empAccount);

    abstract void onReturned(EmpAccount empAccount);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivy_login);
        findViewById(R.id.webProgressBar).setVisibility(View.GONE);
        final EmpAccount empAccount = EmpAccount.create(this);
        WebView webView = (WebView) findViewById(R.id.empWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(empAccount.getCallbackUrl())) {
                    return false;
                }
                onReturned(empAccount);
                finish();
                return true;
            }
        });
        webView.loadUrl(getPageUrl(empAccount));
    }
}
