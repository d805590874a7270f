package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * Nested holders for the motionCounterList of a response. Result.motionCounterList stays null when the body carries no list.
 */
@SuppressWarnings("unused")
public class MotionCounterResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> motionCounterList;
    }

    public static class Item {
        public String timestamp;
        public int type;
        public int count;
        public long duration;
        public String dataSource;
    }
}
