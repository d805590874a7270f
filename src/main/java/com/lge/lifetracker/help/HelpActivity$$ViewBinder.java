/*
 * Wires a HelpActivity's views to its fields and its three buttons to its click methods, and runs
 * when HelpActivity calls ButterKnife.bind(this). bind looks up each id in source through the
 * Finder, casts the view to the field's type and stores it on target. Previous, Next and Done also
 * get a debouncing click listener that calls the matching method on target. unbind clears the same
 * six fields.
 */
package com.lge.lifetracker.help;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lifetracker.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the inflated
    // layout, so every id bound here must be present in it.
    view = finder.findRequiredView(source, R.id.help_view_pager, "field 'mPager'");
    // castView fails with the same description if the view found is not of the field's type.
    target.mPager = (ViewPager) finder.castView(view, R.id.help_view_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.help_pager_mark, "field 'mPagerMark'");
    target.mPagerMark = (LinearLayout) finder.castView(view, R.id.help_pager_mark, "field 'mPagerMark'");
    view = finder.findRequiredView(source, R.id.help_previous_button, "field 'mPrevButton' and method 'onPrevClicked'");
    target.mPrevButton = (Button) finder.castView(view, R.id.help_previous_button, "field 'mPrevButton'");
    // A DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap moves the pager only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.help_next_button, "field 'mNextButton' and method 'onNextClicked'");
    target.mNextButton = (Button) finder.castView(view, R.id.help_next_button, "field 'mNextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.help_done_button, "field 'mDoneButton' and method 'onDoneClicked'");
    target.mDoneButton = (Button) finder.castView(view, R.id.help_done_button, "field 'mDoneButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    // The nulls drop the activity's references to these views.
    target.mPager = null;
    target.mPagerMark = null;
    target.mPrevButton = null;
    target.mNextButton = null;
    target.mDoneButton = null;
    target.mToolbar = null;
  }
}
