package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * Nested holders for the bodyList of a response. Result.bodyList stays null when the body carries no list.
 */
@SuppressWarnings("unused")
public class BodyResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> bodyList;
    }

    public static class Item {
        public String timestamp;
        public float weight;
        public float height;
        public String dataSource;
    }
}
