package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * Nested holders for the goal list of a response. Result.goalList stays null when the body carries no list.
 */
@SuppressWarnings("unused")
public class UserGoalResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> goalList;
    }

    public static class Item {
        public String timestamp;
        public double caloriesGoal;
        public float weightGoal;
        public int stepsGoal;
        public double distanceGoal;
        public String currentGoalType;
        public String dataSource;
    }
}
