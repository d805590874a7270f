/*
 * Configures the subject item for subject 1, whose title and consent summary come from the runtime
 * resource choices in StringUtils. When the user confirms, the current time is recorded through
 * updateStateInDB for a checked box, but only for type 0 or for type 3 on a US target.
 */
package com.lge.lifetracker.ui.ad.eula.subject;

import android.content.Context;
import android.util.AttributeSet;

import com.lge.lifetracker.ui.ad.eula.utils.ConfigUtils;
import com.lge.lifetracker.ui.ad.eula.utils.StringUtils;

/**
 * EULA Subject Item related with CCS (Customized Content Service).
 */
public class CustomizedContentServiceItem extends SubjectItem {

    private static final String TAG = "Health_AD:CustomizedContentServiceItem";

    public CustomizedContentServiceItem(Context context, int type, OnDetailClickListener listener) {
        super(context, type, listener);
        // Runs after the superclass constructor has already called initView. Code in initView
        // therefore sees the default subject, while the detail click listener reads mSubject later
        // and sees 1.
        mSubject = 1;
    }

    public CustomizedContentServiceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizedContentServiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {

        super.initView();

        // The title resource is reused three times: as the heading, as the format argument of the
        // summary, and as the label of the detail button.
        int title = StringUtils.getCCSTitleRes();
        String summary = getContext().getString(StringUtils.getCCSConsentSummaryRes(), getContext().getText(title));

        setTitle(title);
        setSummary(summary);
        setDetail(false, title);
    }

    @Override
    public void onDone() {

        // Type 3 records consent only when ConfigUtils.isUs() reports a US target, and nothing is
        // written for any other type.
        if (mType == 0
                || (mType == 3 && ConfigUtils.isUs())) {

            if (isChecked()) {
                long currentTime = System.currentTimeMillis();
                updateStateInDB(mType, mSubject, currentTime);
            }
        }
    }

    @Override
    public void onCancel() {

        // No branch here performs an action, so cancelling changes nothing for any type.
        if (mType == 0
                || (mType == 3 && ConfigUtils.isUs())) {
            // Do Nothing
        }
    }
}
