/*
 * Holds the user details of a server answer alongside the error list inherited from
 * SimpleResponse.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * The user the server holds: the fields of UserTO and ProfileTO.
 */
@SuppressWarnings("unused")
public class UserResponse extends SimpleResponse {

    /**
     * Stays null unless something assigns it, so check for null before reading its fields.
     */
    public Result result;

    public static class Result {
        public String phone;
        public String firstName;
        public String lastName;
        public String email;
        public String measurementPreference;
        public String timeZone;
        public String gender;
        public int birthYear;
        public double height;
        public double weight;
    }
}
