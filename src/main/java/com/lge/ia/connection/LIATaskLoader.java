/*
 * Creates a LIAServiceBase for a task by loading a class by name through reflection and calling
 * its no-argument constructor. The class name is either passed in or built from the task name
 * under the com.lge.ia package. A task name ending in "Dummy" in the two-argument factory skips
 * class loading and returns an LIAServiceDummy for the name without that suffix. Lookup and
 * construction failures become LIAConnectionException with a type telling which step failed.
 */
package com.lge.ia.connection;

import android.content.Context;

import com.lge.ia.LIAServiceBase;
import com.lge.ia.LIAServiceDummy;
import com.lge.ia.exception.LIAConnectionException;
import com.lge.ia.util.Log;

public class LIATaskLoader {
	private static final String TAG = LIATaskLoader.class.getSimpleName();
	private Context context;
	private String taskName;
	
	public static LIAServiceBase getNewTaskSdkInstance(Context paContext, String paTaskName) throws LIAConnectionException {
		/*
		 If task name ends with Dummy , skip to load actual service class. 
		 */
		if(paTaskName.endsWith("Dummy")){
			// Example: "WeatherDummy" has length 12, so substring(0, 7) leaves "Weather".
			String taskActualName=paTaskName.substring(0, paTaskName.length() - "Dummy".length());
			return new LIAServiceDummy(taskActualName);
		}
		
		else return new LIATaskLoader(paContext, paTaskName).createLIAService(null);
	}
	
	/**
	 * This variant always loads a class, even when the task name ends in "Dummy".
	 */
	public static LIAServiceBase getNewTaskSdkInstance(Context paContext, String paTaskName, String paSdkClassName) throws LIAConnectionException {
			return  new LIATaskLoader(paContext, paTaskName).createLIAService(paSdkClassName);
	}

	private LIATaskLoader(Context paContext, String paTaskName) {
		this.context = paContext;
		this.taskName = paTaskName;
	}

	private LIAServiceBase createLIAService(String paSdkClassName) throws LIAConnectionException {
		/**
		 * If a class name is given, it is used for class loading.
		 * Otherwise <b>paSdkClassName</b> is null and the default package + class name is used.
		 **/
		String className = (paSdkClassName == null) ? getTaskSdkClassName():paSdkClassName;

		Class<?> targetClass = null;
		try {
			// Class.forName resolves the name with the class loader of this class, so the SDK
			// class must be on the app's own class path.
			targetClass = getTargetClass(className);
		} catch (ClassNotFoundException classNotFoundException) {
			Log.e(TAG, "createLIAService - Fail : There is no " + className + " : ClassNotFoundException - " + classNotFoundException.getMessage());
			throw new LIAConnectionException(LIAConnectionException.Type.FAIL_TO_FIND_TASK_SDK_CLASS);
		}

		LIAServiceBase theService = null;
		try {
			// Needs an accessible no-argument constructor; a loaded class that is not a
			// LIAServiceBase fails the cast with a ClassCastException, which is not wrapped.
			theService = (LIAServiceBase) targetClass.newInstance();
		} catch (InstantiationException instantiationException) {
			Log.e(TAG, "createLIAService - Fail : Constructor is not accessible : InstantiationException - " + instantiationException.getMessage());
			throw new LIAConnectionException(LIAConnectionException.Type.FAIL_TO_INSTANTIATE_TASK_SDK);
		} catch (IllegalAccessException illegalAccessException) {
			Log.e(TAG, "createLIAService - Fail : Constructor is not visible : IllegalAccessException - " + illegalAccessException.getMessage());
			throw new LIAConnectionException(LIAConnectionException.Type.FAIL_TO_FIND_TASK_SDK_CONSTRUCTOR);
		}

		if (theService == null) {
			Log.e(TAG, "createLIAService - Fail : " + taskName + " SDK is null");
			return null;
		}

		Log.i(TAG, "createLIAService - Success");
		return theService;
	}
	
	private String getTaskSdkClassName() {
		String ApkName1 = "com.lge.ia";
		Log.i(TAG, "getTaskSdkClassName : " + ApkName1 + ".LIA" + taskName);		
		// Example: task name "Weather" gives "com.lge.ia.LIAWeather".
		return ApkName1 + ".LIA" + taskName;			
	}

	private Class<?> getTargetClass(String sdkClassName) throws ClassNotFoundException {
		return Class.forName(sdkClassName);
	}
}
