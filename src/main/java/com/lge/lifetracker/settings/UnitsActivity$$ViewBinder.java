/*
 * Fills the two view fields of a UnitsActivity: bind looks up each required view by id in the
 * source and casts it into the target's field, and unbind sets both fields back to null.
 */
package com.lge.lifetracker.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lge.lifetracker.R;

public class UnitsActivity$$ViewBinder<T extends UnitsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error raised when the view is not found.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mToolbar = null;
  }
}
