/*
 * Builds an in-memory table of named holidays for the device locale and answers, for a given
 * Calendar, whether it is a day off and which holiday names fall on it. The constructor fills
 * dataMap once: ko/KR and en/US get their own tables, and any other locale leaves it empty. Each
 * lookup walks every entry, resolves its rule to a month and day in the current year through
 * getCalendar, and compares only month and day. isHoliday and getHolidayTitle check the locale
 * again on every call, and finish empties the table so later lookups find nothing.
 */
package com.lge.ia.conciergescript.util.date;

import android.content.Context;

import com.lge.ia.conciergescript.util.SystemUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class HolidaySearch {
  /**
   * Keyed by holiday name, so a second put with the same name replaces the first; different names
   * may share one date, as the two 31 October entries in the Korean table do.
   */
  HashMap<String, DateTimeUnit> dataMap = new HashMap<String, DateTimeUnit>();

  public HolidaySearch(Context context) {
    loadHoliday(context);
  }

  ;

  /**
   * The locale is read only here, so a later locale change does not reload the table.
   */
  private void loadHoliday(Context context) {
    if (SystemUtils.getLanguage(context).equalsIgnoreCase("ko") &&
        SystemUtils.getCountry(context).equalsIgnoreCase("kr")) {
      loadKoreaHoliday();
    } else if (SystemUtils.getLanguage(context).equalsIgnoreCase("en") &&
        SystemUtils.getCountry(context).equalsIgnoreCase("us")) {
      loadUSAHoliday();
    }
  }

  ;

  /**
   * Entries built without the day-off argument default to false, so they appear in getHolidayTitle
   * but never make isHoliday true; the second group passes true.
   */
  private void loadKoreaHoliday() {

    //양력휴일
    dataMap.put("발렌타인데이", new HolidayUnit("발렌타인데이", HolidayUnitType.HOLIDAY_SOLAR, new Date(2, 14)));
    dataMap.put("화이트데이", new HolidayUnit("화이트데이", HolidayUnitType.HOLIDAY_SOLAR, new Date(3, 14)));
    dataMap.put("만우절", new HolidayUnit("만우절", HolidayUnitType.HOLIDAY_SOLAR, new Date(4, 1)));
    dataMap.put("식목일", new HolidayUnit("식목일", HolidayUnitType.HOLIDAY_SOLAR, new Date(4, 5)));
    dataMap.put("어버이날", new HolidayUnit("어버이날", HolidayUnitType.HOLIDAY_SOLAR, new Date(5, 8)));
    dataMap.put("스승의날", new HolidayUnit("스승의날", HolidayUnitType.HOLIDAY_SOLAR, new Date(5, 15)));
    dataMap.put("부부의날", new HolidayUnit("부부의날", HolidayUnitType.HOLIDAY_SOLAR, new Date(5, 21)));
    dataMap.put("제헌절", new HolidayUnit("제헌절", HolidayUnitType.HOLIDAY_SOLAR, new Date(7, 17)));
    dataMap.put("국군의날", new HolidayUnit("국군의날", HolidayUnitType.HOLIDAY_SOLAR, new Date(10, 1)));
    dataMap.put("할로윈데이", new HolidayUnit("할로윈데이", HolidayUnitType.HOLIDAY_SOLAR, new Date(10, 31)));
    dataMap.put("빼빼로데이", new HolidayUnit("빼빼로데이", HolidayUnitType.HOLIDAY_SOLAR, new Date(11, 11)));
    dataMap.put("성탄절이브", new HolidayUnit("성탄절이브", HolidayUnitType.HOLIDAY_SOLAR, new Date(12, 24)));
    dataMap.put("10월마지막날", new HolidayUnit("10월마지막날", HolidayUnitType.HOLIDAY_SOLAR, new Date(10, 31)));
    dataMap.put("11월마지막날", new HolidayUnit("11월마지막날", HolidayUnitType.HOLIDAY_SOLAR, new Date(11, 30)));
    dataMap.put("12월마지막날", new HolidayUnit("12월마지막날", HolidayUnitType.HOLIDAY_SOLAR, new Date(12, 31)));

    //양력공휴일
    dataMap.put("신정", new HolidayUnit("신정", HolidayUnitType.HOLIDAY_SOLAR, new Date(1, 1), true));
    dataMap.put("삼일절", new HolidayUnit("삼일절", HolidayUnitType.HOLIDAY_SOLAR, new Date(3, 1), true));
    dataMap.put("어린이날", new HolidayUnit("어린이날", HolidayUnitType.HOLIDAY_SOLAR, new Date(5, 5), true));
    dataMap.put("현충일", new HolidayUnit("현충일", HolidayUnitType.HOLIDAY_SOLAR, new Date(6, 6), true));
    dataMap.put("광복절", new HolidayUnit("광복절", HolidayUnitType.HOLIDAY_SOLAR, new Date(8, 15), true));
    dataMap.put("개천절", new HolidayUnit("개천절", HolidayUnitType.HOLIDAY_SOLAR, new Date(10, 3), true));
    dataMap.put("한글날", new HolidayUnit("한글날", HolidayUnitType.HOLIDAY_SOLAR, new Date(10, 9), true));
    dataMap.put("성탄절", new HolidayUnit("성탄절", HolidayUnitType.HOLIDAY_SOLAR, new Date(12, 25), true));
  }

  ;

  /**
   * Holds both fixed-date entries and weekday-rule entries; XthDayOfWeek.toSolarCalendar resolves
   * the weekday rules for the current year. Entries with a trailing true are days off, and the
   * rest are named days only.
   */
  private void loadUSAHoliday() {
    dataMap
        .put("New Year's Day", new HolidayUnit("New Year's Day", HolidayUnitType.HOLIDAY_SOLAR, new Date(1, 1), true));
    dataMap.put("Independence Day", new HolidayUnit("Independence Day", HolidayUnitType.HOLIDAY_SOLAR, new Date(7, 4),
        true));
    dataMap.put("Veterans Day", new HolidayUnit("Veterans Day", HolidayUnitType.HOLIDAY_SOLAR, new Date(11, 11), true));
    dataMap
        .put("Christmas Day", new HolidayUnit("Christmas Day", HolidayUnitType.HOLIDAY_SOLAR, new Date(12, 25), true));
    dataMap.put("Columbus Day", new HolidayUnit("Columbus Day", HolidayUnitType.HOLIDAY_XTHDAYOFWEEK,
        new XthDayOfWeek(10, 2, 2), true));
    dataMap.put("Thanksgiving Day", new HolidayUnit("Thanksgiving Day", HolidayUnitType.HOLIDAY_XTHDAYOFWEEK,
        new XthDayOfWeek(11, 4, 5), true));
    dataMap.put("Birthday of Martin Luther King, Jr.", new HolidayUnit("Birthday of Martin Luther King, Jr.",
        HolidayUnitType.HOLIDAY_XTHDAYOFWEEK, new XthDayOfWeek(1, 3, 2), true));
    dataMap.put("Presidents Day",
        new HolidayUnit("Presidents Day", HolidayUnitType.HOLIDAY_XTHDAYOFWEEK, new XthDayOfWeek(2, 3, 2), true));
    dataMap.put("Memorial Day",
        new HolidayUnit("Memorial Day", HolidayUnitType.HOLIDAY_XTHDAYOFWEEK, new XthDayOfWeek(5, -1, 2), true));
    dataMap.put("Labor Day",
        new HolidayUnit("Labor Day", HolidayUnitType.HOLIDAY_XTHDAYOFWEEK, new XthDayOfWeek(9, 1, 2), true));
    dataMap.put("New Year's Eve", new HolidayUnit("New Year's Eve", HolidayUnitType.HOLIDAY_SOLAR, new Date(12, 31)));
    dataMap.put("Groundhog Day", new HolidayUnit("Groundhog Day", HolidayUnitType.HOLIDAY_SOLAR, new Date(2, 2)));
    dataMap.put("St. Valentine's Day",
        new HolidayUnit("St. Valentine's Day", HolidayUnitType.HOLIDAY_SOLAR, new Date(2, 14)));
    dataMap.put("Saint Patrick's Day",
        new HolidayUnit("Saint Patrick's Day", HolidayUnitType.HOLIDAY_SOLAR, new Date(3, 17)));
    dataMap
        .put("April Fool's Day", new HolidayUnit("April Fool's Day", HolidayUnitType.HOLIDAY_SOLAR, new Date(4, 1)));
    dataMap.put("EndOfSeptember", new HolidayUnit("EndOfSeptember", HolidayUnitType.HOLIDAY_SOLAR, new Date(9, 30)));
    dataMap.put("Halloween", new HolidayUnit("Halloween", HolidayUnitType.HOLIDAY_SOLAR, new Date(10, 31)));
    dataMap.put("FirstOfDecember", new HolidayUnit("FirstOfDecember", HolidayUnitType.HOLIDAY_SOLAR, new Date(12, 1)));
    dataMap.put("Christmas Eve", new HolidayUnit("Christmas Eve", HolidayUnitType.HOLIDAY_SOLAR, new Date(12, 24)));
    setEasterEvent();

    dataMap.put("Daylight Saving Time End", new HolidayUnit("Daylight Saving Time End",
        HolidayUnitType.HOLIDAY_XTHDAYOFWEEK, new XthDayOfWeek(11, 1, 1)));
    dataMap.put("Daylight Saving Time Start", new HolidayUnit("Daylight Saving Time Start",
        HolidayUnitType.HOLIDAY_XTHDAYOFWEEK, new XthDayOfWeek(3, 2, 1)));
    dataMap.put("Mother's Day", new HolidayUnit("Mother's Day", HolidayUnitType.HOLIDAY_XTHDAYOFWEEK,
        new XthDayOfWeek(5, 2, 1)));
    dataMap.put("Father's Day", new HolidayUnit("Father's Day", HolidayUnitType.HOLIDAY_XTHDAYOFWEEK,
        new XthDayOfWeek(6, 3, 1)));
  }

  ;

  /**
   * Adds Easter Sunday as a fixed solar date taken from a table covering 2014 to 2020; for any
   * other year no Easter entry is added. Because the year is read at construction, an instance
   * kept past New Year keeps the earlier year's date.
   */
  private void setEasterEvent() {
    switch (CalendarInfo.getYear()) {
      case 2014:
        dataMap.put("Easter Sunday", new HolidayUnit("Easter Sunday", HolidayUnitType.HOLIDAY_SOLAR, new Date(4, 20),
            true));
        break;
      case 2015:
        dataMap.put("Easter Sunday", new HolidayUnit("Easter Sunday", HolidayUnitType.HOLIDAY_SOLAR, new Date(4, 5),
            true));
        break;
      case 2016:
        dataMap.put("Easter Sunday", new HolidayUnit("Easter Sunday", HolidayUnitType.HOLIDAY_SOLAR, new Date(3, 27),
            true));
        break;
      case 2017:
        dataMap.put("Easter Sunday", new HolidayUnit("Easter Sunday", HolidayUnitType.HOLIDAY_SOLAR, new Date(4, 16),
            true));
        break;
      case 2018:
        dataMap.put("Easter Sunday", new HolidayUnit("Easter Sunday", HolidayUnitType.HOLIDAY_SOLAR, new Date(4, 1),
            true));
        break;
      case 2019:
        dataMap.put("Easter Sunday", new HolidayUnit("Easter Sunday", HolidayUnitType.HOLIDAY_SOLAR, new Date(4, 21),
            true));
        break;
      case 2020:
        dataMap.put("Easter Sunday", new HolidayUnit("Easter Sunday", HolidayUnitType.HOLIDAY_SOLAR, new Date(4, 12),
            true));
        break;
    }
  }

  ;

  /**
   * Returns null for an unknown name, or for any name once finish has cleared the table.
   */
  public DateTimeUnit getDateTimeUnit(String name) {
    return dataMap.get(name);
  }

  /**
   * Resolves a stored rule to a Calendar in the current year, keeping the time of day of the call
   * because only year, month and day are set. A null date returns that current moment unchanged,
   * and an unrecognised type falls through with no change.
   */
  private Calendar getCalendar(HolidayUnitType type, Date date) {
    Calendar compDate = Calendar.getInstance();

    if (date == null) {
      return compDate;
    } else if (type.equals(HolidayUnitType.HOLIDAY_SOLAR)) {
      // Date months are 1-based and Calendar months 0-based, so Date(12, 25) becomes month 11, day
      // 25.
      compDate.set(compDate.get(Calendar.YEAR), date.getMonth() - 1, date.getDay());
    } else if (type.equals(HolidayUnitType.HOLIDAY_LUNAR)) {
      ((LunarDate) date).setYear(compDate.get(Calendar.YEAR));
      // The rule's year has just been overwritten in place with the current year, so every lookup
      // changes the entry stored in dataMap. The converted Calendar's month is already 0-based and
      // is copied as is.
      Calendar solarDate = LunarDate.toSolarCalendar((LunarDate) date);
      compDate.set(compDate.get(Calendar.YEAR), solarDate.get(Calendar.MONTH), solarDate.get(Calendar.DAY_OF_MONTH));
    } else if (type.equals(HolidayUnitType.HOLIDAY_XTHDAYOFWEEK)) {
      ((XthDayOfWeek) date).setYear(compDate.get(Calendar.YEAR));
      // Uses the same in-place year update as the lunar case, so the weekday rule is resolved for
      // the current year only.
      Calendar solarDate = XthDayOfWeek.toSolarCalendar((XthDayOfWeek) date);
      compDate.set(compDate.get(Calendar.YEAR), solarDate.get(Calendar.MONTH), solarDate.get(Calendar.DAY_OF_MONTH));
    }

    return compDate;
  }

  /**
   * Returns true if any entry on calToCheck's month and day is a day off; the flags are ORed, so
   * one day-off match is enough. Rules are resolved in the current year, so a calToCheck from
   * another year is checked against this year's dates. On the US table, 24 December gives false
   * (Christmas Eve only) and 25 December gives true.
   */
  public Boolean isHoliday(Context context, Calendar calToCheck) {
    Boolean result = false;

    if (isDBHasHolidayInfo(context) == false) {
      return result;
    }

    Set<String> set = dataMap.keySet();

    Iterator<String> iter = set.iterator();

    while (iter.hasNext()) {
      String name = iter.next();
      // The cast holds because every entry put into dataMap is a HolidayUnit.
      HolidayUnit dateTimeUnit = (HolidayUnit) getDateTimeUnit(name);
      Calendar cal = getCalendar(dateTimeUnit.getType(), dateTimeUnit.getDate());
      if (cal.get(Calendar.MONTH) == calToCheck.get(Calendar.MONTH) && cal.get(Calendar.DAY_OF_MONTH) == calToCheck
          .get(Calendar.DAY_OF_MONTH)) {
        result |= dateTimeUnit.getDayOff();
      }
    }

    return result;
  }

  /**
   * True only for Korean language with country Korea, or English with US, compared
   * case-insensitively; these are the same two pairs loadHoliday builds tables for.
   */
  public boolean isDBHasHolidayInfo(Context context) {
    if ((SystemUtils.getLanguage(context).equalsIgnoreCase("ko") &&
        SystemUtils.getCountry(context).equalsIgnoreCase("kr")) ||
        (SystemUtils.getLanguage(context).equalsIgnoreCase("en") &&
            SystemUtils.getCountry(context).equalsIgnoreCase("us"))) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Collects the names of every entry on calToCheck's month and day, day off or not, in HashMap
   * iteration order. It returns an empty list for an unsupported locale but null when a supported
   * locale has no match, so callers must handle both.
   */
  public ArrayList<String> getHolidayTitle(Context context, Calendar calToCheck) {
    ArrayList<String> list = new ArrayList<String>();

    if (isDBHasHolidayInfo(context) == false) {
      return list;
    }

    Set<String> set = dataMap.keySet();

    Iterator<String> iter = set.iterator();

    while (iter.hasNext()) {
      String name = iter.next();
      HolidayUnit dateTimeUnit = (HolidayUnit) getDateTimeUnit(name);
      Calendar cal = getCalendar(dateTimeUnit.getType(), dateTimeUnit.getDate());

      if (cal.get(Calendar.MONTH) == calToCheck.get(Calendar.MONTH) && cal.get(Calendar.DAY_OF_MONTH) == calToCheck
          .get(Calendar.DAY_OF_MONTH)) {
        list.add(name);
      }
    }

    if (list.size() == 0) {
      return null;
    }

    return list;
  }

  /**
   * Nothing reloads the table afterwards, so later isHoliday calls return false and
   * getHolidayTitle returns null.
   */
  public void finish() {
    if (dataMap != null) {
      dataMap.clear();
    }
  }
}
