package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * Nested holders for the bodyTemperatureList of a response. Result.bodyTemperatureList stays null when the body carries no list.
 */
@SuppressWarnings("unused")
public class BodyTemperatureResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> bodyTemperatureList;
    }

    public static class Item {
        public String timestamp;
        public float value;
        public String dataSource;
    }
}
