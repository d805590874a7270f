/*
 * Forwards Intents to a task service, either blocking for a result or asynchronously with the
 * caller's start ID, and reports asynchronous outcomes to a registered listener on the main
 * thread. connect() goes through LGIntelligentAgent.jackIntoLIAService with server and client
 * UIDs. setListener has to be called before async results arrive, or they are only logged.
 */
package com.lge.ia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lge.ia.exception.LIAConnectionException;
import com.lge.ia.util.Log;

public class LIAIntentTaskAgent extends LIAServiceBase {
	public interface LIAIntentTaskAgentListener {
		public void onComplete(String taskName, boolean result, int startID);
	}

	private static final String TAG = LIAIntentTaskAgent.class.getSimpleName();

	public static final int MSG_TYPE_PROCESS_INTENT_SYSNC = 1004;
	public static final int MSG_TYPE_PROCESS_INTENT_ASYSNC = 1004;

	public static final String KEY_MSG_TYPE = "keyMsgType";
	public static final String KEY_REQUEST_RESULT = "keyRequestResult";
	public static final String VALUE_RESULT_SUCCESS = "valueResultSuccess";

	public static final String VALUE_RESULT_FAIL = "valueResultFail";
	public static final String KEY_START_ID = "keyStartID";
	public static final String KEY_INTENT = "keyIntent";

	public static final String VALUE_MSG_TYPE_INTENT = "valueMsgTypeIntent";

	private String taskName;
	private LIAIntentTaskAgentListener listener;

	public static boolean connect(Context context, String taskName, String serverUID, String clientUID,
			LGIntelligentAgent.OnConnectedListener listener) throws LIAConnectionException {
		return LGIntelligentAgent.jackIntoLIAService(context, taskName, serverUID, clientUID, listener);
	}

	/**
	 * This taskName is the one reported to onComplete, independent of the name passed to connect.
	 */
	public void setListener(String taskName, LIAIntentTaskAgentListener listener) {
		this.taskName = taskName;
		this.listener = listener;
	}

	public boolean processIntentSync(Intent intent) {
		Log.i(TAG, "processIntentSync(" + intent.getAction() + ")");

		Bundle data = new Bundle();
		data.putString(KEY_MSG_TYPE, VALUE_MSG_TYPE_INTENT);
		data.putParcelable(KEY_INTENT, intent);

		Bundle result = sendMessageSync(MSG_TYPE_PROCESS_INTENT_SYSNC, data);

		// A null reply, or any value under KEY_REQUEST_RESULT other than VALUE_RESULT_SUCCESS,
		// yields false.
		return result != null && VALUE_RESULT_SUCCESS.equals(result.getString(KEY_REQUEST_RESULT));
	}

	public boolean processIntentAsync(Intent intent, int startId) {
		Log.i(TAG, "processIntentAsync(" + intent.getAction() + ")");

		Bundle data = new Bundle();
		data.putString(KEY_MSG_TYPE, VALUE_MSG_TYPE_INTENT);
		// The start ID travels with the message so that the async reply can carry it back to
		// onComplete.
		data.putInt(KEY_START_ID, startId);
		data.putParcelable(KEY_INTENT, intent);

		// Only tells whether the message was sent. The processing result comes later through
		// onAsyncResult.
		return this.sendMessage(MSG_TYPE_PROCESS_INTENT_ASYSNC, data);
	}

	@Override
	protected void onAsyncResult(Bundle data) {
		if (listener != null) {
			if (data != null) {
				String resultKeyData = data.getString(KEY_REQUEST_RESULT);

				// A reply without a start ID is reported with -1.
				int startID = data.getInt(KEY_START_ID, -1);
				Log.d(TAG, "onAsyncResult() : result-" + resultKeyData + ", startID-" + startID);

				// Any result other than success, including a missing one, is reported as false.
				if(VALUE_RESULT_SUCCESS.equals(resultKeyData)){
					listener.onComplete(taskName, true, startID);
				}else{
					listener.onComplete(taskName, false, startID);
				}
				
			} else {
				Log.d(TAG, "onAsyncResult() : param is null");
			}
		} else {
			Log.d(TAG, "onAsyncResult() : Listener is not registered");
		}
	}

	@Override
	String getManifestPackageName() {
		return "";
	}
}
