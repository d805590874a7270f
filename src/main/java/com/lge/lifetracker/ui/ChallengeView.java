/*
 * Challenge section container: it inflates its layout, binds six child views, sets the section
 * height from SizeUtils, and switches between an initial guide text and a horizontally scrolling
 * list of items.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.SizeUtils;

public class ChallengeView extends LinearLayout {
    @BindView(R.id.challenge_view)
    LinearLayout mView;

    @BindView(R.id.challenge_title)
    TextView mTitle;

    @BindView(R.id.challenge_list_button)
    FrameLayout mListButton;

    @BindView(R.id.challenge_scroll_layout)
    HorizontalScrollView mScrollLayout;

    @BindView(R.id.challenge_item_view)
    LinearLayout mItemView;

    @BindView(R.id.challenge_initial_guide)
    TextView mInitialGuide;

    public ChallengeView(Context context) {
        super(context);

        ButterKnife.bind(this, inflate(context, R.layout.challenge_view, this));
        // Must come after binding, because mView is null until then.
        mView.getLayoutParams().height = SizeUtils.getChallengesLayoutHeight(context);
    }

    public void switchChallengeView(boolean isChallenge) {
        // The two views are always opposite: true shows the scroll list and hides the guide, false
        // does the reverse, and GONE takes the hidden one out of the layout.
        mInitialGuide.setVisibility(isChallenge ? View.GONE : View.VISIBLE);
        mScrollLayout.setVisibility(isChallenge ? View.VISIBLE : View.GONE);
    }
}
