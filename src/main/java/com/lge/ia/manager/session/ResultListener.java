/*
 * Wraps a client's TaskResultListener under a log tag built from a name, and turns a null listener
 * or a RemoteException during delivery into a logged warning instead of an error for the caller.
 */
package com.lge.ia.manager.session;

import android.os.Bundle;
import android.os.RemoteException;

import com.lge.ia.util.Log;

public class ResultListener {

	private String TAG;
	private TaskResultListener listener;

	public ResultListener(String name, TaskResultListener listener) {
		TAG = "ResultListenerFor" + name;
		this.listener = listener;
		Log.d(TAG, "TaskResultListener: " + listener);
	}

	public void onResult(Bundle eventExtra) {
		if (listener == null) {
			Log.w(TAG, "TaskResultListener is null");
		} else {
			try {
				listener.onResult(eventExtra);
			} catch (RemoteException e) {
				Log.w(TAG, "TaskResultListener.onResult() happens RemoteException");
				Log.w(TAG, "Error message = " + e);
			}
		}
	}

}
