/*
 * Copies the tool_bar view into ReceiveVoiceActionActivity's mToolbar field when ButterKnife binds
 * the activity, failing with the given field description if the view is absent. Unbinding clears
 * the field again.
 */
package com.lge.lifetracker.tracker;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.lge.lifetracker.R;

public class ReceiveVoiceActionActivity$$ViewBinder<T extends com.lge.lifetracker.tracker.ReceiveVoiceActionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
