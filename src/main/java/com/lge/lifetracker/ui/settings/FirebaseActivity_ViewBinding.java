/*
 * Connects a FirebaseActivity to its layout. The constructor finds four required views and stores
 * them in the activity's fields. It then finds three buttons and sends their clicks to the
 * activity's handlers through debouncing listeners. unbind undoes this work, and a second call to
 * it throws.
 */
package com.lge.lifetracker.ui.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class FirebaseActivity_ViewBinding implements Unbinder {
  private FirebaseActivity target;

  /**
   * This view is kept only so unbind can remove its listener, and the same holds for the two
   * fields below.
   */
  private View view7f09017b;

  private View view7f090179;

  private View view7f09017a;

  /**
   * Searching from the window's decor view means the activity's content view must already be set,
   * or the required lookups throw.
   */
  public FirebaseActivity_ViewBinding(FirebaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirebaseActivity_ViewBinding(final FirebaseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text only
    // names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mAgreeChecked = Utils.findRequiredViewAsType(source, R.id.firebase_setting_agree_checkbox, "field 'mAgreeChecked'", CheckBox.class);
    target.mPolicyText = Utils.findRequiredViewAsType(source, R.id.firebase_policy_text, "field 'mPolicyText'", TextView.class);
    target.mAgreedDate = Utils.findRequiredViewAsType(source, R.id.agree_date_text, "field 'mAgreedDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.firebase_setting_ok, "method 'onOkButtonClick'");
    view7f09017b = view;
    // A DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap calls onOkButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.firebase_setting_agree_layout, "method 'onAgreeLayoutClick'");
    view7f090179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.firebase_setting_cancel, "method 'onCancelButtonClick'");
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    FirebaseActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of writing to the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAgreeChecked = null;
    target.mPolicyText = null;
    target.mAgreedDate = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // stop holding it.
    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
    view7f090179.setOnClickListener(null);
    view7f090179 = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
  }
}
