/*
 * Stateless singleton Func2 that passes its first argument uncast and a ProfileData to
 * ProfileActivity._lambda$saveData$2, then returns the ProfileData.
 */
package com.lge.lifetracker.ui.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func2;

public final class _$$Lambda$ProfileActivity$AyXpLyHnCoR8GUNRrwPF5fqUfqU implements Func2 {
   public static final _$$Lambda$ProfileActivity$AyXpLyHnCoR8GUNRrwPF5fqUfqU INSTANCE = new _$$Lambda$ProfileActivity$AyXpLyHnCoR8GUNRrwPF5fqUfqU();

   private _$$Lambda$ProfileActivity$AyXpLyHnCoR8GUNRrwPF5fqUfqU() {
   }

   @Override
   public final Object call(Object signal, Object value) {
      // Throws ClassCastException if the second argument is not a ProfileData; null passes.
      ProfileData data = (ProfileData)value;
      ProfileActivity._lambda$saveData$2(signal, data);
      return data;
   }
}
