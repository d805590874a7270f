package com.lge.bioitplatform.sdservice.service.server;

import android.accounts.Account;
import android.content.ContentResolver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Robolectric's ContentResolver keeps the requested syncs but answers no isSyncPending (the
 * device's sync manager does): a sync is pending while it is requested and not yet run or
 * cancelled, which Robolectric counts in the sync status.
 */
@Implements(ContentResolver.class)
public class ShadowSyncContentResolver extends ShadowContentResolver {
    @Implementation
    protected static boolean isSyncPending(Account account, String authority) {
        Status status = getStatus(account, authority);
        return status != null && status.syncRequests > 0;
    }
}
