/*
 * Maps each speed unit to the pace unit shown for it, and declares function types that turn a pace
 * unit into display text or spoken talk-back text.
 */
package com.lge.lifetracker.repository.data.base;

import java.util.EnumMap;

import rx.functions.Func1;

public enum PaceUnit {
  DURATION_KM, DURATION_MI, DURATION_KM_AVG, DURATION_MI_AVG;

  /**
   * The instance initializer of an anonymous EnumMap subclass fills four entries; M_S and M_MIN
   * get no entry.
   */
  public static final EnumMap<SpeedUnit, PaceUnit> SORTED_VALUES = new EnumMap<SpeedUnit, PaceUnit>(SpeedUnit.class) {{
    put(SpeedUnit.KM_H, DURATION_KM);
    put(SpeedUnit.MI_H, DURATION_MI);
    put(SpeedUnit.KM_H_AVG, DURATION_KM_AVG);
    put(SpeedUnit.MI_H_AVG, DURATION_MI_AVG);
  }};

  /**
   * Plain map lookup, so M_S and M_MIN yield null.
   */
  public static PaceUnit from(SpeedUnit unit) {
    return SORTED_VALUES.get(unit);
  }

  public interface StringMaker extends Func1<PaceUnit, String> {
  }

  public interface TalkBackMaker extends Func1<PaceUnit, String> {
  }
}
