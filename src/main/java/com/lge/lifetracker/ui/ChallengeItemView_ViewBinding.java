/*
 * Resolves the challenge item's three bound views by id and expected type from a source view, and
 * nulls them on unbind, which can run only once.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.circleui.MiniCircle;

public class ChallengeItemView_ViewBinding implements Unbinder {
  private ChallengeItemView target;

  public ChallengeItemView_ViewBinding(ChallengeItemView target) {
    this(target, target);
  }

  public ChallengeItemView_ViewBinding(ChallengeItemView target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws here, with the field name in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.challenge_item_title, "field 'mTitle'", TextView.class);
    target.mMiniCircle = Utils.findRequiredViewAsType(source, R.id.mini_circle, "field 'mMiniCircle'", MiniCircle.class);
    target.mMiniCircleType = Utils.findRequiredViewAsType(source, R.id.mini_circle_type, "field 'mMiniCircleType'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChallengeItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMiniCircle = null;
    target.mMiniCircleType = null;
  }
}
