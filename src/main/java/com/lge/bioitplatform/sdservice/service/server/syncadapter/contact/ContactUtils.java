/*
 * Reads the device's own profile and its contacts from the Android contacts provider into Contact
 * objects, and inserts, updates or deletes rows of the app's Buddy table through its content
 * provider. createAllContactList builds the list in three passes: a phone query collects a primary
 * number and any further distinct numbers per raw contact, then a name query and a photo query
 * decorate those entries, and the maps are finally flattened into one ContactList.
 * createUserProfile instead walks the profile's phone rows one at a time and fills names and photo
 * through a per-row query. The private list builders return ContactList.EMPTY_LIST when the
 * device's own number is empty, and createUserProfile then falls back to a blank Contact with raw
 * id -1.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.contact;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Profile;
import android.text.TextUtils;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class ContactUtils {

    private static final String TAG = ContactUtils.class.getSimpleName() + "::";
    /**
     * Extra info logging is switched by the same security build flag.
     */
    private static final boolean DEBUG = Config.SECURITY;

    /**
     * Fixed sync key that createUserProfile stamps on the profile contact.
     */
    public static final String MY_PROFILE_SYNC_KEY = "my_profile_magic_synckey";

    /**
     * Keeps only the first phone row found under the profile's data path; with no rows, or with an
     * empty own number (the builder then returns an empty list), a Contact with raw id -1 is used
     * instead. In both cases the phone number is replaced by the device's own number and the sync
     * key is set to MY_PROFILE_SYNC_KEY.
     */
    public static Contact createUserProfile(Context context) {

        Uri uri = Profile.CONTENT_URI;
        // Profile.CONTENT_URI alone addresses the profile contact; appending "data" addresses its
        // data rows, which getPhoneNumbersCursor then filters by MIME type.
        uri = Uri.withAppendedPath(uri, "data");
        ContactList list = createBuddyList2(context, uri);

        Contact contact = new Contact(-1L);
        if (list != null && list.size() > 0) {
            contact = list.get(0);
        }

        if (Config.SECURITY) {
            DataLogger.debug(TAG + "[createUserProfile] phone number  = " + PhoneNumberUtils.getPhoneNumber(context));
        }

        // Whatever number the profile row held is overwritten by the value PhoneNumberUtils
        // reports for the device.
        contact.setPhoneNumber(PhoneNumberUtils.getPhoneNumber(context));
        contact.setSyncKey(MY_PROFILE_SYNC_KEY);
        return contact;
    }

    public static ContactList createAllContactList(Context context) {
        // Uses the three-query builder rather than the per-row builders.
        return createBuddyList4(context);
     }


    /**
     * Builds the full list from three queries keyed by raw contact id. Pass one fills numberList
     * with the first valid number per id and extraNumberList with each further distinct number;
     * pass two reads name rows for those ids and creates named Contacts in buddynumberList; pass
     * three adds thumbnails to named contacts. The result holds one entry per named id, one per
     * unnamed id, and one more per extra number.
     */
    private static ContactList createBuddyList4(Context context) {
        final String[] PROJECTION_NUMBER = {
                Data.RAW_CONTACT_ID,
                Phone.NUMBER,
                Phone.CONTACT_ID,
                Phone.MIMETYPE,
        };

        // Indexes follow PROJECTION_NUMBER order; only the first two are read, and index 1 reads
        // Phone.NUMBER, the stored number, so reordering the projection means changing these.
        final int COLUMN_NUMBER_RAW_CONTACT_ID    = 0;
        final int COLUMN_NUMBER_NORMALIZED_NUMBER = 1;

        final String[] PROJECTION_DATA_API = {
                Data.RAW_CONTACT_ID,
                StructuredName.GIVEN_NAME,
                StructuredName.FAMILY_NAME,
                "display_name",
        };

        // Indexes follow PROJECTION_DATA_API order.
        final int COLUMN_RAW_CONTACT_ID = 0;
        final int COLUMN_GIVEN_NAME     = 1;
        final int COLUMN_FAMILY_NAME    = 2;
        final int COLUMN_DISPLAY_NAME   = 3;

        final String[] PROJECTION_PHOTO_API = {
                Data.RAW_CONTACT_ID,
                Photo.PHOTO_THUMBNAIL_URI,
        };

        // Indexes follow PROJECTION_PHOTO_API order.
        final int COLUMN_PHOTO_RAW_CONTACT_ID = 0;
        final int COLUMN_THUMBNAIL_URI        = 1;

        // My phone number
        String myPhoneNumber = PhoneNumberUtils.getPhoneNumber(context);
        // Without the device's own number nothing is built, since that number is needed below to
        // skip the owner's own entries.
        if (PhoneNumberUtils.isEmpty(myPhoneNumber)) {
            return ContactList.EMPTY_LIST;
        }

        ContentResolver resolver = context.getContentResolver();

        ContactList contactList = new ContactList();
        Calendar cal = Calendar.getInstance();
        cal.getTimeInMillis();

        // Primary number per raw contact id: the first accepted number met in cursor order.
        final ConcurrentHashMap <Long, String> numberList = new ConcurrentHashMap<Long, String>();

        // Further distinct numbers per raw contact id, excluding the primary; a number is stored
        // at most once per id.
        final ConcurrentHashMap <Long, ArrayList<String>> extraNumberList =
                new ConcurrentHashMap<Long, ArrayList<String>>();
        // Comma-separated ids of every accepted number row, used as the IN list of the name and
        // photo queries; an id is appended once per accepted row, so it can repeat.
        final StringBuilder rawContactsId = new StringBuilder();

        // Get number only
        String where = null;
        String[] selectionArgs = null;
        // Sorting by raw contact id keeps a contact's numbers together and fixes which of them
        // becomes primary.
        String sortOrder = Data.RAW_CONTACT_ID;

        long raw_contact_id;
        Cursor c1 = resolver.query(Phone.CONTENT_URI, PROJECTION_NUMBER, where, selectionArgs, sortOrder);
        if (c1 != null) {
            if (c1.getCount() > 0) {
                while (c1.moveToNext()) {
                    String number = c1.getString(COLUMN_NUMBER_NORMALIZED_NUMBER);
                    if (TextUtils.isEmpty(number)) {
                        continue;
                    }

                    // The comparison is made on the stored text before E.164 conversion, so the
                    // own number is skipped only when stored in the same form PhoneNumberUtils
                    // returns.
                    if (TextUtils.equals(number, myPhoneNumber)) {
                        continue;
                    }

                    String countryISO = PhoneNumberUtils.getCurrentCountryISO(context);
                    // do convertion just base on the country code
                    // if countryISO is empty, we assume that the number is a E164 number
                    if (!TextUtils.isEmpty(countryISO)) {
                        // Example: with country "US", "(650) 555-0100" becomes "+16505550100"; a
                        // number the library cannot format yields null and the row is dropped.
                        number = android.telephony.PhoneNumberUtils.formatNumberToE164(number, countryISO);
                        if (TextUtils.isEmpty(number)) {
                            continue;
                        }
                    }

                    // The id is read as an int and widened to long for the map keys.
                    raw_contact_id = c1.getInt(COLUMN_NUMBER_RAW_CONTACT_ID);

                    if (rawContactsId.length() != 0) {
                        rawContactsId.append(",");
                    }
                    rawContactsId.append(raw_contact_id);

                    ArrayList<String> a1;
                    // The first number for an id becomes primary, a later different number goes to
                    // extraNumberList, and a repeat of the primary is ignored. Example: rows A, B,
                    // A, B for one id give primary A and extras [B].
                    if (numberList.get(raw_contact_id) == null) {
                        numberList.put(raw_contact_id, number);
                    } else if (numberList.get(raw_contact_id).equals(number) == false) {
                        // same contact : different phone number
                        a1 = extraNumberList.get(raw_contact_id);
                        if (a1 == null) {
                            a1 =  new ArrayList<String>();
                            a1.add(number);
                            extraNumberList.put(raw_contact_id, a1);
                        } else {
                            boolean isReportedNumber = false;
                            for (String s : a1) {
                                if (s.equals(number) == true) {
                                    isReportedNumber = true;
                                    break;
                                }
                            }

                            if (isReportedNumber == false) {
                                a1.add(number);
                                // The list was already changed in place; replace stores the same
                                // object again.
                                extraNumberList.replace(raw_contact_id, a1);
                            }
                        }
                    }
                }
            }

            c1.close();
        }

        where = null;
        selectionArgs = null;
        sortOrder = Data.RAW_CONTACT_ID;

        final ConcurrentHashMap <Long, Contact> buddynumberList = new ConcurrentHashMap<Long, Contact>();
        // mimetype_id 7 is the structured name row
        Cursor c2 = resolver.query(Data.CONTENT_URI, PROJECTION_DATA_API,
                Data.RAW_CONTACT_ID + " IN (" + rawContactsId.toString() + ")" + " AND " +
                "mimetype_id = 7", selectionArgs, sortOrder);
        if (c2 != null) {
            if (c2.getCount() > 0) {
                while (c2.moveToNext()) {
                    raw_contact_id = c2.getInt(COLUMN_RAW_CONTACT_ID);
                    String given_name  = c2.getString(COLUMN_GIVEN_NAME);
                    String family_name = c2.getString(COLUMN_FAMILY_NAME);
                    String display_name = c2.getString(COLUMN_DISPLAY_NAME);

                    String phonenumber = numberList.get(raw_contact_id);
                    // Name rows for ids outside numberList are skipped, so only ids that passed
                    // the number filters get a Contact.
                    if (phonenumber == null) {
                        continue; // drop invalid contact
                    }

                    // A raw contact may have several name rows; the first one creates the Contact
                    // with its primary number.
                    Contact buddy = buddynumberList.get(raw_contact_id);
                    if (buddy == null) {
                        buddy = new Contact(raw_contact_id);
                        buddy.setPhoneNumber(phonenumber);
                        buddynumberList.put(raw_contact_id, buddy);
                    }

                    // Each name field is set only while still empty, so the first non-empty value
                    // over all name rows wins and null or empty values are stored as "".
                    if (buddy.getGivenName() == null || buddy.getGivenName().length() == 0) {
                        if (given_name != null && given_name.length() != 0) {
                            buddy.setGivenName(given_name);
                        } else {
                            buddy.setGivenName("");
                        }
                    }

                    if (buddy.getFamilyName() == null || buddy.getFamilyName().length() == 0) {
                        if (family_name != null && family_name.length() != 0) {
                            buddy.setFamilyName(family_name);
                        } else {
                            buddy.setFamilyName("");
                        }
                    }

                    if (buddy.getDisplayName() == null || buddy.getDisplayName().length() == 0) {
                        if(display_name != null && display_name.length() != 0) {
                            buddy.setDisplayName(display_name);
                        } else {
                            buddy.setDisplayName("");
                        }
                    }
                    buddynumberList.replace(raw_contact_id, buddy);
                }
            }
            c2.close();
        }

        where = null;
        selectionArgs = null;
        sortOrder = null;

        // get photo api
        Cursor c3 = resolver.query(Data.CONTENT_URI, PROJECTION_PHOTO_API,
                Data.RAW_CONTACT_ID + " IN (" + rawContactsId.toString() + ")" + " AND " +
                Data.MIMETYPE + " = '" + Photo.CONTENT_ITEM_TYPE + "'", selectionArgs, sortOrder);
        if (c3 != null) {
            if (c3.getCount() > 0) {
                while (c3.moveToNext()) {
                    raw_contact_id = c3.getInt(COLUMN_PHOTO_RAW_CONTACT_ID);
                    String thumbnailUri = c3.getString(COLUMN_THUMBNAIL_URI);
                    // Photo rows without a thumbnail URI are skipped.
                    if (thumbnailUri == null || thumbnailUri.length() == 0) {
                        continue;
                    }
                    Contact buddy = buddynumberList.get(raw_contact_id);

                    // Only ids that already got a Contact from a name row receive a thumbnail, and
                    // the first non-empty URI is kept.
                    if (buddy != null) {
                        if (buddy.getPhotoThumbnailUri() == null || buddy.getPhotoThumbnailUri().length() == 0) {
                            buddy.setThumbnailUri(thumbnailUri);
                            buddynumberList.replace(raw_contact_id, buddy);
                        }
                    }
                }
            }
            c3.close();
        }

        // buddylist with number and name
        Iterator<Long> buddyNumberListKey = buddynumberList.keySet().iterator();
        // Named contacts are listed first, in the map's iteration order, which is not sorted by
        // id.
        while (buddyNumberListKey.hasNext()) {
            raw_contact_id = buddyNumberListKey.next();
            Contact buddy = buddynumberList.get(raw_contact_id);
            contactList.add(buddy);
        }

        // add number only contact
        Iterator<Long> numberListKey = numberList.keySet().iterator();
        // Ids with a number but no name row are added here with empty names; buddyExtra is
        // discarded for named ids, which were added above.
        while (numberListKey.hasNext()) {
            raw_contact_id = numberListKey.next();
            String number = numberList.get(raw_contact_id);
            Contact buddy = buddynumberList.get(raw_contact_id);

            Contact buddyExtra = new Contact(raw_contact_id);
            buddyExtra.setPhoneNumber(number);

            if (buddy == null) {
                buddyExtra.setDisplayName("");
                buddyExtra.setGivenName("");
                buddyExtra.setFamilyName("");
                contactList.add(buddyExtra);
            }
        }

        // add extra number of contact
        Iterator<Long> extraNumberListKey = extraNumberList.keySet().iterator();
        // Each extra number becomes its own Contact with the same raw id. Example: a named contact
        // with numbers A then B yields one entry with A from the loop above and one here with B,
        // both carrying its names.
        while (extraNumberListKey.hasNext()) {
            raw_contact_id = extraNumberListKey.next();
            final ArrayList<String> phoneNumberList = extraNumberList.get(raw_contact_id);

            // add number only contact
            Iterator<String> phoneNumberListKey = phoneNumberList.iterator();
            while (phoneNumberListKey.hasNext()) {
                String number = phoneNumberListKey.next();
                Contact buddy = buddynumberList.get(raw_contact_id);

                Contact buddyExtra = new Contact(raw_contact_id);
                buddyExtra.setPhoneNumber(number);

                if (buddy == null) { // for number only contact
                    buddyExtra.setDisplayName("");
                    buddyExtra.setGivenName("");
                    buddyExtra.setFamilyName("");
                } else { // for other contact
                    buddyExtra.setDisplayName(buddy.getDisplayName());
                    buddyExtra.setGivenName(buddy.getGivenName());
                    buddyExtra.setFamilyName(buddy.getFamilyName());

                    // Only non-empty photo and email values are copied from the named contact.
                    if (buddy.getPhotoThumbnailUri() != null && buddy.getPhotoThumbnailUri().length() > 0) {
                        buddyExtra.setThumbnailUri(buddy.getPhotoThumbnailUri());
                    }
                    if (buddy.getEmail() != null && buddy.getEmail().length() > 0) {
                        buddyExtra.setEmail(buddy.getEmail());
                    }
                }
                contactList.add(buddyExtra);
            }
        }

        cal = Calendar.getInstance();
        cal.getTimeInMillis();

        return contactList;
    }


    /*
     * Phone contact ID / raw contact ID
     * Phone.MIMETYPE
     */
    private static ContactList createBuddyList3(Context context,
            Uri uri) {

        // Single-query builder: reads data rows of raw contacts that have a mimetype_id 5 row,
        // merges phone, name and photo rows per raw id in contactsMap, then keeps contacts that
        // have a number and differ from the device's own number.
        long starTime = Calendar.getInstance().getTimeInMillis();

        ContentResolver resolver = context.getContentResolver();

        // getContactCursor restricts the rows to mimetype_ids 5, 7 and 10 and sorts them by MIME
        // type string, so rows of one contact are not adjacent and are merged through the map.
        final Cursor cursor = getContactCursor(resolver, uri);
        if (cursor == null) {
            return ContactList.EMPTY_LIST;
        }

        // my phone number
        String myPhoneNumber = PhoneNumberUtils.getPhoneNumber(context);
        if (PhoneNumberUtils.isEmpty(myPhoneNumber)) {
            // The cursor is closed here because the try/finally below has not been entered yet.
            cursor.close();
            return ContactList.EMPTY_LIST;
        }

        final ConcurrentHashMap <Long, Contact> contactsMap = new ConcurrentHashMap<Long, Contact>();
        String phoneNumber = null;
        ContactList contactList = new ContactList();

        try {
            while(cursor.moveToNext()) {
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(Data.MIMETYPE));
                if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    long raw_contact_id = cursor.getLong(cursor.getColumnIndexOrThrow(Data.RAW_CONTACT_ID));

                    Contact buddy = contactsMap.get(raw_contact_id);
                    if (buddy == null) {
                        buddy = new Contact(raw_contact_id);
                        contactsMap.put(raw_contact_id, buddy);
                    }
                    // The provider's normalized number is preferred; the fallback converts the
                    // stored number to E.164 and skips the row when conversion gives an empty
                    // result.
                    phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow(Phone.NORMALIZED_NUMBER));
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        buddy.setPhoneNumber(phoneNumber);
                    } else {
                        phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow(Phone.NUMBER));
                        phoneNumber = PhoneNumberUtils.convertE164PhoneNumber(context, phoneNumber);
                        if (TextUtils.isEmpty(phoneNumber)) {
                            continue;
                        }
                    }

                    contactsMap.replace(raw_contact_id, buddy);
                } else if (CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    long raw_contact_id = cursor.getLong(cursor.getColumnIndexOrThrow(Data.RAW_CONTACT_ID));

                    Contact buddy = contactsMap.get(raw_contact_id);
                    if (buddy == null) {
                        buddy = new Contact(raw_contact_id);
                        contactsMap.put(raw_contact_id, buddy);
                    }

                    // Each name row overwrites all three names, so the last name row read for a
                    // raw contact wins.
                    buddy.setFamilyName(cursor.getString(cursor.getColumnIndexOrThrow(StructuredName.FAMILY_NAME)));
                    buddy.setGivenName(cursor.getString(cursor.getColumnIndexOrThrow(StructuredName.GIVEN_NAME)));
                    buddy.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("display_name")));

                    contactsMap.replace(raw_contact_id, buddy);
                } else if (CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    long raw_contact_id = cursor.getLong(cursor.getColumnIndexOrThrow(Data.RAW_CONTACT_ID));

                    Contact buddy = contactsMap.get(raw_contact_id);

                    if (buddy == null) {
                        buddy = new Contact(raw_contact_id);
                        contactsMap.put(raw_contact_id, buddy);
                    }

                    // Each photo row overwrites the thumbnail, so the last one read wins.
                    buddy.setThumbnailUri(cursor.getString(cursor.getColumnIndexOrThrow(Photo.PHOTO_THUMBNAIL_URI)));

                    contactsMap.replace(raw_contact_id, buddy);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Flattening runs in finally, so contacts merged before an exception are still
            // filtered: those without a number, those already in the list and the owner's number
            // are dropped.
            final Iterator<Long> iterator = contactsMap.keySet().iterator();
            while (iterator.hasNext()) {
                long id = iterator.next();

                Contact buddy = contactsMap.get(id);
                if (TextUtils.isEmpty(buddy.getPhoneNumber())) {
                    continue;
                }

                if (contactList.contains(buddy)) {
                    continue;
                }

                // 단말자신의 번호가 포함되어 있다면 걸러냄.
                if (!TextUtils.equals(buddy.getPhoneNumber(), myPhoneNumber)) {
                    contactList.add(buddy);
                }
            }
        }

        long endTime = Calendar.getInstance().getTimeInMillis();
        // Elapsed milliseconds and the list size are logged regardless of DEBUG.
        DataLogger.debug(TAG + "[createBuddyList3] total performance: " + (endTime - starTime) + ", size: " + contactList.size());

        return contactList;
    }

    private static ContactList createBuddyList2(Context context,
            Uri uri) {

        // Builds one Contact per phone row under uri and runs fillExtraInfo for each accepted
        // contact, so every kept row costs one more query. For Data.CONTENT_URI, duplicates and
        // the owner's number are dropped; for any other URI, such as the profile data path, only
        // rows without a number are dropped.
        long starTime = Calendar.getInstance().getTimeInMillis();

        ContentResolver resolver = context.getContentResolver();

        // Rows come back sorted by raw contact id, so a contact's numbers are visited together.
        final Cursor cursor = getPhoneNumbersCursor(resolver, uri);
        if (cursor == null) {
            return ContactList.EMPTY_LIST;
        }

        // my phone number
        String myPhoneNumber = PhoneNumberUtils.getPhoneNumber(context);
        if (PhoneNumberUtils.isEmpty(myPhoneNumber)) {
            // The cursor is closed here because the try/finally below has not been entered yet.
            cursor.close();
            return ContactList.EMPTY_LIST;
        }

        ContactList contacts = new ContactList();
        try {
            while(cursor.moveToNext()) {

                long raw_contact_id = cursor.getLong(cursor.getColumnIndexOrThrow(Data.RAW_CONTACT_ID));
                Contact buddy = new Contact(raw_contact_id);

                String phoneNumber = null;
                // The normalized number is preferred; otherwise the stored number converted to
                // E.164 is kept, and an empty result is dropped by the checks below.
                phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow(Phone.NORMALIZED_NUMBER));
                if (!TextUtils.isEmpty(phoneNumber)) {
                    buddy.setPhoneNumber(phoneNumber);
                } else {
                    phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow(Phone.NUMBER));
                    phoneNumber = PhoneNumberUtils.convertE164PhoneNumber(context, phoneNumber);
                    buddy.setPhoneNumber(phoneNumber);
                }

                // uri.equals compares the whole URI, so the profile data path built in
                // createUserProfile takes the else branch and keeps even the owner's number.
                if (uri.equals(Data.CONTENT_URI)) {
                    //data uri
                    if (TextUtils.isEmpty(buddy.getPhoneNumber())) {
                        continue;
                    }

                    // contains runs before fillExtraInfo, so the comparison sees a Contact holding
                    // only its raw id and number.
                    if (contacts.contains(buddy)) {
                        continue;
                    }

                    if (TextUtils.equals(buddy.getPhoneNumber(), myPhoneNumber)) {
                        continue;
                    }
                } else {
                    //other uri, e.g. profile data
                    if (TextUtils.isEmpty(buddy.getPhoneNumber())) {
                        continue;
                    }
                }

                fillExtraInfo(context, buddy, uri);

                contacts.add(buddy);

                // Progress is logged at every 500th contact, and only when DEBUG is on.
                if (contacts.size() % 500 == 0) {
                    if(DEBUG) DataLogger.info(TAG + "[createBuddyList2] buddy size = " + contacts.size());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        long endTime = Calendar.getInstance().getTimeInMillis();
        DataLogger.debug(TAG + "[createBuddyList2] total performance: " + (endTime - starTime) + ", size: " + contacts.size());

        return contacts;
    }

    /**
     * Returns all columns of data rows whose raw contact has at least one mimetype_id 5 row,
     * limited to mimetype_ids 5, 7 and 10 and ordered by MIME type; the ids are written straight
     * into the SQL, not bound as arguments.
     */
    private static Cursor getContactCursor(ContentResolver resolver, Uri uri) {

        String selection = " raw_contact_id in " +
                "(select raw_contact_id from data where mimetype_id = 5) " +
                "and (mimetype_id = 5 or mimetype_id = 7 or mimetype_id = 10)";

        Cursor cursor = resolver.query(
                uri,
                null,
                selection,
                null,
                Data.MIMETYPE + " ASC");

        return cursor;
    }
    
    /**
     * Returns all columns of phone rows under uri, with the MIME type bound as a selection
     * argument, ordered by raw contact id.
     */
    private static Cursor getPhoneNumbersCursor(ContentResolver resolver, Uri uri) {
        String selection = Data.MIMETYPE + "=?";
        String[] selectionArgs =
        {
            Phone.CONTENT_ITEM_TYPE
        };

        Cursor cursor = resolver.query(
                uri,
                null,
                selection,
                selectionArgs,
                Data.RAW_CONTACT_ID);

        return cursor;
    }

    /**
     * Sets email, names and thumbnail on buddy from the rows getExtraInfoCursor returns; a later
     * row of the same kind overwrites an earlier one, and a null cursor leaves buddy unchanged.
     */
    private static void fillExtraInfo(Context context, Contact buddy, Uri uri) {

        Cursor cursor = getExtraInfoCursor(context.getContentResolver(), uri,
                buddy.getRawContactId());

        if (cursor == null) {
            return;
        }

        try {
            while(cursor.moveToNext()) {
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(Data.MIMETYPE));
                if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    buddy.setEmail(cursor.getString(cursor.getColumnIndexOrThrow(Data.DATA1)));
                } else if (CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    buddy.setFamilyName(cursor.getString(cursor.getColumnIndexOrThrow(StructuredName.FAMILY_NAME)));
                    buddy.setGivenName(cursor.getString(cursor.getColumnIndexOrThrow(StructuredName.GIVEN_NAME)));
                    buddy.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("display_name")));
                } else if (CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    buddy.setThumbnailUri(cursor.getString(cursor.getColumnIndexOrThrow(Photo.PHOTO_THUMBNAIL_URI)));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
    }

    /**
     * Placeholders are bound in order: raw contact id first, then the name and photo MIME types,
     * so selectionArgs must keep the selection's order.
     */
    private static Cursor getExtraInfoCursor(ContentResolver resolver, Uri uri,
            long rawContactId) {
        String selection = Data.RAW_CONTACT_ID + "=?" + " AND " + "("
        + Data.MIMETYPE + "=?" + " OR " + Data.MIMETYPE + "=?" + ")";

        String[] selectionArgs =
        {
                Long.toString(rawContactId),

                CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                CommonDataKinds.Photo.CONTENT_ITEM_TYPE,
        };

        Cursor cursor = resolver.query(
                uri,
                null,
                selection,
                selectionArgs,
                Data.CONTACT_ID);

        return cursor;
    }

    /**
     * Bulk-inserts prepared rows into the Buddy table; null or empty input is a logged no-op, and
     * the inserted count is only logged.
     */
    public static void insertContactsIntoDB(Context context, ContentValues[] valuesArray) {
        if (valuesArray == null || valuesArray.length == 0) {
            if (DEBUG) DataLogger.info(TAG + "[insertContactsIntoDB] values is null or 0. do nothing!");
            return ;
        }

        ContentResolver resolver = context.getContentResolver();
        int rows = resolver.bulkInsert(BioDataContract.Buddy.CONTENT_URI, valuesArray);

        if (rows > 0) {
            if (DEBUG) DataLogger.info(TAG + "[insertContactsIntoDB] success, new rows : " + rows);
        }
    }

    /**
     * Updates Buddy rows whose phone column equals the contact's number with contact.toValues()
     * and returns the count changed; a null contact or empty number returns 0 without a query.
     * Every row sharing that number is updated.
     */
    public static int updateContactInDB(Context context, Contact contact) {
        if (contact == null) {
            return 0;
        }

        if (TextUtils.isEmpty(contact.getPhoneNumber())) {
            return 0;
        }
        ContentResolver resolver = context.getContentResolver();

        return resolver.update(BioDataContract.Buddy.CONTENT_URI,
                contact.toValues(),
                "phone=?",
                new String[] {contact.getPhoneNumber()});
    }

    public static void updateContactList(Context context, ContactList contactList) {
        // Each contact is updated on its own and the per-contact counts are ignored.
        for (int i = 0; i < contactList.size(); ++i) {
            updateContactInDB(context,contactList.get(i));
        }
    }

    /**
     * Null selections delete every row, so both the Buddy and the Ranking tables are emptied.
     */
    public static void deleteContactList(Context context) {
        ContentResolver resolver = context.getContentResolver();

        resolver.delete(
                BioDataContract.Buddy.CONTENT_URI,
                null,
                null);

        resolver.delete(
                BioDataContract.Ranking.CONTENT_URI,
                null,
                null);

    }

    public static void deleteContactList(Context context, ContactList contactList) {
        ContentResolver resolver = context.getContentResolver();

        // Rows are matched by phone number only, so every Buddy row with that number is deleted
        // whatever its raw contact id.
        for (int i = 0; i < contactList.size(); ++i) {
            Contact contact = contactList.get(i);

            resolver.delete(
                    BioDataContract.Buddy.CONTENT_URI,
                    "phone=?",
                    new String[] { contact.getPhoneNumber() } );

        }
    }

    public static void deleteContact(Context context, Contact contact) {
        ContentResolver resolver = context.getContentResolver();

        // Only rows matching both number and raw contact id are deleted; a null contact does
        // nothing.
        if (contact != null) {
            resolver.delete(
                    BioDataContract.Buddy.CONTENT_URI,
                    "phone=? AND rawContactId=?",
                    new String[] { contact.getPhoneNumber(), String.valueOf(contact.getRawContactId())} );
        }
    }
}
