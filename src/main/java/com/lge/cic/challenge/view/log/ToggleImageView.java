/*
 * Image button that switches between a normal and a selected drawable read from XML attributes,
 * tracking the choice in its own flag rather than in View's selected state. The constructor
 * resolves a touch-feedback background, reads the attributes, then applies the initial state; each
 * move to the selected state also writes an MLTLog month-view entry for the current challenge
 * type.
 */
package com.lge.cic.challenge.view.log;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.MLTLog;
import com.lge.cic.challenge.R;

public class ToggleImageView extends ImageButton {
    private boolean mSelected;
    private Drawable[] mDrawables;
    private ChallengeType.Type mChallengeType;

    public ToggleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int mBackground = setThemeSelectableBackgroundId(context);
        setBackgroundResource(mBackground);

        // Slot 0 holds the normal drawable and slot 1 the selected one; a missing attribute leaves
        // its slot null.
        mDrawables = new Drawable[2];
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ToggleImage, 0, 0);
        if (null != a) {
            try {
                mSelected = a.getBoolean(R.styleable.ToggleImage_selection, false);
                mDrawables[0] = a.getDrawable(R.styleable.ToggleImage_normalDrawable);
                mDrawables[1] = a.getDrawable(R.styleable.ToggleImage_selectedDrawable);
                mChallengeType = ChallengeType.GetType(a.getInt(R.styleable.ToggleImage_challengeType, 0));
            } finally {
                a.recycle();
            }
        }

        // Starting selected also writes the log entry here, since setSelectedState does.
        if (mSelected) {
            setSelectedState();
        } else {
            setNormalState();
        }
    }

    /**
     * Prefers an app-defined attr of this name, falling back to the platform borderless attr on
     * API 21 and above and the bordered one below; the theme then resolves it to a drawable id,
     * which stays 0 when resolution fails.
     */
    private int setThemeSelectableBackgroundId(Context __context) {
        int resource = 0;
        resource = __context.getResources().getIdentifier("selectableItemBackgroundBorderless", "attr", __context.getPackageName());
        if ( 0 == resource ) {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                resource = android.R.attr.selectableItemBackgroundBorderless;
            } else {
                resource = android.R.attr.selectableItemBackground;
            }
        }


        TypedValue tv = new TypedValue();
        __context.getTheme().resolveAttribute(resource, tv, true);
        return tv.resourceId;
    }


    public void setChallengeType(ChallengeType.Type type) {
        mChallengeType = type;
    }

    public ChallengeType.Type getChallengeType() {
        return mChallengeType;
    }

    public void setNormalState() {
        mSelected = false;
        setImageDrawable(mDrawables[0]);
    }

    public void setSelectedState() {
        mSelected = true;
        setImageDrawable(mDrawables[1]);
        MLTLog.MakeChallengeMonthViewMLTLog(getContext(), getChallengeType());
    }

    public boolean getSelected() {
        return mSelected;
    }


    /**
     * Callback receiving the toggled view and its new checked state.
     */
    public interface OnToggleChangeListener {
        void onChanged(ToggleImageView v, boolean isChecked);

    }
}
