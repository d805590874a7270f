// Stand-in for the weather app's provider (com.lge.sizechangable.weather.platform, another program on the device): its list of cities.
package com.lge.sizechangable.weather.platform.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the weather app's cities at content://com.lge.sizechangable.weather.platform.provider/WeatherPlatform,
 * one row a city in the order the weather app inserted them, with the columns its clients read: the
 * weather source (CPName), whether it is the current location, its place and position, its GMT
 * offset in hours and when the weather app last updated it (createdTime, epoch ms).
 */
public class WeatherPlatformProvider extends ContentProvider {
    static final String[] COLUMNS = {"CPName", "currentLocation", "cityIndex", "locationID", "locale", "country",
            "adminArea", "district", "cityName", "latitude", "longitude", "GMTOffset", "createdTime"};
    private final List<ContentValues> mCities = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (ContentValues city : mCities) {
            Object[] row = new Object[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) {
                row[i] = city.get(COLUMNS[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /** The weather app adds a city; its index is its place in the list. */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues city = new ContentValues(values);
        city.put("cityIndex", mCities.size());
        mCities.add(city);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, mCities.size() - 1);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
