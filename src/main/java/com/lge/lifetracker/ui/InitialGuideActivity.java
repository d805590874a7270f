/*
 * Shows a legal notice screen whose title and body are built from string resources with the app
 * name filled in, and reports the user's choice through the activity result. The confirm button
 * stores a preference flag and returns RESULT_OK. Leaving by the toolbar's home item or by the
 * back key returns RESULT_CANCELED and leaves the flag unchanged.
 */
package com.lge.lifetracker.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

public class InitialGuideActivity extends BaseActivity {
    private static final String TAG = InitialGuideActivity.class.getSimpleName();

    @BindView(R.id.policy_text)
    TextView mContents;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.initial_guide);
        // Binding has to follow setContentView because it looks up mContents and mToolbar in the
        // layout just set; both fields stay null until this call.
        ButterKnife.bind(this);

        final String appName = getString(R.string.lt_app_name);
        setSupportActionBar(mToolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
            ab.setTitle(getString(R.string.lt_legal_title, appName));
        }
        // Each information string gets the app name as its three format arguments, and the two
        // parts are then joined with a single space.
        final String s1 = getString(R.string.lt_legal_information1, appName, appName, appName);
        final String s2 = getString(R.string.lt_legal_information2, appName, appName, appName);
        mContents.setText(s1 + " " + s2);
    }

    @OnClick(R.id.legal_confirm)
    void onConfirmButtonClick() {
        LifeTrackerSettingPref.putBoolean(this, "preference_initial_guide", true);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
