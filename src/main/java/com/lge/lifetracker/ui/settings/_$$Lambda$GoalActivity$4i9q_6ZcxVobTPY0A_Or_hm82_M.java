/*
 * Stateless singleton Func2 that passes a Void signal and a GoalData to
 * GoalActivity._lambda$saveFirstData$7 and returns the GoalData.
 */
package com.lge.lifetracker.ui.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func2;

public final class _$$Lambda$GoalActivity$4i9q_6ZcxVobTPY0A_Or_hm82_M implements Func2 {
   public static final _$$Lambda$GoalActivity$4i9q_6ZcxVobTPY0A_Or_hm82_M INSTANCE = new _$$Lambda$GoalActivity$4i9q_6ZcxVobTPY0A_Or_hm82_M();

   private _$$Lambda$GoalActivity$4i9q_6ZcxVobTPY0A_Or_hm82_M() {
   }

   @Override
   public final Object call(Object signal, Object value) {
      // Either cast throws ClassCastException on an argument of another type; null passes through.
      Void done = (Void)signal;
      GoalData data = (GoalData)value;
      GoalActivity._lambda$saveFirstData$7(done, data);
      return data;
   }
}
