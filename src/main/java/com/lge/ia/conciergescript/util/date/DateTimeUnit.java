/*
 * Base value holder for a named date entry, keeping its text, kind of date, number style and
 * day-off flag behind accessors; HolidayUnit extends it.
 */
package com.lge.ia.conciergescript.util.date;

public class DateTimeUnit {
  protected String text;
  protected NumberType numberType;
  protected HolidayUnitType type;
  protected Boolean dayOff;

  /**
   * Leaves text and type null; only the number style and the day-off flag get defaults.
   */
  public DateTimeUnit() {
    setNumberType(NumberType.WHATEVER);
    dayOff = false;
  }

  ;

  public DateTimeUnit(String text, HolidayUnitType type) {
    setText(text);
    setType(type);
    setNumberType(NumberType.WHATEVER);
    dayOff = false;
  }

  ;

  public DateTimeUnit(String text, HolidayUnitType type, NumberType numberType) {
    setText(text);
    setType(type);
    setNumberType(numberType);
    dayOff = false;
  }

  ;

  public String getText() {
    return text;
  }

  public NumberType getNumberType() {
    return numberType;
  }

  public void setText(String text) {
    this.text = text;
  }

  public HolidayUnitType getType() {
    return type;
  }

  ;

  public Boolean getDayOff() {
    return dayOff;
  }

  ;

  public void setType(HolidayUnitType type) {
    this.type = type;
  }

  ;

  /**
   * Private, so the number style can be chosen only through a constructor.
   */
  private void setNumberType(NumberType type) {
    numberType = type;
  }

  ;

  public void setDayOff(Boolean dayOff) {
    this.dayOff = dayOff;
  }

  ;
}
