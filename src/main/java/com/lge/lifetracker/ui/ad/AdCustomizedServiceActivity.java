/*
 * Settings screen for the customized content service: a switch row whose state is stored through
 * SharedPrefUtils and sent outward, two links that open the external consent screen as notices,
 * and an agreement date line. Turning the switch on without a stored in-app agreement goes to the
 * consent screen, and onActivityResult records what was accepted. Any other toggle reaches
 * setContentSwitch through the checked-change listener, which persists and sends the value and
 * refreshes text, style and date. The country category picks the wording and whether the date is
 * shown.
 */
package com.lge.lifetracker.ui.ad;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.BaseActivity;

public class AdCustomizedServiceActivity extends BaseActivity {

    private static final String TAG = "Health_AD:AdCustomizedServiceActivity";
    private Toolbar mToolbar;
    private TextView mContentGuide;
    private TextView mContentService;
    private TextView mAdsSettingInfo;
    private View mSwitchRootView;
    private TextView mSwitchText;
    private Switch mContentSwitch;
    /**
     * Holds the intended on/off state: read from prefs at start, set by the row tap, and
     * overwritten with the consent outcome in onActivityResult.
     */
    private boolean mIsUsing;
    private TextView mAgreeDateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customized_content_layout);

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
        mContentGuide = findViewById(R.id.content_service_guide);
        mContentService = findViewById(R.id.ads_content_service);
        mAdsSettingInfo = findViewById(R.id.ads_setting_info);
        mSwitchRootView = findViewById(R.id.setting_switch_root);
        mSwitchText = findViewById(R.id.setting_switch_bar_text);
        mContentSwitch = findViewById(R.id.setting_switch);
        mAgreeDateText = findViewById(R.id.agree_date_text);

        int countryCategory = LGAdManager.getCountryCategory();
        // US and GDPR share the GDPR wording, but only GDPR keeps the date visible; a category
        // matching none of the three constants keeps the layout's default texts.
        if (countryCategory == AdConstants.COUNTRY_US || countryCategory == AdConstants.COUNTRY_GDPR) {
            mContentGuide.setText(getString(R.string.adeula_st_content_service_guide_gdpr));
            mContentService.setText(getString(R.string.adeula_st_customized_content_service_title_gdpr));
            mAdsSettingInfo.setText(getString(R.string.info_ads_setting));
            if (countryCategory == AdConstants.COUNTRY_US) {
                mAgreeDateText.setVisibility(View.GONE);
            }
        } else if (countryCategory == AdConstants.COUNTRY_KOR_OTHER) {
            mContentGuide.setText(getString(R.string.adeula_st_content_service_guide));
            mContentService.setText(getString(R.string.adeula_st_customized_content_service_title));
            mAdsSettingInfo.setText(getString(R.string.info_personal_ads_setting));
            mAgreeDateText.setVisibility(View.GONE);
        }

        mIsUsing = SharedPrefUtils.getADEnabled(this);
        // The switch ignores direct taps, so all toggling goes through the row listener, which may
        // detour through the consent screen.
        mContentSwitch.setClickable(false);
        // This runs before the checked-change listener is attached below, so the initial value
        // does not trigger setContentSwitch or rewrite prefs and the date.
        mContentSwitch.setChecked(mIsUsing);
        if (mIsUsing) {
            mSwitchText.setText(getString(R.string.switch_on));
        } else {
            mSwitchText.setText(getString(R.string.switch_off));
        }
        mSwitchText.setTextAppearance(this, mIsUsing ? R.style.switchbar_on_style : R.style.switchbar_off_style);
        setMenuItemEnable(mIsUsing);
        mAgreeDateText.setText(LGAdManager.getInAppAgreeDateString(this, mIsUsing));

        mSwitchRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isAgreed = SharedPrefUtils.getInAppAgree(getApplicationContext());
                // The target state is the inverse of the current one. Turning on without a stored
                // agreement only opens the consent screen and leaves the switch as it is until
                // onActivityResult.
                mIsUsing = !mContentSwitch.isChecked();
                if (mIsUsing) {
                    if (!isAgreed) {
                        showInAppAdAgree();
                    } else {
                        mContentSwitch.setChecked(true);
                    }
                } else {
                    mContentSwitch.setChecked(false);
                }
            }
        });

        // setChecked fires this only when the checked state actually changes, so each real toggle
        // stores the value, sends it out and updates the date.
        mContentSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setContentSwitch(isChecked);
            }
        });
    }

    /**
     * Persists and sends the new state, then restyles the row and the two links. setInAppAgreeDate
     * is called for both on and off before the date text is read back for that state.
     */
    private void setContentSwitch(boolean isChecked) {
        Log.d(TAG, "setContentSwitch onoff =" + isChecked);

        if (isChecked) {
            mSwitchText.setText(getString(R.string.switch_on));
            SharedPrefUtils.setADEnabled(this, true);
            LGAdManager.sendInAppStateToAdEula(this, true);
        } else {
            mSwitchText.setText(getString(R.string.switch_off));
            SharedPrefUtils.setADEnabled(this, false);
            LGAdManager.sendInAppStateToAdEula(this, false);
        }

        mSwitchText.setTextAppearance(this, isChecked ? R.style.switchbar_on_style : R.style.switchbar_off_style);
        setMenuItemEnable(isChecked);

        LGAdManager.setInAppAgreeDate(this);
        mAgreeDateText.setText(LGAdManager.getInAppAgreeDateString(this, isChecked));
    }

    /**
     * Disabled views deliver no clicks, so while the service is off, taps on these links do
     * nothing.
     */
    private void setMenuItemEnable(boolean enable) {
        mContentService.setEnabled(enable);
        mAdsSettingInfo.setEnabled(enable);
    }

    /**
     * Handles clicks on the content service and ads setting items.
     */
    public void contentClick(View view) {
        // Both links open the consent screen as a notice for the content-service subject and
        // expect no result; they differ only in category, ALL versus WITHDRAWAL.
        if (view.getId() == R.id.ads_content_service) {
            Log.d(TAG, "ads_content_service clicked");
            showInAppNotice();
        } else if (view.getId() == R.id.ads_setting_info) {
            Log.d(TAG, "ads_setting_info clicked");
            showInAppWithdrawal();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showInAppAdAgree() {

        // When Firebase is not yet agreed, subject ALL asks for both consents at once, and the
        // result code then tells onActivityResult which of the two were accepted.
        boolean isFirebaseAgree = SharedPrefUtils.getFirebaseAgree(getApplicationContext());
        Log.d(TAG, "isFirebaseAgree: " + isFirebaseAgree);

        Intent intent = new Intent();
        intent.setClassName(AdConstants.ADEULA_PACKAGE, AdConstants.ADEULA_CLASS);
        intent.putExtra(AdConstants.EULA_TYPE_KEY, AdConstants.TYPE_ID_CONSENT);
        if (isFirebaseAgree) {
            intent.putExtra(AdConstants.EULA_SUBJECT_KEY, AdConstants.SUBJECT_ID_CUSTOMIZED_CONTENT_SERVICE);
        } else {
            intent.putExtra(AdConstants.EULA_SUBJECT_KEY, AdConstants.SUBJECT_ID_ALL);
        }
        intent.putExtra(AdConstants.EXTRA_CONTENT_SERVICE_PACKAGE_NAME, getPackageName());

        startActivityForResult(intent, AdConstants.REQ_CONTENT_AGREE);
    }

    private void showInAppNotice() {
        Intent intent = new Intent();
        intent.setClassName(AdConstants.ADEULA_PACKAGE, AdConstants.ADEULA_CLASS);
        intent.putExtra(AdConstants.EULA_TYPE_KEY, AdConstants.TYPE_ID_NOTICE);
        intent.putExtra(AdConstants.EULA_SUBJECT_KEY, AdConstants.SUBJECT_ID_CUSTOMIZED_CONTENT_SERVICE);
        intent.putExtra(AdConstants.EULA_CATEGORY_KEY, AdConstants.CATEGORY_ID_ALL);

        intent.putExtra(AdConstants.EXTRA_CONTENT_SERVICE_PACKAGE_NAME, getPackageName());
        startActivity(intent);
    }

    private void showInAppWithdrawal() {
        Intent intent = new Intent();
        intent.setClassName(AdConstants.ADEULA_PACKAGE, AdConstants.ADEULA_CLASS);
        intent.putExtra(AdConstants.EULA_TYPE_KEY, AdConstants.TYPE_ID_NOTICE);
        intent.putExtra(AdConstants.EULA_SUBJECT_KEY, AdConstants.SUBJECT_ID_CUSTOMIZED_CONTENT_SERVICE);
        intent.putExtra(AdConstants.EULA_CATEGORY_KEY, AdConstants.CATEGORY_ID_WITHDRAWAL);

        intent.putExtra(AdConstants.EXTRA_CONTENT_SERVICE_PACKAGE_NAME, getPackageName());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each accepting branch writes the agreement flag and a local init value of 1.
        // RESULT_CODE_CONSENT_FIREBASE leaves the switch off and mIsUsing false, because only
        // analytics consent was given.
        if (requestCode == AdConstants.REQ_CONTENT_AGREE) {
            Log.d(TAG, "onActivityResult() - resultCode: " + resultCode);
            if (resultCode == AdConstants.RESULT_CODE_CONSENT_CUSTOMIZED_CONTENT_SERVICE) {
                mIsUsing = true;
                SharedPrefUtils.setInAppAgree(this, true);
                SharedPrefUtils.setLocalInitContentService(this, 1);
                // If the switch was off, setChecked(true) also fires the checked-change listener,
                // so setContentSwitch repeats the pref write and the send.
                mContentSwitch.setChecked(true);
                mSwitchText.setText(R.string.switch_on);
                SharedPrefUtils.setADEnabled(this, true);
                LGAdManager.sendInAppStateToAdEula(this, true);
                LGAdManager.setInAppAgreeDate(this);
            } else if (resultCode == AdConstants.RESULT_CODE_CONSENT_FIREBASE) {
                SharedPrefUtils.setFirebaseAgree(this, true);
                LGAdManager.sendFirebaseStateToAdEula(this, true);
                SharedPrefUtils.setLocalInitFirebase(this,1);
                mIsUsing = false;
                Log.d(TAG, "RESULT_CODE_CONSENT_FIREBASE mIsUsing: " + mIsUsing);
            } else if (resultCode == AdConstants.RESULT_CODE_CONSENT_ALL) {
                mIsUsing = true;
                SharedPrefUtils.setInAppAgree(this, true);
                SharedPrefUtils.setLocalInitContentService(this, 1);
                mContentSwitch.setChecked(true);
                mSwitchText.setText(R.string.switch_on);
                SharedPrefUtils.setADEnabled(this, true);
                LGAdManager.sendInAppStateToAdEula(this, true);

                SharedPrefUtils.setFirebaseAgree(this, true);
                LGAdManager.sendFirebaseStateToAdEula(this, true);
                SharedPrefUtils.setLocalInitFirebase(this,1);
                LGAdManager.setInAppAgreeDate(this);

            } else {
                // Denial, cancel or any unlisted code turns the service off; the switch listener
                // runs only if the switch was checked.
                mIsUsing = false;
                mContentSwitch.setChecked(false);
                mSwitchText.setText(R.string.switch_off);
                SharedPrefUtils.setADEnabled(this, mIsUsing);
            }
            // The Firebase date is set after every result, including denial; the date text and
            // style are then refreshed from the final mIsUsing.
            LGAdManager.setFirebaseAgreeDate(this);
            Log.d(TAG, "onActivityResult mIsUsing: " + mIsUsing);
            mAgreeDateText.setText(LGAdManager.getInAppAgreeDateString(this, mIsUsing));
            mSwitchText.setTextAppearance(this, mIsUsing ? R.style.switchbar_on_style : R.style.switchbar_off_style);
        }
    }
}
