/*
 * Stateless singleton Func2 that passes its first argument uncast and a GoalData to
 * ProfileActivity._lambda$saveData$21, then returns the GoalData.
 */
package com.lge.lifetracker.ui.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func2;

public final class _$$Lambda$ProfileActivity$SmEs0ciCvVYGzQCXyyJ_crK3tig implements Func2 {
   public static final _$$Lambda$ProfileActivity$SmEs0ciCvVYGzQCXyyJ_crK3tig INSTANCE = new _$$Lambda$ProfileActivity$SmEs0ciCvVYGzQCXyyJ_crK3tig();

   private _$$Lambda$ProfileActivity$SmEs0ciCvVYGzQCXyyJ_crK3tig() {
   }

   @Override
   public final Object call(Object signal, Object value) {
      // Throws ClassCastException if the second argument is not a GoalData; null passes.
      GoalData data = (GoalData)value;
      ProfileActivity._lambda$saveData$21(signal, data);
      return data;
   }
}
