/*
 * Holiday entry that stores one of three date forms, a fixed solar Date, a LunarDate or an
 * XthDayOfWeek. getDate hands back the form that matches the entry's type, and HolidaySearch
 * resolves it.
 */
package com.lge.ia.conciergescript.util.date;

public class HolidayUnit extends DateTimeUnit {
  private Date solarDate = null;
  private LunarDate lunarDate = null;
  private XthDayOfWeek xthDayOfWeek = null;

  /**
   * Each constructor first runs DateTimeUnit's no-arg constructor, which sets the number style to
   * WHATEVER, then fills one date field; forms without a day-off argument store false.
   */
  public HolidayUnit(String text, HolidayUnitType type, Date solarDate) {
    setText(text);
    setType(type);
    setMonthDay(solarDate);
    setDayOff(false);
  }

  public HolidayUnit(String text, HolidayUnitType type, Date solarDate, Boolean dayOff) {
    setText(text);
    setType(type);
    setMonthDay(solarDate);
    setDayOff(dayOff);
  }

  public HolidayUnit(String text, HolidayUnitType type, LunarDate lunarDate) {
    setText(text);
    setType(type);
    setLunarMonthDay(lunarDate);
    setDayOff(false);
  }

  public HolidayUnit(String text, HolidayUnitType type, LunarDate lunarDate, Boolean dayOff) {
    setText(text);
    setType(type);
    setLunarMonthDay(lunarDate);
    setDayOff(dayOff);
  }

  public HolidayUnit(String text, HolidayUnitType type, XthDayOfWeek xthDayOfWeek) {
    setText(text);
    setType(type);
    setXthWeekDays(xthDayOfWeek);
    setDayOff(false);
  }

  public HolidayUnit(String text, HolidayUnitType type, XthDayOfWeek xthDayOfWeek, Boolean dayOff) {
    setText(text);
    setType(type);
    setXthWeekDays(xthDayOfWeek);
    setDayOff(dayOff);
  }

  @Override
  public HolidayUnitType getType() {
    return type;
  }

  ;

  public void setMonthDay(Date sd) {
    solarDate = sd;
  }

  ;

  public void setLunarMonthDay(LunarDate ld) {
    lunarDate = ld;
  }

  ;

  public void setXthWeekDays(XthDayOfWeek xwd) {
    xthDayOfWeek = xwd;
  }

  ;

  /**
   * Picks the field by type, so the type given at construction must match the kind of date passed;
   * a HOLIDAY_LUNAR entry built with a plain Date returns null here. LunarDate and XthDayOfWeek
   * come back as Date, which the return type requires them to extend.
   */
  public Date getDate() {
    if (type.equals(HolidayUnitType.HOLIDAY_SOLAR)) {
      return solarDate;
    } else if (type.equals(HolidayUnitType.HOLIDAY_LUNAR)) {
      return lunarDate;
    } else if (type.equals(HolidayUnitType.HOLIDAY_XTHDAYOFWEEK)) {
      return xthDayOfWeek;
    }
    return null;
  }

  ;
}
