/*
 * Looks up contact details for a phone number and builds a Buddy from them. Both public get
 * methods reject a null or empty number first. A non-profile lookup that carries names reads the
 * service's own Buddy table; every other lookup reads the platform contacts data. That contacts
 * path runs in two steps: getPhoneNumbersCursor or getProfileCursor finds rows with the phone
 * mimetype, then fillExtraInfo reads the name and photo rows of each raw contact found through
 * getExtraInfoCursor. Results of the contacts path are kept per phone number in buddyCache for the
 * life of this object, and getMyComment separately reads and URL-decodes one stored comment.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.lge.bioitplatform.sdservice.data.common.Buddy;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DB_Buddy extends ISQLDML<Buddy> implements ISQLFunctions<Buddy> {
	private static final String TAG = "DB_Buddy::";
	/**
	 * Keyed by the phone string exactly as the caller passed it; only getContactInfo(String,
	 * boolean) reads or writes it, it is never cleared here, and a stored value (null included) is
	 * returned on later lookups of the same key without a new query.
	 */
	private Map<String, Buddy> buddyCache = new HashMap<String, Buddy>();
	
    public DB_Buddy(Context context) {
        super(context);
    }

    /**
     * The profile flag chooses between the device owner's profile and a contact matched by number;
     * both go through the cached contacts path.
     */
    public Buddy get(String phone, boolean isProfile) {
        if(null == phone) {
        	return null;
        }
        
        if(TextUtils.isEmpty(phone)) {
            return null;
        }
        return getContactInfo(phone, isProfile);
    }

    /**
     * With isProfile true the names are ignored and the cached profile path is used; otherwise the
     * Buddy table is queried on all three values, and buddyCache is neither read nor filled.
     */
    public Buddy get(String phone, String givenName, String lastName, boolean isProfile) {
        if(null == phone) {
            return null;
        }
        
        if(TextUtils.isEmpty(phone)) {
            return null;
        }
        
        if(isProfile) {
            return getContactInfo(phone, isProfile);
        } else {
            return getContactInfo(phone, givenName, lastName);
        }
    }

    @Override
    public Buddy[] get(long begin, long end, int dataType, int syncFlag) {
        return new Buddy[0];
    }

    @Override
    public Buddy[] get(long begin, long end, ArrayList<Long> phoneNums,
            int subType, int dataType, int syncFlag) {
        return new Buddy[0];
    }
    
    @Override
    public long set(Buddy data, int syncFlag) {
        return 0L;
    }
    
    @Override
    public int delete(long begin, long end, int dataType) {
        return 0;
    }

    @Override
    public Buddy getAvg(long begin, long end, int dataType) {
        return null;
    }

    @Override
    public Buddy getMax(long begin, long end, int dataType, int subType) {
        return null;
    }

    @Override
    public Buddy getMin(long begin, long end, int dataType, int subType) {
        return null;
    }

    @Override
    public Buddy getSum(long begin, long end, int dataType) {
        return null;
    }

    /**
     * Rows are sorted by rawContactId and each one overwrites the same Buddy, so the fields come
     * from the last matching row; with no matching row an empty Buddy is returned, and only a null
     * cursor gives null. The phone stored is the argument, while givenName and lastName are
     * reassigned to the values read from the row.
     */
    private Buddy getContactInfo(String phone, String givenName, String lastName) {
        String[] projection = null;
        String selection = "phone = ? " + "AND "
                + "givenName = ? " + "AND "
                + "lastName = ? ";
        String[] selectionArgs = {
                phone, givenName, lastName
        };

        Cursor cursor = cr.query(
                BioDataContract.Buddy.CONTENT_URI, 
                projection, 
                selection, 
                selectionArgs, 
                "rawContactId"
        );
        
        if(null == cursor) {
            return null;
        }

        Buddy buddyInfo = new Buddy();
        try {
            while(cursor.moveToNext()) {
                // getColumnIndexOrThrow throws if one of these five columns is absent from the
                // full projection; the finally block still closes the cursor.
                long rawContactId = cursor.getLong(cursor.getColumnIndexOrThrow(
                        "rawContactId"));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "displayName"));
                givenName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "givenName"));
                lastName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "lastName"));
                String thumbPhotoUri = cursor.getString(cursor.getColumnIndexOrThrow(
                        "thumbnailUri"));
    
                buddyInfo.setContactID(rawContactId);
                buddyInfo.setPhone(phone);
                buddyInfo.setDisplayName(displayName);
                buddyInfo.setGivenName(givenName);
                buddyInfo.setLastName(lastName);
                buddyInfo.setPhotoUri(thumbPhotoUri);
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return buddyInfo;
    }
    
    /**
     * Returns the empty string when the query gives no cursor or no row, or when the first row's
     * my_comment value is null or empty; otherwise returns that value URL-decoded.
     */
    public String getMyComment() {
        String comment = "";
        Cursor cursor = null; 
        
        try {
            String selection = null;
            String[] selectionArgs = null;
            String sortKey = null;
            String[] projection = null;
            
            cursor = cr.query(BioDataContract.SyncMetaData.CONTENT_URI
                    , projection
                    , selection
                    , selectionArgs
                    , sortKey
                    );
            
            if(null == cursor) {
                return comment;
            }
            
            // Only the first row holds the comment
            if(cursor.moveToNext()) {
                String encodedComment = cursor.getString(cursor.getColumnIndexOrThrow(
                        "my_comment"));

                if(encodedComment != null && encodedComment.length() > 0) {
                    try {
                        // Decoding turns plus signs into spaces, so "good+day" comes back as "good
                        // day"; a malformed escape such as a trailing "50%" makes decode throw,
                        // and the raw text is then returned unchanged.
                        comment = URLDecoder.decode(encodedComment, "UTF-8");
                    } catch(Exception e) {
                        DataLogger.info(TAG + "[getMyComment] Not encoded comments: " + encodedComment);
                        comment = encodedComment;
                    }
                }
            }
            return comment;
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }
    }
    
    /**
     * Matches phone rows whose normalized-number column equals phone exactly, so the number must
     * be passed in the same normalized form stored in that column; the same number written in
     * another format finds no rows.
     */
    private Cursor getPhoneNumbersCursor(Uri uri, String phone) {
        String[] projection = null;
        String selection = "mimetype=? "
                + "AND "
                + ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
                + " =? ";
        String[] selectionArgs = {
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone
        };
        Cursor cursor = cr.query(
                uri, 
                projection, 
                selection, 
                selectionArgs, 
                "contact_id"
        );
        
        return cursor;
    }
    
    /**
     * Logs the phone, thumbnail and display name of each Buddy table row for one fixed number; it
     * returns nothing and changes no state of this object.
     */
    public void getBuddy() {
        Cursor cursor = cr.query(
                BioDataContract.Buddy.CONTENT_URI, 
                null, 
                "phone =? ", 
                new String[] {
                        "+821055550100"
                }, 
                null
        );
        
        if(null == cursor) {
            DataLogger.debug(TAG + "[getBuddy] Cursor is null");
            return ;
        }
        
        DataLogger.debug(TAG + "[getBuddy] Cursor count is " + cursor.getCount());
        
        while(cursor.moveToNext()) {
            cursor.getString(cursor.getColumnIndexOrThrow("phone"));
            
            DataLogger.debug(TAG + "[getBuddy] phone num " + cursor.getString(cursor.getColumnIndexOrThrow("phone")));
            DataLogger.debug(TAG + "[getBuddy] photo" + cursor.getString(cursor.getColumnIndexOrThrow("thumbnailUri")));
            DataLogger.debug(TAG + "[getBuddy] display name" + cursor.getString(cursor.getColumnIndexOrThrow("displayName")));
        }
        
        if(cursor != null) {
            cursor.close();
        }
    }
    
    /**
     * Unlike getPhoneNumbersCursor, this filters only by the phone mimetype, so every phone row of
     * the profile matches whatever number the caller gave.
     */
    private Cursor getProfileCursor(Uri uri) {
        String[] projection = null;
        String selection = "mimetype=?";
        String[] selectionArgs = {
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
        };
        Cursor cursor = cr.query(
                uri, 
                projection, 
                selection, 
                selectionArgs, 
                "contact_id"
        );
        
        return cursor;
    }
    
    /**
     * The loop runs once per matching phone row, keeps the Buddy of the last row and overwrites
     * the cache entry each time. When no row matches, an empty Buddy is returned and nothing is
     * cached, so the next call for that number queries again. A profile lookup is cached under the
     * phone string too, even though its query does not use it.
     */
    private Buddy getContactInfo(String phone, boolean isProfile) {
        // Uses containsKey rather than a null test on get, so a cached null is also returned
        // without querying.
        if(buddyCache.containsKey(phone)) {
            return buddyCache.get(phone);
        }
        
        Cursor phonesCursor;
        Uri uri = ContactsContract.Data.CONTENT_URI;
        if(isProfile) {
            uri = ContactsContract.Profile.CONTENT_URI;
            // Profile data is read from the data sub-directory of the profile URI, and this same
            // uri is passed on to fillExtraInfo, so name and photo rows are read from the same
            // source as the phone rows.
            uri = Uri.withAppendedPath(uri, 
                    ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
            phonesCursor = getProfileCursor(uri);
        } else {
            phonesCursor = getPhoneNumbersCursor(uri, phone);
        }    
        
        if(phonesCursor == null) {
            return null;
        }
        Buddy buddyInfo = new Buddy();
        
        try {
            while(phonesCursor.moveToNext()) {
                long rawContactId = phonesCursor.getLong(phonesCursor.getColumnIndexOrThrow(
                        "raw_contact_id"));
                String phoneNumber = phonesCursor.getString(phonesCursor.getColumnIndexOrThrow(
                        "data4"));
                
                if(TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = phonesCursor.getString(phonesCursor.getColumnIndexOrThrow(
                            "data1"));
                }
                
                // Replaces the Buddy for each row; fillExtraInfo returns null when its query gives
                // no cursor, and that null is then cached and returned.
                buddyInfo = fillExtraInfo(uri, rawContactId);
                
                if(buddyInfo != null) {
                    // The stored phone is the caller's string, not a column value, and the contact
                    // ID is the raw contact ID of the row.
                    buddyInfo.setPhone(phone);
                    buddyInfo.setContactID(rawContactId);
                }
                
                buddyCache.put(phone, buddyInfo);
            }
        } finally {
            if(phonesCursor != null) {
                phonesCursor.close();
            }
        }
        
        return buddyInfo;
    }
    
    /**
     * Builds a Buddy from the name and photo rows of one raw contact. If several rows of one kind
     * exist, the last one read wins, and fields of a kind with no row stay unset.
     */
    private Buddy fillExtraInfo(Uri uri, long rawContactId) {
        Cursor extraInfoCursor;
        extraInfoCursor = getExtraInfoCursor(uri, rawContactId);
        if(extraInfoCursor == null) {
            return null;
        }
        
        Buddy buddyInfo = new Buddy();
        try {
            while(extraInfoCursor.moveToNext()) {
                String mimeType = extraInfoCursor.getString(extraInfoCursor.getColumnIndexOrThrow(
                        "mimetype"));

                // In StructuredName rows, data3 holds the family name and data2 the given name.
                if(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    String lastName = extraInfoCursor.getString(extraInfoCursor.getColumnIndexOrThrow(
                            "data3"));
                    String firstName = extraInfoCursor.getString(extraInfoCursor.getColumnIndexOrThrow(
                            "data2"));
                    String completeName = extraInfoCursor.getString(extraInfoCursor.getColumnIndexOrThrow(
                            "display_name"));
                    buddyInfo.setLastName(lastName);
                    buddyInfo.setGivenName(firstName);
                    buddyInfo.setDisplayName(completeName);
                } else if (ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    String photoUri = extraInfoCursor.getString(extraInfoCursor.getColumnIndexOrThrow(
                            "photo_thumb_uri"));
                    buddyInfo.setPhotoUri(photoUri);
                }
            }
        } finally {
            if(extraInfoCursor!= null) {
                extraInfoCursor.close();
            }
        }
        
        return buddyInfo;
    }
    
    /**
     * Selects only the StructuredName and Photo rows of the raw contact, the two mimetypes
     * fillExtraInfo handles; the raw contact id is bound as a text argument.
     */
    private Cursor getExtraInfoCursor(Uri uri, long rawContactId) {
        String[] projection = null;
        String selection = "raw_contact_id=? " 
                + "AND ("
                + "mimetype=? " 
                + "OR "
                + "mimetype=?"
                + ")";
        String[] selectionArgs = {     
                Long.toString(rawContactId),
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, 
                ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
        };
        
        Cursor cursor = cr.query(
                uri, 
                projection, 
                selection, 
                selectionArgs, 
                "contact_id"
        );
        
        return cursor;
    }
}
