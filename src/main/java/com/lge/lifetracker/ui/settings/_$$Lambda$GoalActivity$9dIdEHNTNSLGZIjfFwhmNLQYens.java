/*
 * Stateless singleton Func2 that hands a Void signal and a ProfileData to
 * GoalActivity._lambda$saveFirstData$13, then yields the ProfileData.
 */
package com.lge.lifetracker.ui.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func2;

public final class _$$Lambda$GoalActivity$9dIdEHNTNSLGZIjfFwhmNLQYens implements Func2 {
   public static final _$$Lambda$GoalActivity$9dIdEHNTNSLGZIjfFwhmNLQYens INSTANCE = new _$$Lambda$GoalActivity$9dIdEHNTNSLGZIjfFwhmNLQYens();

   private _$$Lambda$GoalActivity$9dIdEHNTNSLGZIjfFwhmNLQYens() {
   }

   @Override
   public final Object call(Object signal, Object value) {
      // Each cast throws ClassCastException if its argument has another type; a null argument
      // passes.
      Void done = (Void)signal;
      ProfileData data = (ProfileData)value;
      GoalActivity._lambda$saveFirstData$13(done, data);
      return data;
   }
}
