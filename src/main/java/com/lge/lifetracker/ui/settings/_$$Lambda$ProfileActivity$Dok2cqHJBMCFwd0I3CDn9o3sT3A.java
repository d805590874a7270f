/*
 * Stateless singleton Func2 that passes its first argument uncast and a MassUnit to
 * ProfileActivity._lambda$saveData$17, then returns the MassUnit.
 */
package com.lge.lifetracker.ui.settings;

import com.lge.lifetracker.repository.data.base.MassUnit;

import rx.functions.Func2;

public final class _$$Lambda$ProfileActivity$Dok2cqHJBMCFwd0I3CDn9o3sT3A implements Func2 {
   public static final _$$Lambda$ProfileActivity$Dok2cqHJBMCFwd0I3CDn9o3sT3A INSTANCE = new _$$Lambda$ProfileActivity$Dok2cqHJBMCFwd0I3CDn9o3sT3A();

   private _$$Lambda$ProfileActivity$Dok2cqHJBMCFwd0I3CDn9o3sT3A() {
   }

   @Override
   public final Object call(Object signal, Object value) {
      // Throws ClassCastException if the second argument is not a MassUnit; null passes.
      MassUnit unit = (MassUnit)value;
      ProfileActivity._lambda$saveData$17(signal, unit);
      return unit;
   }
}
