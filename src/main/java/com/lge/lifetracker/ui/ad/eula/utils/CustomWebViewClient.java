/*
 * Routes WebView events for the document screens. Page completion is reported to a single
 * OnLoadCompleteListener. Link taps can be handed to an external viewer, and setEmbedded decides
 * whether the WebView also follows them. Both flags are read at every navigation, so they can be
 * changed at any time.
 */
package com.lge.lifetracker.ui.ad.eula.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {

    private OnLoadCompleteListener mListener;
    private Context mContext;
    private boolean mLinkEnabled = true;
    private boolean mEmbedded;

    public CustomWebViewClient(Context context) {
        // Only the application context is kept, so the client holds no activity reference; a null
        // context leaves link launching disabled.
        mContext = context == null ? null : context.getApplicationContext();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Calls the listener without a check, so setOnLoadComplete must be given a listener before
        // any page finishes loading.
        mListener.onLoadComplete();
    }

    public void setOnLoadComplete(OnLoadCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.d("CustomWebViewClient", "shouldOverrideUrlLoading():  " + request.getUrl());
        if (mLinkEnabled) {
            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            // NEW_TASK is needed because the launch goes through the application context rather
            // than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mContext != null) {
                mContext.startActivity(intent);
            }
        }
        // Returns true to cancel the load when not embedded, so the link opens only externally.
        // When embedded it returns false, and the WebView loads the link as well, even if an
        // external viewer was started.
        return !mEmbedded;
    }

    public void setLinkEnable(boolean enable) {
        mLinkEnabled = enable;
    }

    public void setEmbedded(boolean embedded) {
        mEmbedded = embedded;
    }

    public interface OnLoadCompleteListener {
        void onLoadComplete();
    }
}
