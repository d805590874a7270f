/*
 * Reads the device owner's profile photo URI and display name from the contacts provider, picks
 * which ranking metric to show, and exposes the profile lookups and profile-change notifications
 * as RxJava observables. The blocking lookups all go through getProfileInfo. The observable
 * wrappers run those same lookups asynchronously so callers are not held up by the provider query.
 */
package com.lge.lifetracker.ranking;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.data.RankingData;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;
import rx.util.async.Async;

class RankUtils {

    /**
     * Column positions in the two-column projection built by getProfileInfo: the requested
     * property first, display name second.
     */
    private static final int PROFILE_PHOTO_URI = 0;
    private static final int PROFILE_NAME = 1;

    public static String getProfilePhotoUri(Context context, boolean isThumb) {
        String uriName = ContactsContract.Profile.PHOTO_URI;
        if (isThumb) {
            uriName = ContactsContract.Profile.PHOTO_THUMBNAIL_URI;
        }
        return getProfileInfo(context, PROFILE_PHOTO_URI, uriName);
    }

    /**
     * Queries the single profile row with the projection {propertyName, DISPLAY_NAME} and returns
     * the column at index, so index 1 yields DISPLAY_NAME whatever propertyName is. Returns an
     * empty string when there is no cursor, no row, or index is neither 0 nor 1.
     */
    private static String getProfileInfo(Context context, int index, String propertyName) {
        String photoUri = "";
        String profileName = "";
        ContentResolver cr = context.getContentResolver();
        Cursor cur = null;
        try {
            cur = cr.query(ContactsContract.Profile.CONTENT_URI,
                    new String[] {propertyName, ContactsContract.Profile.DISPLAY_NAME},
                    null, null, null);
            if (cur != null && cur.moveToFirst()) {
                photoUri = cur.getString(index);
                profileName = cur.getString(index);
            }
        } finally {
            // Closed in finally so the cursor is released even if the query or the read throws.
            if (cur != null) {
                cur.close();
            }
        }
        switch (index) {
        case 0:
            return photoUri;
        case 1:
            return profileName;
        default:
            return "";
        }
    }

    /**
     * Only DISPLAY_NAME is read here because index 1 selects the second column; a missing or empty
     * name falls back to the "you" string resource.
     */
    public static String getProfileName(Context context) {
        String name = getProfileInfo(context, PROFILE_NAME, ContactsContract.Profile.PHOTO_URI);
        if (TextUtils.isEmpty(name)) {
            name = context.getString(R.string.lt_ranking_list_you);
        }
        return name;
    }

    /**
     * Maps the goal type to a metric: 1 steps, 2 calories, 3 distance; any other value, for
     * example 0, falls back to calories.
     */
    public static double getValueFromType(RankingData info, int type) {
        double value;
        switch (type) {
        case 1:
            value = info.getStep();
            break;
        case 2:
            value = info.getCalories();
            break;
        case 3:
            value = info.getDistance();
            break;
        default:
            value = info.getCalories();
        }
        return value;
    }

    /**
     * Emits the changed URI each time the owner's profile changes. The observer is registered per
     * upstream subscription and unregistered when it ends; share() lets several subscribers reuse
     * one registration while at least one stays subscribed.
     */
    public static Observable<Uri> contactProfileChanges(final ContentResolver contentResolver) {
        return Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(final Subscriber<? super Uri> subscriber) {
                // new Handler() binds to the subscribing thread's Looper, so subscription must
                // happen on a thread that has one, and onChange runs there.
                final ContentObserver observer = new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        super.onChange(selfChange, uri);
                        subscriber.onNext(uri);
                    }
                };
                contentResolver.registerContentObserver(ContactsContract.Profile.CONTENT_URI, false, observer);
                // Unregistering on unsubscribe stops the resolver from holding the observer and
                // subscriber after the last subscriber leaves.
                subscriber.add(Subscriptions.create(() -> {
                    contentResolver.unregisterContentObserver(observer);
                    Log.i("contactProfileChanges", "Profile.CONTENT_URI observer unregistered");
                }));
            }
        }).share();
    }

    /**
     * Async.start begins the lookup at once on a background scheduler and emits its single result,
     * so the provider query does not block the caller.
     */
    public static Observable<String> profileNameObservable(Context context) {
        return Async.start(() -> RankUtils.getProfileName(context));
    }

    public static Observable<String> profilePhotoUriObservable(Context context) {
        return Async.start(() -> RankUtils.getProfilePhotoUri(context, false));
    }
}
