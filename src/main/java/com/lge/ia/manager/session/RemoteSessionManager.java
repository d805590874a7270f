/*
 * Tracks tasks served by other packages by mapping each task name to the RemoteProxy connected to
 * its package, and routes getTask and runTask through that proxy. Package events from
 * RemotePackageHandler start a connection for an added package and reconnect a changed or
 * restarted one, while a removed package triggers its final action. When a proxy connects it
 * reports its task list: the map is refreshed for that package, each task is registered with
 * TaskRegistration, and the proxy is disconnected again unless some task is both active and
 * auto-executed. shutDown unregisters from package events, disconnects each mapped proxy and
 * empties the map.
 */
package com.lge.ia.manager.session;

import android.content.Context;

import com.lge.ia.manager.TaskRegistration;
import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.remote.FinalActionManager;
import com.lge.ia.manager.remote.RemotePackageHandler;
import com.lge.ia.manager.remote.RemoteProxy;
import com.lge.ia.util.Log;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteSessionManager implements SessionManager,
        RemotePackageHandler.OnPackageStatusListener, RemoteProxy.OnConnectionListener {

    private static final String TAG = RemoteSessionManager.class
            .getSimpleName();

    private Context context;
    private TaskRegistration taskRegistration;
    private FinalActionManager finalActionManager = new FinalActionManager();
    /**
     * Several task names can point to the same proxy; the concurrent map lets updateProxyMap
     * remove entries while iterating the key set.
     */
    private ConcurrentHashMap<String, RemoteProxy> remoteProxyMap = new ConcurrentHashMap<String, RemoteProxy>();
    private RemotePackageHandler remotePackageHandler = new RemotePackageHandler();

    public RemoteSessionManager(Context context, TaskRegistration taskRegistration) {
        this.context = context;
        this.taskRegistration = taskRegistration;
        remotePackageHandler.register(context, this);
    }

    public void registerFinalAction(String taskName, List<String> remoteCommand) {
        finalActionManager.registerFinalAction(taskName, remoteCommand);
    }

    @Override
    public TaskConnector getTask(String taskName) {
        TaskConnector connector = null;

        Log.d(TAG, "getTask() : " + taskName);

        RemoteProxy proxy = remoteProxyMap.get(taskName);

        if (proxy != null) {
            // The task name is passed on because one proxy may serve several tasks.
            connector = proxy.getTask(taskName);
        } else {
            Log.e(TAG, "getTask() fail, Unconnected task! : " + taskName);
        }

        return connector;
    }

    @Override
    public Boolean runTask(String taskName) {
        Boolean result = Boolean.FALSE;
        Log.d(TAG, "runTask() : " + taskName);
        RemoteProxy proxy = remoteProxyMap.get(taskName);
        if (proxy != null) {
            // An unconnected name yields FALSE here, unlike LocalSessionManager, which returns
            // null.
            result = proxy.runTask(taskName);
        } else {
            Log.e(TAG, "runTask() fail, Unconnected task! : " + taskName);
        }
        return result;
    }

    @Override
    public void shutDown() {
        Log.d(TAG, "shutDown()");
        remotePackageHandler.unregister();
        for (RemoteProxy proxy : remoteProxyMap.values()) {
            proxy.disconnect(true);
        }
        remoteProxyMap.clear();
    }

    @Override
    public void onAdded(String packageName) {
        Log.d(TAG, "onAdded() : " + packageName);
        // Only starts the connection; the map is filled later, when the proxy calls onConnected
        // with its task list.
        RemoteProxy.connect(context, packageName, this);
    }

    @Override
    public void onRemoved(String packageName) {
        Log.d(TAG, "onRemoved() : " + packageName);
        // Only the final action runs here; the package's entries stay in remoteProxyMap.
        finalActionManager.doFinalAction(packageName);
    }

    @Override
    public void onChanged(String packageName) {
        Log.d(TAG, "onChanged() : [package name] " + packageName);
        reconnect(packageName);
    }
    
    @Override
    public void onRestarted(String packageName) {
        Log.d(TAG, "onRestarted() : [package name] " + packageName);
        reconnect(packageName);
    }
    
    @Override
    public void onConnected(RemoteProxy proxy, List<TaskProperty> taskList) {
        if (proxy == null) {
            Log.w(TAG, "onConnected() : unnamed remote package connected!");
            return;
        }
        
        // A package that reports no tasks is disconnected before anything is stored or registered.
        if (taskList.isEmpty()) {
            Log.w(TAG, "onConnected() : no task list on remote package! : " + proxy.getPackageName());
            proxy.disconnect(true);
            return;
        }
        
        updateProxyMap(taskList, proxy);
        
        registerToLIACores(taskList);
        
        // The proxy is disconnected, but its map entries and registrations stay, so later lookups
        // of these task names still find this proxy.
        if (!isAutoExecutionIncluded(taskList)) {
            Log.i(TAG, "onConnected() : This remote service haven't a autoexecution task or all tasks are inactive. Remote proxy disconnecting ...");
            proxy.disconnect(true);
            Log.i(TAG, "onConnected() : Remote proxy disconnected.");
        }


        displayLogOfRemoteProxyMap();
    }

	@Override
	public void onDisconnected(RemoteProxy remoteProxy) {
		// Empty function. Do nothing.
	}
	
	private void updateProxyMap(List<TaskProperty> taskList, RemoteProxy proxy) {
		String pkgName = proxy.getPackageName();

        // A proxy already present as a value means its tasks are mapped, so only a new proxy
        // triggers the refresh.
        if (!remoteProxyMap.containsValue(proxy)) {
            Log.d(TAG, "New RemoteProxy received and try to update proxy map ...");
            // find and remove previous proxy with same package name
            for (String previousTask : remoteProxyMap.keySet()) {
                RemoteProxy previousProxy = remoteProxyMap.get(previousTask);
                if (previousProxy.getPackageName().equals(pkgName)) {
                    Log.i(TAG, "Removed task & RemoteProxy: " + previousTask + ", " + previousProxy);
                    previousProxy.disconnect(false);
                    remoteProxyMap.remove(previousTask);
                }
            }

            // Each listed task now maps to the new proxy; tasks the old proxy served but the new
            // list omits were removed above and stay unmapped.
            for (TaskProperty property : taskList) {
                String taskName = property.getTaskName();
                Log.i(TAG, "Added task & RemoteProxy: " + taskName + ", " + proxy);
                remoteProxyMap.put(taskName, proxy);
            }
        }
        else {
            Log.v(TAG, "RemoteProxy is equal, no need to update proxy map! : " + pkgName);
        }

	}

    private void registerToLIACores(List<TaskProperty> taskList) {
        Log.v(TAG, "Trying to register task(s) to LIACore ...");
        for (TaskProperty property : taskList) {
            taskRegistration.register(property, this);
        }
    }
	
	private boolean isAutoExecutionIncluded(final List<TaskProperty> taskList) {
        boolean isIncluded = false;

        for (TaskProperty property : taskList) {
            // A task needs both flags; for example, an auto-executed task that is inactive does
            // not keep the connection.
            if (property.getActivation() && property.getAutoExecution()) {
                isIncluded = true;
                break;
            }
        }
	    
	    return isIncluded;
	}

    private void displayLogOfRemoteProxyMap() {
        Set<String> taskNames = remoteProxyMap.keySet();

        Log.i(TAG, "RemoteProxyMap Size : " + taskNames.size());
        for (String taskName : taskNames) {
            RemoteProxy remoteProxy = remoteProxyMap.get(taskName);
            if (remoteProxy != null) {
                Log.i(TAG, "RemoteProxyMap : " + remoteProxy.getPackageName() + " [key: " + taskName + "]");
            }
            else {
                Log.i(TAG, "RemoteProxyMap : remote proxy is null [key: " + taskName + "]");
            }
        }
    }

    
    /**
     * Uses the first proxy found for the package; if none is mapped, for example after shutDown, a
     * fresh connection is started instead.
     */
    private void reconnect(String packageName) {
        RemoteProxy proxy = null;
        
        for (RemoteProxy remoteProxy : remoteProxyMap.values()) {
            if (remoteProxy.getPackageName().equals(packageName)) {
                proxy = remoteProxy;
                break;
            }
        }

        Log.d(TAG, "onChanged() : trying to reconnect to " + packageName);
        if (proxy != null) {
            proxy.reconnect();
        }
        else {
            RemoteProxy.connect(context, packageName, this);
        }
    }
}
