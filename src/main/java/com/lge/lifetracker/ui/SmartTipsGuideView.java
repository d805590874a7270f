/*
 * Inflates the guide tip layout into this LinearLayout, binds its text view and disagree button
 * through ButterKnife, and then passes the button to SmartTipsViewUtil; SmartTipsController fills
 * in the text and background.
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

public class SmartTipsGuideView extends LinearLayout {
    @BindView(R.id.tip)
    TextView mTip;

    @BindView(R.id.disagree_text)
    Button mDisagreeView;

    public SmartTipsGuideView(Context context) {
        super(context);

        final View view = inflate(context, R.layout.smart_tips_guide_layout, this);
        ButterKnife.bind(this, view);

        SmartTipsViewUtil.setupDisagreeView(context, mDisagreeView);
    }
}
