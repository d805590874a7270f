/*
 * Shows one logged water intake as a grid cell. initialize inflates either the normal or the
 * delete-mode layout into this view, fills the amount, unit and time texts, and picks a cup
 * animation by cup size and amount. In normal mode the animation is made one-shot, and onLayout
 * starts it on a later layout pass, guarded by mAnimationPlayed. In delete mode the image shows
 * the animation's last frame as a still and the checkbox is cleared. setOnClickCheckBoxListener
 * and getTimestamp depend on initialize having run first, since the checkbox comes from the
 * inflated layout and mTimestamp is 0 until then.
 */
package com.lge.cic.challenge.view.detail;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.cic.challenge.R;
import com.lge.cic.challenge.data.WaterChallenge;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WaterLogView extends LinearLayout {
    /**
     * initialize resets this and onLayout sets it once the animation starts, so a drawable plays
     * at most once per initialize rather than on every layout pass.
     */
    private boolean mAnimationPlayed;
    private long mTimestamp = 0;

    public WaterLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds an hour-minute pattern that follows the device's 12- or 24-hour setting.
     * getBestDateTimePattern adapts the skeleton to the default locale, for example placing the
     * AM/PM marker where that locale expects it.
     */
    private String getTimeText(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);

        String timeFormat = "";
        if (android.text.format.DateFormat.is24HourFormat(getContext())) {
            // 24시간
            timeFormat = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "HH:mm");
        } else {
            // 12시간
            timeFormat = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm a");
        }

        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.getDefault());
        return sdf.format(cal.getTime());
    }

    /**
     * amount is treated as millilitres, because the non-millilitre branch passes it to
     * ConvertMLtoOZ. A call made while isDeleteView is true gives the static delete-mode look
     * instead of the animated one.
     */
    public void initialize(long timestamp, long amount, long cupSize, boolean isDeleteView, int columnCnt) {
        mAnimationPlayed = false;

        if (!isDeleteView) {
            // Passing this as the root attaches the inflated children to this LinearLayout, so the
            // findViewById lookups below resolve against them.
            this.inflate(getContext(), R.layout.gridlist_waterlog_item, this);
        } else {
            this.inflate(getContext(), R.layout.gridlist_waterlog_item_delete, this);
        }
        this.setVisibility(View.VISIBLE);

        TextView text = (TextView)findViewById(R.id.unit);
        text.setText(getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())));

        // In millilitre mode the stored amount is shown as is and the unit view gets a spoken
        // description. Otherwise the amount is converted to ounces and a trailing space is
        // appended.
        if (WaterChallenge.IsMLUnit(getContext())) {
            text = (TextView)findViewById(R.id.amount);
            text.setText(String.format("%d", (int) amount));

            findViewById(R.id.unit).setContentDescription(getResources().getString(WaterChallenge.GetTalkbackOuncesStringResID(getContext())));
        } else {
            text = (TextView)findViewById(R.id.amount);
            text.setText(String.format("%d ", WaterChallenge.ConvertMLtoOZ(getContext(), (int) amount)));
        }

        text = (TextView)findViewById(R.id.time);
        text.setText(getTimeText(timestamp));

        // The cast requires every id returned by getCupAnimResId to be an animation-list drawable.
        AnimationDrawable animFrame = (AnimationDrawable)getResources().getDrawable(getCupAnimResId(cupSize, amount));
        Drawable lastFrame = animFrame;

        if (!isDeleteView) {
            // The animation is not started here; onLayout starts it once the view has been laid
            // out.
            animFrame.setOneShot(true);
        } else {
            // Delete 상태를 나타낼 때는 체크 박스를 체크되지 않은 상태로 하고 애니메이션 마지막 프레임을 이미지로 설정합니다.
            lastFrame = animFrame.getFrame(animFrame.getNumberOfFrames() - 1);

            CheckBox checkBox = (CheckBox)findViewById(R.id.checkbox);
            checkBox.setChecked(false);
        }
        ((ImageView)findViewById(R.id.imageView)).setImageDrawable(lastFrame);

        mTimestamp = timestamp;
    }

    /**
     * Chooses a size family from cupSize (150, 300 or 500) and a fill level from amount against
     * three integer resource thresholds. The levels are: amount at or below min, above min up to
     * mid, above mid up to max, or above max for the full animation. For example, cupSize 500 with
     * an amount above water_large_mid and at most water_large_max returns anim_water_500_large.
     * Any other cup size falls back to the small full animation.
     */
    private int getCupAnimResId(long cupSize, long amount) {
        switch ((int)cupSize) {
            case 150:
                int coffee_level1 = getContext().getResources().getInteger(R.integer.water_small_min);
                int coffee_level2 = getContext().getResources().getInteger(R.integer.water_small_mid);
                int coffee_level3 = getContext().getResources().getInteger(R.integer.water_small_max);

                if (coffee_level1 >= amount) {
                    return R.drawable.anim_water_50_small;
                }
                if (coffee_level1 < amount && coffee_level2 >= amount) {
                    return R.drawable.anim_water_100_small;
                }
                if (coffee_level2 < amount && coffee_level3 >= amount) {
                    return R.drawable.anim_water_150_small;
                }
                return R.drawable.anim_water_full_small;

            case 300:
                int small_level1 = getContext().getResources().getInteger(R.integer.water_middle_min);
                int small_level2 = getContext().getResources().getInteger(R.integer.water_middle_mid);
                int small_level3 = getContext().getResources().getInteger(R.integer.water_middle_max);

                if (small_level1 >= amount) {
                    return R.drawable.anim_water_100_medium;
                }
                if (small_level1 < amount && small_level2 >= amount) {
                    return R.drawable.anim_water_200_medium;
                }
                if (small_level2 < amount && small_level3 >= amount) {
                    return R.drawable.anim_water_300_medium;
                }
                return R.drawable.anim_water_full_medium;

            case 500:
                int bottle_level1 = getContext().getResources().getInteger(R.integer.water_large_min);
                int bottle_level2 = getContext().getResources().getInteger(R.integer.water_large_mid);
                int bottle_level3 = getContext().getResources().getInteger(R.integer.water_large_max);

                if (bottle_level1 >= amount) {
                    return R.drawable.anim_water_200_large;
                }
                if (bottle_level1 < amount && bottle_level2 >= amount) {
                    return R.drawable.anim_water_350_large;
                }
                if (bottle_level2 < amount && bottle_level3 >= amount) {
                    return R.drawable.anim_water_500_large;
                }
                return R.drawable.anim_water_full_large;

            default:
                return R.drawable.anim_water_full_small;
        }
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setOnClickCheckBoxListener(OnClickListener listener) {
        findViewById(R.id.checkbox).setOnClickListener(listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // In delete mode the image holds a single frame rather than the AnimationDrawable itself,
        // so this check starts nothing unless that frame is itself an AnimationDrawable.
        if (!mAnimationPlayed) {
            ImageView imageView = (ImageView)findViewById(R.id.imageView);
            if (imageView != null) {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable aniDrawable = (AnimationDrawable)drawable;
                    aniDrawable.setOneShot(true);
                    aniDrawable.start();

                    mAnimationPlayed = true;
                }
            }
        }
    }
}
