/*
 * Marks a position on a 24-hour chart with an icon for the challenge type and can play a short
 * animation. setChallengeType picks the still drawable, and the walking icon is used when the type
 * is null or unmatched. It must be called before setInitialPosition or updatePositionX, because
 * both measure mDrawable. setHourWidth gives the chart scale for the right-edge limit.
 * startIconAnimation swaps in a looping animation and restores the still icon after 3.5 seconds.
 */
package com.lge.cic.challenge.view.detail;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.R;

public class ChallengeIconAnimation extends ImageView {
    private static final boolean DEBUG = false;

    private Context mContext;
    private Drawable mDrawable;
    private ChallengeType.Type mChallengeType;
    private float mHourWidth;

    public ChallengeIconAnimation(Context context, AttributeSet attr) {
        super(context, attr);

        mContext = context;
        mHourWidth = 0;
    }

    public void setChallengeType(ChallengeType.Type type) {
        mChallengeType = type;
        mDrawable = getNowDrawable();
    }

    public void setHourWidth(float hourWidth) {
        mHourWidth = hourWidth;
    }

    public void setInitialPosition(int x, int y) {
        // The icon is centred on x. For width 40 the offset is 20, and x 10 gives -10, clamped to
        // 0. With hour width 30 the limit is 720 - 40 = 680, and x 710 gives 690, which is over
        // the limit and moves left one more offset to 670.
        int offset = mDrawable.getIntrinsicWidth() / 2;
        int positionX = x - offset;
        int positionY = y - mDrawable.getMinimumHeight();

        if (positionX < 0) {
            positionX = 0;
        } else if (positionX > mHourWidth * 24 - offset * 2) {
            positionX -= offset;
        }

        // The icon is drawn as the background, which is why every drawable swap here goes through
        // setBackground.
        setBackground(mDrawable);
        setX(positionX);
    }

    /**
     * Uses the same left and right clamping as setInitialPosition, through getPositionX; the
     * vertical position is untouched.
     */
    public synchronized void updatePositionX(int x) {
        int positionX = getPositionX(x);

        setX(positionX);

        postInvalidate();
    }

    public void startIconAnimation() {
        mDrawable = getAnimationDrawable();

        setBackground(mDrawable);

        final AnimationDrawable animationDrawable = (AnimationDrawable)mDrawable;

        // The animation loops until the delayed runnable below or stopIconAnimation replaces it.
        animationDrawable.setOneShot(false);
        animationDrawable.start();

        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If stopIconAnimation or a later start replaced this drawable, this timer does
                // nothing.
                if (mDrawable == animationDrawable) {
                    ((AnimationDrawable) mDrawable).stop();

                    mDrawable = getNowDrawable();

                    setBackground(mDrawable);

                    ChallengeIconAnimation.this.invalidate();
                }
            }
        }, 3500);
    }

    /**
     * Replacing mDrawable also disarms the pending timer from startIconAnimation, because its
     * identity check then fails.
     */
    public void stopIconAnimation() {
        mDrawable = getNowDrawable();

        setBackground(mDrawable);
    }

    private int getPositionX(int x) {
        int offset = mDrawable.getIntrinsicWidth() / 2;
        int positionX = 0;

        positionX = x - offset;

        if (positionX < 0) {
            positionX = 0;
        } else if (positionX > mHourWidth * 24 - offset * 2) {
            positionX -= offset;
        }

        return positionX;
    }

    /**
     * Each call loads a new drawable from resources rather than reusing one.
     */
    private Drawable getNowDrawable() {
        if (mChallengeType == null) {
            return mContext.getResources().getDrawable(R.drawable.ic_lghealth_challenge_graph_walk);
        }

        switch (mChallengeType) {
        case POWERWALKING:
            return mContext.getResources().getDrawable(R.drawable.ic_lghealth_challenge_graph_walk);
        case RUN:
            return mContext.getResources().getDrawable(R.drawable.ic_lghealth_challenge_graph_run);
        case CLIMBUP:
            return mContext.getResources().getDrawable(R.drawable.ic_lghealth_challenge_graph_climb);
        case BIKE:
            return mContext.getResources().getDrawable(R.drawable.ic_lghealth_challenge_graph_cycle);
        default:
            return mContext.getResources().getDrawable(R.drawable.ic_lghealth_challenge_graph_walk);
        }
    }

    private Drawable getAnimationDrawable() {
        if (mChallengeType == null) {
            return mContext.getResources().getDrawable(R.drawable.anim_pacemaker_walk);
        }

        switch (mChallengeType) {
        case POWERWALKING:
            return mContext.getResources().getDrawable(R.drawable.anim_pacemaker_walk);
        case RUN:
            return mContext.getResources().getDrawable(R.drawable.anim_pacemaker_run);
        case CLIMBUP:
            return mContext.getResources().getDrawable(R.drawable.anim_pacemaker_climbup);
        case BIKE:
            return mContext.getResources().getDrawable(R.drawable.anim_pacemaker_cycle);
        default:
            return mContext.getResources().getDrawable(R.drawable.anim_pacemaker_walk);
        }
    }
}
