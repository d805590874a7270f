/*
 * Unit set for Rate, with BPM as its only value.
 */
package com.lge.lifetracker.repository.data.base;

import rx.functions.Func1;

public enum RateUnit {
  BPM;

  public interface StringMaker extends Func1<RateUnit, String> {
  }
}
