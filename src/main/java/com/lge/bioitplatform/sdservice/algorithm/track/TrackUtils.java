/*
 * Validates coordinates and turns a coordinate pair into a short address with the platform
 * Geocoder. It returns an empty string whenever no address can be obtained.
 */
package com.lge.bioitplatform.sdservice.algorithm.track;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class TrackUtils {

  private static final int RANGE_OF_LATITUDE = 90;
  private static final int RANGE_OF_LONGITUDE = 180;

  /**
   * Checks whether latitude and longitude are valid, i.e.
   * |latitude| <= 90 && |longitude| <= 180
   */
  public static boolean isValidLocation(double latitude, double longitude) {

    // NaN fails both comparisons, so it counts as invalid.
    if (Math.abs(latitude) <= RANGE_OF_LATITUDE
        && Math.abs(longitude) <= RANGE_OF_LONGITUDE
    ) {
      return true;
    }
    return false;
  }

  public static String getLocationAddress(Context context, double latitude, double longitude) {

    String address = "";

    // Longitude 200, latitude 100 and infinite values are treated as no-location markers and skip
    // the lookup.
    if (longitude == 200
        || longitude == Double.POSITIVE_INFINITY
        || longitude == Double.NEGATIVE_INFINITY
        || latitude == 100
        || latitude == Double.POSITIVE_INFINITY
        || latitude == Double.NEGATIVE_INFINITY
    ) {
      return address;
    }

    if (!Geocoder.isPresent()) {
      return address;
    }

    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
    try {
      // Only the first match is requested, and the call blocks while the platform resolves it.
      List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
      if ((list == null) ||
          (list.size() == 0)) {
        return address;
      }
      Address item = list.get(0);
      // Missing parts are joined as the text null, so a result without a sub-locality gives
      // "City,null,Street".
      address = item.getLocality() + "," +
          item.getSubLocality() + "," +
          item.getThoroughfare();
    } catch (IOException e) {
      // On an I/O failure the empty string set above is returned.
      e.printStackTrace();
    }

    return address;
  }
}
