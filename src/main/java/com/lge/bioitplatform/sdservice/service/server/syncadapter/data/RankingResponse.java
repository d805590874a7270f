package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * The ranking among the user and the contacts: each entry's order, contact and latest workout.
 * The user's own entry has no creation and modification times.
 */
@SuppressWarnings("unused")
public class RankingResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<RankingTO> rankings;
    }

    public static class RankingTO {
        public int order;
        public Contact contact;
        public Measurement measurement;
    }

    public static class Contact {
        public String id;
        public String firstName;
        public String lastName;
        public String email;
        public String phone;
        public String creationTime;
        public String modifiedTime;
    }

    public static class Measurement {
        public int steps;
        public double calories;
        public double distance;
        public String comment;
    }
}
