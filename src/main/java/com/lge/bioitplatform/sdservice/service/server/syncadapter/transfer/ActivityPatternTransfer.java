/*
 * Stores a context, a database and a sync interface but declares no methods. Constructing it does
 * nothing beyond keeping those three references.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.database.Database;

public class ActivityPatternTransfer {
	private static final String TAG = ActivityPatternTransfer.class
			.getSimpleName() + "::";
	private static final Boolean D = true;
	private Context context;
	private Database mDB;
	private SyncInterface syncInterface;

	public ActivityPatternTransfer(Context context, Database mDB,
			SyncInterface syncInterface) {
		this.context = context;
		this.mDB = mDB;
		this.syncInterface = syncInterface;
	}
}
