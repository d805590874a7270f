/*
 * Stateless singleton Func2 that hands a Void signal and a ProfileData to
 * GoalActivity._lambda$saveFirstData$19, then returns the ProfileData.
 */
package com.lge.lifetracker.ui.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func2;

public final class _$$Lambda$GoalActivity$hr88qjG59DaJaJGcPSLKCBwM8jg implements Func2 {
   public static final _$$Lambda$GoalActivity$hr88qjG59DaJaJGcPSLKCBwM8jg INSTANCE = new _$$Lambda$GoalActivity$hr88qjG59DaJaJGcPSLKCBwM8jg();

   private _$$Lambda$GoalActivity$hr88qjG59DaJaJGcPSLKCBwM8jg() {
   }

   @Override
   public final Object call(Object signal, Object value) {
      // Each cast throws ClassCastException if its argument has another type; a null argument
      // passes.
      Void done = (Void)signal;
      ProfileData data = (ProfileData)value;
      GoalActivity._lambda$saveFirstData$19(done, data);
      return data;
   }
}
