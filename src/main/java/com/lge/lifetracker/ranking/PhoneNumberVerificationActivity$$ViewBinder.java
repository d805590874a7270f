/*
 * Binds the tool_bar view into the activity's mToolbar field, then nulls that field again on
 * unbind.
 */
package com.lge.lifetracker.ranking;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.lge.lifetracker.R;

public class PhoneNumberVerificationActivity$$ViewBinder<T extends PhoneNumberVerificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no tool_bar view, so a missing toolbar fails fast
    // at bind time.
    view = (View) finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
