/*
 * Contract for parcelable payloads that send themselves through an AgentConnector, report a
 * Result, check their validity and describe themselves.
 */
package com.lge.lifetracker.extensionapi.data;

import android.os.Parcelable;
import android.os.RemoteException;

import com.lge.lifetracker.extensionapi.connector.AgentConnector;

public interface Transferable extends Parcelable {
	String TAG = "Transferable";

	enum Result {
		SUCCESS,
		APP_NOT_STANDBY,
		result,
		FAIL
	}

	Result transfer(AgentConnector agentConnector) throws RemoteException;

	boolean isVaild();

	String getDescription();
}
