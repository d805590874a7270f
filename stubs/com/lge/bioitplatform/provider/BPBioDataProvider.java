// Stand-in for the watch platform service's content provider (the device's bio data store), over the client's own DBHelper tables.
package com.lge.bioitplatform.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.lge.bioitplatform.db.DBHelper;

/**
 * Serves every path of BPBioDataUriMatcher from the table of the same name in BioPlatform.db;
 * "path/#" addresses one row by _id. Changes are announced on the table's content URI.
 */
public class BPBioDataProvider extends ContentProvider {
    private DBHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = DBHelper.getInstance(getContext());
        return true;
    }

    private static String table(Uri uri) {
        if (BPBioDataUriMatcher.getUriType(uri) == BPBioDataUriMatcher.UriType.INVALID) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return uri.getPathSegments().get(0);
    }

    private static boolean isRow(Uri uri) {
        return BPBioDataUriMatcher.getUriType(uri).name().endsWith("_ID");
    }

    private static String where(Uri uri, String selection) {
        if (!isRow(uri)) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(
                BPBioDataContract.AUTHORITY_URI.buildUpon().appendPath(table(uri)).build(), null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(table(uri), values, where(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().delete(table(uri), where(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
