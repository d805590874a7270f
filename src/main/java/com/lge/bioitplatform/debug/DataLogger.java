/*
 * Static helpers that send messages to the Android log under one shared tag, and turn activity and
 * profile records into multi-line text, with timestamps converted to strings by CalendarUtils.
 * printActivity both logs and returns its text, while printProfile only returns it.
 */
package com.lge.bioitplatform.debug;

import android.util.Log;

import com.lge.bioitplatform.data.ActivityData;
import com.lge.bioitplatform.data.Person;
import com.lge.bioitplatform.util.CalendarUtils;

public class DataLogger {
	public static void info(String message) {
		Log.i("BIO PLATFORM", message);
	}
	
	public static void debug(String message) {
		Log.d("BIO PLATFORM", message);
	}
	
	public static void error(String message) {
		Log.e("BIO PLATFORM", message);
	}
	
	/**
	 * Each field is written as ",\n name: value", so the result shows one field per line after the
	 * converted timestamp; the whole string is logged at debug level with an "Activity: " prefix
	 * and also returned.
	 */
	public static String printActivity(ActivityData activity) {
		StringBuilder sb = new StringBuilder(CalendarUtils.convertTimestampToString(activity.getTimestamp())).append(",\n step: ");
		sb.append(activity.getStep());
		sb.append(",\n calories: ");
		sb.append(activity.getCalories());
		sb.append(",\n distance: ");
		sb.append(activity.getDistance());
		sb.append(",\n duration: ");
		sb.append(activity.getDuration());
		sb.append(",\n pattern: ");
		sb.append(activity.getPatternType());
		sb.append(",\n timezone: ");
		sb.append(activity.getTimezone());
		
		String str = sb.toString();
		Log.d("BIO PLATFORM", "Activity: " + str);
		return str;
	}
	
	public static String printProfile(Person person) {
		// Unlike printActivity, this first separator puts the newline before the comma, and
		// nothing is logged here, so the caller chooses whether to log the text.
		StringBuilder sb = new StringBuilder(CalendarUtils.convertTimestampToString(person.getTimestamp())).append(
				"\n, start timestamp: ");
		sb.append(CalendarUtils.convertTimestampToString(person.getStartTimestamp()));
		sb.append(",\n height: ");
		sb.append(person.getHeight());
		sb.append(",\n weight: ");
		sb.append(person.getWeight());
		sb.append(",\n targetWeight: ");
		sb.append(person.getTargetWeight());
		sb.append(",\n gender: ");
		sb.append(person.getGender());
		sb.append(",\n age: ");
		sb.append(person.getAge());
		sb.append(",\n birthYear: ");
		sb.append(person.getBirthYear());
		sb.append(",\n timezone: ");
		sb.append(person.getTimezone());
		
		return sb.toString();
	}
	
}
