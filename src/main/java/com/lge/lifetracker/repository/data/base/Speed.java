/*
 * A speed value tagged with its unit, which can convert into another unit and compare itself with
 * a speed in any unit.
 */
package com.lge.lifetracker.repository.data.base;

import java.io.Serializable;

import rx.functions.Func1;

public abstract class Speed implements Serializable, Comparable<Speed> {

  public abstract double value();

  public abstract SpeedUnit unit();

  /**
   * Converts the number through SpeedUnit.convert and wraps it with Data.speed in the target unit.
   */
  public Speed convert(SpeedUnit unit) {
    return Data.speed(unit.convert(value(), unit()), unit);
  }

  /**
   * The argument is first converted into this speed's unit. A gap under 0.05 returns 0 and any
   * other gap returns 1, so 10 km/h against 10.03 km/h gives 0.
   */
  public int compareTo(Speed speed) {
    System.out.println("[Speed] " + value() + " - " + speed.convert(unit()).value() + " = " + Math.abs(value() - speed.convert(unit()).value()));
    return Math.abs(value() - speed.convert(unit()).value()) < 0.05 ? 0 : 1;
  }

  public interface StringMaker extends Func1<Speed, String> {
  }
}
