/*
 * Describes a date as the Nth given weekday of a month, such as the second Sunday of May, and
 * builds a Calendar for it; the month is 1-based and the weekday uses Calendar's DAY_OF_WEEK
 * values.
 */
package com.lge.ia.conciergescript.util.date;

import java.util.Calendar;

public class XthDayOfWeek extends Date{
	int year = 0;
	int month = -1;
	int weekOfMonth = -1;
	int dayOfWeek = -1;
	public XthDayOfWeek(int month, int weekOfMonth, int dayOfWeek){
		this.month = month;
		this.weekOfMonth = weekOfMonth;
		this.dayOfWeek = dayOfWeek;
	}
	
	public XthDayOfWeek(int year, int month, int weekOfMonth, int dayOfWeek){
		this.year = year;
		this.month = month;
		this.weekOfMonth = weekOfMonth;
		this.dayOfWeek = dayOfWeek;
	}
	
	public void setYear(int year){
		this.year = year;
	}
	
	/**
	 * Starts from the current moment, so hour, minute and second keep the time of the call; year
	 * stays 0 if the three-argument constructor is used and setYear is not called.
	 */
	public Calendar getCalendar(){
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, (month-1));
		calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, weekOfMonth);
		return calendar;
	}
	
	/**
	 * Uses the given year and leaves the stored year untouched.
	 */
	public Calendar getCalendar(int year){
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, (month-1));
		calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, weekOfMonth);
		return calendar;
	}

	
	public static Calendar toSolarCalendar(XthDayOfWeek date) {
		return date.getCalendar();
	}

}
