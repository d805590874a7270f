/*
 * Holds a parsed track reply: result wraps a list of Item entries, and each entry is one recorded
 * workout with its summary totals, its coordinate and altitude bounds, and its address text.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class TrackResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> trackList;
    }

    public static class Item {
        public String workoutId;
        public int type;
        public int intensitygoal;
        public String startTimestamp;
        public String endTimestamp;
        public double distance;
        public double avgHeartRate;
        public double avgSpeed;
        public double calories;
        public long duration;
        public long activeDuration;
        public int steps;
        public String startAddress;
        public String endAddress;
        public String dataSource;
        public double maxLatitude;
        public double maxLongitude;
        public double maxAltitude;
        public double minLatitude;
        public double minLongitude;
        public double minAltitude;
        private String serviceCode;
        /**
         * Per-point samples for this workout, each a TrackDetailTO with time, position, altitude,
         * recording status and heart rate.
         */
        public TrackDetailTO[] details;
    }
}
