/*
 * Shows one document read-only for the subject and category it receives, such as from
 * InAppConsentActivity.switchDetail, with the type fixed at TYPE. It reuses the
 * inapp_consent_activity layout but wires only ok_btn, which closes the screen.
 */
package com.lge.lifetracker.ui.ad.eula;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.ad.eula.fragment.EulaSingleDocumentFragment;

public class InAppDetailActivity extends FragmentActivity {

    private static final String TAG = "Health_AD:InAppDetailActivity";
    /**
     * Passed to the fragment as its type for every subject and category, because this activity's
     * intent carries no type.
     */
    private static final int TYPE = 1;

    private int mSubject, mCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        mSubject = getIntent().getIntExtra("subject",-1);
        mCategory = getIntent().getIntExtra("category",-1);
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
        Button buttonN = (Button) findViewById(R.id.ok_btn);
        buttonN.setOnClickListener((l) -> {
                finish();
        });
    }

    private void showFragment(Bundle savedInstanceState) {
        // After recreation the FragmentManager restores the fragment itself, so adding another
        // would stack a duplicate. Nothing is handed to the fragment here, so no reference to it
        // is needed.
        if (savedInstanceState != null) {
            return;
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = new EulaSingleDocumentFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", TYPE);
        arguments.putInt("subject", mSubject);
        arguments.putInt("category", mCategory);
        fragment.setArguments(arguments);
        // No tag is given because this activity never looks the fragment up again.
        transaction.replace(R.id.content_fragment, fragment);
        transaction.commitAllowingStateLoss();
    }
}
