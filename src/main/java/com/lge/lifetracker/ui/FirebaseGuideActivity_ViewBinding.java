/*
 * Wires FirebaseGuideActivity's fields and click handlers to the views of its window. The
 * constructor looks up the text, the toolbar and both buttons, and keeps each button view so
 * unbind can detach its listener. Unbind clears the fields and listeners once, and a second call
 * throws.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class FirebaseGuideActivity_ViewBinding implements Unbinder {
  private FirebaseGuideActivity target;

  private View agreeButtonView;

  private View cancelButtonView;

  public FirebaseGuideActivity_ViewBinding(FirebaseGuideActivity target) {
    // The window's decor view is the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public FirebaseGuideActivity_ViewBinding(final FirebaseGuideActivity target, View source) {
    this.target = target;

    target.mContents = Utils.findRequiredViewAsType(source, R.id.policy_text, "field 'mContents'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.legal_confirm, "field 'mAgreeButton' and method 'onConfirmButtonClick'");
    target.mAgreeButton = Utils.castView(view, R.id.legal_confirm, "field 'mAgreeButton'", Button.class);
    agreeButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a rapid double tap does not run onConfirmButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'onCancelButtonClick'");
    target.mCancelButton = Utils.castView(view, R.id.cancel_button, "field 'mCancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    FirebaseGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContents = null;
    target.mToolbar = null;
    target.mAgreeButton = null;
    target.mCancelButton = null;

    // The listeners are detached so the button views stop holding the activity through these
    // anonymous listeners.
    agreeButtonView.setOnClickListener(null);
    agreeButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
