/*
 * Holds one measurement's formatted value, unit label and talk-back text in final fields;
 * DataPresenter builds one per present call.
 */
package com.lge.lifetracker.repository.data.base;

import java.io.Serializable;

public class Presentation implements Serializable {
  public final String value;
  public final String unit;
  public final String talkBack;

  public Presentation(String value, String unit, String talkBack) {
    this.value = value;
    this.unit = unit;
    this.talkBack = talkBack;
  }
}
