package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * Nested holders for the glucoseList of a response. Result.glucoseList stays null when the body carries no list.
 */
@SuppressWarnings("unused")
public class GlucoseResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> glucoseList;
    }

    public static class Item {
        public String timestamp;
        public int meal;
        public int value;
        public String dataSource;
    }
}
