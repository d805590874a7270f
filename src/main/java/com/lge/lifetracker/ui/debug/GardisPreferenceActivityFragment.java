/*
 * Builds a debug settings screen from the gardis_preferences XML and attaches a click or change
 * listener to each item. onCreate injects two repository holders, inflates the XML, then runs six
 * setup groups. Each group looks up preferences by key and connects them to static or singleton
 * helpers such as Feature, ServerLayerManager, HealthServerManager, HealthDataProvider, a tips
 * adapter and Firebase, or starts another debug activity. Change listeners return true, so the
 * framework also stores the new value; click listeners return true to mark the click as handled,
 * even when the action threw.
 */
package com.lge.lifetracker.ui.debug;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.util.Log;

import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.exception.ServiceException;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.bioitplatform.sdservice.stub.HealthServerManager;
import com.lge.cic.challenge.database.StatusDBOpenHelper;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.adapter.TipsAdapter;
import com.lge.lifetracker.firebase.FirebaseWrapper;
import com.lge.lifetracker.layer.manager.ServerLayerManager;
import com.lge.lifetracker.ui.ranking.PhoneNumberVerificationActivity;
import com.lge.lifetracker.util.Feature;

import java.sql.SQLException;

public class GardisPreferenceActivityFragment extends PreferenceFragment {

    /**
     * The log tag comes from the host activity's class name, so this fragment's log lines share
     * the activity's tag.
     */
    private static final String TAG = GardisPreferenceActivity.class.getSimpleName();
    /**
     * Holds the challenge repository. It is empty until onCreate injects it, and the challenge
     * category reads it both to set the initial checkbox states and on every change.
     */
    private final RepositoryHolder.Challenges challenges = new RepositoryHolder.Challenges();
    /**
     * Holds the debug helper used by the send-feedback item. It is injected in onCreate before any
     * listener can fire.
     */
    private final RepositoryHolder.DebugHelperAdapter debugHelper = new RepositoryHolder.DebugHelperAdapter();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the setup calls, because setupChallengeCategory calls
        // challenges.get() straight away to set checkbox states.
        RepositoryComponent component = RepositoryComponentFactory.create(getActivity().getBaseContext());
        component.inject(challenges);
        component.inject(debugHelper);
        // The XML must be inflated first, because every setup method finds its item by key. A key
        // missing from gardis_preferences makes findPreference return null, and the next call on
        // it throws.
        addPreferencesFromResource(R.xml.gardis_preferences);

        setupGeneralCategory();
        setupVersionCategory();
        setupAgentCategory();
        setupTipsCategory();
        setupChallengeCategory();
        setupGoogleServiceCategory();
    }

    private void setupGeneralCategory() {
        setAppVersionInfo();
        setSendFeedback();
        setOnScreenDebug();
        setFillW2Data();
        setCountry();
        setOperator();
        setClearHealthDB();
        setTestPhoneNumVerifyPopup();
        setTestPhoneNumVerifyNoti();
    }

    private void setAppVersionInfo() {
        Preference displayVersionInfo = findPreference("gardis_general_version");
        // The summary shows two fixed text lines, separated by a newline.
        displayVersionInfo.setSummary("5.60.5(2141060050)" + "\n" + "2020/12/03 15:00:59");
    }

    private void setSendFeedback() {
        final Preference sendFeedback = findPreference("gardis_send_feedback");
        sendFeedback.setOnPreferenceClickListener(preference -> {
            // Passes the hosting activity to the injected helper, which exists only after
            // onCreate's inject call.
            debugHelper.get().sendFeedback(getActivity());
            return true;
        });
    }

    private void setOnScreenDebug() {
        final CheckBoxPreference onScreenDebug = (CheckBoxPreference) findPreference("gardis_on_screen_debug");
        // Accepts every change and does nothing else, so the only effect is that the framework
        // saves the checkbox value.
        onScreenDebug.setOnPreferenceChangeListener((preference, newValue) -> true);
    }

    private void setFillW2Data() {
        Preference fillW2Data = findPreference("gardis_fill_w2_data");
        fillW2Data.setOnPreferenceClickListener(preference -> {
            // Starts the W2 data-filling activity on top of this screen; no result comes back
            // here.
            getActivity().startActivity(new Intent(getActivity(), FillW2DataActivity.class));
            return true;
        });
    }

    private void setCountry() {
        EditTextPreference country = (EditTextPreference) findPreference("preference_gardis_country_settings_list");
        country.setOnPreferenceChangeListener((preference, newValue) -> {
            String country1 = String.valueOf(newValue);
            // If the entered text matches the default-country string resource, the device default
            // is restored instead of storing that text as a country.
            if (country1.equals(getResources().getString(R.string.lt_locale_operator_country_default))) {
                Feature.setDefaultCountry(getActivity().getBaseContext());
            } else {
                Feature.setCountry(country1);
            }
            return true;
        });
    }

    private void setOperator() {
        EditTextPreference operator = (EditTextPreference) findPreference("preference_gardis_operator_settings_list");
        operator.setOnPreferenceChangeListener((preference, newValue) -> {
            String operator1 = String.valueOf(newValue);
            // One hard-coded operator value also turns ranking off and forces the country to "US",
            // updating the country field so both items agree. Any other value resets to the
            // default operator and recomputes ranking from isSupportFIM.
            if (operator1.equals("VZW")) {
                Feature.setOperator(operator1);
                Feature.sRanking = false;
                Feature.setCountry("US");
                EditTextPreference country = (EditTextPreference) findPreference("preference_gardis_country_settings_list");
                // setText stores the value without running the country item's change listener,
                // which is why Feature.setCountry is called directly above.
                country.setText("US");
            } else {
                Feature.setDefaultOperator(getActivity().getBaseContext());
                Feature.sRanking = Feature.isSupportFIM(getActivity());
            }
            return true;
        });
    }

    private void setTestPhoneNumVerifyPopup() {
        final Preference testPNVerifyPopup = findPreference("gardis_verify_phonenumber");
        testPNVerifyPopup.setOnPreferenceClickListener(preference -> {
            getActivity().startActivity(new Intent(getActivity(), PhoneNumberVerificationActivity.class));
            return true;
        });
    }

    private void setTestPhoneNumVerifyNoti() {
        final Preference testPNVerifyNoti = findPreference("gardis_verify_phonenumber_noti");
        testPNVerifyNoti.setOnPreferenceClickListener(preference -> {
            // Posts the verification notification directly rather than opening the activity, so
            // the notification path can be tried on its own.
            PhoneNumberVerificationActivity.postNotification(getActivity());
            return true;
        });
    }

    private void setClearHealthDB() {
        Preference clearHealthDB = findPreference("gardis_clear_health_db");
        clearHealthDB.setOnPreferenceClickListener(preference -> {
            getActivity().startActivity(new Intent(getActivity(), ClearHealthDB.class));
            return true;
        });
    }

    private void setupVersionCategory() {
        // Entries have the form name||value and each ends with ##.
        String libsVersionInfo = "achart||aChartEngine_lib-release-160803##challenge||challengeLib_v6.0.1.2_release##5f56cb29cfa1c59f2cbd85fb598e9b24||jetified-challengeLib_v6.0.1.1_release##dee7282a01bbcc8131e1a74a790cef27||jetified-challengeLib_v6.0.1.2_release##af9dc3b4e626394a9476ea1172018b70||jetified-challengeLib_v6.0.1.0_release##emp4health||emp4health_3.2_COM_COM_release##2d6459601f629e3c097b6f576dee8765||jetified-emp4health_3.2_COM_COM_release##3f2dcf185945db7b7d15622e8d5d47fd||jetified-emp4health_3.1_COM_COM_release##686a3709c66329c900ac57b34b097f62||jetified-emp4health_2.9_COM_COM_release##tip||healthtip_lib_04232019_v1##f34297609b1980e2b05609f6fe735581||jetified-healthtip_lib_04232019_v1##common||BioITPlatform_SDService_Common_2.3.9.7_release##service||BioITPlatform_SDService_2.3.9.7_release##a53e0cce91a7a9fcf327c6ba43bd9b2a||jetified-BioITPlatform_SDService_2.3.9.4_release##6b9b6f26706e6bdfa9d3ad2d2a0e7de5||jetified-BioITPlatform_SDService_2.3.9.6_release##1fb49c0c1b7a2363e56273ccbb5575cb||jetified-BioITPlatform_SDService_2.3.9.7_release##wear_sync||BioITPlatform_Wear_Sync_1.0.6##";
        Preference displayLibsVersionInfo = findPreference("gardis_libs_version");
        // Each "||" becomes " : " and each "##" becomes a newline. For example, "a||b##c||d##"
        // turns into "a : b\nc : d\n", and trim removes the final newline.
        String displayLibsVersionInfoStr = libsVersionInfo.replaceAll("\\|\\|", " : ").replaceAll("##", "\n");
        displayLibsVersionInfo.setSummary(displayLibsVersionInfoStr.trim());
    }

    private void setupAgentCategory() {
        setScreenOnOff();
        setBackupStartToFIM();
        initIgnoreRankingStatus();
        initIgnoreSimStatus();
        initFakePhoneNumber();
        setUseEMP();
        setUseQAServer();
        setShowDebugMessage();
        setEmpLog();
    }

    private void setBackupStartToFIM() {
        Preference backupStartToFIM = findPreference("gardis_backup_to_fim");
        backupStartToFIM.setOnPreferenceClickListener(preference -> {
            try {
                // A RemoteException or ServiceException is only printed; the click still returns
                // true.
                HealthServerManager.getInstance(getActivity().getBaseContext()).startBackupNow();
            } catch (RemoteException | ServiceException e) {
                e.printStackTrace();
            }
            return true;
        });
    }

    private void setScreenOnOff() {
        CheckBoxPreference screenOnOff = (CheckBoxPreference) findPreference("gardis_screen_on_off_for_activity_debug");
        screenOnOff.setOnPreferenceChangeListener((preference, newValue) -> {
            Feature.setBackLightOnModeEnable((Boolean)newValue);
            return true;
        });
    }

    private void initIgnoreRankingStatus() {
        CheckBoxPreference ignoreRankingStatus = (CheckBoxPreference) findPreference("preferences_gardis_ignore_ranking_status");
        // Only these two items are null-checked, so the XML may leave them out without a crash.
        if(ignoreRankingStatus != null) {
            ignoreRankingStatus.setOnPreferenceChangeListener((preference, newValue) -> true);
        }
    }

    private void initIgnoreSimStatus() {
        CheckBoxPreference ignoreSimStatus = (CheckBoxPreference) findPreference("preferences_gardis_ignore_sim_status");

        if(ignoreSimStatus != null) {
            ignoreSimStatus.setOnPreferenceChangeListener((preference, newValue) -> {
                // Checking the box turns SIM checking off and fake-SIM mode on. Unchecking
                // reverses both and clears the fake number with an empty string.
                ServerLayerManager.getInstance(getActivity()).setCheckSim(!((boolean)newValue));
                ServerLayerManager.getInstance(getActivity()).setFakeSimMode(((boolean)newValue));
                if(!((boolean)newValue)){
                    ServerLayerManager.getInstance(getActivity()).setFakeNumber("");
                }else{
                    // Reuses the number saved by the preference_myphone_number item. If nothing is
                    // saved, the fake number is left as it was.
                    String pn = getPreferenceManager().getSharedPreferences().getString("preference_myphone_number", "");
                    if(!TextUtils.isEmpty(pn)){
                        ServerLayerManager.getInstance(getActivity()).setFakeNumber(pn);
                    }
                }
                return true;
            });
        }
    }

    private void initFakePhoneNumber() {
        EditTextPreference myPhoneNumber = (EditTextPreference) findPreference("preference_myphone_number");
        // Seeds the summary with the saved number, or an empty string if none is saved.
        myPhoneNumber.setSummary(getPreferenceManager().getSharedPreferences().getString("preference_myphone_number", ""));

        myPhoneNumber.setOnPreferenceChangeListener((preference, newValue) -> {
            // Each edit updates both the summary and the server layer's fake number, whether or
            // not the ignore-SIM box is checked.
            myPhoneNumber.setSummary((CharSequence) newValue);
            ServerLayerManager.getInstance(getActivity()).setFakeNumber((String) newValue);
            return true;
        });
    }

    private void setUseEMP() {
        CheckBoxPreference useEMP = (CheckBoxPreference) findPreference("preferences_gardis_use_emp_for_ranking");
        useEMP.setOnPreferenceChangeListener((preference, newValue) -> {
            // Passes the new flag along with the activity; the framework saves the checkbox value
            // itself.
            LGAccountInterface.useEmp4Debug(getActivity(), (boolean)newValue);
            return true;
        });
    }

    private void setUseQAServer() {
        CheckBoxPreference useQAServer = (CheckBoxPreference) findPreference("preferences_gardis_agent_use_qa_server");
        useQAServer.setOnPreferenceChangeListener((preference, newValue) -> {
            // The checkbox value decides whether ServerLayerManager uses its develop server.
            ServerLayerManager.getInstance(getActivity()).useDevelopServer((boolean)newValue);
            return true;
        });
    }

    private void setShowDebugMessage() {
        CheckBoxPreference showDebugMessage = (CheckBoxPreference) findPreference("preferences_gardis_agent_debug_message_on");
        showDebugMessage.setOnPreferenceChangeListener((preference, newValue) -> {
            ServerLayerManager.getInstance(getActivity()).setSecureLogOn4Debug((boolean)newValue);
            return true;
        });
    }

    private void setEmpLog() {
        CheckBoxPreference empLog = (CheckBoxPreference) findPreference("preferences_gardis_emp_logon");
        empLog.setOnPreferenceChangeListener((preference, newValue) -> {
            // This item uses the application context, unlike the neighbouring items, which pass
            // the activity.
            LGAccountInterface.setEmpLogOption(getActivity().getApplicationContext(), (Boolean) newValue);
            return true;
        });
    }

    private void setupTipsCategory() {
        setIgnoreIssuedTipDuration();
        issuedTip();
    }

    private void setIgnoreIssuedTipDuration() {
        CheckBoxPreference ignoreIssuedTipDuration = (CheckBoxPreference) findPreference("gardis_ignore_issued_tip_duration");
        ignoreIssuedTipDuration.setOnPreferenceChangeListener((preference, newValue) -> {
            Log.i(TAG, "setIgnoreIssuedTipDuration newValue : " + (boolean) newValue);
            // A new TipsAdapter is created for each change, and the flag is passed straight to it.
            new TipsAdapter(getActivity()).setIgnoreTipDuration((boolean) newValue);
            return true;
        });
    }

    private void issuedTip() {
        Preference issuedTip = findPreference("gardis_issued_tip");
        issuedTip.setOnPreferenceClickListener(preference -> {
            Log.i(TAG, "issuedTip");
            // Each click issues one tip through a newly created TipsAdapter.
            new TipsAdapter(getActivity()).issueTip();
            return true;
        });
    }

    private void setupChallengeCategory() {
        setOnWaterAndRopeEnableForChallenge();
        setOnLogEnableForChallenge();
        pushClimbup();
        pushPowerWalking();
    }

    private void setOnWaterAndRopeEnableForChallenge() {
        CheckBoxPreference waterAndRope = (CheckBoxPreference) findPreference("gardis_on_water_rope_enabled");
        // The initial state comes from the challenge repository, not the stored preference value,
        // so the box matches the repository every time the screen opens.
        waterAndRope.setChecked(challenges.get().isEnableWaterAndRopeFeature());
        waterAndRope.setOnPreferenceChangeListener((preference, newValue) -> {
            Log.i(TAG, "setOnWaterAndRopeEnableForChallenge newValue : " + (boolean) newValue);
            challenges.get().setEnableWaterAndRopeFeature((boolean) newValue);
            return true;
        });
    }

    private void setOnLogEnableForChallenge() {
        CheckBoxPreference logEnabled = (CheckBoxPreference) findPreference("gardis_on_log_challenge_enabled");
        // Follows the same pattern as the water-and-rope item, but for the challenge log flag.
        logEnabled.setChecked(challenges.get().isEnableLogFeature());
        logEnabled.setOnPreferenceChangeListener((preference, newValue) -> {
            Log.i(TAG, "setOnLogEnableForChallenge newValue : " + (boolean) newValue);
            challenges.get().setEnableLogFeature((boolean) newValue);
            return true;
        });
    }

    private void pushClimbup() {
        Preference pushClimbupRecord = findPreference("gardis_push_climb_data");
        pushClimbupRecord.setOnPreferenceClickListener(preference -> {
            Log.i(TAG, "pushClimbup");
            // Builds one fixed record with a duration of 1*60*1000 = 60000 ms, stamped with the
            // current time, and passes it to HealthDataProvider. A MemoryException is only
            // printed.
            ActivityData data = new ActivityData();
            data.setCalories(1000);
            data.setDistance(10);
            data.setStep(20);
            data.setDuration(1 * 60 * 1000);
            data.setTimestamp(System.currentTimeMillis());
            data.setSensorID(10103);
            data.setPatternType(5);
            try {
                HealthDataProvider.getInstance(getActivity()).setActivity(data);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
            return true;
        });
    }

    private void setupGoogleServiceCategory() {
        setGoogleFitBackupNow();
        setFirebaseCrashReport();
    }

    private void setGoogleFitBackupNow() {
        Preference googleFitBackupNow = findPreference("gardis_google_fit_backup_now");
        googleFitBackupNow.setOnPreferenceClickListener(preference -> {
            try {
                // Errors are handled the same way as in the FIM backup: exceptions are printed and
                // the click still counts as handled.
                HealthServerManager.getInstance(getActivity().getBaseContext()).backupGoogleFitNow();
            } catch (RemoteException | ServiceException e) {
                e.printStackTrace();
            }
            return true;
        });
    }

    private void setFirebaseCrashReport() {
        CheckBoxPreference firebaseCrashReport = (CheckBoxPreference) findPreference("gardis_firebase_crash_on_off");
        firebaseCrashReport.setOnPreferenceChangeListener((preference, newValue) -> {
            // FirebaseWrapper receives the new checkbox value directly.
            FirebaseWrapper.enableFirebaseCrashReport((Boolean)newValue);
            return true;
        });
    }

    private void pushPowerWalking() {
        Preference pushPowerWalking = findPreference("gardis_push_power_walking_data");
        pushPowerWalking.setOnPreferenceClickListener(preference -> {
            Log.i(TAG, "pushPowerWalking");

            ContentValues values = new ContentValues();
            // First moves the nextsync column of the status row named 'powerwalking' to 610000 ms
            // (610 s) before now. close runs in finally, even if open or update throws.
            StatusDBOpenHelper helper = new StatusDBOpenHelper(getActivity());
            try {
                helper.open();
                values.put("nextsync", System.currentTimeMillis() - 610000);
                helper.update(values, "name = 'powerwalking'", null);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                helper.close();
            }

            // Two records follow, both with sensor 77777 and pattern type 2: one of 600000 ms
            // stamped 600400 ms ago, and one of 400 ms stamped 400 ms ago. With now = 1,000,000,
            // the first timestamp is 399,600, and 399,600 + 600,000 = 999,600, which is the second
            // timestamp. So the spans meet end to start, and nextsync sits 9600 ms before the
            // first record. Separate currentTimeMillis calls can shift these values by a few ms.
            ActivityData data = new ActivityData();
            data.setCalories(60000);
            data.setDistance(1000);
            data.setStep(1500);
            data.setDuration(10 * 60 * 1000);
            data.setTimestamp(System.currentTimeMillis() - 600000 - 400);
            data.setSensorID(77777);
            data.setPatternType(2);


            ActivityData data2 = new ActivityData();
            data2.setCalories(40);
            data2.setDistance(1);
            data2.setStep(1);
            data2.setDuration(400);
            data2.setTimestamp(System.currentTimeMillis() - 400);
            data2.setSensorID(77777);
            data2.setPatternType(2);

            // Both records go through the same provider in order. If the first throws
            // MemoryException, the second is skipped.
            try {
                HealthDataProvider.getInstance(getActivity()).setActivity(data);
                HealthDataProvider.getInstance(getActivity()).setActivity(data2);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
            return true;
        });
    }
}
