/*
 * Static helpers for average speed and pace from elapsed milliseconds and a distance, plus one
 * process-wide recording status that isRecording reads.
 */
package com.lge.lifetracker.tracker.util;

public class RecordingInformationUtil {
	
	private static final float MIN_KILOMETERS_IN_PACE = (float) 0.01;
	public static final int RECORDING_STATUS_IDLE = 1;
	private static final int RECORDING_STATUS_RECORDING = 2;
	private static final int RECORDING_STATUS_RECORDING_WITH_STEP = 3;
	private static final int RECORDING_STATUS_PAUSED = 4;
	private static final double MAX_HUMAN_SPEED = 80.0;
	private static int sRecordingStatus = RECORDING_STATUS_IDLE;

	public static double getAvgSpeed(long elapsedTime, double totalDistance) {
		double avg = 0;
		// Integer division gives whole seconds: 1,800,000 ms is 1800 s, or 0.5 h, so a distance of
		// 5.0 yields 10.0, rounded to two decimals and capped at 80; under 1000 ms the average
		// stays 0.
		elapsedTime = elapsedTime / 1000;
		if (elapsedTime > 0)
			avg = Math.round((totalDistance / (elapsedTime / 3600.0))* 100) / 100.0;

		if (avg > MAX_HUMAN_SPEED) {
			avg = MAX_HUMAN_SPEED;
		}
		return avg;
	}

	public static int getAvgPace(long elapsedTime, double totalDistance) {

		int avg = 0;
		elapsedTime = elapsedTime / 1000;
		if (totalDistance >= MIN_KILOMETERS_IN_PACE) {
			// Seconds per distance unit, truncated: 600 s over 2.0 gives 300; below 0.01 distance
			// the pace stays 0.
			avg = (int) (elapsedTime / totalDistance);
		}
		return avg;
	}
	
	public static void setRecordingStatus(int status) {
		sRecordingStatus = status;
	}
	
	public static boolean isRecording() {
		// Statuses 2 and 3 count as recording; 1, 4 and any unknown value return false.
		switch(sRecordingStatus) {
		case RECORDING_STATUS_IDLE: 
		case RECORDING_STATUS_PAUSED:
			return false;
		case RECORDING_STATUS_RECORDING: 
		case RECORDING_STATUS_RECORDING_WITH_STEP:
			return true;
		}
		
		return false;
	}
}
