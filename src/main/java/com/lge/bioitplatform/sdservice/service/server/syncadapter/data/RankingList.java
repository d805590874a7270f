/*
 * Turns a RankingResponse into a list of ranking rows for the database. newInstanceWith reads each
 * entry that has a contact, URL-decodes its comment and names, flags the user's own entry, fills a
 * display name from Database.getBuddy, then calls removeDuplication. That call leaves the list
 * sorted by phone, not by rank, so callers that need rank order must call sort again.
 * toValuesArray converts every Item to ContentValues.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import android.content.ContentValues;

import com.google.common.base.Preconditions;
import com.lge.bioitplatform.sdservice.data.common.Buddy;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RankingList {
    private static final String TAG = RankingList.class.getSimpleName() + "::";

    List<Item> list = new ArrayList<RankingList.Item>();

    public RankingList() {
    }

    /**
     * Keeps the first item of each run of equal phone numbers and removes the rest.
     * Collections.sort is stable, so the survivor is the one that came first before sorting.
     * Example: phones B, A, A sort to A, A, B; the second A is collected and removed, leaving A,
     * B.
     */
    public void removeDuplication() {

        this.sort(new Comparator<RankingList.Item>() {
            @Override
            public int compare(Item itemX, Item itemY) {
                return itemX.getPhone().compareTo(itemY.getPhone());
            }
        });

        List<Item> duplicated = new ArrayList<>();

        String prevPhoneNumber = "0";
        for (Item item : list) {
            String curPhoneNumber = item.getPhone();
            if (prevPhoneNumber.equals(curPhoneNumber)) {
                duplicated.add(item);
                prevPhoneNumber = item.getPhone();
            } else {
                prevPhoneNumber = item.getPhone();
            }
        }

        // Removal waits until the scan ends, since removing inside the for-each would throw
        // ConcurrentModificationException; remove deletes that exact object, because Item keeps
        // the default equals.
        for (Item item : duplicated) {
            list.remove(item);
        }
    }

    public void sort(Comparator<Item> comparator) {
        Collections.sort(list, comparator);
    }

    public void print() {
        // The logged rank is the position in the current list order starting at 1, not the rank
        // field from the server.
        int rank = 1;
        for (Item item : list) {
            DataLogger.info(TAG + "[print] " + rank + "- Phone:" + item.getPhone() + " display:" + item.getDisplayName() + " Name:" + item.getFirstName() + "/" + item.getLastName());
            rank++;
        }
    }

    public static RankingList newInstanceWith(RankingResponse response, Database database) {
        RankingList list = new RankingList();
        // A null response, result or rankings list yields an empty RankingList without the
        // deduplication step.
        if (response != null && response.result != null && response.result.rankings != null) {
            for (RankingResponse.RankingTO to : response.result.rankings) {
                // Entries without a contact are skipped entirely, since the sync key, names, email
                // and phone all come from the contact.
                if (to.contact == null) {
                    continue;
                }
                Item item = new Item();

                item.syncKey = to.contact.id;
                item.rank = to.order;
                item.steps = to.measurement.steps;
                // Calories and distance are multiplied by 1000 before storage; for example, a
                // distance of 2.5 becomes 2500.0.
                item.calories = to.measurement.calories * 1000;
                item.distance = to.measurement.distance * 1000;

                // A comment that fails URL decoding is kept as received and logged; a null comment
                // becomes an empty string, unlike the names below, which stay null.
                if (to.measurement.comment != null) {
                    try {
                        item.comments = URLDecoder.decode(to.measurement.comment, "UTF-8");
                    } catch (Exception e) {
                        item.comments = to.measurement.comment;
                        DataLogger.info(TAG + "[newInstanceWith] Not encoded comments: " + item.comments);
                    }
                } else {
                    item.comments = "";
                }

                if (to.contact.firstName != null) {
                    try {
                        item.firstName = URLDecoder.decode(to.contact.firstName, "UTF-8");
                    } catch (Exception e) {
                        item.firstName = to.contact.firstName;
                        DataLogger.info(TAG + "[newInstanceWith] Not encoded firstName: " + item.firstName);
                    }
                } else {
                    item.firstName = null;
                }

                if (to.contact.lastName != null) {
                    try {
                        item.lastName = URLDecoder.decode(to.contact.lastName, "UTF-8");
                    } catch (Exception e) {
                        item.lastName = to.contact.lastName;
                        DataLogger.info(TAG + "[newInstanceWith] Not encoded lastName: " + item.lastName);
                    }
                } else {
                    item.lastName = null;
                }

                item.email = to.contact.email;
                item.phone = to.contact.phone;

                // An entry without creation and modification times is the user's own rank
                item.isMyRank = to.contact.creationTime == null && to.contact.modifiedTime == null ? 1 : 0;

                // The buddy lookup gets the phone, the decoded names and the own-rank flag;
                // displayName stays null when no buddy is found.
                Buddy buddy = database.getBuddy(item.phone, item.firstName, item.lastName, item.isMyRank == 1);
                if (buddy != null) {
                    item.displayName = buddy.getDisplayName();
                }
                list.add(item);
            }
            DataLogger.info(TAG + "[newInstanceWith] ranking list count: " + list.size());
            DataLogger.info(TAG + "[newInstanceWith] Sort and remove duplication");
            list.removeDuplication();
            DataLogger.info(TAG + "[newInstanceWith] ranking list count after remove duplication: " + list.size());
        }
        return list;
    }

    public void add(Item item) {
        list.add(item);
    }

    public int size() {
        return list.size();
    }

    /**
     * Preconditions.checkElementIndex throws IndexOutOfBoundsException for an index below 0 or not
     * less than size(), for example 3 on a three-item list.
     */
    public Item get(int index) {
        Preconditions.checkElementIndex(index, list.size());
        return list.get(index);
    }

    /**
     * Produces one ContentValues per item in current list order; the array is sized to the list,
     * so toArray fills it in place.
     */
    public ContentValues[] toValuesArray() {
        List<ContentValues> arrayList = new ArrayList<ContentValues>();
        for (Item item : list) {
            arrayList.add(item.toValues());
        }
        return arrayList.toArray(new ContentValues[list.size()]);
    }

    public static class Item {
        String syncKey;
        int rank;
        int steps;
        double distance;
        double calories;
        String comments;
        int isMyRank;
        String firstName;
        String lastName;
        String displayName;
        String email;
        String phone;

        public Item() {
        }

        /**
         * The trailing parameters run displayName, phone, email, while the fields declare email
         * before phone; both are strings, so swapped arguments compile.
         */
        public Item(final String syncKey, final int rank, final int steps, double distance,
                    double calories, final String comments, final int isMyRank, String firstName, String lastName, String displayName, String phone, String email) {
            this.syncKey = syncKey;
            this.rank = rank;
            this.steps = steps;
            this.distance = distance;
            this.calories = calories;
            this.comments = comments;
            this.isMyRank = isMyRank;
            this.firstName = firstName;
            this.lastName = lastName;
            this.displayName = displayName;
            this.phone = phone;
            this.email = email;
        }

        /**
         * Some column keys differ from field names: steps goes to "step", comments to "comment"
         * and isMyRank to "is_my_rank". measurement_time is the moment toValues runs, not a time
         * from the server, so two calls can stamp different values.
         */
        public ContentValues toValues() {
            ContentValues values = new ContentValues();
            values.put("syncKey", syncKey);
            values.put("rank", rank);
            values.put("step", steps);
            values.put("calories", calories);
            values.put("distance", distance);
            values.put("comment", comments);
            values.put("is_my_rank", isMyRank);
            values.put("firstName", firstName);
            values.put("lastName", lastName);
            values.put("displayName", displayName);
            values.put("email", email);
            values.put("phone", phone);
            values.put("measurement_time", CalendarUtils.convertTimestampToString(System.currentTimeMillis()));
            return values;
        }

        /**
         * Any positive isMyRank counts as the user's own entry; newInstanceWith only ever sets 1
         * or 0.
         */
        public boolean isMyRank() {
            return isMyRank > 0;
        }

        public int getRank() {
            return rank;
        }

        public int getSteps() {
            return steps;
        }

        public double getDistance() {
            return distance;
        }

        public double getCalories() {
            return calories;
        }

        public String getComments() {
            return comments;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
