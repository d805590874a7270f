/*
 * Acts as a dispatcher: it reads the request extras, logs them, starts one of two screens and
 * finishes itself at once. A missing type (-1) ends it without starting anything. Types 1 and 3 go
 * to InAppConsentActivity, and every other type goes to EulaNoticeActivity.
 * FLAG_ACTIVITY_FORWARD_RESULT hands this activity's pending result request to the started screen,
 * so a result set there reaches the original caller instead of this activity.
 */
package com.lge.lifetracker.ui.ad.eula;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lge.lifetracker.ui.ad.eula.utils.ConfigUtils;
import com.lge.lifetracker.ui.ad.eula.utils.StringUtils;

public class AdEulaActivity extends Activity {
    private static final String TAG = "Health_AD:AdEulaActivity";

    private int mType, mSubject ,mCategory;
    private boolean mAgreed;
    private long mStateDate;
    private String mPackageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent in = getIntent();
        mType = in.getIntExtra("type", -1);
        mSubject = in.getIntExtra("subject", -1);
        mCategory = in.getIntExtra("category", -1);
        mAgreed = in.getBooleanExtra("agreed", false);
        mStateDate = in.getLongExtra("date", 0);
        mPackageName = in.getStringExtra("package");

        StringBuilder builder = new StringBuilder();
        builder.append("[AdEULA v").append("5.60.5").append("] ");
        builder.append("type: ").append(StringUtils.getTypeName(mType))
                .append(", subject: ").append(StringUtils.getSubjectName(mSubject))
                .append(", category: ").append(StringUtils.getCategoryName(mCategory))
                .append(", region: ").append(ConfigUtils.getTargetCountry())
                .append(", package: ").append(mPackageName);
        // agreed and date are logged only for subject 2, the same case in which showEulaNotice
        // forwards them.
        if (mSubject == 2) {
            builder.append(", agreed: ").append(mAgreed)
                    .append(", date: ").append(mStateDate);
        }
        Log.i(TAG, builder.toString());

        // Without a type there is no screen to choose, so the activity closes before starting
        // anything.
        if (mType == -1) {
            finish();
            return;
        }

        if (mType != 1 && mType != 3) {
            showEulaNotice();
        } else {
            showInAppConsentEula();
        }

        // finish() runs after startActivity so this activity does not stay on the back stack under
        // the screen it started.
        finish();
    }

    /**
     * Only type and subject are forwarded here; category, agreed, date and package are not.
     */
    private void showInAppConsentEula() {
        Intent intent = new Intent(this, InAppConsentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("type", mType);
        intent.putExtra("subject", mSubject);
        startActivity(intent);
    }

    private void showEulaPreference() {
    }

    /**
     * category is always forwarded. agreed, date and package are added only for subject 2, which
     * is the only case in which EulaNoticeActivity reads them.
     */
    private void showEulaNotice() {
        Intent intent = new Intent(this, EulaNoticeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("type", mType);
        intent.putExtra("subject", mSubject);
        intent.putExtra("category", mCategory);
        if (mSubject == 2) {
            intent.putExtra("agreed", mAgreed);
            intent.putExtra("date", mStateDate);
            intent.putExtra("package", mPackageName);
        }
        startActivity(intent);
    }
}
