/*
 * Connects ProfileActivity's view fields to its layout and later clears them, following
 * ButterKnife's ViewBinder contract. bind looks up each view by resource id in source, checks it
 * against the field's type, and stores it on target. It then attaches click listeners to the skip
 * and cancel buttons, and these call back into the activity. unbind nulls the same view fields so
 * the activity stops referring to those views, but it leaves the click listeners attached. Every
 * field must be bound before activity code reads it, since each starts out unset.
 */
package com.lge.lifetracker.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lifetracker.R;

/**
 * One binder serves any ProfileActivity subtype, because every field and callback it touches is
 * declared on ProfileActivity.
 */
public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Skip-button listener: DebouncingOnClickListener suppresses repeat clicks that arrive in
     * quick succession, and each click that gets through reaches doClick, which calls onSkipClick
     * on the activity held here.
     */
    class SkipClickListener extends DebouncingOnClickListener {
        final ProfileActivity target;

        SkipClickListener(ProfileActivity profileActivity) {
            this.target = profileActivity;
        }

        /**
         * The clicked view is ignored, because the handler needs only the activity.
         */
        public void doClick(View p0) {
            this.target.onSkipClick();
        }
    }

    /**
     * Cancel-button listener built the same way as the skip one, except that doClick forwards to
     * onCancelClick, so rapid double taps still produce a single callback.
     */
    class CancelClickListener extends DebouncingOnClickListener {
        final ProfileActivity target;

        CancelClickListener(ProfileActivity profileActivity) {
            this.target = profileActivity;
        }

        public void doClick(View p0) {
            this.target.onCancelClick();
        }
    }

    /**
     * findRequiredView throws when the id is missing from source, and the quoted text naming the
     * field or method goes into the error message; castView throws when the found view has a
     * different class. So a layout missing any of these views fails here at once, instead of
     * leaving a field null.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mGenderSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.profile_gender, "field 'mGenderSpinner'"), R.id.profile_gender, "field 'mGenderSpinner'");
        target.mBirthYearSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.profile_birth_year_spinner, "field 'mBirthYearSpinner'"), R.id.profile_birth_year_spinner, "field 'mBirthYearSpinner'");
        // Height is entered either as one centimetre field or as a feet-and-inches pair inside its
        // own layout; all of these views are bound whatever unit is currently chosen.
        target.mHeightCmEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.profile_height_cm, "field 'mHeightCmEdit'"), R.id.profile_height_cm, "field 'mHeightCmEdit'");
        target.mHeightFtInLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.profile_height_ftin_layout, "field 'mHeightFtInLayout'"), R.id.profile_height_ftin_layout, "field 'mHeightFtInLayout'");
        target.mHeightFtEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.profile_height_ft, "field 'mHeightFtEdit'"), R.id.profile_height_ft, "field 'mHeightFtEdit'");
        target.mHeightInchEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.profile_height_inch, "field 'mHeightInchEdit'"), R.id.profile_height_inch, "field 'mHeightInchEdit'");
        // The height and weight unit spinners are bound next to their edit fields.
        target.mHeightUnitSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.profile_height_unit_spinner, "field 'mHeightUnitSpinner'"), R.id.profile_height_unit_spinner, "field 'mHeightUnitSpinner'");
        target.mWeightEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.profile_weight, "field 'mWeightEditText'"), R.id.profile_weight, "field 'mWeightEditText'");
        target.mWeightUnitSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.profile_weight_unit_spinner, "field 'mWeightUnitSpinner'"), R.id.profile_weight_unit_spinner, "field 'mWeightUnitSpinner'");
        // The BMI, ideal-weight and recommended-value text views are bound here, each with its
        // surrounding layout bound further down.
        target.mBmiValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_bmi, "field 'mBmiValue'"), R.id.profile_bmi, "field 'mBmiValue'");
        target.mIdealWeightValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_ideal_weight, "field 'mIdealWeightValue'"), R.id.profile_ideal_weight, "field 'mIdealWeightValue'");
        target.mRecommendedValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_recommended_value, "field 'mRecommendedValue'"), R.id.profile_recommended_value, "field 'mRecommendedValue'");
        // Two separate button containers are bound, one of them identified by a first-access
        // layout id; both are looked up on every bind.
        target.mButtonLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.profile_button_layout, "field 'mButtonLayout'"), R.id.profile_button_layout, "field 'mButtonLayout'");
        target.mButtonFirstAccessLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.profile_button_layout_first_access, "field 'mButtonFirstAccessLayout'"), R.id.profile_button_layout_first_access, "field 'mButtonFirstAccessLayout'");
        target.mSaveButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.profile_btn_save, "field 'mSaveButton'"), R.id.profile_btn_save, "field 'mSaveButton'");
        target.mNextButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.profile_button_next, "field 'mNextButton'"), R.id.profile_button_next, "field 'mNextButton'");
        target.mBmiLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.profile_bmi_layout, "field 'mBmiLayout'"), R.id.profile_bmi_layout, "field 'mBmiLayout'");
        target.mIdealWeightLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.profile_ideal_weight_layout, "field 'mIdealWeightLayout'"), R.id.profile_ideal_weight_layout, "field 'mIdealWeightLayout'");
        target.mDailyLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.profile_daily_exercise_layout, "field 'mDailyLayout'"), R.id.profile_daily_exercise_layout, "field 'mDailyLayout'");
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'"), R.id.tool_bar, "field 'mToolbar'");
        ((View) finder.findRequiredView(source, R.id.profile_button_skip, "method 'onSkipClick'")).setOnClickListener(new SkipClickListener(target));
        ((View) finder.findRequiredView(source, R.id.profile_btn_cancel, "method 'onCancelClick'")).setOnClickListener(new CancelClickListener(target));
    }

    /**
     * Clears all 20 fields set in bind and reads no views, so it can run after the views are gone;
     * the two click listeners stay on their views and keep referring to target.
     */
    public void unbind(T target) {
        target.mGenderSpinner = null;
        target.mBirthYearSpinner = null;
        target.mHeightCmEdit = null;
        target.mHeightFtInLayout = null;
        target.mHeightFtEdit = null;
        target.mHeightInchEdit = null;
        target.mHeightUnitSpinner = null;
        target.mWeightEditText = null;
        target.mWeightUnitSpinner = null;
        target.mBmiValue = null;
        target.mIdealWeightValue = null;
        target.mRecommendedValue = null;
        target.mButtonLayout = null;
        target.mButtonFirstAccessLayout = null;
        target.mSaveButton = null;
        target.mNextButton = null;
        target.mBmiLayout = null;
        target.mIdealWeightLayout = null;
        target.mDailyLayout = null;
        target.mToolbar = null;
    }
}
