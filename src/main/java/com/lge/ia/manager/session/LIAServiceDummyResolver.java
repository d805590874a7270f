/*
 * Answers diagnostic commands by comparing an int against the ordinal of each
 * LIAServiceDummy.COMMAND_TYPE constant, and returns a Bundle that holds a single value under the
 * key "ReturnData". Each branch builds a fresh Bundle, and a code that matches no constant is
 * logged and yields null.
 */
package com.lge.ia.manager.session;

import android.os.Bundle;

import com.lge.ia.LIAServiceDummy;
import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.remote.LIARemoteManager;
import com.lge.ia.util.Log;
import com.lge.ia.util.LogCore;

public class LIAServiceDummyResolver {
	private static final String TAG = LIAServiceDummyResolver.class.getSimpleName();

	public static String KEY_LIAServiceDummy = "LIAServiceDummyParameter";
	
	/**
	 * Commands are matched by ordinal, so reordering COMMAND_TYPE changes which branch a given
	 * number reaches.
	 */
	public static Bundle process(int iDummyCmd, Bundle extra, TaskProperty property) {
		Bundle result = null;
		
		if(iDummyCmd == LIAServiceDummy.COMMAND_TYPE.GET_TASK_PROPERTY.ordinal()) {
			result = new Bundle();
			result.putParcelable("ReturnData", property);
		} else if(iDummyCmd == LIAServiceDummy.COMMAND_TYPE.GET_VERSION.ordinal()) {
			String[] strTmp = new String[2];
			strTmp[0] = "0.8.31";
			strTmp[1] = "2015.06.02";
	
			result = new Bundle();
			result.putStringArray("ReturnData", strTmp);
		} else if(iDummyCmd == LIAServiceDummy.COMMAND_TYPE.SET_ENABLE_LOG_SHARE.ordinal()) {
		    // The caller's extra is forwarded unchanged, and ReturnData is true whatever LogCore
		    // does with it.
		    LogCore.requestCommand(extra);
    
            result = new Bundle();
            result.putBoolean("ReturnData", true);
        } else if(iDummyCmd == LIAServiceDummy.COMMAND_TYPE.SET_VISIBLE_LOG_TYPE.ordinal()) {
            LogCore.requestCommand(extra);
    
            result = new Bundle();
            result.putBoolean("ReturnData", true);
        } else if(iDummyCmd == LIAServiceDummy.COMMAND_TYPE.GET_REMOTE_SERVICE_INITIALIZED_TIME.ordinal()) {
			result = new Bundle();
			result.putLong("ReturnData", LIARemoteManager.getInstance().getRemoteServiceInitializedTime());
		} else if(iDummyCmd == LIAServiceDummy.COMMAND_TYPE.GET_PROCESS_INFO.ordinal()) {
		    // The order is fixed: index 0 is the pid, 1 is the uid, and 2 is the CPU time this
		    // process has used, in milliseconds.
		    long[] val = new long[3];
		    val[0] = android.os.Process.myPid();
		    val[1] = android.os.Process.myUid();
            val[2] = android.os.Process.getElapsedCpuTime();
		    
		    result = new Bundle();
		    result.putLongArray("ReturnData", val);
		} else if(iDummyCmd == LIAServiceDummy.COMMAND_TYPE.KII_PROCESS.ordinal()) {
		    result = new Bundle();
		    result.putBoolean("ReturnData", true);
		    
		    // Kills the process this code runs in, using its own pid.
		    int pid = android.os.Process.myPid();
		    android.os.Process.killProcess(pid);
		} else
		{
			Log.e(TAG, "not defined command");
		}
		
		return result;
	}
}
