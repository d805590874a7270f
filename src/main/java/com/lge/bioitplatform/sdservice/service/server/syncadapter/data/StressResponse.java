package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * Nested holders for the stressList of a response. Result.stressList stays null when the body carries no list.
 */
@SuppressWarnings("unused")
public class StressResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> stressList;
    }

    public static class Item {
        public String timestamp;
        public int index;
        public int lowHeartRate;
        public int highHeartRate;
        public int avgHeartRate;
        public String dataSource;
    }
}
