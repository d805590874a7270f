/*
 * Hosts a WebView that takes the user through an account web flow picked by the request code in
 * the launching intent: log in, join terms, edit account or customer support. onCreate reads the
 * intent, builds the EmpAccount, resolves the target URL, sets up the WebView and loads the page,
 * adding session headers only for account editing. The WebViewClient checks every navigation. When
 * the server redirects to the account's callback URL, a worker thread parses and saves the token,
 * broadcasts the outcome and finishes the activity. The flow also ends on an SSL error, a closed
 * script window, a cancel navigation in support or any non-callback navigation in join terms.
 */
package com.lge.emp4health.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lge.emp.EmpException;
import com.lge.emp4health.EmpAccount;
import com.lge.emp4health.R;
import com.lge.emp4health.util.Emp4HLog;

import java.util.HashMap;

public class EmpLGAccountMainActivity extends Activity {
    private static final String TAG = EmpLGAccountMainActivity.class.getSimpleName();
    /**
     * Request code used when the intent carries none; it matches no case in getUrlByRequestCode,
     * so the target URL stays null.
     */
    public static final int REQUEST_DEFAULT = -1;

    /*
     * Result Code Definition
     */
    public static final int RESULT_CODE_LOGIN = 1000;
    /**
     * The RESULT_CODE_* values are compared with the request code extra of the launching intent;
     * they pick the URL to load and decide how callback and other navigations are handled.
     */
    public static final int RESULT_CODE_JOIN_TERMS = 1001;
    public static final int RESULT_CODE_UPDATE_TERMS = 1003;
    public static final int RESULT_CODE_EDIT_ACCOUNT = 1004;
    public static final int RESULT_CODE_DELETE_ACCOUNT = 1005;

    public static final int RESULT_SUPPORT_CUSTOMER = 1006;
    public static final int RESULT_CODE_SHOW_ACCOUNT_INFO = 1100;
    public static final int RESULT_CODE_UPDATE_TOKEN = 1200;

    public static final int RESULT_CODE_INVALID = 1074;


    private WebView mCommWebView;
    private ProgressBar mWebProgressBar;

    private Context mContext;
    private EmpAccount mEmpAccount;
    /**
     * Read from the intent in onCreate before initEmpAccount runs, because that method maps it to
     * mTargetUrl.
     */
    private int mRequestCode;
    private String mTargetUrl;
    /**
     * Written by handleParseIntent on the worker thread and read right after on that same thread
     * to fill the result extra; it stays false for request codes that parse no token, so those
     * report success.
     */
    private boolean mParseFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Emp4HLog.i(TAG,"onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivy_login);

        Emp4HLog.i(TAG, "onResume()");
        Intent intent = getIntent();
        // mContext has to be assigned before initEmpAccount passes it to EmpAccount.create; the
        // result broadcast at the end of the flow is also sent through it.
        mContext = getApplicationContext();
        Emp4HLog.i(TAG, "onResume() intent = " + intent.toString());

        mRequestCode = intent.getIntExtra("com.lge.emp4health.extra.request_code", REQUEST_DEFAULT);
        String mEmpSession = intent.getStringExtra("com.lge.emp4health.extra.user_token");
        String mThirdPartyID = intent.getStringExtra("com.lge.emp4health.extra.user_thirdPartyId");
        String mID = intent.getStringExtra("com.lge.emp4health.extra.user_id");

        // Order matters: initEmpAccount creates mEmpAccount and resolves mTargetUrl, which the
        // load calls below use and which the WebViewClient reads on every navigation.
        initEmpAccount(intent);
        initWebView(intent);
        Emp4HLog.i(TAG, "onResume() mRequestCode = " + mRequestCode);

        if(mRequestCode == RESULT_CODE_EDIT_ACCOUNT)
        {
            Emp4HLog.i(TAG, "%%%%%%%%%%%  webView onResume() for Edit Account %%%%%%%%%%%%%");

            Emp4HLog.i(TAG,"joinTerms TargetURL = " + mTargetUrl);
            Emp4HLog.i(TAG,"joinTerms mEmpToken | mEmpThirdPartyID = "
                    + "*** ***" + "|" + mEmpAccount.getThirdPartyID());
            Emp4HLog.i(TAG,"joinTerms mEmpSession | mThirdPartyID = "
                    + "*** ***" + "|" + mThirdPartyID );
            Emp4HLog.i(TAG,"joinTerms intent = " + intent.toString());

            // Editing the account needs the existing session, so the session token and third-party
            // ID from the intent are sent as request headers with this initial load.
            HashMap<String, String> headers = new HashMap<String,String>();
            headers.put("X-emp_session",mEmpSession);
            headers.put("thirdPartyId",mThirdPartyID);
            Emp4HLog.i(TAG,"headers X-emp_session = " + "*** ***");
            Emp4HLog.i(TAG,"headers thirdPartyId  = " + headers.get("thirdPartyId"));

            String id = mID;

            // The edit URL may hold the placeholder set_userid=null; when a user ID was passed it
            // is put in URL-encoded, so an ID of a b becomes set_userid=a%20b.
            if ((mTargetUrl != null) && (!TextUtils.isEmpty(id)) && (mTargetUrl.contains("set_userid=null"))) {
                mTargetUrl = mTargetUrl.replace("set_userid=null", "set_userid=" + Uri.encode(id));
                Emp4HLog.d(TAG,"[EMP]shouldOverrideUrlLoading: mTargetUrl : " + mTargetUrl);
            }
            mCommWebView.loadUrl(mTargetUrl, headers);
            Emp4HLog.i(TAG,"onResume() if : mCommWebView.canGoBack() = " + mCommWebView.canGoBack());
        }
        else
        {
            Emp4HLog.i(TAG, "#######  webView onResume() for Login/JoinTerms/Support #######");

            Emp4HLog.i(TAG,"Log in TargetURL = " + mTargetUrl);
            // Login, join terms and support pages load without extra headers; an unknown request
            // code leaves mTargetUrl null here.
            mCommWebView.loadUrl(mTargetUrl);
            Emp4HLog.i(TAG,"onResume() else : mCommWebView.canGoBack() = " + mCommWebView.canGoBack());
        }

    }

    private void initWebView(Intent intent) {
        Emp4HLog.i(TAG, "initWebView() : START ");
        mCommWebView = (WebView) findViewById(R.id.empWebView);
        mWebProgressBar = (ProgressBar) findViewById(R.id.webProgressBar);
        mWebProgressBar.setVisibility(View.GONE);

        // loadWebViewSetting configures mCommWebView, so the findViewById lookup above has to come
        // first.
        loadWebViewSetting(intent);

        if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP )
        {
            // From Lollipop on, cookie acceptance is set explicitly on the shared CookieManager,
            // and third-party cookies are enabled for this WebView only.
            CookieManager cookieManager = CookieManager.getInstance();
            Log.i(TAG, "initWebView: CookieManager.getInstance()" + cookieManager.toString() ) ;
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(mCommWebView, true);
        }

        Emp4HLog.i(TAG, "initWebView() : END ");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebViewSetting(final Intent intent) {
        mCommWebView.getSettings().setJavaScriptEnabled(true);
        mCommWebView.getSettings().setLoadWithOverviewMode(true);
        // Pages are always fetched from the network and never served from cache, so each flow
        // starts from current server state.
        mCommWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mCommWebView.getSettings().setAppCacheEnabled(false);
        // Together with multiple-window support, this lets page scripts open windows, which arrive
        // at onCreateWindow in the chrome client below.
        mCommWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mCommWebView.getSettings().setSupportMultipleWindows(true);
        mCommWebView.getSettings().setUseWideViewPort(true);

        if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP )
        {
            // A page loaded over HTTPS may not pull in HTTP resources.
            mCommWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mCommWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // True tells the WebView not to load the URL itself. The callback and finishing
                // branches keep it, while other URLs take the default result.
                boolean ret = true;

                Emp4HLog.d(TAG,"shouldOverrideUrlLoading :  " + url );

                // The account server redirects to the callback URL with the token appended
                if (url.startsWith(mEmpAccount.getCallbackUrl()) &&
                        (!TextUtils.isEmpty(mEmpAccount.getCallbackUrl()) &&
                                !EmpLGAccountMainActivity.this.isFinishing() )) {
                    Emp4HLog.d(TAG,"[EMP]OverrideUrl_01:  mEmpUrl.getCallbackUrl()" + mEmpAccount.getCallbackUrl() );
                    // The token text starts one character past the callback prefix, skipping the
                    // separator. With a 10-character callback URL the substring starts at index
                    // 11, so the character at index 10 (for example a '?') is dropped.
                    final String param= url.substring(mEmpAccount.getCallbackUrl().length() + 1);

                    // Token parsing and saving run off the UI thread; the same thread then
                    // broadcasts the result and finishes the activity.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handleParseIntent(intent, param);
                            if( intent != null ) {
                                Intent mIntent = new Intent();
                                // The result extra is true unless token parsing threw
                                // EmpException. Only ADD_ACCOUNT and UPDATE_TOKEN intents get a
                                // reply action; for any other action the broadcast is sent without
                                // one.
                                mIntent.putExtra("com.lge.emp4health.extra.result",!mParseFailed);
                                    if ("com.lge.emp4health.action.ADD_ACCOUNT".equals(intent.getAction())) {
                                        mIntent.setAction("com.lge.emp4health.action.ACCOUNT_ADDED");
                                    } else if ("com.lge.emp4health.action.UPDATE_TOKEN".equals(intent.getAction())) {
                                        mIntent.setAction("com.lge.emp4health.action.TOKEN_UPDATED");
                                    }

                                mContext.sendBroadcast(mIntent);
                                Emp4HLog.i(TAG, "[EMP]shouldOverride : finish BR "  );
                            }
                            EmpLGAccountMainActivity.this.finish();
                        }
                    } );
                    thread.start();
                }
                else
                {
                    Emp4HLog.d(TAG,"[EMP]OverrideUrl_03: super.shouldOverrideUrlLoading(view, url)");
                    // A join-terms request ends on any navigation that is not the callback. A
                    // support request ends only when the URL carries the cancel error code 400.
                    // Every other URL goes to the default handling, which lets the WebView load
                    // it.
                    if ((mRequestCode == RESULT_CODE_JOIN_TERMS || ((mRequestCode == RESULT_SUPPORT_CUSTOMER) &&
                            (url.contains("errorCode=400&errorDescription=cancel")))))
                    {
                        EmpLGAccountMainActivity.this.finish();
                    }
                    else{
                        ret = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return ret;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Emp4HLog.i(TAG, "onReceivedSslError... " + error.toString());

                // Any certificate error cancels the load through handler.cancel() and closes the
                // whole flow after a short toast, so no page is shown past an SSL error.
                Toast.makeText(EmpLGAccountMainActivity.this, R.string.lt_ssl_error_msg, Toast.LENGTH_SHORT).show();
                handler.cancel();
                EmpLGAccountMainActivity.this.finish();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Emp4HLog.i(TAG,"onPageStarted() : url = " + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Emp4HLog.i(TAG,"onPageFinished() : url = " + url);
                super.onPageFinished(view, url);
            }
        });

        mCommWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                // When a script closes its window, the activity finishes and the main WebView goes
                // with it.
                Emp4HLog.d(TAG,"================ onCloseWindow()==========================" + window.getTitle());
                window.getTitle();
                super.onCloseWindow(window);
                EmpLGAccountMainActivity.this.finish();
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                // The popup is a plain WebView with JavaScript and a default client, so the
                // callback and SSL logic above does not watch its navigations. It is added over
                // the parent as a full-size child view.
                WebView childWebView = new WebView(EmpLGAccountMainActivity.this);
                childWebView.getSettings().setJavaScriptEnabled(true);
                childWebView.setWebViewClient(new WebViewClient());
                childWebView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                view.addView(childWebView);

                // Handing the child WebView back through the transport message and returning true
                // reports that the new window was created, and the page then loads into it.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(childWebView);
                resultMsg.sendToTarget();
                Emp4HLog.d(TAG,"================ onCreateWindow()=========================" + view.getTitle());
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initEmpAccount(Intent intent){
        Emp4HLog.i(TAG,"*******************  initEmpAccount() *******************");

        String serverMode = intent.getStringExtra("com.lge.emp4health.extra.server_mode");
        String countryCode = intent.getStringExtra("com.lge.emp4health.extra.country_code");
        String languageCode = intent.getStringExtra("com.lge.emp4health.extra.language_code");

        // EmpAccount must exist before getUrlByRequestCode asks it for each flow's URL.
        mEmpAccount = EmpAccount.create(mContext);
        mTargetUrl = getUrlByRequestCode(mRequestCode);
        Emp4HLog.i(TAG,"mRequestCode : " + mRequestCode);
        Emp4HLog.i(TAG,"mTargetUrl   : " + mTargetUrl);
    }

    /**
     * Maps a request code to the URL of its web flow. UPDATE_TERMS, the default of -1 and any
     * other unlisted code return null.
     */
    private String getUrlByRequestCode(int requestCode) {
        String targetUrl = null;
        switch (requestCode) {
            case RESULT_CODE_LOGIN:
                Emp4HLog.i(TAG, "getUrlByRequestCode() RESULT_CODE_LOGIN");
                targetUrl = mEmpAccount.getLoginUrl();
                break;

            case RESULT_CODE_JOIN_TERMS:
                Emp4HLog.i(TAG, "getUrlByRequestCode() RESULT_CODE_JOIN_TERMS");
                targetUrl = mEmpAccount.getJoinTermsUrl();
                break;

            case RESULT_CODE_EDIT_ACCOUNT:
                Emp4HLog.i(TAG, "getUrlByRequestCode() RESULT_CODE_EDIT_ACCOUNT");
                Emp4HLog.i(TAG, "this.mEmpUrl.getEditInfoUrl() = " +  mEmpAccount.getEditUrl());
                targetUrl = mEmpAccount.getEditUrl();
                break;

            case RESULT_SUPPORT_CUSTOMER:
                Emp4HLog.i(TAG, "getUrlByRequestCode() RESULT_SUPPORT_CUSTOMER");
                targetUrl = mEmpAccount.getSupportCustomerUrl().toString();
                break;

            default:
                break;
        }
        return targetUrl;
    }

    /**
     * Called from the worker thread in shouldOverrideUrlLoading with the text after the callback
     * prefix; the request code is read again from the intent rather than from mRequestCode. Login
     * and edit requests reset mParseFailed and then parse and save the token, so each attempt
     * reports its own outcome. Other codes leave the token untouched, and a null intent or param
     * does nothing.
     */
    public void handleParseIntent(Intent intent, String param) {
        if( intent != null && param != null) {
            int requestCode = intent.getIntExtra("com.lge.emp4health.extra.request_code", -1);

            switch (requestCode) {
                case RESULT_CODE_LOGIN:
                case RESULT_CODE_EDIT_ACCOUNT:
                    Emp4HLog.i(TAG,"handleParseIntent() requestCode is  : " + requestCode);
                    Emp4HLog.i(TAG,"handleParseIntent() for TOKEN : " + "*** ***");

                    try {
                        mParseFailed = false;
                        mEmpAccount.parseAndSaveToken(param);
                    } catch (EmpException e) {
                        mParseFailed = true;
                        e.printStackTrace();
                    }
                    break;
                case RESULT_CODE_UPDATE_TERMS:
                    Emp4HLog.i(TAG,"handleParseIntent() requestCode is NOT Login requestCode : " + requestCode);
                    break;
                default: // if the requestCode is not EmpLogin, then Do nothing
                    break;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Emp4HLog.i(TAG,"onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Emp4HLog.i(TAG,"onStop()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back first steps through the WebView history. Only when there is nothing to go back to
        // does the key reach the activity, which by default finishes it.
        if ( keyCode == KeyEvent.KEYCODE_BACK
                && mCommWebView.canGoBack()) {
            Emp4HLog.i(TAG,"onKeyDown() keyCode" + keyCode  );
            mCommWebView.goBack();
            ret = true;
        }
        else
        {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
