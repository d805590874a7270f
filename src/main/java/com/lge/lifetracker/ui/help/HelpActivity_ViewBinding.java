/*
 * Binds HelpActivity's annotated fields to views, wires its three buttons to their click methods,
 * and undoes all of this in unbind. ButterKnife.bind in HelpActivity locates this class by name.
 * Each required view is found by id; the description string appears in the error when a view is
 * missing or has the wrong type. The button views are kept so unbind can clear their listeners,
 * and unbind nulls the target first so that a second call throws.
 */
package com.lge.lifetracker.ui.help;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View prevButtonView;
  private View nextButtonView;
  private View doneButtonView;

  public HelpActivity_ViewBinding(HelpActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.help_view_pager, "field 'mPager'", ViewPager.class);
    target.mPagerMark = Utils.findRequiredViewAsType(source, R.id.help_pager_mark, "field 'mPagerMark'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.help_previous_button, "field 'mPrevButton' and method 'onPrevClicked'");
    target.mPrevButton = Utils.castView(view, R.id.help_previous_button, "field 'mPrevButton'", Button.class);
    prevButtonView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap calls the handler once; the same wrapper is used for all three buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_next_button, "field 'mNextButton' and method 'onNextClicked'");
    target.mNextButton = Utils.castView(view, R.id.help_next_button, "field 'mNextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_done_button, "field 'mDoneButton' and method 'onDoneClicked'");
    target.mDoneButton = Utils.castView(view, R.id.help_done_button, "field 'mDoneButton'", Button.class);
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mPagerMark = null;
    target.mPrevButton = null;
    target.mNextButton = null;
    target.mDoneButton = null;
    target.mToolbar = null;

    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
