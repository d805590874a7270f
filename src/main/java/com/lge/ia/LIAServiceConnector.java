/*
 * Keeps a process-wide cache of connected services by name and hands each requester a service
 * through an OnConnectedListener. init must run before runService, because it creates the map and
 * stores the context used for connecting; finish tears both down. runService reuses a cached
 * service that is enabled, and otherwise asks LGIntelligentAgent to connect and lets
 * ServiceConnectorCallback cache the result. Every listener call goes through runWorker.
 */
package com.lge.ia;

import android.content.Context;

import com.lge.ia.exception.LIAConnectionException;
import com.lge.ia.util.Log;
import com.lge.ia.util.WorkerService;
import com.lge.ia.util.WorkerServiceHelper;

import java.util.HashMap;

public class LIAServiceConnector {
	
	static final String TAG = LIAServiceConnector.class.getSimpleName();
	
	private static Context context;
	
	static HashMap<String, LIAServiceBase> serviceMap;
	
	public static synchronized void init(Context mContext) {
		// Only the first context is kept; later calls do nothing until finish resets it to null.
		if(context == null) {
			context = mContext;
			serviceMap = new HashMap<String, LIAServiceBase>();
		}
	}
	
	public static synchronized void finish() {
		if(serviceMap != null) {
			for(LIAServiceBase service : serviceMap.values()) {
				service.finish();
			}

			serviceMap.clear();
			serviceMap = null;
		}
		
		// Close LIA API
		if(context != null) {
			LGIntelligentAgent.finish();

			context = null;
		}
	}
	
	static void runWorker(WorkerService workerService, Runnable run) {
		// A null worker runs the listener inline on the calling thread.
		if(workerService == null) {
			run.run();
		} else {
			workerService.doWork(run);
		}
	}
	
	public static synchronized <T> void runService(String serviceName, final OnConnectedListener<T> listener) {
		// This overload creates a new WorkerService for each call.
		runService(serviceName, listener, WorkerServiceHelper.newWorkerService());
	}
	
	public static synchronized <T> void runService(String serviceName, final OnConnectedListener<T> listener, WorkerService workerService) {
		LIAServiceBase service = serviceMap.get(serviceName);
		
		// A cached service that is disabled and fails enable() falls through to a fresh
		// connection.
		if((service!= null) && (service.isEnabled() || service.enable())) {
			final LIAServiceBase service_f = service; 
			
			runWorker(workerService, new Runnable() {
				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					listener.onConnected((T) service_f);
				}
			});
		} else {
			try {
				// A false return means the service could not be bound, and the listener gets null;
				// if the call throws, the error is only logged and the listener is not called.
				if (!LGIntelligentAgent.connectLIAService(context, serviceName, 
						new ServiceConnectorCallback(serviceName, workerService, listener))) {
					Log.w(TAG, "Can't connect LIAService (Not Installed) : " + serviceName);
					
					runWorker(workerService, new Runnable() {
						@Override
						public void run() {
							listener.onConnected(null);
						}
					});
				}
			} catch (LIAConnectionException e) {
				Log.w(TAG, "runService - connectLIAService AgentConnectionException : " + e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	public interface OnConnectedListener<T> {
		public void onConnected(T service);
	}
}
