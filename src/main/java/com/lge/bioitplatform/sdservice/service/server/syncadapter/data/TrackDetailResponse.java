package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * Nested holders for the track detail list of a response. Result.trackDetailList stays null when the body carries no list.
 */
@SuppressWarnings("unused")
public class TrackDetailResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> trackDetailList;
    }

    public static class Item {
        public String time;
        public double longitude;
        public double latitude;
        public double altitude;
        public String recordingStatus;
        public double heartRate;
        public String dataSource;
    }
}
