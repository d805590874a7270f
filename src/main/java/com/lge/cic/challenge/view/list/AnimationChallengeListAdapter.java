/*
 * Extends the challenge list adapter so that rows first appear with an animated progress circle
 * instead of a static one. Until mInitialAnimationPlayed turns true, updateCircleView and
 * setSimpleCircleView take their own path: the circle is coloured and then animated. When the
 * animation ends, a completed challenge whose completion has not yet been recorded gets the flag
 * animation posted. The first animation to end on any row sets the flag, and after that both
 * overrides hand every call to the base adapter.
 */
package com.lge.cic.challenge.view.list;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.data.Challenge;

import java.util.ArrayList;

public class AnimationChallengeListAdapter extends ChallengeListAdapter {
    /**
     * Shared by all rows: when any one row's animation ends, the whole adapter switches to the
     * base behaviour.
     */
    private boolean mInitialAnimationPlayed = false;

    public AnimationChallengeListAdapter(Context context, ArrayList<Challenge> challengeList, boolean isAnimationPlaying) {
        super(context, challengeList, isAnimationPlaying);
    }

    @Override
    protected void setSimpleCircleView(View view, int position) {
        // The base updateCircleView calls this method as well, so once the flag is set, this check
        // also routes that nested call to the base version.
        if (mInitialAnimationPlayed) {
            super.setSimpleCircleView(view, position);
            return;
        }

        SimpleCircleView circleView = view.findViewById(R.id.circle);
        circleView.setVisibility(View.VISIBLE);
        circleView.setPercentage(mProgressCircle[position]);

        // Colours the circle as the base does (above 99 good, 50 to 99 progress, below 50
        // unchanged) but does not start the flag animation; that is left to the end of the
        // animation.
        if (mProgressCircle[position] > 99) {
            circleView.setProgressCircleColor(mContext.getResources().getColor(R.color.circle_good));
        } else if (mProgressCircle[position] <= 99 && mProgressCircle[position] >= 50) {
            circleView.setProgressCircleColor(mContext.getResources().getColor(R.color.circle_progress));
        }
        circleView.invalidate();
    }

    private void requestAnimation(final View view, final float percentage) {
        final SimpleCircleView circleView = view.findViewById(R.id.circle);
        TextView percentageTextView = view.findViewById(R.id.percentage);
        circleView.startCircleAnimation(800,
                percentageTextView,
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ChallengeListViewItemLayout v = (ChallengeListViewItemLayout) view;
                        // Only a row at 100 percent or more whose completion animation is not yet
                        // recorded gets the flag, posted through requestStartFlagAnimation.
                        if (PreferenceUtils.IsCompletionAnimationPlayed(mContext, v.getType()) == false) {
                            if (percentage >= 100f) {
                                requestStartFlagAnimation(view);
                            }
                        }
                        mInitialAnimationPlayed = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }
        );
    }

    @Override
    protected void updateCircleView(final View view, ChallengeListViewItem item, final int position) {
        if (mInitialAnimationPlayed) {
            super.updateCircleView(view, item, position);
            return;
        }

        setSimpleCircleView(view, position);

        // A row at 0 percent is not animated, so it never sets mInitialAnimationPlayed. A
        // completed row whose completion is already recorded shows the static flag frame at once.
        if (item.getPercentage() > 0) {
            requestAnimation(view, item.getPercentage());
            if (PreferenceUtils.IsCompletionAnimationPlayed(mContext, item.getType()) == true) {
                    if (item.getPercentage() >= 100f) {
                        ImageView img = view.findViewById(R.id.flag);
                        img.setBackgroundResource(R.drawable.chg_flag_0026);
                        img.setVisibility(View.VISIBLE);
                    }
            }
        }
    }

}
