/*
 * Read-only summary of the user's consents for the customized content service and Firebase
 * analytics, closed by OK or Up. initViews reads both agreement flags from SharedPrefUtils once.
 * If neither is set, it hides the detail sections and shows the all-denied block; otherwise
 * showAgreementView fills each section's title, text and date from its flag and the country
 * category.
 */
package com.lge.lifetracker.ui.ad;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.BaseActivity;

public class AgreeAlertActivity extends BaseActivity {
    private static final String TAG = "Health_AD:AgreeAlertActivity";
    private Toolbar mToolbar;
    /**
     * showAllDenyView toggles these section containers. The date TextViews are looked up only in
     * showAgreementView, so they stay null on the all-denied path.
     */
    private LinearLayout mContentLayout;
    private LinearLayout mAnalyticsLayout;
    private LinearLayout mMobileDataLayout;
    private LinearLayout mAllDenyLayout;
    private TextView mContentServiceTitle;
    private TextView mContentServiceText;
    private TextView mContentAgreeDate;
    private TextView mAnalyticsAgreeDate;
    private TextView mAnalyticsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agree_alert_layout);

        initViews();

        mToolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            Log.d(TAG,"actionBar not Null");
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
        }
    }

    private void initViews() {
        mContentLayout = findViewById(R.id.content_agree_cont);
        mAnalyticsLayout = findViewById(R.id.analytics_agree_cont);
        mMobileDataLayout = findViewById(R.id.mobile_data_cont);
        mAllDenyLayout = findViewById(R.id.all_deny_cont);

        mContentServiceTitle = findViewById(R.id.content_service_title);
        mContentServiceText = findViewById(R.id.content_service_text);
        mAnalyticsText = findViewById(R.id.google_analytics_text);

        boolean isContentServiceAgree = SharedPrefUtils.getInAppAgree(this);
        boolean isFirebaseAgree = SharedPrefUtils.getFirebaseAgree(this);
        // One agreed flag is enough for the detail view, which still shows the not-agreed text for
        // whichever consent is missing.
        if (!isContentServiceAgree && !isFirebaseAgree) {
            showAllDenyView();
        } else {
            showAgreementView();
        }
    }

    private void showAgreementView() {
        // Content Service
        if (LGAdManager.getCountryCategory() == AdConstants.COUNTRY_GDPR) {
            // GDPR UI
            Log.d(TAG, "country is EU GDPR applied");
            // Only COUNTRY_GDPR gets the GDPR title and agreed text here; US is grouped with the
            // rest, unlike in AdCustomizedServiceActivity. The not-agreed text is the same in both
            // branches.
            mContentServiceTitle.setText(getString(R.string.adeula_st_customized_content_service_title_gdpr));
            if (SharedPrefUtils.getInAppAgree(this)) {
                mContentServiceText.setText(getString(R.string.adeula_st_notice_collective_consent_customized_content_service_gdpr));
            } else {
                mContentServiceText.setText(getString(R.string.adeula_st_notice_popup_no_agree_customized_content_service));
            }
        } else {
            // Non-GDPR UI
            Log.d(TAG, "country is not EU GDPR applied");
            mContentServiceTitle.setText(getString(R.string.adeula_st_customized_content_service_title));
            if (SharedPrefUtils.getInAppAgree(this)) {
                mContentServiceText.setText(getString(R.string.adeula_st_notice_collective_consent_customized_content_service));
            } else {
                mContentServiceText.setText(getString(R.string.adeula_st_notice_popup_no_agree_customized_content_service));
            }
        }

        mContentAgreeDate = findViewById(R.id.content_agree_date_text);
        mAnalyticsAgreeDate = findViewById(R.id.analytics_agree_date_text);

        // Outside GDPR both dates are hidden, but their texts are still filled below, so the date
        // lookups run for every country.
        if (LGAdManager.getCountryCategory() != AdConstants.COUNTRY_GDPR) {
            mContentAgreeDate.setVisibility(View.GONE);
            mAnalyticsAgreeDate.setVisibility(View.GONE);
        }

        // An agreed consent shows its agreement date and a refused one its disagreement date,
        // looked up separately for content service and Firebase.
        if (SharedPrefUtils.getInAppAgree(this)) {
            mContentAgreeDate.setText(LGAdManager.getInAppAgreeDateString(this, true));
        } else {
            mContentAgreeDate.setText(LGAdManager.getInAppDisagreeDateString(this));
        }

        // Analytics for firebase
        if (SharedPrefUtils.getFirebaseAgree(this)) {
            mAnalyticsAgreeDate.setText(LGAdManager.getFirebaseAgreeDateString(this, true));
            mAnalyticsText.setText(getString(R.string.adeula_st_notice_collective_analytics_for_firebase));
        } else {
            mAnalyticsAgreeDate.setText(LGAdManager.getFirebaseDisagreeDateString(this));
            mAnalyticsText.setText(getString(R.string.adeula_st_notice_popup_no_agree_analytics_for_firebase));
        }
    }

    /**
     * Hides all three detail sections, including mobile data, and shows only the all-denied
     * message.
     */
    private void showAllDenyView() {
        mContentLayout.setVisibility(View.GONE);
        mAnalyticsLayout.setVisibility(View.GONE);
        mMobileDataLayout.setVisibility(View.GONE);
        mAllDenyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Button click handler; only the OK button closes the screen, and other ids are ignored.
     */
    public void onClickBtn(View view) {
        if (view.getId() == R.id.ok_button) {
            finish();
        }
    }

    /**
     * Up finishes the activity; the super call still runs and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
