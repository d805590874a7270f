package com.lge.emp4health.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lge.emp4health.EmpAccount;
import com.lge.emp4health.EmpIF;
import com.lge.emp4health.R;

/**
 * EmpIF.launchUpdateTerms: the account server's page for agreeing to updated terms; back at the callback URL the agreement is broadcast.
 */
public class AgreementUpdateTermsActivity extends Activity {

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
                sendBroadcast(new Intent(EmpIF.ACTION_AGREE_UPDATED_TERMS));
                finish();
                return true;
            }
        });
        webView.loadUrl(empAccount.getUpdateTermsUrl());
    }
}
