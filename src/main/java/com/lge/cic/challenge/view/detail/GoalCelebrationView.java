/*
 * Plays a goal-reached celebration. Once inflated, the view looks up its circles, texts and flags.
 * startAnimation then grows five circles from scale 0 to full size, with start delays of 200, 500,
 * 800, 1100 and 1400 ms. When circle 4 finishes, circles 1 to 4 are hidden. When circle 5
 * finishes, a random message fades in and an animated GIF plays for 3000 ms; after that
 * mIsRunningAnimation is cleared and the caller's endAction runs. initView must run first, which
 * onFinishInflate does, because setPercent and startAnimation use the child views it fetches.
 */
package com.lge.cic.challenge.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.cic.challenge.R;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.view.detail.gifview.GifDrawable;

import java.util.Random;

public class GoalCelebrationView extends RelativeLayout {

    private static final String TAG = GoalCelebrationView.class.getSimpleName();
    /**
     * Centre of a circle of mCircleDiameter, set in initView; circles 2 to 4 scale about this
     * point.
     */
    private float mPivotX = 0;
    private float mPivotY = 0;

    private float mCircleDiameter;
    private float mLastCircleDiameter;
    private float mCircleStrokeWidth;
    private RelativeLayout mCircle1;
    private ImageView mCircle2;
    private ImageView mCircle3;
    private ImageView mCircle4;
    private RelativeLayout mCircle5;
    private ImageView mGoalImage;
    private TextView mGoalText;
    private TextView mFirstCirclePercent;
    private ImageView mFirstCircleGoalFlag;
    private TextView mLastCirclePercent;
    private ImageView mLastCircleGoalFlag;

    /**
     * Scale time for circles 1 to 4. With its delay, circle 4 ends at 1100 + 700 = 1800 ms, and
     * circle 5 ends at 1400 + 1100 = 2500 ms after startAnimation.
     */
    private static final long ANIM_DURATION = 700;

    private static final long CIRCLE_1_DELAY_TIME = 200;
    private static final long CIRCLE_2_DELAY_TIME = 500;
    private static final long CIRCLE_3_DELAY_TIME = 800;
    private static final long CIRCLE_4_DELAY_TIME = 1100;
    private static final long CIRCLE_5_DELAY_TIME = 1400;
    private static final long LAST_CIRCLE_ANIM_DURATION = 1100;
    private static final long GOAL_TEXT_AND_GIF_IMAGE_ANIM_DURATION = 700;
    /**
     * Counted from the end of circle 5, so endAction runs about 2500 + 3000 = 5500 ms after
     * startAnimation.
     */
    private static final long GIF_EXECUTION_DURATION = 3000;
    private static final int GIF_TOTAL_FRAME_DURATION = 1500;

    private String[] mGoalTextList;

    /**
     * True from startAnimation until mGifEndAction runs or stopAnimation is called.
     */
    private boolean mIsRunningAnimation = false;
    /**
     * When true, getGoalText never returns the message at index 2.
     */
    private boolean mBlockMileMessage = false;
    private GifDrawable mGoalGIF;
    /**
     * Kept in a field so a later startAnimation or stopAnimation can remove it from the queue with
     * removeCallbacks.
     */
    private Runnable mGifEndAction;

    public GoalCelebrationView(Context context) {
        super(context);
    }

    public GoalCelebrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoalCelebrationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void setBlockMileMessage(boolean block){
        mBlockMileMessage = block;
    }

    public void initView() {
        mCircleDiameter = getContext().getResources()
                .getDimension(R.dimen.challenge_goal_ani_circle_diameter);
        mLastCircleDiameter = getContext().getResources()
                .getDimension(R.dimen.challenge_detail_circle_diameter);
        mCircleStrokeWidth = getContext().getResources()
                .getDimension(R.dimen.fragment_detail_circle_stroke);
        mGoalImage = (ImageView) findViewById(R.id.goal_image);
        mCircle1 = (RelativeLayout) findViewById(R.id.circle_1);
        mCircle2 = (ImageView) findViewById(R.id.circle_2);
        mCircle3 = (ImageView) findViewById(R.id.circle_3);
        mCircle4 = (ImageView) findViewById(R.id.circle_4);
        mCircle5 = (RelativeLayout) findViewById(R.id.circle_5);
        mGoalText = (TextView) findViewById(R.id.goal_text);

        mFirstCirclePercent = (TextView) findViewById(R.id.first_percent);
        mFirstCircleGoalFlag = (ImageView) findViewById(R.id.first_goal_flag_image);
        mLastCirclePercent = (TextView) findViewById(R.id.last_percent);
        mLastCircleGoalFlag = (ImageView) findViewById(R.id.last_goal_flag_image);

        mGoalTextList = getContext().getResources().getStringArray(R.array.widget_guide_100);

        // The pivot is half the diameter on both axes; for example, a 200 px diameter gives a
        // pivot of (100, 100).
        mPivotX = mCircleDiameter / 2;
        mPivotY = mCircleDiameter / 2;
    }

    /**
     * Both the first and the last circle labels get the same text. In an Arabic locale the unit
     * string comes before the number, otherwise after it: with 100, the label is the unit followed
     * by 100, or 100 followed by the unit.
     */
    public void setPercent(final int percent){
        if( Challenge.IsArabic(getContext()) ){
            mFirstCirclePercent.setText( String.format("%s%d", getResources().getString(R.string.lt_units_humidity), percent) );
            mLastCirclePercent.setText( String.format("%s%d", getResources().getString(R.string.lt_units_humidity), percent) );
        }
        else{
            mFirstCirclePercent.setText( String.format("%d%s", percent, getResources().getString(R.string.lt_units_humidity) ) );
            mLastCirclePercent.setText( String.format("%d%s", percent, getResources().getString(R.string.lt_units_humidity) ) );
        }
    }

    public boolean isRunningAnimation() {
        return mIsRunningAnimation;
    }

    /**
     * Hides the circles and the message and stops the GIF. The steps still pending are cancelled,
     * so the message, the GIF and endAction do not follow. The GIF is kept so the next
     * startAnimation can recycle its bitmaps.
     */
    public void stopAnimation(){
        mIsRunningAnimation = false;
        setInvisibleOtherCircles();
        if( mCircle5 != null ){
            mCircle5.animate().cancel();
            mCircle5.setVisibility(INVISIBLE);
        }

        if( mGoalText != null ){
            mGoalText.animate().cancel();
            mGoalText.setAlpha(0.f);
        }

        if( mGoalGIF != null ){
            mGoalGIF.stop();
        }
        removeCallbacks(mGifEndAction);

        setGoalImageViewToNull();
    }

    /**
     * Order matters. An earlier start's pending end is cancelled, and the old GIF's bitmaps are
     * recycled and the image cleared before a new GIF is built. The circles are made visible and
     * reset to scale 0 before the animators start. endAction may be null.
     */
    public void startAnimation(final Runnable endAction) {
        Log.i(TAG, "[startAnimation]");

        mIsRunningAnimation = true;
        removeCallbacks(mGifEndAction);

        setGoalGIFToNull();
        setGoalImageViewToNull();

        // A new drawable is built on every start, but it is attached to mGoalImage only when
        // circle 5 has finished.
        mGoalGIF = getGIF();

        setVisibleOtherCircles();

        preSetValue();
        animateFirstCircle();
        animateCirclesBetween();
        animateLastCircle(endAction);
    }

    private void preSetValue() {
        // Circles 1 and 5 shift pivot X by half a diameter minus the stroke width: a diameter of
        // 200 and a stroke of 10 give 100 + 100 - 10 = 190, with pivot Y at 100.
        mCircle1.setPivotX(mPivotX + mCircleDiameter / 2 - mCircleStrokeWidth);
        mCircle1.setPivotY(mPivotY);
        mCircle1.setScaleX(0);
        mCircle1.setScaleY(0);
        mCircle1.setAlpha(0.0f);

        mCircle2.setPivotX(mPivotX);
        mCircle2.setPivotY(mPivotY);
        mCircle2.setScaleX(0);
        mCircle2.setScaleY(0);

        mCircle3.setPivotX(mPivotX);
        mCircle3.setPivotY(mPivotY);
        mCircle3.setScaleX(0);
        mCircle3.setScaleY(0);

        mCircle4.setPivotX(mPivotX);
        mCircle4.setPivotY(mPivotY);
        mCircle4.setScaleX(0);
        mCircle4.setScaleY(0);

        mCircle5.setPivotX(mPivotX + mCircleDiameter / 2 - mCircleStrokeWidth);
        mCircle5.setPivotY(mPivotY);
        mCircle5.setScaleX(0);
        mCircle5.setScaleY(0);

        mGoalText.setText(getGoalText());
        // getWidth and getHeight give the size from the last layout, not a size measured for the
        // text just set.
        mGoalText.setPivotX(mGoalText.getWidth() / 2);
        mGoalText.setPivotY(mGoalText.getHeight() / 2);
        mGoalText.setScaleX(0.9f);
        mGoalText.setScaleY(0.9f);
        mGoalText.setAlpha(0.0f);

        // The first circle's percent and flag start fully shown and the last circle's start
        // hidden; the last ones fade in together with circle 5.
        mFirstCirclePercent.setAlpha(1.f);
        mFirstCircleGoalFlag.setAlpha(1.f);
        mLastCirclePercent.setAlpha(0.f);
        mLastCircleGoalFlag.setAlpha(0.f);
    }

    private void animateFirstCircle() {
        final float ratio = mCircleDiameter / mLastCircleDiameter;
        Log.i(TAG, "[animateFirstCircle] mCircleDiameter="+mCircleDiameter+", mLastCircleDiameter="+mLastCircleDiameter+", ratio="+ratio);
        // Circle 1 alone also fades from alpha 0 to 1 as it scales; circles 2 to 5 only scale.
        mCircle1.animate().setInterpolator(new DecelerateInterpolator(1.f)).setStartDelay(CIRCLE_1_DELAY_TIME).setDuration(ANIM_DURATION).scaleX(1.f).scaleY(1.f).alpha(1.f);
    }

    private void animateCirclesBetween() {
        Log.i(TAG, "[animateCirclesBetween]");
        mCircle2.animate().setInterpolator(new DecelerateInterpolator(1.f)).setStartDelay(CIRCLE_2_DELAY_TIME).setDuration(ANIM_DURATION).scaleX(1.f).scaleY(1.f);
        mCircle3.animate().setInterpolator(new DecelerateInterpolator(1.f)).setStartDelay(CIRCLE_3_DELAY_TIME).setDuration(ANIM_DURATION).scaleX(1.f).scaleY(1.f);
        // Circle 4 is the last of the middle circles, so its end action hides circles 1 to 4 at
        // about 1800 ms, while circle 5 is still growing.
        mCircle4.animate().setInterpolator(new DecelerateInterpolator(1.f)).setStartDelay(CIRCLE_4_DELAY_TIME).setDuration(ANIM_DURATION).scaleX(1.f).scaleY(1.f).withEndAction(new Runnable() {
            @Override
            public void run() {
                setInvisibleOtherCircles();
            }
        });
    }

    private void animateLastCircle(final Runnable endAction) {
        Log.i(TAG, "[animateLastCircle]");
        // The message and the GIF start only from this end action, so they begin once circle 5 has
        // reached full size.
        mCircle5.animate().setInterpolator(new DecelerateInterpolator(1.f)).setStartDelay(CIRCLE_5_DELAY_TIME).setDuration(LAST_CIRCLE_ANIM_DURATION).scaleX(1.f).scaleY(1.f).withEndAction(new Runnable() {
            @Override
            public void run() {
                goalTextAnimation();
                goalGifAnimation(endAction);
            }
        });

        // The percent text and the flag use the same delay and duration as circle 5, so they fade
        // in step with it.
        mLastCirclePercent.animate().setInterpolator(new DecelerateInterpolator(1.f)).setStartDelay(CIRCLE_5_DELAY_TIME).setDuration(LAST_CIRCLE_ANIM_DURATION).alpha(1.f);
        mLastCircleGoalFlag.animate().setInterpolator(new DecelerateInterpolator(1.f)).setStartDelay(CIRCLE_5_DELAY_TIME).setDuration(LAST_CIRCLE_ANIM_DURATION).alpha(1.f);
    }

    private void goalGifAnimation(final Runnable endAction) {
        Log.i(TAG, "[goalGifAnimation]");
        // The GIF goes into the background, not the image source; setGoalImageViewToNull clears
        // both.
        mGoalImage.setBackground(mGoalGIF);
        mGoalImage.setScaleX(0.9f);
        mGoalImage.setScaleY(0.9f);
        mGoalImage.animate().setInterpolator(new DecelerateInterpolator(1.f)).setDuration(GOAL_TEXT_AND_GIF_IMAGE_ANIM_DURATION).scaleX(1.f).scaleY(1.f);
        mGoalGIF.start();
        mGifEndAction = new Runnable() {
            @Override
            public void run() {
                // The GIF is stopped and the flag cleared even when endAction is null.
                mIsRunningAnimation = false;
                mGoalGIF.stop();
                if (endAction != null) {
                    Log.i(TAG, "Animation end!");
                    endAction.run();
                }
            }
        };
        postDelayed(mGifEndAction, GIF_EXECUTION_DURATION);
    }

    private void goalTextAnimation() {
        mGoalText.animate().setInterpolator(new DecelerateInterpolator(1.f)).setDuration(GOAL_TEXT_AND_GIF_IMAGE_ANIM_DURATION).scaleX(1.f).scaleY(1.f).alpha(1.f);
    }

    private void setInvisibleOtherCircles() {
        mCircle1.setVisibility(INVISIBLE);
        mCircle2.setVisibility(INVISIBLE);
        mCircle3.setVisibility(INVISIBLE);
        mCircle4.setVisibility(INVISIBLE);
    }

    private void setVisibleOtherCircles() {
        mCircle1.setVisibility(VISIBLE);
        mCircle2.setVisibility(VISIBLE);
        mCircle3.setVisibility(VISIBLE);
        mCircle4.setVisibility(VISIBLE);
        mCircle5.setVisibility(VISIBLE);
    }

    private GifDrawable getGIF() {
        return new GifDrawable(getContext().getResources(), R.drawable.ic_chg_lghealth_main_achievement, false, GIF_TOTAL_FRAME_DURATION);
    }

    private void setGoalImageViewToNull(){
        if( mGoalImage != null) {
            // Clears the background, which holds the GIF, and the image drawable, so no frame of
            // an earlier run stays on screen.
            mGoalImage.setBackgroundResource(0);
            mGoalImage.setImageDrawable(null);
            mGoalImage.setBackground(null);
        }
    }

    /**
     * The field keeps its reference after recycling; startAnimation replaces it right after this
     * call.
     */
    private void setGoalGIFToNull(){
        if( mGoalGIF != null ){
            mGoalGIF.recycleBitmaps();
        }
    }

    private String getGoalText() {
        final Random random = new Random();
        // nextInt throws if the string array is empty.
        int randomIndex = random.nextInt(mGoalTextList.length);
        // For example, with five messages and blocking on, a draw of 2 becomes 1, so index 1 comes
        // up twice as often as the others.
        if( mBlockMileMessage && randomIndex == 2){     // message at index 2 is blocked
            randomIndex--;      // use the previous message instead
        }
        return mGoalTextList[randomIndex];
    }
}
