/*
 * Reads the device owner's profile photo URI and display name from the contacts provider, and maps
 * a ranking entry to the metric a goal type measures. The synchronous getters query the provider
 * on the calling thread. The observable wrappers run the same getters asynchronously, and
 * contactProfileChanges signals when the profile row changes so callers can read it again. Two
 * boolean flags are read from the default shared preferences, each false unless stored.
 */
package com.lge.lifetracker.ui.ranking;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.data.RankingData;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;
import rx.util.async.Async;

public class RankUtils {
  /**
   * These are column indices into the two-column projection built in getProfileInfo: index 0 is
   * the requested key column and index 1 is DISPLAY_NAME.
   */
  private static final int PROFILE_PHOTO_URI = 0;
  private static final int PROFILE_NAME = 1;
  /**
   * Get Profile photo uri
   *
   * @param context           main context
   * @param isThumbnailNeeded get thumbnail uri
   * @return photo uri and if none return ""
   */
  public static String getProfilePhotoUri(Context context, boolean isThumbnailNeeded) {
    // The thumbnail case asks for Profile.PHOTO_THUMBNAIL_URI and the full case for
    // Contacts.PHOTO_URI, and either way that column lands at index 0.
    return getProfileInfo(context, PROFILE_PHOTO_URI,
        isThumbnailNeeded ? ContactsContract.Profile.PHOTO_THUMBNAIL_URI : ContactsContract.Contacts.PHOTO_URI);
  }

  private static String getProfileInfo(Context context, int profileType, String key) {
    ContentResolver contentResolver = context.getContentResolver();
    Cursor c = null;
    String photoUri = "";
    String profileName = "";
    try {
      c = contentResolver.query(
          ContactsContract.Profile.CONTENT_URI,
          new String[] {
              key,
              ContactsContract.Profile.DISPLAY_NAME
          },
          null,
          null,
          null
      );

      // Only the first profile row is read. Both locals read column profileType, which is the key
      // column for 0 and DISPLAY_NAME for 1, so only the one the switch returns matters. With a
      // null cursor or no row, both stay "".
      if (c != null && c.moveToFirst()) {
        photoUri = c.getString(profileType);
        profileName = c.getString(profileType);
      }
    } finally {
      // The cursor is closed even when the query or a read throws.
      if (c != null) {
        c.close();
      }
    }

    switch (profileType) {
      case PROFILE_PHOTO_URI:
        return photoUri;
      case PROFILE_NAME:
        return profileName;
      default:
        break;
    }
    return "";
  }

  /**
   * Get Profile name
   *
   * @param context main context
   * @return Profile's name and if none return "You"
   */
  public static String getProfileName(Context context) {
    // The key argument only fills column 0, and the name comes from column 1. A null or empty name
    // falls back to the localized lt_ranking_list_you string.
    String profileName = getProfileInfo(context, PROFILE_NAME, ContactsContract.Contacts.PHOTO_URI);
    return (TextUtils.isEmpty(profileName) ? context.getString(R.string.lt_ranking_list_you) :
        profileName);
  }

  /**
   * Get goal value from ranking Data
   *
   * @param entryData  ranking data
   * @param goalTypeId goal type
   * @return value by goal type
   */
  public static double getValueFromType(RankingData entryData, int goalTypeId) {
    // Goal type 1 selects steps, 2 calories and 3 distance. Any other id falls back to calories,
    // so type 7 returns getCalories().
    switch (goalTypeId) {
      case 1:
        return entryData.getStep();
      case 2:
        return entryData.getCalories();
      case 3:
        return entryData.getDistance();
      default:
        break;
    }
    return entryData.getCalories();
  }

  public static Observable<Uri> contactProfileChanges(ContentResolver contentResolver) {

    // Each emission is the URI reported as changed. share() lets every subscriber use one
    // observer, registered when the first subscribes and unregistered when the last unsubscribes.
    return Observable.create(new Observable.OnSubscribe<Uri>() {
      @Override
      public void call(Subscriber<? super Uri> subscriber) {

        // new Handler() binds to the looper of the subscribing thread, so onChange runs there, and
        // that thread must have a looper.
        final ContentObserver observer = new ContentObserver(new Handler()) {
          @Override
          public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            subscriber.onNext(uri);
          }
        };
        // notifyForDescendants is false, so changes under sub-paths of the profile URI are not
        // delivered, only changes to the URI itself or its ancestors.
        contentResolver
            .registerContentObserver(ContactsContract.Profile.CONTENT_URI, false,
            observer);
        subscriber.add(Subscriptions.create(() -> {
          contentResolver.unregisterContentObserver(observer);
          Log.i("contactProfileChanges", "Profile.CONTENT_URI observer unregistered");
        }));
      }
    }).share();
  }

  public static Observable<String> profileNameObservable(Context context) {
    // Async.start begins the lookup immediately off the calling thread and emits its single
    // result.
    return Async.start(() -> getProfileName(context));
  }

  public static Observable<String> profilePhotoUriObservable(Context context) {
    return Async.start(() -> getProfilePhotoUri(context, false));
  }

  public static boolean ignoreRankingStatus(Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    return preferences.getBoolean("preferences_gardis_ignore_ranking_status", false);
  }

  public static boolean ignoreSimInserted(Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    return preferences.getBoolean("preferences_gardis_ignore_sim_status", false);
  }
}
