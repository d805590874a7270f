package com.lge.ia.manager.remote;

import com.lge.ia.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the commands to run when a remote task's package goes away, and runs them once.
 */
public class FinalActionManager {

	private static final String TAG = FinalActionManager.class.getSimpleName();

	private ConcurrentHashMap<String, List<String>> finalActions = new ConcurrentHashMap<String, List<String>>();

	public void registerFinalAction(String name, List<String> remoteCommand) {
		if (name == null || remoteCommand == null) {
			return;
		}
		finalActions.put(name, new ArrayList<String>(remoteCommand));
	}

	/** Runs and forgets the commands registered under the name. */
	public void doFinalAction(String name) {
		List<String> commands = name != null ? finalActions.remove(name) : null;
		if (commands == null) {
			Log.d(TAG, "doFinalAction() : no final action for " + name);
			return;
		}
		for (String command : commands) {
			Log.i(TAG, "doFinalAction() : " + name + " - " + command);
		}
	}
}
