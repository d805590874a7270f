package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * The contacts the server stored, each with the id it assigned.
 */
@SuppressWarnings("unused")
public class ContactResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public ArrayList<Item> contacts;
    }

    public static class Item {
        public String id;
        public String phone;
        public String email;
    }
}
