/*
 * Client for a task's remote side that sends numbered commands through sendMessageSyncDummy and
 * unpacks the "ReturnData" entry of the reply Bundle. A null reply counts as failure, and each
 * method maps it to its own fallback: null, false, -1 or a "fail" pair. The methods that throw
 * check isAvailable first and raise LIARemoteException before anything is sent. The two
 * log-setting methods also apply the same command locally through LogCore before forwarding it.
 */
package com.lge.ia;

import android.os.Bundle;

import com.lge.ia.exception.LIARemoteException;
import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.util.LogCore;
import com.lge.ia.util.PlatformUtil;

public class LIAServiceDummy extends LIAServiceBase {
	private static final String TAG = LIAServiceDummy.class.getSimpleName();
	public static final String KEY_LIAServiceDummy = "LIAServiceDummyParameter";
	public static final String KEY_COMMAND_TYPE = "commandType";

	public static enum PRODUCT_TYPE {
		LIASDK,
		LIACore,
		LIAService,
		LIATask;
	}

	/**
	 * Each command is sent as its ordinal, so reordering or inserting constants changes the codes
	 * the remote side receives.
	 */
	public static enum COMMAND_TYPE {
		GET_TASK_PROPERTY,
		GET_VERSION,
		SET_ENABLE_LOG_SHARE,
		SET_VISIBLE_LOG_TYPE,
		GET_REMOTE_SERVICE_INITIALIZED_TIME,
		GET_PROCESS_INFO,
		KII_PROCESS
	}

	private static final int DUMMY_COMMAND = -200;
	private String taskName;
	private String packageName;
	
	public LIAServiceDummy(String taskName) {
		this.taskName = taskName;
		// The task package is derived from the name, e.g. "Weather" gives
		// "com.lge.ia.task.weather"; getVersion reads the LIATask version from it.
		this.packageName = ((new StringBuilder("com.lge.ia.task.")).append(taskName.toLowerCase())).toString();
	}
	
	String getManifestPackageName() {
		return packageName;
	}

	public TaskProperty getTaskProperty() throws LIARemoteException {
		if (!isAvailable())
			throw new LIARemoteException("isAvailable is false");
		
		Bundle result = null;

		result = sendMessageSyncDummy(COMMAND_TYPE.GET_TASK_PROPERTY.ordinal(), null);

		// if request fail resultObj is null.
		if (result != null) {
			// The class loader must be set before getParcelable so the Bundle can unmarshal the
			// TaskProperty class.
			result.setClassLoader(TaskProperty.class.getClassLoader());
			return (TaskProperty) result.getParcelable("ReturnData");
		} else {
			return null;
		}
	}

	public String[] getVersion(PRODUCT_TYPE type) {
		String[] resultVer = new String[2];

		// Index 0 holds the version name and index 1 a second label. LIASDK and LIAService are
		// answered locally, LIACore asks the remote side, and LIATask reads the installed task
		// package's version name.
		if (type.equals(PRODUCT_TYPE.LIASDK)) {
			resultVer[0] = "0.8.22";
			resultVer[1] = "2014.12.16";
		} else if (type.equals(PRODUCT_TYPE.LIACore)) {
			Bundle result = null;

			result = sendMessageSyncDummy(COMMAND_TYPE.GET_VERSION.ordinal(), null);

			// if request fail resultObj is null.
			if (result != null) {
				String[] returnData = result.getStringArray("ReturnData");
				resultVer[0] = returnData[0];
				resultVer[1] = returnData[1];
			} else {
				resultVer[0] = "fail";
				resultVer[1] = "fail";
			}
		} else if (type.equals(PRODUCT_TYPE.LIAService)) {
			resultVer[0] = PlatformUtil.getVersionName(context, "com.lge.ia");
			resultVer[1] = "2014.10.27(not exact)";
		} else if (type.equals(PRODUCT_TYPE.LIATask)) {
			resultVer[0] = PlatformUtil.getVersionName(context, packageName);			
			resultVer[1] = "not defined";
		}

		return resultVer;
	}

	public boolean setEnableLogShare(boolean isEnable) {
		Bundle param = new Bundle();

		if (isEnable) {
			param.putString("keyLogCommandType", LogCore.COMMAND_TYPE.ENABLE_SHARE_MODE.name());
		} else {
			param.putString("keyLogCommandType", LogCore.COMMAND_TYPE.DISABLE_SHARE_MODE.name());
		}

		// The local LogCore gets the command first, then the same Bundle is forwarded; the return
		// value reflects only the remote reply.
		LogCore.requestCommand(param);

		Bundle result = null;

		result = sendMessageSyncDummy(COMMAND_TYPE.SET_ENABLE_LOG_SHARE.ordinal(), param);
		
		// if request fail resultObj is null.
		if (result != null) {
			return result.getBoolean("ReturnData");
		} else {
			return false;
		}
	}

	public boolean setVisibleLogType(boolean isVisible, String packageName) {
		Bundle param = new Bundle();

		if (isVisible) {
			param.putString("keyLogCommandType", LogCore.COMMAND_TYPE.SHOW_LOG_TYPE.name());
		} else {
			param.putString("keyLogCommandType", LogCore.COMMAND_TYPE.HIDE_LOG_TYPE.name());
		}

		// packageName here is the parameter, which shadows the task package field.
		param.putString("keyParam", packageName);

		LogCore.requestCommand(param);

		Bundle result = null;

		result = sendMessageSyncDummy(COMMAND_TYPE.SET_VISIBLE_LOG_TYPE.ordinal(), param);
		
		// if request fail resultObj is null.
		if (result != null) {
			return result.getBoolean("ReturnData");
		} else {
			return false;
		}
	}
	
	public long getRemoteServiceInitializedTime() throws LIARemoteException {
		if (!isAvailable())
			throw new LIARemoteException("isAvailable is false");
		// Stays -1 when the remote side gives no reply.
		long resultValue = -1;
		Bundle result = null;
		int command = COMMAND_TYPE.GET_REMOTE_SERVICE_INITIALIZED_TIME.ordinal();
		result = sendMessageSyncDummy(command, null);
		if (result != null) {
			resultValue = result.getLong("ReturnData");
		} else {
			resultValue = -1;
		}
		return resultValue;
	}

	public long[] getProcessInfo() throws LIARemoteException {
		if (!isAvailable())
			throw new LIARemoteException("isAvailable is false");
		long[] resultValue = null;
		Bundle result = null;
		int command = COMMAND_TYPE.GET_PROCESS_INFO.ordinal();
		result = sendMessageSyncDummy(command, null);
		if (result != null) {
			resultValue = result.getLongArray("ReturnData");
		} else {
			resultValue = null;
		}
		return resultValue;
	}

	public void killProcess() throws LIARemoteException {
		if (!isAvailable())
			throw new LIARemoteException("isAvailable is false");
		int command = COMMAND_TYPE.KII_PROCESS.ordinal();
		// The reply, if any, is discarded.
		sendMessageSyncDummy(command, null);
	}

	public void onAsyncResult(Bundle result) {
	}

}
