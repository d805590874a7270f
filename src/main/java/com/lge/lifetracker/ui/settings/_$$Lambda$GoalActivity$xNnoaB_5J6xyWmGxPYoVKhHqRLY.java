/*
 * Stateless singleton Func2 that passes a Void signal and a GoalData to
 * GoalActivity._lambda$saveData$29 and returns the GoalData.
 */
package com.lge.lifetracker.ui.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func2;

public final class _$$Lambda$GoalActivity$xNnoaB_5J6xyWmGxPYoVKhHqRLY implements Func2 {
   public static final _$$Lambda$GoalActivity$xNnoaB_5J6xyWmGxPYoVKhHqRLY INSTANCE = new _$$Lambda$GoalActivity$xNnoaB_5J6xyWmGxPYoVKhHqRLY();

   private _$$Lambda$GoalActivity$xNnoaB_5J6xyWmGxPYoVKhHqRLY() {
   }

   @Override
   public final Object call(Object signal, Object value) {
      // Either cast throws ClassCastException on an argument of another type; null passes through.
      Void done = (Void)signal;
      GoalData data = (GoalData)value;
      GoalActivity._lambda$saveData$29(done, data);
      return data;
   }
}
