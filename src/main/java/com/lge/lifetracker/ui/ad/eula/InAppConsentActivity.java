/*
 * Hosts EulaConsentFragment between an agree button (ok_btn, relabelled) and a visible cancel
 * button, both of which finish the activity. The fragment receives type and subject. It is also
 * given a detail listener, switchDetail, which opens InAppDetailActivity for a chosen subject and
 * category. setButton must run before showFragment, because showFragment passes mOkButton to the
 * fragment.
 */
package com.lge.lifetracker.ui.ad.eula;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.ad.eula.fragment.EulaConsentFragment;

public class InAppConsentActivity extends FragmentActivity {
    private static final String TAG = "Health_AD:InAppConsentActivity";
    private int mType, mSubject;

    private Button mOkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        // With no intent, the fields keep Java's default of 0 rather than -1.
        if (getIntent() != null) {
            mType = getIntent().getIntExtra("type",-1);
            mSubject = getIntent().getIntExtra("subject",-1);
        }
        setContentView(R.layout.inapp_consent_activity);
        setButton();
        showFragment(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
    }

    private void setButton() {
        mOkButton = findViewById(R.id.ok_btn);
        mOkButton.setText(R.string.firebase_guide_agree);
        Button buttonC = (Button) findViewById(R.id.cancel_btn);
        buttonC.setVisibility(View.VISIBLE);
        buttonC.setOnClickListener((l) -> {
            finish();
        });
    }

    private void showFragment(Bundle savedInstanceState) {
        EulaConsentFragment eulaConsentFragment;
        // Builds and adds the fragment only on a fresh start. After recreation, the restored
        // instance is found by the same tag, so no duplicate is stacked.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            eulaConsentFragment = new EulaConsentFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("type", mType);
            arguments.putInt("subject", mSubject);
            eulaConsentFragment.setArguments(arguments);
            transaction.replace(R.id.content_fragment, eulaConsentFragment,
                    "EulaConsentFragment");
            transaction.commitAllowingStateLoss();

        } else {
            FragmentManager manager = getSupportFragmentManager();
            eulaConsentFragment =
                    (EulaConsentFragment) manager.findFragmentByTag("EulaConsentFragment");
        }

        // The listeners are set again on both paths so a restored fragment talks to the current
        // activity and its button. This is skipped if the lookup by tag returns null.
        if (eulaConsentFragment != null) {
            eulaConsentFragment.setDetailClickListener(this::switchDetail);
            // The callback passed with the button finishes this activity; when it is invoked is up
            // to the fragment.
            eulaConsentFragment.setNextButton(mOkButton, l -> {
                finish();
            });
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void switchDetail(int subject, int category) {
        // With FLAG_ACTIVITY_CLEAR_TOP, an InAppDetailActivity already in the task has the
        // activities above it cleared rather than a second copy being stacked on top.
        Intent intent = new Intent(this, InAppDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("subject", subject);
        intent.putExtra("category", category);
        startActivity(intent);
    }
}
