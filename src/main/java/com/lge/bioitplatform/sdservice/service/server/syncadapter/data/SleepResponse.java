package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * Nested holders for the sleep list of a response. Result.sleepList stays null when the body carries no list.
 */
@SuppressWarnings("unused")
public class SleepResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> sleepList;
    }

    public static class Item {
        public String timestamp;
        public float efficiency;
        public long sleepTime;
        public long wakeUpTime;
        public SleepDetailTO[] details;
        public String dataSource;
    }
}
