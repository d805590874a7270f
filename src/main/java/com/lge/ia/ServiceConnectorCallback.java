/*
 * Receives the outcome of LGIntelligentAgent.connectLIAService for one service name and passes it
 * to the LIAServiceConnector listener through the stored worker.
 */
package com.lge.ia;

import com.lge.ia.util.Log;
import com.lge.ia.util.WorkerService;

// Caches the connected service and reports the result to the caller's listener.
class ServiceConnectorCallback implements LGIntelligentAgent.OnConnectedListener {
	private final String serviceName;
	private final WorkerService workerService;
	private final LIAServiceConnector.OnConnectedListener listener;
	
	ServiceConnectorCallback(String serviceName, WorkerService workerService, LIAServiceConnector.OnConnectedListener listener) {
		this.serviceName = serviceName;
		this.workerService = workerService;
		this.listener = listener;
	}
	
	public void onConnected(final LIAServiceBase service) {
		// The listener gets null both when no service arrived and when the service cannot be
		// enabled; only an enabled service is cached.
		if (service == null) {
			Log.e(LIAServiceConnector.TAG, "Can't connect LIAService (Critical Error) : " + serviceName);
			
			LIAServiceConnector.runWorker(workerService, new Runnable() {
				public void run() {
					listener.onConnected(service);
				}
			});
		} else if (!service.isEnabled() && !service.enable()) {
			Log.e(LIAServiceConnector.TAG, "Can't connect LIAService (Not Work) : " + serviceName);
			
			LIAServiceConnector.runWorker(workerService, new Runnable() {
				public void run() {
					listener.onConnected(null);
				}
			});
		} else {
			// Caching here lets later runService calls for this name skip reconnecting.
			LIAServiceConnector.serviceMap.put(serviceName, service);
			
			LIAServiceConnector.runWorker(workerService, new Runnable() {
				public void run() {
					listener.onConnected(service);
				}
			});
		}
	}
	
	/**
	 * Timeouts and errors are ignored, so the listener is not called in those cases.
	 */
	public void onTimeout(long timeout) {
	}

	@Override
	public void onError(LGIntelligentAgent.OnConnectedListener.Error error) {
	}
}
