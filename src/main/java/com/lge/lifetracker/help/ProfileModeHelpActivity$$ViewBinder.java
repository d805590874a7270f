/*
 * Binds ProfileModeHelpActivity's title, description, image, Done button and toolbar from source
 * by id, casting each view to its field's type. Done clicks go through a debouncing listener to
 * onConfirmClicked, and unbind nulls the five fields again. Every lookup is required, so an id
 * missing from the layout makes bind fail with the quoted field description.
 */
package com.lge.lifetracker.help;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lifetracker.R;

public class ProfileModeHelpActivity$$ViewBinder<T extends ProfileModeHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.help_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.help_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.help_description, "field 'mDescription'");
    target.mDescription = (TextView) finder.castView(view, R.id.help_description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.help_image, "field 'mImage'");
    target.mImage = (ImageView) finder.castView(view, R.id.help_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.help_done_button, "field 'mDoneButton' and method 'onConfirmClicked'");
    target.mDoneButton = (Button) finder.castView(view, R.id.help_done_button, "field 'mDoneButton'");
    // A click that follows another too closely is ignored, so a double tap calls onConfirmClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mDescription = null;
    target.mImage = null;
    target.mDoneButton = null;
    target.mToolbar = null;
  }
}
