package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * Nested holders for the heartRateList of a response. Result.heartRateList stays null when the body carries no list.
 */
@SuppressWarnings("unused")
public class HeartRateResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> heartRateList;
    }

    public static class Item {
        public String timestamp;
        public int value;
        public String dataSource;
    }
}
