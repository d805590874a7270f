/*
 * Keeps one row of sync-related settings in the SyncMetaData content provider table and offers
 * static getters and setters for its fields. Every getter runs a fresh query through getModel,
 * which turns the first row into a MetaDataModel, or builds a default model when the table is
 * empty. Every setter fills a ContentValues with one column and hands it to updateSyncMetaData,
 * which updates the existing row or inserts the first one. The debug field holds a "|"-separated
 * list that addDebug and removeDebug edit by reading the whole string, changing it and writing it
 * back.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

public class SyncMetaDataUtils {
    private static final String TAG = "BIO SDSERVICE 2 [SyncMetaDataUtils]";
    /**
     * In-memory copy of one SyncMetaData row, or of the default values used when no row exists
     * yet.
     */
    static class MetaDataModel {
        int mId;

        /**
         * Defaults returned by getModel when there is no row: buddy marked as changed, stride 0,
         * ranking order "steps", and empty strings for the text fields.
         */
        public MetaDataModel() {
            mId = 0;
            mBuddyChanged = true;
            mComment = "";
            mStride = 0.0f;
            mDebug = "";
            mRankingOrderType = "steps";
            mPhoneNumber = "";
            mSerialNumber = "";
        }

        /**
         * Reads the cursor's current row, so the caller must have moved it onto a row first.
         * getColumnIndexOrThrow throws IllegalArgumentException if any of the named columns is
         * absent from the query result.
         */
        public MetaDataModel(Cursor c) {
            mId = c.getInt(c.getColumnIndexOrThrow("_id"));
            int temp = c.getInt(c
                    .getColumnIndexOrThrow("buddy_changed"));
            // Only a stored 1 counts as changed; 0 or any other integer gives false.
            mBuddyChanged = (temp == 1);
            mComment = c.getString(c
                    .getColumnIndexOrThrow("my_comment"));
            mStride = c.getFloat(c
                    .getColumnIndexOrThrow("my_stride"));
            mDebug = c.getString(c.getColumnIndexOrThrow("debug"));
            mRankingOrderType = c.getString(c.getColumnIndexOrThrow("order_type"));
            // A null or empty stored order type falls back to "steps", the same value the default
            // constructor uses.
            if (TextUtils.isEmpty(mRankingOrderType)) {
                mRankingOrderType = "steps";
            }
            // Phone number, serial number and comment are copied as stored, so a NULL column gives
            // null here rather than the default empty string.
            mPhoneNumber = c.getString(c.getColumnIndexOrThrow("phone_number"));
            mSerialNumber = c.getString(c.getColumnIndexOrThrow("serial_number"));
        }

        boolean mBuddyChanged = true;
        String mComment;
        /**
         * unit : cm
         */
        float mStride;
        String mDebug;
        String mRankingOrderType;
        String mPhoneNumber;
        String mSerialNumber;
    }

    /**
     * Queries every column of the whole table and uses only the first row. A null cursor or an
     * empty result gives the default model, so callers never get null.
     */
    private static MetaDataModel getModel(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor c = null;
        try {
            c = resolver.query(BioDataContract.SyncMetaData.CONTENT_URI, null, null, null,
                    null);

            if (c != null && c.moveToNext()) {
                return new MetaDataModel(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return new MetaDataModel();
    }

    public static void setBuddyChanged(Context context, boolean changed) {
        ContentValues values = new ContentValues();
        values.put("buddy_changed", changed ? 1 : 0);
        updateSyncMetaData(context, values);
    }

    /**
     * With no row stored this returns true, since the default model marks the buddy as changed.
     */
    public static boolean getBuddyChanged(Context context) {
        final MetaDataModel model = getModel(context);

        return model.mBuddyChanged;
    }

    public static void setRankingComment(Context context, String comment) {
        ContentValues values = new ContentValues();
        values.put("my_comment", comment);
        updateSyncMetaData(context, values);
    }

    public static String getRankingComment(Context context) {
        final MetaDataModel model = getModel(context);
        return model.mComment;
    }

    public static void setStrideInCm(Context context, float stride) {
        ContentValues values = new ContentValues();
        values.put("my_stride", stride);
        updateSyncMetaData(context, values);
    }

    /**
     * With a row present, the update has no selection and so applies to every row in the table;
     * otherwise the values become a new row. Each call queries the table once before writing.
     */
    private static void updateSyncMetaData(Context context, ContentValues values) {
        if (isDataExist(context)) {
            context.getContentResolver().update(BioDataContract.SyncMetaData.CONTENT_URI,
                    values, null, null);
        } else {
            ContentResolver resolver = context.getContentResolver();
            // Every first insert stores buddy_changed as 1 and overwrites any value already in the
            // map, so setBuddyChanged(context, false) on an empty table still saves 1.
            values.put("buddy_changed", 1);
            resolver.insert(BioDataContract.SyncMetaData.CONTENT_URI, values);
        }
    }

    /**
     * True only when the query returns a cursor with at least one row; a null cursor counts as no
     * data.
     */
    private static boolean isDataExist(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor c = null;
        try {
            c = resolver.query(BioDataContract.SyncMetaData.CONTENT_URI, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                return true;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    public static float getStrideInCm(Context context) {
        final MetaDataModel model = getModel(context);
        return model.mStride;
    }

    /**
     * Appends the given entry to the "|"-separated debug list unless it is already present.
     */
    public static void addDebug(Context context, String debug) {
        // The stored list is read before the empty check, so an empty entry still costs one query
        // but writes nothing.
        StringBuilder sb = new StringBuilder();
        sb.append(getDebug(context));

        if (TextUtils.isEmpty(debug)) {
            return;
        }
        // Presence is a plain substring test on the whole list. Example: list "|a" plus entry "b"
        // gives "|a|b"; from an empty list the result is "|b", so each entry is preceded by "|".
        if (sb.indexOf(debug) == -1) {
            sb.append("|");
            sb.append(debug);
            setDebug(context, sb.toString());
        }
    }

    /**
     * Removes the given entry, including its "|" separator, from the debug list.
     */
    public static void removeDebug(Context context, String debug) {
        StringBuilder sb = new StringBuilder();
        sb.append(getDebug(context));

        if (TextUtils.isEmpty(debug)) {
            return;
        }
        // The match includes the leading "|", and the delete removes that separator plus the
        // entry's characters. Example: "|a|bc" with entry "bc" gives idx 2, deletes characters 2
        // to 4 and leaves "|a"; when nothing matches, nothing is written.
        int idx = sb.indexOf("|" + debug);
        if (idx != -1) {
            sb.delete(idx, idx + debug.length() + 1);
            setDebug(context, sb.toString());
        }
    }

    private static void setDebug(Context context, String debug) {
        ContentValues values = new ContentValues();
        values.put("debug", debug);
        updateSyncMetaData(context, values);
    }

    public static String getDebug(Context context) {
        String ret = getModel(context).mDebug;
        // Maps a NULL debug column to an empty string so that addDebug and removeDebug can always
        // append to or search the result.
        return (ret == null) ? "" : ret;
    }

    public static void setRankingOrderType(Context context, String orderType) {
        ContentValues values = new ContentValues();
        values.put("order_type", orderType);
        DataLogger.info("[setOrderType] orderType = " + orderType);
        updateSyncMetaData(context, values);
    }

    /**
     * Never returns null or empty, because both model constructors fall back to "steps".
     */
    public static String getRankingOrderType(Context context) {
        return getModel(context).mRankingOrderType;
    }

    public static void setPhoneNumber(Context context, String phoneNumber) {
        ContentValues values = new ContentValues();
        values.put("phone_number", phoneNumber);
        if (Config.SECURITY) {
            DataLogger.info("[setPhoneNumber] phoneNumber = " + phoneNumber);
        }
        updateSyncMetaData(context, values);
    }

    public static String getPhoneNumber(Context context) {
        return getModel(context).mPhoneNumber;
    }

    public static void setSerialNumber(Context context, String serialNumber) {
        ContentValues values = new ContentValues();
        values.put("serial_number", serialNumber);
        if (Config.SECURITY) {
            DataLogger.info("[setSerialNumber] serialNumber = " + serialNumber);
        }
        updateSyncMetaData(context, values);
    }

    public static String getSerialNumber(Context context) {
        return getModel(context).mSerialNumber;
    }
}
