/*
 * Shows a consent screen for Firebase analytics and records the user's choice in
 * LifeTrackerSettingPref. Agreeing stores true, turns analytics on and reads the accessory history
 * once, logging its size and each sensor ID before closing; declining stores false and closes at
 * once. Both paths end in goToNext, which marks the guide as seen and returns RESULT_OK. The Home
 * button and Back return RESULT_CANCELED without marking it. The pending history read lives in
 * mSubscriptions, which onDestroy clears.
 */
package com.lge.lifetracker.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.AccessoryHistoryData;
import com.lge.lifetracker.firebase.FirebaseWrapper;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

public class FirebaseGuideActivity extends BaseActivity {
    private static final String TAG = FirebaseGuideActivity.class.getSimpleName();

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.policy_text)
    TextView mContents;

    @BindView(R.id.legal_confirm)
    Button mAgreeButton;

    @BindView(R.id.cancel_button)
    Button mCancelButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.initial_guide);

        // Binding must come before the toolbar and text setup below, which use the bound fields.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if(ab != null) {
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
            ab.setTitle(getString(R.string.firebase_guide_title));
        }

        mAgreeButton.setText(getString(R.string.firebase_guide_agree));
        mCancelButton.setVisibility(View.VISIBLE);
        mContents.setText(getString(R.string.firebase_guide_content));
    }

    @OnClick(R.id.legal_confirm)
    void onConfirmButtonClick() {
        LifeTrackerSettingPref.putBoolean(this, "preference_firebase_agree", true);

        FirebaseWrapper.enableFirebaseAnalytics(this, true);
        // goToNext is not called here; initLogging closes the activity once the history read
        // either delivers or fails.
        initLogging();
    }

    @OnClick(R.id.cancel_button)
    void onCancelButtonClick() {
        LifeTrackerSettingPref.putBoolean(this, "preference_firebase_agree", false);
        goToNext();
    }

    private void initLogging() {
        final RepositoryHolder.AccessoryHistory accessoryHistory = new RepositoryHolder.AccessoryHistory();
        final RepositoryComponent component = RepositoryComponentFactory.create(this);
        component.inject(accessoryHistory);

        // If no history list arrives within 1000 ms, the timeout raises an error. That error goes
        // to the handler, which still closes the screen, so a slow repository does not keep the
        // consent screen open.
        mSubscriptions.add(
                accessoryHistory.get().read()
                        .timeout(1000, TimeUnit.MILLISECONDS)
                        .subscribe(c -> loggingSensorID(c),
                                e -> {
                                    Log.e(TAG, "accessory error : " + e);
                                    goToNext();
                                }));
    }

    private void loggingSensorID(final List<AccessoryHistoryData> accessoryHistoryDataList) {
        final RepositoryHolder.EventLogger eventLogger = new RepositoryHolder.EventLogger();
        final RepositoryComponent component = RepositoryComponentFactory.create(this);
        component.inject(eventLogger);

        // The first event carries the list size. For a list of 3, this logs 3 and then each of the
        // three sensor IDs, four events in all.
        eventLogger.get().loggingFirebase(this, "Lifetracker_AccessoryHistory", accessoryHistoryDataList.size());

        if (accessoryHistoryDataList.size() > 0) {
            for (AccessoryHistoryData accessoryHistoryData : accessoryHistoryDataList) {
                eventLogger.get().loggingFirebase(this, "Lifetracker_AccessoryHistory", accessoryHistoryData.sensorId());
            }
        }
        goToNext();
    }

    private void goToNext() {
        // This flag is set on both agree and cancel, so the guide counts as seen whichever choice
        // is made.
        LifeTrackerSettingPref.putBoolean(this, "preference_firebase_guide", true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes with RESULT_CANCELED and leaves preference_firebase_guide unset. The
            // call still falls through to the superclass.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mSubscriptions.clear();
    }
}
