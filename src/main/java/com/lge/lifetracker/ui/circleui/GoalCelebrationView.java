/*
 * Plays a goal-reached celebration in which four circles grow from nothing one after another, a
 * fifth follows, and then a random message and an animated GIF fade in before the caller's
 * callback runs. Child views and the message list are looked up once after inflation, so
 * startGoalAnimation must come after onFinishInflate. Each start recycles the previous GIF, resets
 * scales, alpha and text, and schedules the steps on the view's message queue. The two posted
 * Runnables are kept in fields so stopGoalAnimation can remove them along with the property
 * animations.
 */
package com.lge.lifetracker.ui.circleui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.gifview.GifDrawable;
import com.lge.lifetracker.util.UnitConversionUtils;

import java.util.Random;

public class GoalCelebrationView extends RelativeLayout {
    private static final String TAG = GoalCelebrationView.class.getSimpleName();
    /**
     * Base animation length in milliseconds; the last circle adds 150 ms to it and the text and
     * GIF fade adds 200 ms.
     */
    private static final long ANIM_DURATION = 500;
    private static final long CIRCLE_1_DELAY_TIME = 200;
    /**
     * Start delays are multiples of 200 ms: 200, 400, 600, 800 and 1000 ms for circles 1 to 5, so
     * each circle starts while the previous one's 500 ms growth is still running.
     */
    private static final long CIRCLE_2_DELAY_TIME = CIRCLE_1_DELAY_TIME * 2;

    private static final long CIRCLE_3_DELAY_TIME = CIRCLE_1_DELAY_TIME * 3;
    private static final long CIRCLE_4_DELAY_TIME = CIRCLE_1_DELAY_TIME * 4;
    private static final long CIRCLE_5_DELAY_TIME = CIRCLE_1_DELAY_TIME * 5;

    private static final long LAST_CIRCLE_ANIM_DURATION = ANIM_DURATION + 150;
    private static final long GOAL_TEXT_AND_GIF_IMAGE_ANIM_DURATION = ANIM_DURATION + 200;
    /**
     * Time from starting the GIF until it is stopped and the callback runs, so the callback fires
     * about 1000 + 3000 = 4000 ms after startGoalAnimation.
     */
    private static final long GIF_EXECUTION_DURATION = 3000;
    private static final int GIF_TOTAL_FRAME_DURATION = 1500;
    private ImageView mGoalImage;
    private ImageView mCircle1;
    private ImageView mCircle2;
    private ImageView mCircle3;
    private ImageView mCircle4;
    private LinearLayout mCircle5;
    private TextView mGoalText;
    private TextView mPercent;

    /**
     * Pivot shared by all five circles, set in initView to the center of a circle whose diameter
     * comes from a dimension resource; it is 0 until then.
     */
    private float mPivotX = 0;
    private float mPivotY = 0;

    private String[] mGoalTextList;

    private GifDrawable mGoalGIF;
    /**
     * Kept so stopGoalAnimation can remove the pending steps with removeCallbacks; each start
     * replaces both.
     */
    private Runnable mLastCircleAction;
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

    private void initView() {
        float circleDiameter = getContext().getResources().
                getDimension(R.dimen.goal_animation_circle_diameter);

        mGoalImage = findViewById(R.id.goal_image);
        mCircle1 = findViewById(R.id.circle_1);
        mCircle2 = findViewById(R.id.circle_2);
        mCircle3 = findViewById(R.id.circle_3);
        mCircle4 = findViewById(R.id.circle_4);
        mCircle5 = findViewById(R.id.circle_5);

        mGoalText = findViewById(R.id.goal_text);
        mPercent  = findViewById(R.id.percent);

        // Message pool for preSetValue; Random.nextInt throws on a zero bound, so the array must
        // hold at least one entry.
        mGoalTextList =
                getContext().getResources().getStringArray(R.array.widget_guide_100);

        mPivotX = circleDiameter/ 2.0f;
        mPivotY = circleDiameter/ 2.0f;
    }

    public void startGoalAnimation(Runnable runnable) {
        Log.i(TAG, "[startGoalAnimation]");
        // The old GIF's bitmaps are recycled and the ImageView's drawables cleared before the
        // field takes a new GifDrawable.
        setGoalGIFToNull();
        setGoalImageViewToNull();

        mGoalGIF = getGIF();

        setVisibleOtherCircles();
        // Scales are reset to 0 before the animators are queued, so circles left at full size by a
        // prior run grow from nothing again.
        preSetValue();
        animateCirclesBetween();
        animateLastCircle(runnable);
    }

    /**
     * Expects startGoalAnimation() to have run at least once, since mGoalGIF is first created
     * there. The steps still pending are cancelled, so the text, the GIF and the callback do not
     * follow.
     */
    public void stopGoalAnimation() {
        mGoalImage.clearAnimation();
        mGoalImage.animate().cancel();
        removeCallbacks(mLastCircleAction);
        removeCallbacks(mGifEndAction);
        mGoalGIF.stop();
        mCircle1.clearAnimation();
        mCircle1.animate().cancel();
        mCircle2.clearAnimation();
        mCircle2.animate().cancel();
        mCircle3.clearAnimation();
        mCircle3.animate().cancel();
        mCircle4.clearAnimation();
        mCircle4.animate().cancel();
        mCircle5.clearAnimation();
        mCircle5.animate().cancel();
        mGoalText.clearAnimation();
        mGoalText.animate().cancel();
    }

    private void preSetValue() {
        mCircle1.setPivotX(mPivotX);
        mCircle1.setPivotY(mPivotY);
        mCircle1.setScaleX(0.0f);
        mCircle1.setScaleY(0.0f);
        mCircle2.setPivotX(mPivotX);
        mCircle2.setPivotY(mPivotY);
        mCircle2.setScaleX(0.0f);
        mCircle2.setScaleY(0.0f);
        mCircle3.setPivotX(mPivotX);
        mCircle3.setPivotY(mPivotY);
        mCircle3.setScaleX(0.0f);
        mCircle3.setScaleY(0.0f);
        mCircle4.setPivotX(mPivotX);
        mCircle4.setPivotY(mPivotY);
        mCircle4.setScaleX(0.0f);
        mCircle4.setScaleY(0.0f);
        mCircle5.setPivotX(mPivotX);
        mCircle5.setPivotY(mPivotY);
        mCircle5.setScaleX(0.0f);
        mCircle5.setScaleY(0.0f);

        mGoalText.setText(mGoalTextList[new Random().nextInt(mGoalTextList.length)]);
        // The pivot uses the size from the most recent layout, not the size the new message will
        // need.
        mGoalText.setPivotX(mGoalText.getWidth()/ 2);
        mGoalText.setPivotY(mGoalText.getHeight()/ 2);
        mGoalText.setScaleX(0.9f);
        mGoalText.setScaleY(0.9f);
        mGoalText.setAlpha(0.0f);

        // The number is always 100; the unit string follows it, or comes first for right-to-left
        // languages other than Hebrew.
        int percent = 100;
        String text = String.format("%d", percent) +
                getResources().getString(R.string.lt_units_humidity);
        if (UnitConversionUtils.isRtlLanguage() &&
                !UnitConversionUtils.isHebrewLanguage()) {
            text = getResources().getString(R.string.lt_units_humidity) +
                    String.format("%d", percent);
        }
        mPercent.setText(text);
    }

    private void animateCirclesBetween() {
        Log.i(TAG, "[animateCirclesBetween]");
        // ViewPropertyAnimator starts each of these on its own after its delay, so all four are
        // queued at once and are staggered only by their delays.
        mCircle1.animate()
                .setInterpolator(new DecelerateInterpolator(1.0f))
                .setStartDelay(CIRCLE_1_DELAY_TIME)
                .setDuration(ANIM_DURATION)
                .scaleX(1.0f)
                .scaleY(1.0f);

        mCircle2.animate()
                .setInterpolator(new DecelerateInterpolator(1.0f))
                .setStartDelay(CIRCLE_2_DELAY_TIME)
                .setDuration(ANIM_DURATION)
                .scaleX(1.0f)
                .scaleY(1.0f);

        mCircle3.animate()
                .setInterpolator(new DecelerateInterpolator(1.0f))
                .setStartDelay(CIRCLE_3_DELAY_TIME)
                .setDuration(ANIM_DURATION)
                .scaleX(1.0f)
                .scaleY(1.0f);

        mCircle4.animate()
                .setInterpolator(new DecelerateInterpolator(1.0f))
                .setStartDelay(CIRCLE_4_DELAY_TIME)
                .setDuration(ANIM_DURATION)
                .scaleX(1.0f)
                .scaleY(1.0f);
    }

    private void animateLastCircle(Runnable runnable) {
        Log.i(TAG, "[animateLastCircle]");
        // The text and GIF steps are posted with the same 1000 ms delay as circle 5's growth, so
        // they start together with it rather than after it ends.
        mLastCircleAction = () -> {
                    goalTextAnimation();
                    goalGifAnimation(runnable);
                };
        postDelayed(mLastCircleAction, CIRCLE_5_DELAY_TIME);

        mCircle5.animate()
                .setInterpolator(new DecelerateInterpolator(1.0f))
                .setStartDelay(CIRCLE_5_DELAY_TIME)
                .setDuration(LAST_CIRCLE_ANIM_DURATION)
                .scaleX(1.0f)
                .scaleY(1.0f);
    }

    /**
     * The image grows from 90% to full size and fades in over 700 ms while the GIF plays as its
     * background; 3000 ms later the GIF stops and the callback runs, and a null callback just ends
     * the run.
     */
    private void goalGifAnimation(Runnable runnable) {
        Log.i(TAG, "[goalGifAnimation]");
        mGoalImage.setBackground(mGoalGIF);
        mGoalImage.setScaleX(0.9f);
        mGoalImage.setScaleY(0.9f);
        mGoalImage.setAlpha(0.0f);

        mGoalImage.animate()
                .setInterpolator(new DecelerateInterpolator(1.0f))
                .setDuration(GOAL_TEXT_AND_GIF_IMAGE_ANIM_DURATION)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f);
        mGoalGIF.start();

        mGifEndAction = () -> {
                    mGoalGIF.stop();

                    if (runnable != null) {
                        Log.i(TAG, "Animation end!");
                        runnable.run();
                    }
                };
        postDelayed(mGifEndAction, GIF_EXECUTION_DURATION);
    }

    private void goalTextAnimation() {
        mGoalText.animate()
                .setInterpolator(new DecelerateInterpolator(1.0f))
                .setDuration(GOAL_TEXT_AND_GIF_IMAGE_ANIM_DURATION)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f);
    }

    /**
     * Circle 5's visibility is not changed here.
     */
    private void setVisibleOtherCircles() {
        mCircle1.setVisibility(View.VISIBLE);
        mCircle2.setVisibility(View.VISIBLE);
        mCircle3.setVisibility(View.VISIBLE);
        mCircle4.setVisibility(View.VISIBLE);
    }

    private GifDrawable getGIF() {
        return new GifDrawable(getContext().getResources(),
                R.drawable.ic_lghealth_main_achievement, false, GIF_TOTAL_FRAME_DURATION);
    }

    private void setGoalImageViewToNull() {
        if (mGoalImage != null) {
            mGoalImage.setBackgroundResource(0);
            mGoalImage.setImageDrawable(null);
            mGoalImage.setBackground(null);
        }
    }

    private void setGoalGIFToNull() {
        if (mGoalGIF != null) {
            mGoalGIF.recycleBitmaps();
        }
    }
}
