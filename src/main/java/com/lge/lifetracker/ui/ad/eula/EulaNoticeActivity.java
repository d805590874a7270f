/*
 * Shows one document screen made of a title, a summary, a document fragment and bottom buttons,
 * all chosen from the type, subject and category extras. Subject 2 gets
 * EulaDocumentWithConsentFragment, the agreed/date/package extras, a visible cancel button and
 * RESULT_OK. Any other subject gets EulaSingleDocumentFragment and an OK button that acts like
 * back. onCreate calls setSummary before anything else uses mSummary, and showFragment hands
 * ok_btn to the fragment. setBottomButton runs last, so for subjects other than 2 its listener
 * replaces any click listener attached to ok_btn before it.
 */
package com.lge.lifetracker.ui.ad.eula;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.ad.eula.fragment.BaseEulaDocumentFragment;
import com.lge.lifetracker.ui.ad.eula.fragment.EulaDocumentWithConsentFragment;
import com.lge.lifetracker.ui.ad.eula.fragment.EulaSingleDocumentFragment;
import com.lge.lifetracker.ui.ad.eula.utils.StringUtils;

public class EulaNoticeActivity extends FragmentActivity {
    private static final String TAG = "Health_AD:EulaNoticeActivity";

    private int mType;
    private int mSubject, mCategory;
    private boolean mAgreed;
    private long mDate;
    private String mPackageName;

    private TextView mTitle;
    private TextView mSummary;

    Toolbar mToolbar;

    public void customazingDAB() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        mType = getIntent().getIntExtra("type", -1);
        mSubject = getIntent().getIntExtra("subject", -1);
        mCategory = getIntent().getIntExtra("category", -1);
        // For other subjects these fields keep their defaults: false, 0 and null.
        if (mSubject == 2) {
            mAgreed = getIntent().getBooleanExtra("agreed", false);
            mDate = getIntent().getLongExtra("date", 0);
            mPackageName = getIntent().getStringExtra("package");
        }
        setContentView(R.layout.eula_notice_activity);

        setTitle();
        setSummary();
        showFragment(savedInstanceState);
        setBottomButton();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Uses the same rule as setSummary: hidden in multi-window mode, shown otherwise. The null
        // check skips a call that arrives before setSummary has looked the view up.
        if (mSummary != null) {
        mSummary.setVisibility(isInMultiWindowMode ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up/home action closes the screen with whatever result is already set, which is
        // RESULT_OK for subject 2.
        if (id == android.R.id.home) {
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setBottomButton() {
        // For subject 2, cancel only closes the screen. For every other subject, OK behaves
        // exactly like the back key.
        if (mSubject == 2) {
            Button buttonC = (Button) findViewById(R.id.cancel_btn);
            buttonC.setVisibility(View.VISIBLE);
            buttonC.setOnClickListener((L) -> {
                finish();
            });
        } else {
            Button buttonN = (Button) findViewById(R.id.ok_btn);
            buttonN.setOnClickListener((l) -> {
                onBackPressed();
            });
        }
    }

    private void setTitle() {
        mTitle = (TextView) findViewById(R.id.notice_title);
        String title;
        // Category takes precedence over subject. Categories 1 to 3 have fixed titles; any other
        // category uses the subject's title, which is the literal "unknown" for subjects other
        // than 1 and 2.
        if (mCategory == 1) {
            title = getString(R.string.adeula_st_terms_of_use);
        } else if (mCategory == 2) {
            title = getString(R.string.adeula_st_privacy_policy);
        } else if (mCategory == 3) {
            title = getString(StringUtils.getWithdrawalTitleRes());
        } else {
            title = getSubjectText(mSubject);
        }
        mTitle.setText(title);
    }

    private void setSummary() {
        mSummary = (TextView) findViewById(R.id.notice_summary);
        mSummary.setText(getSummary());
        if (isInMultiWindowMode()) {
            mSummary.setVisibility(View.GONE);
        }
    }

    private void showFragment(Bundle savedInstanceState) {
        String fragmentTag;
        BaseEulaDocumentFragment baseEulaDocumentFragment;
        // RESULT_OK is set before the user acts. Leaving by cancel or back still reports RESULT_OK
        // unless something sets another result later.
        if (mSubject == 2) {
            Log.d(TAG, "setResult: -1");
            setResult(RESULT_OK);
            fragmentTag = "EulaDocumentWithConsentFragment";
        } else {
            fragmentTag = "EulaSingleDocumentFragment";
        }

        // On a fresh start the fragment is built and added. After recreation, the FragmentManager
        // has already restored it under the same tag, so it is looked up by that tag instead of
        // being added a second time.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putInt("type", mType);
            arguments.putInt("subject", mSubject);
            arguments.putInt("category", mCategory);
            if (mSubject == 2) {
                arguments.putBoolean("agreed", mAgreed);
                arguments.putLong("date", mDate);
                arguments.putString("package", mPackageName);
                baseEulaDocumentFragment = new EulaDocumentWithConsentFragment();
            } else {
                baseEulaDocumentFragment = new EulaSingleDocumentFragment();
            }

            baseEulaDocumentFragment.setArguments(arguments);

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.content_fragment, baseEulaDocumentFragment, fragmentTag);
            transaction.commitAllowingStateLoss();
        } else {
            FragmentManager manager = getSupportFragmentManager();
            baseEulaDocumentFragment = (BaseEulaDocumentFragment) manager.findFragmentByTag(fragmentTag);
        }

        // Runs on both paths so the fragment always gets the current activity's ok_btn, including
        // after recreation. It is skipped when the lookup by tag finds nothing.
        if (baseEulaDocumentFragment != null) {
            baseEulaDocumentFragment.setNextButton((Button) findViewById(R.id.ok_btn));
        }
    }

    /**
     * Subjects other than 1 and 2 return the literal "unknown".
     */
    public String getSubjectText(int subject) {
        String subjectText = "unknown";
        switch (subject) {
            case 1 :
                subjectText = getString(StringUtils.getCCSTitleRes());
                break;
            case 2 :
                subjectText =  getString(R.string.firebase_setting_title);
                break;
            default:
                break;
        }
        return subjectText;
    }

    /**
     * Example for subject 1: category 3 gives the withdrawal summary whatever the type. Type 2
     * puts the notice summary, formatted with the CCS title, inside the detail summary. Any other
     * type does the same with the consent summary. Subject 2 formats its summary with the app
     * label of mPackageName; every other subject gives "unknown".
     */
    private String getSummary() {
        String summaryText = "unknown";
        switch (mSubject) {
            case 1 :
                if (mCategory == 3) {
                    summaryText = getString(StringUtils.getWithdrawalSummaryRes());
                } else if (mType == 2) {
                    summaryText = getString(R.string.adeula_st_customized_content_service_detail_summary,
                            getString(StringUtils.getCCSNoticeSummaryRes(), getText(StringUtils.getCCSTitleRes())));
                } else {
                    summaryText =
                            getString(R.string.adeula_st_customized_content_service_detail_summary,
                                    getString(StringUtils.getCCSConsentSummaryRes(), getText(StringUtils.getCCSTitleRes())));
                }
                break;
            case 2 :
                summaryText = getString(R.string.adeula_st_google_analytics_for_firebase_notice_summary,
                        getAppName(mPackageName));
                break;
            default:
                break;
        }
        return summaryText;
    }

    /**
     * Returns an empty string when the package is not installed, so the summary is still formatted
     * with no app name.
     */
    private String getAppName(String pkgName) {
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (String) ((applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo) : "");
    }
}
