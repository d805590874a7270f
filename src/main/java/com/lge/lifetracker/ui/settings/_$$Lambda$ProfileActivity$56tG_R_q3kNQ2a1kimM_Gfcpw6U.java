/*
 * Stateless singleton Func2 that passes its first argument uncast and a LengthUnit to
 * ProfileActivity._lambda$saveData$13, then returns the LengthUnit.
 */
package com.lge.lifetracker.ui.settings;

import com.lge.lifetracker.repository.data.base.LengthUnit;

import rx.functions.Func2;

public final class _$$Lambda$ProfileActivity$56tG_R_q3kNQ2a1kimM_Gfcpw6U implements Func2 {
   public static final _$$Lambda$ProfileActivity$56tG_R_q3kNQ2a1kimM_Gfcpw6U INSTANCE = new _$$Lambda$ProfileActivity$56tG_R_q3kNQ2a1kimM_Gfcpw6U();

   private _$$Lambda$ProfileActivity$56tG_R_q3kNQ2a1kimM_Gfcpw6U() {
   }

   @Override
   public final Object call(Object signal, Object value) {
      // Throws ClassCastException if the second argument is not a LengthUnit; null passes.
      LengthUnit unit = (LengthUnit)value;
      ProfileActivity._lambda$saveData$13(signal, unit);
      return unit;
   }
}
