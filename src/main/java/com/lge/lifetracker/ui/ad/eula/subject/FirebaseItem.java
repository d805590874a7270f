/*
 * Configures the subject item for subject 2. It shows the Firebase title and summary and starts
 * the checkbox from the agreement stored in shared preferences. On confirmation a checked box is
 * recorded with the current time for type 0 or type 3 in every region, unlike the CCS item, which
 * limits type 3 to US targets.
 */
package com.lge.lifetracker.ui.ad.eula.subject;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.ad.SharedPrefUtils;

/**
 * EULA Subject Item related with Firebase.
 */
public class FirebaseItem extends SubjectItem {
    private static final String TAG = "Health_AD:FirebaseItem";

    public FirebaseItem(Context context, int type, OnDetailClickListener listener) {
        super(context, type, listener);
        // Assigned after super() has already run initView, so the detail button's listener, which
        // reads mSubject at click time, reports 2.
        mSubject = 2;
    }

    public FirebaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirebaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {

        super.initView();

        setTitle(R.string.firebase_setting_title);
        setSummary(R.string.adeula_st_google_analytics_for_firebase_summary);
        setDetail(false, R.string.firebase_setting_title);

        Log.d(TAG, "initView() checked : " + SharedPrefUtils.getFirebaseAgree(getContext()));
        // Restores the saved agreement into the checkbox. Any listener set later with
        // setCheckedListener does not see this initial change.
        setChecked(SharedPrefUtils.getFirebaseAgree(getContext()));
    }

    @Override
    public void onDone() {

        // Both type 0 and type 3 record the consent time; other types write nothing.
        if (mType == 0
                || mType == 3) {

            if (isChecked()) {
                long currentTime = System.currentTimeMillis();
                updateStateInDB(mType, mSubject, currentTime);
            }
        }
    }

    @Override
    public void onCancel() {

        // Neither branch has an effect, so cancelling is a no-op for every type.
        if (mType == 0
                || mType == 3) {
            // Do Nothing
        }
    }
}
