/*
 * Static date and unit helpers. The Calendar-moving methods work on a clone made by
 * moveToMidnight, so the caller's Calendar is left unchanged except in the negative-offset case of
 * moveToSpecialDay.
 */
package com.lge.cic.challenge;

import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class UtilDateTime {

	/**
	 * 86,400,000 ms; the int product fits before it is widened to long.
	 */
	public static final long ONE_DAY_IN_MILLIS = 24 * 60 * 60 * 1000;
    public static final int ONE_MINUTE_IN_MILLIS = 60 * 1000;
    public static final int HOUR_IN_MINUTE = 60;
    public static final int HALF_HOUR_IN_MINUTE = 30;
    public static final double K = 1000.0;
    
    public static final int MONTH_ADJUST_VAL = 1;

    private static final int NUM_OF_DAYS_PER_WEEK = 7;

    static final int STRING_BUILDER_SIZE = 50;
    static StringBuilder sStringBuilder = new StringBuilder(STRING_BUILDER_SIZE);
    static Formatter sFormatter = new Formatter(sStringBuilder, Locale.getDefault());
    static Calendar sCustomDate = null;

	public static Calendar moveToMidnight(Calendar _cal) 
	{
		// Cloned so the caller's Calendar keeps its time.
		_cal = (Calendar) _cal.clone();
		_cal.set(Calendar.HOUR_OF_DAY, 0);
		_cal.set(Calendar.MINUTE, 0);
		_cal.set(Calendar.SECOND, 0);
		_cal.set(Calendar.MILLISECOND, 0);	
		return _cal;
	}
	
	public static Calendar moveToFirstDay(Calendar _cal) {
		
		_cal = moveToMidnight(_cal);
		_cal.set(Calendar.DATE, 1);
		return _cal;
	}
	
	/**
	 * _max is the day of month to set, for example the month's last day, 30 or 31.
	 */
	public static Calendar moveToLastDay(Calendar _cal, int _max) {
		
		_cal = moveToMidnight(_cal);
		_cal.set(Calendar.DATE, _max);
		return _cal;
	}

	/**
	 * A negative offset returns the same instance untouched; 0 gives today's midnight, and 3 gives
	 * midnight three days earlier.
	 */
	public static Calendar moveToSpecialDay(Calendar _cal, int _dropDate) {
		
		if ( _dropDate < 0 )
			return _cal;
			
		_cal = UtilDateTime.moveToMidnight(_cal);
		
		if ( _dropDate != 0 )
		{
			_cal.add(Calendar.DAY_OF_MONTH, -_dropDate);
		}
		
		return _cal;
	}
	
	/**
	 * Moves the calendar itself to Sunday; if that landed after the original time, it steps back 7
	 * days so the result is the Sunday on or before it.
	 */
	private static void setMoveFirstOfWeek(Calendar _cal){
		long _old = _cal.getTimeInMillis();
		
		_cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		
		long _new = _cal.getTimeInMillis();
		if ( _new > _old )
			_cal.add(Calendar.DAY_OF_MONTH, -NUM_OF_DAYS_PER_WEEK);	
	}	
	
	public static boolean IsSameDay(Calendar _first, Calendar _second) {
		
		return 
			_first.get(Calendar.YEAR) == _second.get(Calendar.YEAR) &&
			_first.get(Calendar.MONTH) == _second.get(Calendar.MONTH) &&
			_first.get(Calendar.DATE) == _second.get(Calendar.DATE);
	}

	public static boolean isToday(long timestamp) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp);
		return IsSameDay(cal, Calendar.getInstance());
	}

	public static Date GetTime(int _hour, int _minute) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, _hour);
		c.set(Calendar.MINUTE, _minute);
		return c.getTime();
	}

	public static double KilometerToMile(double _kilometer) 
	{
		// 0.621371 miles per kilometer; 10 km gives 6.21371.
		return _kilometer * 0.621371;
	}

	/**
	 * Truncates to whole minutes, but any positive time under a minute counts as 1: 30000 ms gives
	 * 1, 150000 ms gives 2, and zero or negative gives 0.
	 */
	public static long millisToMinutes(long _time){
		long _minute = (long) (_time / 60000.0);
		if ( _minute <= 0 ){
			if ( _time > 0 )
				_minute = 1;
			else
				_minute = 0;
		}
		
		return _minute;
	}

}
