/*
 * Shows and edits the stored analytics consent. onCreate binds the views, sets up the toolbar, and
 * fills the check box and date text from the preference. Tapping the row only flips the box. Only
 * the OK handler writes anything: it saves the box's state, switches analytics to match, records
 * the date and closes. Cancel and the up arrow close without saving, so toggles made on the screen
 * are dropped.
 */
package com.lge.lifetracker.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lge.lifetracker.R;
import com.lge.lifetracker.firebase.FirebaseWrapper;
import com.lge.lifetracker.ui.BaseActivity;
import com.lge.lifetracker.ui.ad.LGAdManager;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

/**
 * Settings screen for the analytics consent given on the guide screen. The check box shows the
 * stored choice; OK stores the checked state and turns analytics on or off, cancel leaves it.
 */
public class FirebaseActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.firebase_setting_agree_checkbox)
    CheckBox mAgreeChecked;

    @BindView(R.id.firebase_policy_text)
    TextView mPolicyText;

    @BindView(R.id.agree_date_text)
    TextView mAgreedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firebase_setting_layout);

        // This call must follow setContentView, because binding looks up the ids in the inflated
        // layout. Called earlier, the views would not be found.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow shown here arrives as android.R.id.home in onOptionsItemSelected.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(getString(R.string.firebase_setting_title));
        }

        // With no stored choice, the box starts unchecked.
        final boolean agreed = LifeTrackerSettingPref.getBoolean(this, LifeTrackerSettingPref.PREFERENCE_FIREBASE_AGREE, false);
        mPolicyText.setText(getString(R.string.firebase_guide_content));
        mAgreeChecked.setChecked(agreed);
        // The date text comes from the stored state, not from the box, so it does not change while
        // the user toggles.
        mAgreedDate.setText(LGAdManager.getFirebaseAgreeDateString(this, agreed));
    }

    @OnClick(R.id.firebase_setting_agree_layout)
    void onAgreeLayoutClick() {
        // This flips the box only; the preference stays as it was until OK is pressed.
        mAgreeChecked.toggle();
    }

    @OnClick(R.id.firebase_setting_ok)
    void onOkButtonClick() {
        final boolean agree = mAgreeChecked.isChecked();
        // The choice is saved before analytics is switched, so the stored choice and the analytics
        // state match once the screen closes.
        LifeTrackerSettingPref.putBoolean(this, LifeTrackerSettingPref.PREFERENCE_FIREBASE_AGREE, agree);
        FirebaseWrapper.enableFirebaseAnalytics(this, agree);
        // This runs whether the user agreed or not, so a withdrawal also gets a recorded date.
        LGAdManager.setFirebaseAgreeDate(this);
        finish();
    }

    @OnClick(R.id.firebase_setting_cancel)
    void onCancelButtonClick() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled like cancel: the screen closes without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
