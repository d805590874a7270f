package com.lge.ia;

import android.content.Context;

import com.lge.ia.connection.LIATaskLoader;
import com.lge.ia.exception.LIAConnectionException;
import com.lge.ia.manager.remote.LIARemoteManager;
import com.lge.ia.util.Log;

public class LocalTaskResolver {
	private static final String TAG = LocalTaskResolver.class.getSimpleName();
	
	/**
	 * Bind the given task SDK object to the local task connector.
	 * @param context LIA Application Context
	 * @param abstractLIAService the task SDK object extending LIAServiceBase
	 * @param taskName String of a task name
	 * @return the given task SDK object
	 */
	public static <T extends LIAServiceBase> T getLocalTask(Context context, T abstractLIAService, String taskName) {
        // Changes and returns the passed object in place; no new instance is created. The
        // connector comes from the local task connector registered under taskName.
        Log.d(TAG, "getLocalTask - Task name: " + taskName + " / " + abstractLIAService);

		abstractLIAService.setServiceName(taskName);
		abstractLIAService.setConnector(LIARemoteManager.getInstance().getLocalTaskConnector(taskName), context);
		return abstractLIAService;
	}

    /**
     * Get the task SDK via LIATaskLoader and bind it to the local task connector.
     * @param context LIA Application Context
     * @param taskName String of a task name
     * @return the loaded task SDK object
     */
	public static LIAServiceBase getLocalTask(Context context, String taskName) throws LIAConnectionException {
        Log.d(TAG, "getLocalTask - Task name: " + taskName);

		// A null loader result becomes an exception, so this method never returns null.
		LIAServiceBase sdk = LIATaskLoader.getNewTaskSdkInstance(context, taskName);
		
		// Failed
		if(sdk == null) {
			Log.e(TAG, taskName+" open : fail - LIAServiceBase is null");
			throw new LIAConnectionException(LIAConnectionException.Type.FAIL_TO_LOAD_TASK_SDK_CLASS);
		}

		// Binding is the same as in the overload above: the name is set first, then the local
		// connector for that name.
		sdk.setServiceName(taskName);
		sdk.setConnector(LIARemoteManager.getInstance().getLocalTaskConnector(taskName), context);
		return sdk;
	}
}
