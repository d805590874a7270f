/*
 * A linear layout that inflates its confirmation layout into itself, binds the disagree button and
 * the tip and confirm texts, and then sets up the disagree button.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;

public class SmartTipsConfirmationView extends LinearLayout {
    @BindView(R.id.disagree_text)
    Button mDisagreeView;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.confirm)
    TextView mTipConfirm;

    public SmartTipsConfirmationView(Context context) {
        super(context);

        // Passing this as the root attaches the inflated layout as children of this view, so the
        // views are bound against this view itself.
        View thisView = inflate(context, R.layout.smart_tips_confirmation_layout, this);
        ButterKnife.bind(this, thisView);
        SmartTipsViewUtil.setupDisagreeView(context, mDisagreeView);
    }
}
