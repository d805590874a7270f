package com.lge.bioitplatform.sdservice.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitAlarm;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitManager;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

public class SDService extends Service {
	private static final String TAG = SDService.class.getSimpleName() + "::";

	private Context mContext;

	private boolean mIsMigrationProcessing = false;

	// Keeps flushing the step sensors while the phone is out of sleep mode
	public class FlushThread2 extends Thread {
		public void run() {
			DataLogger.info(TAG + "[FlushThread2] start");

			// The flag is read again on every pass, so the loop ends once the sleep-mode receiver
			// stores true. A missing key reads as true, so the loop never starts.
			while (!Preference.getBoolean(mContext,
					"phone_sleep_mode_by_challenge", true)) {
				if (mAndroidSensorManager
						.isUsable(10105)) {
					mAndroidSensorManager
							.flush(10105);
				}
				if (mAndroidSensorManager
						.isUsable(10106)) {
					mAndroidSensorManager
							.flush(10106);
				}
				try {
					// Gives a one-second gap between flush rounds.
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			DataLogger.info(TAG + "[FlushThread2] end");
		}
	}

	private BroadcastReceiver mGoogleFitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			if (action == null || action.length() == 0) {
				return;
			}			
			
			// A missing extra reads as 0, which every switch below handles as success.
			int ResultCode = intent.getIntExtra(
					"google_fit_result", 0);
			int ErrorCode = intent.getIntExtra("ERROR_CODE", 0);

			DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] action = "
					+ action + ", ResultCode:" + ResultCode);
			
			if ("com.lge.bioitplatform.action.google_fit_connect".equals(action)) {
				// Result codes not listed here change no preference and send no notification.
				switch (ResultCode) {
				case 0:
					Preference.putBoolean(mContext,
							"google_fit_connected", true);
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] SUCCESS - Start Google Fit Backup Alarm");
					// The connected flag is stored first, so the alarm receiver's
					// isConnectedGoogle check lets the backup run.
					GoogleFitAlarm.startGoogleFitAlarm(mContext);
					notifyStub(200101,
							0);
					break;
				case 1:
					Preference.putBoolean(mContext,
							"google_fit_connected", false);
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] PERMISSION ERROR");
					notifyStub(200101,
							51);
					break;
				case 2:
					Preference.putBoolean(mContext,
							"google_fit_connected", false);
					DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] CONNECTION ERROR");
					notifyStub(200101,
							53);
					break;
				}
			} else if ("com.lge.bioitplatform.action.google_fit_disconnect".equals(action)) {
				switch (ResultCode) {
				case 0:
					Preference.putBoolean(mContext,
							"google_fit_connected", false);
					DataLogger.debug(TAG
							+ "[mGoogleFitReceiver:: onReceive] SUCCESS");
					notifyStub(200102,
							0);
					break;
				// A failed disconnect leaves the connected flag as it was.
				case 2:
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] CONNECTION ERROR");
					notifyStub(200102,
							53);
					break;
				case 3:
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] Unknown Error!");
					// Only 5010 and 5011 clear the connected flag; any other error code keeps it
					// and reports 24.
					if (ErrorCode == 5010) {
						Preference.putBoolean(mContext,
								"google_fit_connected", false);
						notifyStub(200102,
								53);
						DataLogger
								.debug(TAG
										+ "[mGoogleFitReceiver:: onReceive] Not in the permitted app list!");
					} else if (ErrorCode == 5011) {
						Preference.putBoolean(mContext,
								"google_fit_connected", false);
						notifyStub(200102,
								53);
						DataLogger
								.debug(TAG
										+ "[mGoogleFitReceiver:: onReceive] account not exist!");
					} else {
						notifyStub(
								200102,
								24);
					}
					break;
				// Reports 53 but leaves the connected flag unchanged.
				case 5:
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] GOOGLE ApiClient is not connected!"
									+ " Already disconnected");
					notifyStub(200102,
							53);
					break;
				}
			} else if ("com.lge.bioitplatform.action.google_fit_backup".equals(action)) {
				switch (ResultCode) {
				case 0:
					DataLogger.debug(TAG
							+ "[mGoogleFitReceiver:: onReceive] BACKUP SUCCESS!");
					notifyStub(
							200103,
							0);
					break;
				case 4:
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] GOOGLE API ERROR");
					// Clearing the flag makes later alarm ticks skip the backup until a successful
					// connect sets it again.
					if (ErrorCode == 5000) {
						Preference.putBoolean(mContext,
								"google_fit_connected", false);
						notifyStub(
								200103,
								54);
						DataLogger
								.debug(TAG
										+ "[mGoogleFitReceiver:: onReceive] GOOGLE API ERROR-NEED_USER_PERMISSION");
					} else {
						notifyStub(
								200103,
								52);
					}
					break;
				case 5:
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] GOOGLE ApiClient is not connected");
					notifyStub(
							200103,
							53);
					break;
				}
			}
		}
	};
	private BroadcastReceiver mGoogleFitAlarmReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Alarm ticks are dropped while migration runs; this check comes before the intent is
			// inspected.
			if (mIsMigrationProcessing) {
				DataLogger
						.info(TAG
								+ "[mGoogleFitAlarmReceiver:: onReceive] but migration is processing");
				return;
			}

			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			if (action == null || action.length() == 0) {
				return;
			}

			DataLogger.info(TAG + "[mGoogleFitAlarmReceiver:: OnReceive] action :" + action);
			if (action.equals("com.lge.bioitplatform.sdservice.intent.GOOGLEFIT_ALARM_RECEIVER")) {
				if (isConnectedGoogle()) {
					DataLogger.info(TAG + "[mGoogleFitAlarmReceiver:: OnReceive] Time for Google Fit Backup");
					// The application context goes to the manager singleton, not the receiver's
					// context.
					GoogleFitManager.getInstance(context.getApplicationContext()).backup();
				}
			}
		}
	};

	private BroadcastReceiver mSleepModeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			if (action == null || action.length() == 0) {
				return;
			}
			
			if (intent.getAction()
					.equals("com.lge.bioitplatform.sdservice.intent.PHONE_SLEEP_MODE")) {
				// A broadcast without the extra counts as sleep mode on, so no flush thread
				// starts.
				boolean sleepMode = intent.getBooleanExtra(
						"extra_sleep_mode", true);

				// Sleep-mode broadcasts change nothing unless "cmd_enabled" is set; it defaults to
				// false.
				if (Preference.getBoolean(mContext, "cmd_enabled",
						false)) {
					DataLogger
							.debug(TAG
									+ "[mSleepModeReceiver] INTENT_PHONE_SLEEP_MODE : "
									+ sleepMode);
					Preference.putBoolean(mContext,
							"phone_sleep_mode_by_challenge",
							sleepMode);
					if (sleepMode == false) {
						// The preference is written to false before the thread starts. Reversing
						// the order would let the thread read the old value and exit at once.
						new FlushThread2().start();
					}
				}
			}
		}
	};

	private void sendIntentTokenExpired(Context context) {
		Intent sdsTokenExpired = new Intent();
		sdsTokenExpired.setAction("com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE");
		context.sendBroadcast(sdsTokenExpired);
	}

	private boolean isConnectedGoogle() {
		boolean isConnected = Preference.getBoolean(mContext,
				"google_fit_connected", false);
		DataLogger.info(TAG + "[isConnectedGoogle] Preference : " + isConnected);
		return isConnected;
	}

	/**
	 * Returns 0 when the mode is applied. It returns 17 and changes nothing when "sync_service" is
	 * off. The two methods below follow the same rule.
	 */
	private int sendSimTestMode(boolean simTestMode) {
		DataLogger.debug(TAG + "[sendSimTestMode]: " + simTestMode);

		if (Preference.getBoolean(mContext, "sync_service", false)) {
			// The in-memory Config value is set first, then receivers are notified, then the value
			// is saved so it can be read back later.
			Config.SIM_TEST_MODE = simTestMode;

			Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.SIM_TEST_MODE");
			intent.putExtra("extra_sim_test_mode", simTestMode);
			mContext.sendBroadcast(intent);
			Preference.putBoolean(mContext, "sim_test_mode", simTestMode);
			return 0;
		} else {
			return 17;
		}
	}

	private int sendFakeSimTestMode(boolean fakeSimTestMode) {
		DataLogger.debug(TAG + "[sendFakeSimTestMode]: " + fakeSimTestMode);

		if (Preference.getBoolean(mContext, "sync_service", false)) {
			Config.FAKE_SIM_TEST_MODE = fakeSimTestMode;

			Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_TEST_MODE");
			intent.putExtra("extra_fake_sim_test_mode", fakeSimTestMode);
			mContext.sendBroadcast(intent);
			Preference.putBoolean(mContext, "fake_sim_test_mode",
					fakeSimTestMode);
			return 0;
		} else {
			return 17;
		}
	}

	private int sendFakeSimCardNumber(String fakeSimNumber) {
		DataLogger.debug(TAG + "[sendFakeSimCardNumber]: " + fakeSimNumber);

		if (Preference.getBoolean(mContext, "sync_service", false)) {
			Config.FAKE_SIM_CARD_NUMBER = fakeSimNumber;

			Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_NUMBER");
			intent.putExtra("extra_fake_sim_number", fakeSimNumber);
			mContext.sendBroadcast(intent);

			// Depends on the fake-SIM mode already being on, as set by sendFakeSimTestMode. In
			// that case the stored phone and serial numbers are cleared.
			if (Config.FAKE_SIM_TEST_MODE) {
				SyncMetaDataUtils.setPhoneNumber(mContext, "");
				SyncMetaDataUtils.setSerialNumber(mContext, "");
			}

			Preference.putString(mContext, "fake_sim_number",
					fakeSimNumber);
			return 0;
		} else {
			return 17;
		}
	}

}
