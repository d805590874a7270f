/*
 * One challenge entry: it inflates its item layout, binds the title, mini circle and type icon,
 * keeps the given challenge data, and injects an event-logger holder. init styles the mini circle
 * from dimension and color resources, and makes the whole item open the challenge detail screen on
 * tap, passing the challenge type's ordinal.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.cic.challenge.ChallengeActivity;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.ChallengeData;
import com.lge.lifetracker.ui.circleui.MiniCircle;
import com.lge.lifetracker.util.ApiConverter;

public class ChallengeItemView extends LinearLayout {
    @BindView(R.id.challenge_item_title)
    TextView mTitle;
    @BindView(R.id.mini_circle)
    MiniCircle mMiniCircle;
    @BindView(R.id.mini_circle_type)
    ImageView mMiniCircleType;

    private ChallengeData mChallengeData;
    private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();

    public ChallengeItemView(Context context, ChallengeData challengeData) {
        super(context);

        ButterKnife.bind(this, inflate(context, R.layout.challenge_item, this));

        // Stored before init because the click listener reads it at click time.
        mChallengeData = challengeData;

        RepositoryComponentFactory.create(context).inject(eventLoggerHolder);
        init();
    }

    private void init() {
        // Width, height and radius, in that order, come from dimension resources in pixels.
        mMiniCircle.updateCircleSize(
                getContext().getResources().getDimension(R.dimen.lghealth_challenge_circle_width),
                getContext().getResources().getDimension(R.dimen.lghealth_challenge_circle_height),
                getContext().getResources().getDimension(R.dimen.lghealth_challenge_circle_radius));

        mMiniCircle.updateGoalColor(ApiConverter.getColor(getContext().getResources(), R.color.lghealth_challenge_mini_circle));
        // Goal and background use the same color; only the 0.5 alpha on the background tells them
        // apart.
        mMiniCircle.updateBGColor(ApiConverter.getColor(getContext().getResources(), R.color.lghealth_challenge_mini_circle));
        mMiniCircle.updateBGAlpha(0.5f);

        setOnClickListener(v -> {
            Intent i = new Intent();
            i.setClass(getContext(), ChallengeActivity.class);
            Bundle bundle = new Bundle();

            // The receiving screen reads these key names and values, so changing them here alone
            // breaks that link; the ordinal also depends on the order of the challenge types.
            bundle.putInt("type", mChallengeData.typeOrdinal());
            bundle.putString("fragment", "detail");
            i.putExtras(bundle);
            getContext().startActivity(i);
        });
    }
}
