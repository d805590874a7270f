/*
 * Acts as a routing screen with no layout of its own: each time it resumes it reads stored
 * confirmation flags and whether profile data exists, then sends the user to the notice screen,
 * the initial guide, the profile screen or the main screen. Guides are started for a result so
 * that cancelling them closes this screen too, while the profile and main routes finish it
 * straight away. A go_to_home extra on the incoming intent changes both final routes.
 */
package com.lge.lifetracker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lge.lifetracker.common.widgetevent.WidgetEvent;
import com.lge.lifetracker.firebase.FirebaseWrapper;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.ui.noticeui.NoticeUIActivity;
import com.lge.lifetracker.ui.settings.ProfileActivity;
import com.lge.lifetracker.util.Feature;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

public class WelcomeActivity extends Activity {
	private static final String TAG = WelcomeActivity.class.getSimpleName() ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The notice is checked before the initial guide, and profile or main is chosen only after
        // both are confirmed. This runs on every resume, so returning from a guide routes again,
        // unless the guide was cancelled and onActivityResult has already finished this screen.
        if(isFinishing()) {
            return;
        }
        if(Feature.isSupportNoticeUI(this.getApplicationContext()) && !isNoticeConfirm()) {
            goToNoticeUI();
        } else if(!isInitialConfirm()) {
            goToInitial();
        }  else {
            // Crash reporting is enabled only when Feature.availableDebugMode allows it, and only
            // on the path where both confirmations are already stored.
            if(Feature.availableDebugMode()) {
                //firebase
                FirebaseWrapper.enableFirebaseCrashReport(true);
            }

            if(ProfileProvider.getInstance(this).isExistPersonInfo()) {
                goToMain();
            } else {
                goToProfile();
            }
        }

    }

    /**
     * Request code shared by every guide launch; onActivityResult matches it to detect a cancelled
     * guide.
     */
    private static final int ACTIVITY_RESULT_FINISH = 10;

    private boolean isNoticeConfirm() {
        return LifeTrackerSettingPref.getBoolean(this, "preference_notice_confirm", false);
    }

    private boolean isInitialConfirm() {
        return LifeTrackerSettingPref.getBoolean(this, "preference_initial_guide", false);
    }

    private boolean isFirebaseConfirm() {
        return LifeTrackerSettingPref.getBoolean(this, "preference_firebase_guide", false);
    }

    private void goToNoticeUI() {
        Intent noticeUiIn = new Intent(this, NoticeUIActivity.class);
        noticeUiIn.putExtra("first_access", true);

        startActivityWithFlag(noticeUiIn);
    }

    private void goToInitial() {
        Intent initialGuideIn = new Intent(this, InitialGuideActivity.class);
        startActivityWithFlag(initialGuideIn);
    }

    private void goToFirebaseGuide() {
        Intent firebaseGuideIn = new Intent(this, FirebaseGuideActivity.class);
        startActivityWithFlag(firebaseGuideIn);
    }

    private void startActivityWithFlag(Intent intent) {
        // These flags ask for the guide to clear the existing task and reuse a top instance, and
        // launching with ACTIVITY_RESULT_FINISH routes its result back to onActivityResult.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, ACTIVITY_RESULT_FINISH);
    }

    /**
     * Go to profile.
     */
    private void goToProfile() {
        Intent intent = new Intent(this, ProfileActivity.class);
        // When the caller asked to go home, its extras are passed on so the profile screen
        // receives the same request.
        if (getIntent().hasExtra("go_to_home")) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    /**
     * Go to main.
     */
    private void goToMain() {
    	// Marks the welcome flow complete and tells widgets to refresh with the main event before
    	// leaving.
    	LifeTrackerSettingPref.putBoolean(this, "preference_welcome_complete", true);

        Intent updateIntent = WidgetEvent.newUpdateIntent("main");
        sendBroadcast(updateIntent);
        // With the go_to_home extra no MainActivity is started, so only the flag and the broadcast
        // happen before finishing.
        if (!getIntent().hasExtra("go_to_home")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a cancelled guide finishes this screen; any other result leaves it to route again
        // in onResume.
        if(requestCode == ACTIVITY_RESULT_FINISH && resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

}
