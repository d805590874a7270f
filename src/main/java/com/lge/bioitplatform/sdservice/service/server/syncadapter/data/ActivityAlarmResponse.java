package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * Nested holders for the activityAlarmList of a response. Result.activityAlarmList stays null when the body carries no list.
 */
@SuppressWarnings("unused")
public class ActivityAlarmResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> activityAlarmList;
    }

    public static class Item {
        public String date;
        public String dataSource;
        public String goalType;
        public double goalValue;
        public double achievedValue;
        public boolean achieved;
        public String goalTimestamp;
        public String timestamp;
    }
}
