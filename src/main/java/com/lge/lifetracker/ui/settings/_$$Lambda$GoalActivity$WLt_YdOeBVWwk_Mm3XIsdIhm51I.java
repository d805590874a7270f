/*
 * Stateless singleton Func2 that passes a Void signal and a TargetWeightData to
 * GoalActivity._lambda$saveFirstData$15 and returns the TargetWeightData.
 */
package com.lge.lifetracker.ui.settings;

import com.lge.lifetracker.repository.data.TargetWeightData;

import rx.functions.Func2;

public final class _$$Lambda$GoalActivity$WLt_YdOeBVWwk_Mm3XIsdIhm51I implements Func2 {
   public static final _$$Lambda$GoalActivity$WLt_YdOeBVWwk_Mm3XIsdIhm51I INSTANCE = new _$$Lambda$GoalActivity$WLt_YdOeBVWwk_Mm3XIsdIhm51I();

   private _$$Lambda$GoalActivity$WLt_YdOeBVWwk_Mm3XIsdIhm51I() {
   }

   @Override
   public final Object call(Object signal, Object value) {
      // Each cast throws ClassCastException if its argument has another type; a null argument
      // passes.
      Void done = (Void)signal;
      TargetWeightData data = (TargetWeightData)value;
      GoalActivity._lambda$saveFirstData$15(done, data);
      return data;
   }
}
