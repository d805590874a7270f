/*
 * Holds a parsed activity reply: result wraps a list of Item entries, and each entry is one
 * timestamped activity record with its type, calories, duration, steps, distance and pattern
 * values.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class ActivityResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> activityList;
    }

    public static class Item {
        public String timestamp;
        public int type;
        public double calories;
        public long duration;
        public String dataSource;
        public int steps;
        public double distance;
        public int pattern_level;
        public int pattern_detail;
        public String inputTime;
        private String serviceCode;
    }
}
