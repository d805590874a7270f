package com.lge.ia.conciergescript.util.date;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * A date of the lunar calendar (month 1-based, leaf = leap month), converted with the platform's
 * Chinese calendar.
 */
public class LunarDate extends Date {
    int year = 0;
    boolean leaf = false;

    public LunarDate(int month, int day) {
        super(month, day);
    }

    public LunarDate(int year, int month, int day, boolean leaf) {
        super(month, day);
        this.year = year;
        this.leaf = leaf;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getYear() {
        return year;
    }

    public boolean isLeaf() {
        return leaf;
    }

    /** The lunar date of a solar date; year is the solar year the lunar year starts in. */
    public static LunarDate toLunarDate(java.util.Date solar) {
        ChineseCalendar cc = new ChineseCalendar(solar);
        int month = cc.get(ChineseCalendar.MONTH) + 1;
        int day = cc.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        int year = cc.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        return new LunarDate(year, month, day, leap);
    }

    /** The solar date of a lunar date of its year. */
    public static Calendar toSolarCalendar(LunarDate lunar) {
        ChineseCalendar cc = new ChineseCalendar();
        cc.set(ChineseCalendar.EXTENDED_YEAR, lunar.year + 2637);
        cc.set(ChineseCalendar.MONTH, lunar.month - 1);
        cc.set(ChineseCalendar.IS_LEAP_MONTH, lunar.leaf ? 1 : 0);
        cc.set(ChineseCalendar.DAY_OF_MONTH, lunar.day);
        Calendar solar = Calendar.getInstance();
        solar.setTimeInMillis(cc.getTimeInMillis());
        return solar;
    }
}
