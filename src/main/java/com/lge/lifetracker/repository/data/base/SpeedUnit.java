/*
 * Enumerates speed units, each storing how many of that unit make one metre per second, and
 * converts values between any two units by going through metres per second.
 */
package com.lge.lifetracker.repository.data.base;

import rx.functions.Func1;

public enum SpeedUnit {
  M_S(1),
  KM_H(3.6),
  M_MIN(60),
  MI_H(2.236936),
  KM_H_AVG(3.6),
  MI_H_AVG(2.236936);

  /**
   * Multiplier from m/s into this unit; for KM_H, 1 m/s is 3.6.
   */
  private final double ratioToMeterPerSecond;

  SpeedUnit(double ratioToMeterPerSecond) {
    this.ratioToMeterPerSecond = ratioToMeterPerSecond;
  }

  public double toMeterPerSecond(double value) {
    return value / ratioToMeterPerSecond;
  }

  public double fromMeterPerSecond(double value) {
    return value * ratioToMeterPerSecond;
  }

  /**
   * Converts a value given in unit into this unit. MI_H.convert(10, KM_H): 10 / 3.6 = 2.7778 m/s,
   * then times 2.236936 gives about 6.2137. Only an identical enum constant skips the arithmetic,
   * so KM_H to KM_H_AVG still divides and multiplies by 3.6.
   */
  public double convert(double value, SpeedUnit unit) {
    return ((unit == this)) ? value : fromMeterPerSecond(unit.toMeterPerSecond(value));
  }

  public interface StringMaker extends Func1<SpeedUnit, String> {
  }

  public interface TalkBackMaker extends Func1<SpeedUnit, String> {
  }
}
