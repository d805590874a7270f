/*
 * Takes the same context, database and sync interface as the other transfer classes but defines no
 * method that reads or sends data. Constructing it only stores the three references.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.database.Database;

public class ExerciseTransfer {
    // Constants.
    // 상수.

    // Debugging mark.
    // 디버깅 표기.
    private static final String TAG = ExerciseTransfer.class.getSimpleName() + "::";

    private static final Boolean D = true;

    // Objects.
    // 객체.
    private Context context;
    private Database mDB;

    private SyncInterface syncInterface;

    // Constructor.
    // 생성자.
    public ExerciseTransfer(Context context, Database mDB,  SyncInterface syncInterface) {
        this.context = context;
        this.mDB = mDB;

        this.syncInterface = syncInterface;
    }

}
