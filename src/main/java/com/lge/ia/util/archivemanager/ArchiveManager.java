/*
 * Runs an update cycle for a versioned archive; subclass hooks supply the scheduler, requester,
 * downloader, extractor and parameter storage. start() builds a fresh worker, creates any missing
 * components, arms the scheduler and optionally registers for push messages. When the scheduler
 * fires or update() is called, requestArchive queues one request job per message on the worker.
 * The requester answers through responseListener, which compares versions, downloads and extracts
 * a newer archive, stores its parameters and reports the outcome to the
 * ArchiveUpdateResultListener. stop() undoes start and shuts the worker down.
 */
package com.lge.ia.util.archivemanager;

import android.content.Context;

import com.lge.ia.exception.LIARuntimeException;
import com.lge.ia.util.Log;
import com.lge.ia.util.WorkerService;
import com.lge.ia.util.WorkerServiceHelper;
import com.lge.ia.util.archivemanager.downloader.ArchiveDownloader;
import com.lge.ia.util.archivemanager.extractor.ArchiveExtractor;
import com.lge.ia.util.archivemanager.requester.ArchiveRequester;
import com.lge.ia.util.archivemanager.requester.config.ServerConfiguration;
import com.lge.ia.util.archivemanager.scheduler.ArchiveScheduler;
import com.lge.ia.util.gcmmanager.GcmManager;

import java.util.List;

public abstract class ArchiveManager {
	private static final String TAG = ArchiveManager.class.getSimpleName();
	private final Context context;
	/**
	 * update() reads this without taking the lock, so volatile keeps that read current with
	 * start() and stop().
	 */
	private volatile boolean isStarted;

	/**
	 * Replaced on every start() and set to null by stop(); request() works on a local copy of it.
	 */
	private WorkerService worker;
	private ArchiveScheduler archiveScheduler;
	private ArchiveRequester archiveRequester;
	private ArchiveDownloader archiveDownloader;
	private ArchiveExtractor archiveExtractor;

	private GcmManager gcmManagerForPush;

	private String managerName;
	/**
	 * Milliseconds used as the Result timeout for each request job. A get() that waits this long
	 * without the job completing cancels it.
	 */
	private static final long ARCHIVE_REQUEST_TIMEOUT = 10000;

	private ArchiveScheduler.UpdateNotifyListener updateNotifyListener;
	private ArchiveRequester.OnResponseListener responseListener;

	public enum ArchiveUpdateResult {
		ARCHIVE_UPDATE_FAIL_NO_RESPONSE, ARCHIVE_UPDATE_DONE, ARCHIVE_UPDATE_DONE_UNCHANGED, ARCHIVE_UPDATE_FAIL_NO_DOWNLOADER, ARCHIVE_UPDATE_FAIL_DOWNLOAD_ERROR, ARCHIVE_UPDATE_FAIL_NO_EXTRACTOR, ARCHIVE_UPDATE_FAIL_EXTRACT_ERROR,
	}

	public interface ArchiveUpdateResultListener {
		void onArchiveUpdateResult(ArchiveUpdateResult result, String downloadPath, String currentVersion);
	}

	private ArchiveUpdateResultListener updateResultListener;

	/**
	 * Returns whether a listener is now installed, so passing null clears the listener and returns
	 * false.
	 */
	public boolean setUpdateResultListener(ArchiveUpdateResultListener listener) {
		updateResultListener = listener;
		return (updateResultListener != null) ? true : false;
	}

	/**
	 * The version is read at notify time, so after a successful update the listener sees the new
	 * version, because setArchiveParameter runs first.
	 */
	private void notifyUpdateResultToUser(ArchiveUpdateResult result, String downloadPath) {
		if (updateResultListener != null) {
			updateResultListener.onArchiveUpdateResult(result, downloadPath, getCurrentArchiveVersion());
		}
	}

	/**
	 * Allowed only before start(), which is where push registration happens. The manager is stored
	 * even when defaultParam is null, but the call then returns false.
	 */
	public boolean setGcmManager(GcmManager gcmManager, Object defaultParam) {
		if (isStarted) {
			Log.e(TAG, "ArchiveManager is already started !!");
			return false;
		}

		gcmManagerForPush = gcmManager;

		if ((gcmManagerForPush != null) && (defaultParam != null)) {
			return gcmManagerForPush.setDefaultParam(defaultParam);
		} else {
			Log.e(TAG, "No Gcm Manager or No Valid Gcm Default Params");
			return false;
		}
	}

	protected void onGcmManagerRegistered(boolean result, int reason) throws LIARuntimeException {
		throw new LIARuntimeException(
				"Can't use this method(onGcmManagerRegistered) because this method isn't declared. This method should be override by child class.");
	};

	protected void onGcmManagerUnregistered(boolean result, int reason) throws LIARuntimeException {
		throw new LIARuntimeException(
				"Can't use this method(onGcmManagerUnregistered) because this method isn't declared. This method should be override by child class.");
	};

	public boolean setInitializeOptionParams(Object param) throws LIARuntimeException {
		throw new LIARuntimeException(
				"Can't use this method(setInitializeOptionParams) because this method isn't declared. This method should be override by child class.");
	};

	protected ArchiveManager(Context context) {
		Log.d(TAG, "ArchiveManager");

		this.context = context;
		isStarted = false;

		managerName = null;

		// The scheduler trigger runs the same request path as update(), but without the isStarted
		// check.
		updateNotifyListener = new ArchiveScheduler.UpdateNotifyListener() {
			@Override
			public void onNotified() {
				Log.d(TAG, "onNotified");
				requestArchive();
			}
		};

		// A null response reports FAIL_NO_RESPONSE, and a version that is not greater reports
		// DONE_UNCHANGED. Otherwise the archive is downloaded and then extracted, with each
		// missing component or failure reported as its own result. Only full success stores
		// newParam, so a failed attempt is tried again on the next trigger.
		responseListener = new ArchiveRequester.OnResponseListener() {
			private ArchiveParameter newParam = null;
			private ArchiveParameter currentParam = null;

			@Override
			public void onResponse(String response) {
				Log.d(TAG, "onResponse() - " + response);

				if (response != null) {
					String path = getDownloadPath();
					currentParam = getArchiveParameter();
					newParam = getArchiveParameter(response);
					// Both versions must parse as decimal integers, or parseInt throws
					// NumberFormatException. For example, current "3" with response "4" proceeds
					// to download, while "4" with "4" reports unchanged.
					int currentVersion = Integer.parseInt(currentParam.getVersion());
					int updatedVersion = Integer.parseInt(newParam.getVersion());
					Log.d(TAG, "onResponse() - updated version - " + updatedVersion + ", current version - "
							+ currentVersion);

					if (updatedVersion > currentVersion) {
						Log.v(TAG, "onResponse() - start downloading ...");
						String downloadedPath = null;
						if (archiveDownloader != null) {
							downloadedPath = archiveDownloader.download(context, newParam.getUrl(),
									newParam.getChecksum(), path);
							if (downloadedPath != null) {
								Log.v(TAG, "onResponse() - archive downloading done!");
								if (archiveExtractor != null) {
									if (archiveExtractor.extract(downloadedPath, path)) {
										Log.v(TAG, "onResponse() - archive extracting done!");
										// keep archive parameters for avoiding
										// unnecessary downloading
										setArchiveParameter(newParam);
										notifyUpdateResultToUser(ArchiveUpdateResult.ARCHIVE_UPDATE_DONE,
												downloadedPath);
									} else {
										Log.e(TAG, "onResponse() - archive extracting error!");
										notifyUpdateResultToUser(ArchiveUpdateResult.ARCHIVE_UPDATE_FAIL_EXTRACT_ERROR,
												downloadedPath);
									}
								} else {
									Log.e(TAG, "onResponse() - extractor is null");
									notifyUpdateResultToUser(ArchiveUpdateResult.ARCHIVE_UPDATE_FAIL_NO_EXTRACTOR,
											downloadedPath);
								}
							} else {
								Log.e(TAG, "onResponse() - archive downloading error!");
								notifyUpdateResultToUser(ArchiveUpdateResult.ARCHIVE_UPDATE_FAIL_DOWNLOAD_ERROR,
										downloadedPath);
							}
						} else {
							Log.e(TAG, "onResponse() - downloader is null!");
							notifyUpdateResultToUser(ArchiveUpdateResult.ARCHIVE_UPDATE_FAIL_NO_DOWNLOADER, null);
						}
					} else {
						Log.v(TAG, "onResponse() - archive not changed. current version is latest vertion");
						notifyUpdateResultToUser(ArchiveUpdateResult.ARCHIVE_UPDATE_DONE_UNCHANGED, null);
					}
				} else {
					Log.e(TAG, "onResponse() - archive get null response message");
					notifyUpdateResultToUser(ArchiveUpdateResult.ARCHIVE_UPDATE_FAIL_NO_RESPONSE, null);
				}
			}
		};
	}

	protected abstract ArchiveScheduler createScheduler(Context context);

	protected abstract ArchiveRequester createRequester();

	protected abstract ArchiveDownloader createDownloader();

	protected abstract ArchiveExtractor createExtractor();

	protected abstract ServerConfiguration getServerConfiguration();

	protected abstract ArchiveParameter getArchiveParameter();

	/**
	 * Reads the stored parameters on each call, so the value reflects the last setArchiveParameter
	 * call.
	 */
	public String getCurrentArchiveVersion() {
		return getArchiveParameter().getVersion();
	}

	protected abstract ArchiveParameter getArchiveParameter(String informationMessage);

	protected abstract void setArchiveParameter(ArchiveParameter parameter);

	protected abstract String getDownloadPath();

	protected abstract List<String> getMessages();

	protected final Context getContext() {
		return context;
	}

	/**
	 * Returns null when the manager is not started, when no worker exists, or when getMessages()
	 * returns an empty list. Otherwise it returns the Result of the last queued request.
	 */
	public WorkerService.Result update() {
		WorkerService.Result result = null;
		if (isStarted)
		{
			Log.d(TAG, "update()");
			result = requestArchive();
		}
		else
		{
			Log.e(TAG, "update() - ArchiveManager is not started !!");
		}
		
		return result;
	}

	protected boolean onStart() {
		Log.w(TAG, "onStart() is not overriden");
		return true;
	}

	protected boolean onStop() {
		Log.w(TAG, "onStop() is not overriden");
		return true;
	}

	/**
	 * Components are created only while their fields are null, so a restart reuses them and a
	 * factory that returned null is tried again. isStarted takes onStart()'s value, so if
	 * onStart() returns false, update() stays disabled even though the scheduler is already
	 * running.
	 */
	public final synchronized boolean start() {
		boolean result = false;

		Log.d(TAG, "start()");

		if (worker != null) {
			worker.shutdown();
		}
		worker = WorkerServiceHelper.newWorkerService();

		managerName = this.getClass().getSimpleName();
		Log.d(TAG, "start() - archive manager name : " + managerName);

		if (archiveScheduler == null) {
			archiveScheduler = createScheduler(context);
		}

		if (archiveRequester == null) {
			archiveRequester = createRequester();
		}

		if (archiveDownloader == null) {
			archiveDownloader = createDownloader();
		}

		if (archiveExtractor == null) {
			archiveExtractor = createExtractor();
		}

		if (archiveScheduler != null) {
			Log.d(TAG, "start() - init scheduler.");
			archiveScheduler.init(updateNotifyListener);

			Log.d(TAG, "start() - start scheduler");
			archiveScheduler.start();
		} else {
			Log.w(TAG, "start() - scheduler is null!");
		}

		// Registers only when a push manager was set and reports ready; the outcome arrives
		// through onGcmManagerRegistered.
		if ((gcmManagerForPush != null) && gcmManagerForPush.ready()) {
			gcmManagerForPush.registerForGcm(new GcmManager.GCMResultListener() {
				@Override
				public void onGCMResult(boolean result, int reason) {
					onGcmManagerRegistered(result, reason);
				}
			});
		}

		isStarted = onStart();
		result = isStarted;
		return result;
	}

	/**
	 * Returns onStop()'s value. If onStop() returns false, isStarted stays true and update() keeps
	 * going through, but request() then finds no worker and returns null.
	 */
	public final synchronized boolean stop() {
		boolean result = false;

		if (gcmManagerForPush != null) {
			gcmManagerForPush.unregisterForGcm(new GcmManager.GCMResultListener() {
				@Override
				public void onGCMResult(boolean result, int reason) {
					onGcmManagerUnregistered(result, reason);
				}
			});
			gcmManagerForPush.release();
		}

		if (archiveScheduler != null) {
			archiveScheduler.stop();
		}

		if (worker != null) {
			worker.shutdown();
			worker = null;
		}

		isStarted = !onStop();
		result = !isStarted;

		return result;
	}

	public final synchronized boolean isStarted() {
		return isStarted;
	}

	/**
	 * Synchronized with start and stop, so the worker cannot be swapped during the loop. Each
	 * message becomes its own job on the worker, and a null list sends one request with a null
	 * message. Only the last Result is returned, so with three messages the caller can wait only
	 * on the third.
	 */
	private synchronized WorkerService.Result requestArchive() {
		WorkerService.Result result = null;
		List<String> messages = getMessages();
		if (messages != null) {
			for (String requestMessage : messages) {
				result = request(requestMessage);
			}
		} else {
			result = request(null);
		}
		return result;
	}

	private WorkerService.Result request(final String requestMessage) {
		WorkerService.Result result = null;
		WorkerService worker = this.worker;
		if (worker != null) {
			// A true Result only means the request call returned within the timeout; downloading
			// and extracting happen in responseListener.
			result = worker.doWorkWithResult(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "run");
					try {
						archiveRequester.request(getServerConfiguration(), requestMessage,
								responseListener);
					} catch (NullPointerException e) {
						Log.w(TAG, "requester is null!");
					}
				}
			}, ARCHIVE_REQUEST_TIMEOUT);
		}
		return result;
	}
}
