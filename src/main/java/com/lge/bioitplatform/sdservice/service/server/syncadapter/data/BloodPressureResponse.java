package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * Nested holders for the bloodPressureList of a response. Result.bloodPressureList stays null when the body carries no list.
 */
@SuppressWarnings("unused")
public class BloodPressureResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> bloodPressureList;
    }

    public static class Item {
        public String timestamp;
        public int systolic;
        public int diastolic;
        public int mean;
        public int pulse;
        public String dataSource;
    }
}
