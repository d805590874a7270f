/*
 * Connects an InitialGuideActivity to its views. It fills the activity's text and toolbar fields,
 * routes clicks on the confirm button to onConfirmButtonClick, and undoes all of this in unbind.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class InitialGuideActivity_ViewBinding implements Unbinder {
  private InitialGuideActivity target;

  private View legalConfirmView;

  public InitialGuideActivity_ViewBinding(InitialGuideActivity target) {
    // With no source view given, views are searched under the decor view of the activity's window,
    // so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InitialGuideActivity_ViewBinding(final InitialGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mContents = Utils.findRequiredViewAsType(source, R.id.policy_text, "field 'mContents'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.legal_confirm, "method 'onConfirmButtonClick'");
    legalConfirmView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // runs onConfirmButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    InitialGuideActivity target = this.target;
    // unbind may run only once: target is cleared first, so a second call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContents = null;
    target.mToolbar = null;

    legalConfirmView.setOnClickListener(null);
    legalConfirmView = null;
  }
}
