/*
 * Looks up the activity's list view and toolbar by id and assigns them to its fields, and sets
 * both fields back to null on unbind. findRequiredView fails if either id is missing, so
 * UnitUpdateActivity must call setContentView with a layout holding both ids before
 * ButterKnife.bind.
 */
package com.lge.lifetracker.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lge.lifetracker.R;

public class UnitUpdateActivity$$ViewBinder<T extends UnitUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
