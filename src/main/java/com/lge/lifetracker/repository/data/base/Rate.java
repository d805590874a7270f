/*
 * AutoValue model of an integer rate and its unit; AutoValue supplies the concrete class, with
 * equals and hashCode from both properties.
 */
package com.lge.lifetracker.repository.data.base;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

import rx.functions.Func1;

@AutoValue
public abstract class Rate implements Serializable {
  public abstract int value();

  public abstract RateUnit unit();

  public interface StringMaker extends Func1<Rate, String> {
  }
}
