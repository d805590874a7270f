/*
 * A FrameLayout the user can drag sideways, which settles back inside its margins when released.
 * Touches are tracked from onInterceptTouchEvent as well, so drags that begin on a child are seen.
 * The first movement past the touch slop decides the gesture: a mostly vertical one cancels the
 * touch and disables dragging until the next down, and a horizontal one makes the button follow
 * the finger. While it is moving, clicks are suppressed and the release is delivered as a cancel.
 */
package com.lge.cic.challenge.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.lge.cic.challenge.R;

public class FloatingActionButton extends FrameLayout {

    private String TAG = FloatingActionButton.class.getSimpleName();

    private ViewPropertyAnimator mAnimation;
    private MotionEvent mTouchDownEvent;

    /**
     * Initialized during construction, after the superclass constructor, so the context and
     * resources are already available.
     */
    private final int TOUCH_SLOP = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final int LEFT_MARGIN = (int)getResources()
            .getDimension(R.dimen.fragment_challenge_detail_water_gridview_fab_marginright);
    private final int RIGHT_MARGIN = (int)getResources()
            .getDimension(R.dimen.fragment_challenge_detail_water_gridview_fab_marginright);

    private static final long MOVE_ANIMATION_SPEED = 200L;

    private boolean mMoving = false;
    private boolean mTouchable = true;

    private int mStartPosX = 0;
    private int mStartPosY = 0;
    private int mParentWidth = 0;
    private int mTouchGap = 0;
    private int mFabWidth = 0;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Turning the release into a cancel once a drag has happened keeps children from treating
        // it as a tap.
        if (mMoving && ev.getAction() == MotionEvent.ACTION_UP) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        if (mMoving) {
            return true;
        }
        return super.performClick();
    }

    private int getParentWidth() {
        return ((View)getParent()).getMeasuredWidth();
    }

    private void initTouchValues(MotionEvent event) {
        mParentWidth = getParentWidth();
        mFabWidth = getMeasuredWidth();
        mStartPosX = (int)event.getRawX();
        mStartPosY = (int)event.getRawY();
        // The finger's offset from the button's left edge keeps the same point under the finger.
        // For example, with raw X 500 and getX 460 the gap is 40, so a finger at 600 places the
        // button at 560.
        mTouchGap = (int)(mStartPosX - getX());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs this view's own tracking on every event passing through, then returns the base
        // decision so children still receive the events.
        onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.d(TAG, "onTouchEvent :" + event);

        int nowPositionX = (int)event.getRawX();
        int newPosX = nowPositionX - mTouchGap;
        int buttonPosition = 0;

        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
            //when touch event has down flag, initiates the states to default
            mMoving = false;
            mTouchable = true;
            initTouchValues(event);
            if (mTouchDownEvent != null) {
                mTouchDownEvent.recycle();
            }
            mTouchDownEvent = MotionEvent.obtain(event);
            break;

        case MotionEvent.ACTION_MOVE:
            if (mTouchable) {
                cancelAnimation();
                setXwithAnimation(event, nowPositionX, newPosX);
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // moves the button back inside the left and right margins when released outside them
            if (mTouchable && (newPosX < LEFT_MARGIN || newPosX > (mParentWidth - RIGHT_MARGIN - mFabWidth))) {
                buttonPosition = getAdjustedButtonPosition(newPosX);
                moveButtonWithAnimation(buttonPosition);
            }
            break;

        default:
            Log.e("FloatingActionButton", "default case");
            break;
        }

        return super.onTouchEvent(event);
    }

    private Boolean setXwithAnimation(MotionEvent event, int touchEventPositionX, int newPosX) {

        if (!mMoving) {
            // Until the finger moves beyond the slop on either axis, no decision is made and the
            // button does not move.
            if (isReadyToDecideTouchEventDirection(event)) {
                if (checkBelowViewTouchCondition(event)) {
                    cancelTouchEvent(mTouchDownEvent);
                    mTouchable = false;
                } else {
                    // Re-reads the start values at the moment of decision, so the button begins
                    // following from the current point without jumping.
                    initTouchValues(event);
                    setX((int)event.getRawX() - mTouchGap);
                }
                mMoving = true;
            } else {
                return true;
            }
        } else {
            setX(newPosX);
        }

        if (Math.abs(mStartPosX - touchEventPositionX) > (TOUCH_SLOP)) {
            mMoving = true;
        }

        return true;
    }


    private void cancelTouchEvent(MotionEvent cancelEvent) {
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancelEvent);
    }

    private boolean checkBelowViewTouchCondition(MotionEvent event) {

        int nowPositionX = (int)event.getRawX();
        int nowPositionY = (int)event.getRawY();
        int moveGapX = Math.abs(nowPositionX - mStartPosX);
        int moveGapY = Math.abs(nowPositionY - mStartPosY);
        // Vertical wins when twice the Y distance exceeds the X distance; for example, dx 30 and
        // dy 20 give 40 > 30, so the gesture is treated as vertical.
        return moveGapY * 2 > moveGapX;
    }

    private boolean isReadyToDecideTouchEventDirection(MotionEvent event) {

        int nowPositionX = (int)event.getRawX();
        int nowPositionY = (int)event.getRawY();
        int moveGapX = Math.abs(nowPositionX - mStartPosX);
        int moveGapY = Math.abs(nowPositionY - mStartPosY);

        return (moveGapX > TOUCH_SLOP || moveGapY > TOUCH_SLOP);
    }

    private int getAdjustedButtonPosition(int moveTarget) {

        int leftBound = LEFT_MARGIN;
        // For example, with a parent width of 1080, a margin of 48 and a button width of 168, the
        // right bound is 864.
        int rightBound = mParentWidth - RIGHT_MARGIN - mFabWidth;

        if (moveTarget < leftBound) {
            moveTarget = leftBound;
        } else if (moveTarget > rightBound) {
            moveTarget = rightBound;
        }
        return moveTarget;
    }

    private void cancelAnimation() {
        if (mAnimation != null) {
            mAnimation.cancel();
        }
    }

    /**
     * The animator is kept so the next move can cancel a snap that is still running.
     */
    private void moveButtonWithAnimation(int targetX) {

        mAnimation = animate()
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(MOVE_ANIMATION_SPEED)
                .x(targetX);
    }
}
