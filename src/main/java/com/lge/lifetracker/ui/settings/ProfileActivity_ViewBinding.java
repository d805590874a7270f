/*
 * Binds the profile screen's views into the fields of a ProfileActivity, and attaches click
 * handlers for the skip and cancel buttons. The one-argument constructor uses the window's decor
 * view as the lookup root and hands off to the two-argument constructor. Each lookup is required,
 * so an absent id or a view of the wrong class throws while the binding is being built. unbind
 * works only once: it clears target first, so a repeated call throws IllegalStateException. It
 * then nulls every bound field and detaches both click listeners.
 */
package com.lge.lifetracker.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null in unbind, and that is how a second
   * unbind call is detected.
   */
  private ProfileActivity target;

  /**
   * The skip button, kept only so unbind can remove its click listener. The activity holds no
   * field for it.
   */
  private View view7f09027e;

  /**
   * The cancel button, kept for the same reason: unbind must remove its click listener.
   */
  private View view7f090279;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The decor view covers the whole window, so this must run after setContentView, or the
    // required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not the given class. The
    // quoted text only names the field in that error message.
    target.mGenderSpinner = Utils.findRequiredViewAsType(source, R.id.profile_gender, "field 'mGenderSpinner'", Spinner.class);
    target.mBirthYearSpinner = Utils.findRequiredViewAsType(source, R.id.profile_birth_year_spinner, "field 'mBirthYearSpinner'", Spinner.class);
    target.mHeightCmEdit = Utils.findRequiredViewAsType(source, R.id.profile_height_cm, "field 'mHeightCmEdit'", EditText.class);
    target.mHeightFtInLayout = Utils.findRequiredViewAsType(source, R.id.profile_height_ftin_layout, "field 'mHeightFtInLayout'", LinearLayout.class);
    target.mHeightFtEdit = Utils.findRequiredViewAsType(source, R.id.profile_height_ft, "field 'mHeightFtEdit'", EditText.class);
    target.mHeightInchEdit = Utils.findRequiredViewAsType(source, R.id.profile_height_inch, "field 'mHeightInchEdit'", EditText.class);
    target.mHeightUnitSpinner = Utils.findRequiredViewAsType(source, R.id.profile_height_unit_spinner, "field 'mHeightUnitSpinner'", Spinner.class);
    target.mWeightEditText = Utils.findRequiredViewAsType(source, R.id.profile_weight, "field 'mWeightEditText'", EditText.class);
    target.mWeightUnitSpinner = Utils.findRequiredViewAsType(source, R.id.profile_weight_unit_spinner, "field 'mWeightUnitSpinner'", Spinner.class);
    target.mBmiValue = Utils.findRequiredViewAsType(source, R.id.profile_bmi, "field 'mBmiValue'", TextView.class);
    target.mIdealWeightValue = Utils.findRequiredViewAsType(source, R.id.profile_ideal_weight, "field 'mIdealWeightValue'", TextView.class);
    target.mRecommendedValue = Utils.findRequiredViewAsType(source, R.id.profile_recommended_value, "field 'mRecommendedValue'", TextView.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.profile_button_layout, "field 'mButtonLayout'", LinearLayout.class);
    target.mButtonFirstAccessLayout = Utils.findRequiredViewAsType(source, R.id.profile_button_layout_first_access, "field 'mButtonFirstAccessLayout'", LinearLayout.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.profile_btn_save, "field 'mSaveButton'", Button.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.profile_button_next, "field 'mNextButton'", Button.class);
    target.mBmiLayout = Utils.findRequiredViewAsType(source, R.id.profile_bmi_layout, "field 'mBmiLayout'", LinearLayout.class);
    target.mIdealWeightLayout = Utils.findRequiredViewAsType(source, R.id.profile_ideal_weight_layout, "field 'mIdealWeightLayout'", LinearLayout.class);
    target.mDailyLayout = Utils.findRequiredViewAsType(source, R.id.profile_daily_exercise_layout, "field 'mDailyLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    // Here the description names the handler method rather than a field, because the button is
    // looked up only to attach the listener below.
    view = Utils.findRequiredView(source, R.id.profile_button_skip, "method 'onSkipClick'");
    view7f09027e = view;
    // ButterKnife's debouncing listener ignores a rapid repeat click, so a double tap does not
    // call onSkipClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_btn_cancel, "method 'onCancelClick'");
    view7f090279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // Guards against a second unbind. The first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are released, so a repeated call fails at the guard
    // above instead of working on a half-cleared activity.
    this.target = null;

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

    // Removing the listeners drops the anonymous classes' references to target, so these views no
    // longer keep the activity reachable.
    view7f09027e.setOnClickListener(null);
    view7f09027e = null;
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
  }
}
