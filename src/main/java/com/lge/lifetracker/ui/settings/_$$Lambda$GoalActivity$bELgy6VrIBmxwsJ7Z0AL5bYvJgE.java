/*
 * Stateless singleton Func2 that passes a Void signal and a TargetWeightData to
 * GoalActivity._lambda$saveData$35 and returns the TargetWeightData.
 */
package com.lge.lifetracker.ui.settings;

import com.lge.lifetracker.repository.data.TargetWeightData;

import rx.functions.Func2;

public final class _$$Lambda$GoalActivity$bELgy6VrIBmxwsJ7Z0AL5bYvJgE implements Func2 {
   public static final _$$Lambda$GoalActivity$bELgy6VrIBmxwsJ7Z0AL5bYvJgE INSTANCE = new _$$Lambda$GoalActivity$bELgy6VrIBmxwsJ7Z0AL5bYvJgE();

   private _$$Lambda$GoalActivity$bELgy6VrIBmxwsJ7Z0AL5bYvJgE() {
   }

   @Override
   public final Object call(Object signal, Object value) {
      // Each cast throws ClassCastException if its argument has another type; a null argument
      // passes.
      Void done = (Void)signal;
      TargetWeightData data = (TargetWeightData)value;
      GoalActivity._lambda$saveData$35(done, data);
      return data;
   }
}
