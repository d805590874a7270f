/*
 * Kinds of holiday date rule, each paired with a display text that fromString maps back to the
 * constant.
 */
package com.lge.ia.conciergescript.util.date;

public enum HolidayUnitType {
  HOLIDAY_SOLAR("Holiday Solar"), HOLIDAY_LUNAR("Holiday Lunar"), HOLIDAY_XTHDAYOFWEEK("Holiday XthDayOfWeek");

  private String text;

  private HolidayUnitType(String text) {
    this.text = text;
  }
  ;

  public String getText() {
    return this.text;
  }

  /**
   * Matches the display text case-insensitively, not the constant name; null or unknown text
   * returns null.
   */
  public static HolidayUnitType fromString(String text) {
    if (text != null) {
      for (HolidayUnitType type : HolidayUnitType.values()) {
        if (text.equalsIgnoreCase(type.text)) {
          return type;
        }
      }
    }
    return null;
  }
  ;
}
