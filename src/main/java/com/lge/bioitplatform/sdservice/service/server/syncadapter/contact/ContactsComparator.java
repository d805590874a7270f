/*
 * Classifies the rows of two cursors, joined on the given key columns, into added, deleted and
 * updated contact lists. Rows only in cursor1 are deleted, rows only in cursor2 are added, and
 * joined rows whose Contacts differ become updates or a delete-and-add pair. CursorJoiner needs
 * both cursors sorted ascending on those columns.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.contact;

import android.database.Cursor;
import android.database.CursorJoiner;
import android.text.TextUtils;

public class ContactsComparator {

    /**
     * Results are never cleared, so a second compare call appends to the first call's lists.
     */
    private ContactList mDeleted = new ContactList();
    private ContactList mAdded = new ContactList();
    private ContactList mRemoteUpdated = new ContactList();
    private ContactList mLocalUpdated = new ContactList();

    public void compare(Cursor cursor1, Cursor cursor2,
            String[] projection) {

        CursorJoiner joiner = new CursorJoiner(cursor1, projection,
                cursor2, projection);

        for(CursorJoiner.Result r : joiner) {
            switch(r) {
            case BOTH:
                Contact buddy1 = Contact.fromCursor(cursor1);
                Contact buddy2 = Contact.fromCursor(cursor2);
                // Equal contacts need no action.
                if(buddy2.equals(buddy1)) {
                    break;
                }

                // Same number with other changes: the new contact inherits the old sync key and is
                // queued for both remote and local update.
                if (TextUtils.equals(buddy2.getPhoneNumber(), buddy1.getPhoneNumber())) {
                    buddy2.setSyncKey(buddy1.getSyncKey());
                    remoteUpdate(buddy2);
                    localUpdate(buddy2);
                } else {
                    // A different number under a different raw id is a replacement, e.g. raw ids 4
                    // and 9 on one join key give delete(4) then add(9).
                    if (buddy2.getRawContactId() != buddy1.getRawContactId()) {
                        delete(buddy1);
                        add(buddy2);
                        break;
                    }

                    // A changed number under the same raw id is an update that keeps the old sync
                    // key.
                    buddy2.setSyncKey(buddy1.getSyncKey());
                    remoteUpdate(buddy2);
                    localUpdate(buddy2);
                }

                break;
            case LEFT:
                delete(Contact.fromCursor(cursor1));
                break;
            case RIGHT:
                add(Contact.fromCursor(cursor2));
                break;
            }
        }
    }

    private void remoteUpdate(Contact buddy) {
        mRemoteUpdated.add(buddy);
    }

    private void localUpdate(Contact buddy) {
        mLocalUpdated.add(buddy);
    }

    private void add(Contact buddy) {
        mAdded.add(buddy);
    }

    private void delete(Contact buddy) {
        mDeleted.add(buddy);
    }

    public ContactList addedList() {
        return mAdded;
    }

    public ContactList deletedList() {
        return mDeleted;
    }

    public ContactList remoteUpdatedList() {
        return mRemoteUpdated;
    }

    public ContactList localUpdatedList() {
        return mLocalUpdated;
    }
}
