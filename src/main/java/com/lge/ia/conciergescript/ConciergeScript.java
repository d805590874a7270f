/*
 * Produces corpus text for a weather JSON object from a per-language local database, and keeps
 * that database current from a remote archive. The constructor picks the DB language from the
 * system locale, registers the archive-result listener, loads the bundled database and polls for
 * an update when the last one is a week old or absent. Each getCorpus call turns the JSON into a
 * weather code, prepares the database and advanced corpus for that code, runs the lookup on the
 * worker with a timeout, and resets the shared singletons in a finally block. The listener and
 * update() share updateFlag and the last-update time kept in shared preferences. finish() stops
 * the manager, releases the database, matcher and worker, and drops the context.
 */
package com.lge.ia.conciergescript;

import android.content.Context;
import android.database.SQLException;

import com.lge.ia.conciergescript.advance.corpus.Corpus;
import com.lge.ia.conciergescript.advance.detector.Detector;
import com.lge.ia.conciergescript.advance.matcher.Matcher;
import com.lge.ia.conciergescript.constant.Constant;
import com.lge.ia.conciergescript.constant.Language;
import com.lge.ia.conciergescript.constant.ModeType;
import com.lge.ia.conciergescript.db.CorpusProcessing;
import com.lge.ia.conciergescript.db.DBUploader;
import com.lge.ia.conciergescript.db.SQLiteAdapter;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;
import com.lge.ia.conciergescript.exception.LanguageNotSupportedException;
import com.lge.ia.conciergescript.replacement.Replacement;
import com.lge.ia.conciergescript.rules.AcceptionRules;
import com.lge.ia.conciergescript.util.ConnectionDetector;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.SharedPreference;
import com.lge.ia.conciergescript.util.SystemUtils;
import com.lge.ia.conciergescript.util.date.CalendarInfo;
import com.lge.ia.conciergescript.util.test.GenerateAdvanceCorpus;
import com.lge.ia.util.WorkerService;
import com.lge.ia.util.WorkerServiceHelper;
import com.lge.ia.util.archivemanager.ArchiveManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * The Class ConciergeScript.
 * 
 */
public class ConciergeScript {
    /** The Constant TAG. */
    private static final String TAG = ConciergeScript.class.getSimpleName();

    /** The Constant TIME_OUT. */
    private final int TIME_OUT = 2000;

    /** The Constant TIME_OUT_UPDATE. */
    private final int TIME_OUT_UPDATE = 3000;

    /** The Corpus. */
    private Corpus corpus;

    /** The Detector. */
    private Detector detector;

    /** The Context. */
    private Context context;

    /** The Matcher. */
    private final Matcher resultAdvanced;

    /** The GenerateAdvanceCorpus. */
    private GenerateAdvanceCorpus generateAdvanceCorpus;

    /** The previousTime. */
    private long previousLanguageChangedTime = 0;

    /** The currentTime. */
    private long currentTime = 0;

    /** The updateFlag. */
    private boolean updateFlag = false;

    /** The UpdateResult. */
    private ArchiveManager.ArchiveUpdateResult updateResult;

    /** The ArchiveManagerListener. */
    private ArchiveManager.ArchiveUpdateResultListener archiveUpdateResultListener;

    /** The ConciergeScriptArchiveManager. */
    private ConciergeScriptArchiveManager csArchiveManager;

    /** The worker. */
    private WorkerService worker;

    /** The resultCorpus. */
    private String resultCorpus = "";

    /** The code. */
    private String code;

    /** The AdvanceFinalCorpusArray. */
    private ArrayList<String> advanceFinalCorpusArray;

    /** The languageSupported. */
    boolean isLanguageSupported = false;

    /**
     * Is language supported synchronous.
     * 
     * @return true, if is language supported
     */
    public synchronized boolean isLanguageSupported() {
        return isLanguageSupported;
    }

    /**
     * Sets the language supported synchronous.
     * 
     * @param languageSupported
     *            the languageSupported to set
     */
    public synchronized void setLanguageSupported(boolean languageSupported) {
        isLanguageSupported = languageSupported;
    }

    /**
     * The ConciergeScript Constructor with option.
     * 
     * @param context
     *            the context
     * @param mode
     *            the mode of serverMode
     */
    public ConciergeScript(Context context, Constant.ServerMode mode) {
        this.context = context;
        // Server mode is kept globally; the archive manager reads it later when it builds its
        // request URL.
        Constant.setServerMode(mode);
        this.worker = WorkerServiceHelper.newWorkerService();
        csArchiveManager = new ConciergeScriptArchiveManager(this.context);
        corpus = new Corpus(this.context);
        detector = new Detector(this.context);
        // The matcher holds the same corpus and detector objects that getCorpus and
        // thingsToBeLanguageChanged prepare, so each lookup sees their latest state.
        resultAdvanced = new Matcher(corpus, detector);
        // The listener is registered before the polling update below, so a result from that update
        // can write the last-update time.
        registArchiveManagerListener();
        // Must run before the asset load and the poll: it sets the DB language and DB name both of
        // them use, and the supported flag that gates them.
        setDBLanguage();
        if (isLanguageSupported()) {
            // The bundled database is loaded, and the poll run, only for a supported language;
            // otherwise neither happens.
            DBUploader.updateDBFromAsset(this.context, SQLiteAdapter.getInstance(this.context));
            updateByPolling(context);
        }
    }
    
    /**
     * Gets the update result.
     * 
     * @return the UpdateResult
     */
    public ArchiveManager.ArchiveUpdateResult getUpdateResult() {
        return updateResult;
    }

    /**
     * Sets the update result.
     * 
     * @param updateResult
     *            the UpdateResult
     */
    public void setUpdateResult(ArchiveManager.ArchiveUpdateResult updateResult) {
        this.updateResult = updateResult;
    }

    /**
     * Gets the result corpus.
     * 
     * @return the resultCorpus
     */
    private String getResultCorpus() {
        return resultCorpus;
    }

    /**
     * Sets the result corpus.
     * 
     * @param resultCorpus
     *            the new result corpus
     */
    private void setResultCorpus(String resultCorpus) {
        this.resultCorpus = resultCorpus;
    }

    /** 
    * Updates the DB when the last update is 7 or more days old or has never happened.
    * @param context
    *            the context 
    * 
    */
    private void updateByPolling(Context context) {
        // Shares the currentTime field with the listener, which also overwrites it when an update
        // succeeds.
        currentTime = System.currentTimeMillis();
        String sharedPreferenceTime = SharedPreference.getSharedPreference(context, "updated_Last_SystemTime");
        // The stored value is written by the listener as milliseconds; a value of 0 forces an
        // update through the check below.
        long previousTime = Long.parseLong(sharedPreferenceTime);
        // Example: a gap of 604,800,000 ms gives 7 days and triggers an update, while 6 days 23
        // hours gives 6 and does not.
        long getDifferentDays = getDifferentDay(currentTime, previousTime);

        if (getDifferentDays >= 7L || previousTime == 0) {
            updateFromAVC();
        }
    }

    /**
     * getDifferentDay.
     * @param currentTime
     *            the currentTime
     * @param previousTime
     *            the previousTime
     * @return differentDays.
     */
    private long getDifferentDay(long currentTime, long previousTime) {
        long MILLISECONDS_OF_DAY = 1000 * 60 * 60 * 24L;

        // Integer division truncates, so only whole days count; a clock set backwards gives a
        // negative count, which never reaches 7.
        return (currentTime - previousTime) / MILLISECONDS_OF_DAY;
    }

    /**
     * Sets language.
     * 
     */
    private void setDBLanguage() {
        String language = SystemUtils.getLanguage(context);
        String country = SystemUtils.getCountry(context);

        // Entries are either language plus country or language alone; matching ignores case.
        String[] supportedLanguages = {"AREG", "PTBR", "FRCA", "FRFR", "NLNL", "ENUS", "ENAU", "ENCA", "ENIE", "ENNZ",
            "ENZA", "ENGB", "DE", "IWIL", "INID", "IT", "JA", "KO", "MSMY", "PLPL", "RU", "ZHCN", "ZHHK", "ZHTW",
            "ESES", "ESUS", "SVSE", "THTH", "TRTR"};
        // The first matching entry wins. Example: "zh" with "CN" gives "zhCN", which matches
        // "ZHCN"; "de" with "AT" gives "deAT", which matches no entry, but "de" alone matches
        // "DE".
        for (int i = 0; i < supportedLanguages.length; i++) {
            if (supportedLanguages[i].equalsIgnoreCase(language + country)
                    || supportedLanguages[i].equalsIgnoreCase(language)) {
                // The lower-cased entry, e.g. "enus", becomes the DB language key. The archive
                // manager uses this key for its URL file name and for its stored version.
                Language.setDBLanguage(supportedLanguages[i].toLowerCase(Locale.getDefault()));
                Language.setDBName(SQLiteAdapter.getInstance(context).getDataBaseName(
                        supportedLanguages[i].toLowerCase(Locale.getDefault())));
                // When no entry matches, the flag stays false, so the constructor skips loading,
                // update() returns false and the one-argument getCorpus returns "".
                setLanguageSupported(true);
                break;
            }
        }
    }

    /**
     * Finish resource.
     * 
     */
    synchronized public void finish() {
        Log.d(TAG, "finish()");

        if (csArchiveManager != null) {
            Log.d(TAG, "csArchiveManager.stop()");
            // The manager is set to null after stopping, so a second finish() skips this step.
            csArchiveManager.stop();
            csArchiveManager = null;
        }

        if (SQLiteAdapter.getInstance(context) != null) {
            Log.d(TAG, "sqliteAdapter.release()");
            SQLiteAdapter.getInstance(context).release();
        }

        if (resultAdvanced != null) {
            resultAdvanced.finish();
        }

        if (worker != null) {
            Log.d(TAG, "worker.shutdown()");
            worker.shutdown();
        }

        if (context != null) {
            // After this, calls that pass the context to helpers receive null.
            context = null;
        }

        if (resultCorpus != null) {
            resultCorpus = null;
        }

        if (advanceFinalCorpusArray != null) {
            // The list is cleared in place, so a list already returned by
            // getAdvanceFinalCorpusArray becomes empty too.
            advanceFinalCorpusArray.clear();
        }

        // Resets the global language state that setDBLanguage filled.
        Language.clear();
    }

    /**
     * Regist archive manager listener.
     * 
     */
    private void registArchiveManagerListener() {
        // Registers only once; a listener that already exists is kept.
        if (archiveUpdateResultListener == null) {
            archiveUpdateResultListener = new ArchiveManager.ArchiveUpdateResultListener() {
                @Override
                public synchronized void onArchiveUpdateResult(final ArchiveManager.ArchiveUpdateResult result,
                        final String archiveName, final String archiveVersion) {
                    Log.d(TAG, "onArchiveUpdateResult() : " + result + ", archiveName : "
                            + ConciergeScriptArchiveManager.getFileName(archiveName) + ", archiveVersion : "
                            + archiveVersion);
                    // Kept for getUpdateResult, whatever the outcome.
                    ConciergeScript.this.setUpdateResult(result);

                    // A new archive and an unchanged one both count as success. Each writes
                    // the time of this result as the last update time.
                    if (result.equals(ArchiveManager.ArchiveUpdateResult.ARCHIVE_UPDATE_DONE)
                            || result.equals(ArchiveManager.ArchiveUpdateResult.ARCHIVE_UPDATE_DONE_UNCHANGED)) {
                        // update() reads this flag after its wait, so its return value depends on
                        // this callback arriving within that wait.
                        updateFlag = true;
                        currentTime = System.currentTimeMillis();
                        // This timestamp is what updateByPolling compares against when the next
                        // instance is constructed.
                        SharedPreference.setSharedPreference(context, "updated_Last_SystemTime",
                                Long.toString(currentTime));
                        Log.d(TAG, "onArchiveUpdateResult() - DB update time is written as the below.");
                        CalendarInfo.convertSystemtimeToDate(currentTime);
                    } else {
                        // Any other result clears the flag, so update() reports false.
                        updateFlag = false;
                    }
                }
            };

            // The lock here is the ConciergeScript instance, not the anonymous listener, whose own
            // method locks on itself.
            synchronized (this) {
                csArchiveManager.setUpdateResultListener(archiveUpdateResultListener);
            }

            Log.d(TAG, "registArchiveManagerListener() - Listener is registered");
        }
    }

    /**
     * Update this.
     * 
     * @return returnType : true, if update returnType : false, otherwise
     */
    synchronized public boolean update() {
        Log.d(TAG, "ConciergeScript.update()");
        // Cleared first so the return value reflects only a callback received during this call.
        updateFlag = false;

        if (!isLanguageSupported()) {
            Log.d(TAG, "The system language is not supported");
            return false;
        }

        if (!ConnectionDetector.connectedToInternet(context)) {
            Log.d(TAG, "Not available Network");
            return false;
        }

        try {
            // Example: with the last call at 5,000 ms, a call at 5,600 ms is refused because it
            // lies in 5,000 to 6,000; a call at 6,001 ms goes ahead.
            if (previousLanguageChangedTime <= System.currentTimeMillis()
                    && System.currentTimeMillis() <= previousLanguageChangedTime + 1000) {
                Log.d(TAG, "ConciergeScript.update() is called within 1 seconds");
                return false;
            }

            previousLanguageChangedTime = System.currentTimeMillis();
            SQLiteAdapter.getInstance(context).closeDB();
            // Started lazily here, since finish() or a failed start can leave it stopped.
            if (!csArchiveManager.isStarted()) {
                Log.d(TAG, "update() - csArchiveManager  object is not ready to start");
                csArchiveManager.start();
            }

            WorkerService.Result result = csArchiveManager.update();
            // Waits up to 3,000 ms. A null result, false or a timeout is only logged; the method
            // still returns whatever updateFlag holds.
            if (result != null && result.get(TIME_OUT_UPDATE)) {
                Log.w(TAG, "update() - update process : no problem");
            } else {
                Log.w(TAG, "update() - update process : problem! timeout(" + TIME_OUT_UPDATE + ")");
            }
            Log.d(TAG, "update() - updateFlag: " + updateFlag);
            // Returns true only if the listener reported done or unchanged before this point.
            return updateFlag;
        } catch (RuntimeException e) {
            Log.d(TAG, "update() - RuntimeException : " + e);
            // On any exception the flag is returned as it stands, which is false unless the
            // listener has already succeeded.
            return updateFlag;
        } catch (Exception e) {
            Log.d(TAG, "update() - Exception : " + e);
            return updateFlag;
        }
    }

    /**
     * Execute below work flow.
     * 
     * 1. Prepare the DB of the current language. 2. Search corpus from local DB.
     * 
     * @param jsonObject
     *            the weather json object.
     * @return corpus : if succeeded.
     * @return blank : if failed.
     * @throws SQLException
     *             the sQL exception
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     * @throws LanguageNotSupportedException
     *             the languageDB not supported exception
     * @throws TimeoutException
     *             the TimeoutException
     */
    synchronized public String getCorpus(JSONObject jsonObject) throws SQLException, IOException,
            LanguageNotSupportedException, TimeoutException {
        String output = "";
        Log.d(TAG, "ConciergeScript Version : 3.1.2, DB Version : "
                + SharedPreference.getDBVersionOfCurrentLanguage(context));
        // Normal mode is set globally before any other component runs.
        Constant.setModeType(ModeType.Normal);

        if (!isLanguageSupported()) {
            Log.d(TAG, "The system language is not supported!");
            return "";
        }

        String code = null;
        try {
            // Parse failures are logged and leave code null, which ends the call with "".
            code = WeatherCodeGeneration.getInstance().getWeatherCode(jsonObject);
        } catch (Exception e) {
            Log.d(TAG, "getCorpus() - parsing error : " + e);
        }
        if (null == code) {
            return "";
        }

        try {
            // Any failure while preparing the database surfaces as LanguageNotSupportedException.
            thingsToBeLanguageChanged(code);
        } catch (Exception e) {
            throw new LanguageNotSupportedException();
        }

        try {
            // The detector is refreshed only while CorpusProcessing reports a time before the
            // next-day update; the two-argument overload always refreshes it.
            if (CorpusProcessing.determinedBeforeTomorrowUpdateTime()) {
                detector.getSystemProperties();
            }
        } catch (Exception e) {
            Log.d(TAG, "getCorpus() - detector(): " + e);
        }

        Log.d(TAG, "ConciergeScript.getCopus()" + code);
        // Stored in a field because the worker's Runnable reads it through getCode.
        setCode(code);

        try {
            WorkerService.Result scoreResult = generateCorpus();
            // Any result other than true leaves output as "".
            if (scoreResult.get().equals(true)) {
                output = getResultCorpus();
            }
        } catch (Exception e) {
            Log.d(TAG, "getCorpus() - Exception : " + e);
            return "";
        } finally {
            // The finally block runs on every path, including the "" return from the catch, so
            // alert corpus, weather code state and detector are reset for the next call.
            CorpusProcessing.getInstance(context).clearAlertCorpus();
            WeatherCodeGeneration.getInstance().finish();
            detector.finish();
        }

        return output;
    }

    private WorkerService.Result generateCorpus() {

        // The Runnable runs on the worker, which is given TIME_OUT of 2,000 ms.
        WorkerService.Result result = worker.doWorkWithResult(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                try {
                    // The lookup repeats until AcceptionRules accepts it or four tries have run:
                    // count reaches 1, 2, 3, then 4, and the loop stops once count exceeds 3. The
                    // last result is kept even when it is rejected.
                    do {
                        setResultCorpus(getCorpusResult());

                        count++;
                    } while (!AcceptionRules.accept(getResultCorpus(), getCode()) && count <= 3);
                } catch (Exception e) {
                    Log.d(TAG, "getCorpus() - SQLException : " + e.getMessage());
                    // Any failure is rethrown as the unchecked android SQLException, which a
                    // Runnable may throw.
                    throw new SQLException(e.getMessage());
                }
            }
        }, TIME_OUT);

        return result;
    }

    private String getCorpusResult() {
        // Uses the code stored by setCode and the shared matcher.
        return SQLiteAdapter.getInstance(context).getCorpus(getCode(), resultAdvanced);
    }

    /**
     * Execute below work flow.
     * 
     * 1. Prepare the DB of the current language. 2. Search corpus from local DB.
     * 
     * @param jsonObject
     *            the weather json object.
     * @param type
     *            the type of operating mode.
     * @return corpus : if succeeded.
     * @return blank : if failed.
     * @throws SQLException
     *             the sQL exception
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     * @throws LanguageNotSupportedException
     *             the languageDB not supported exception
     * @throws TimeoutException
     *             the TimeoutException
     */
    synchronized public String getCorpus(JSONObject jsonObject, ModeType type) throws SQLException, IOException,
            LanguageNotSupportedException, TimeoutException {
        String output = "";
        Log.d(TAG, "ConciergeScript Version : 3.1.2, DB Version : "
                + SharedPreference.getDBVersionOfCurrentLanguage(context));
        // Unlike the one-argument overload, this one does not check isLanguageSupported and uses
        // the caller's mode.
        Constant.setModeType(type);

        // The B2MrgTest branch below depends on generateAdvanceCorpus, which is created only in
        // this step.
        if (type.equals(ModeType.SDETTest) || type.equals(ModeType.B2MrgTest)) {
            this.generateAdvanceCorpus = new GenerateAdvanceCorpus(context, SQLiteAdapter.getInstance(context),
                    WeatherCodeGeneration.getInstance());
        }

        String code = null;
        try {
            code = WeatherCodeGeneration.getInstance().getWeatherCode(jsonObject);
        } catch (Exception e) {
            Log.d(TAG, "getCorpus() - parsing error : " + e);
        }
        if (null == code) {
            return "";
        }

        try {
            thingsToBeLanguageChanged(code);
        } catch (Exception e) {
            throw new LanguageNotSupportedException();
        }

        try {
            // Always refreshed here, whatever the update time.
            detector.getSystemProperties();
        } catch (Exception e) {
            Log.d(TAG, "getCorpus() - Advanced : " + e);
        }

        Log.d(TAG, "ConciergeScript.getCopus()" + code);
        setCode(code);

        try {
            WorkerService.Result scoreResult = generateCorpus();
            // The mode and a true worker result choose the output: Normal returns the corpus,
            // B2MrgTest the advanced text, and SDETTest the corpus after storing processed
            // variants.
            if (scoreResult.get().equals(true) && type.equals(ModeType.Normal)) {
                output = getResultCorpus();
            } else if (scoreResult.get().equals(true) && type.equals(ModeType.B2MrgTest)) {
                // Example: request hour 20 goes to the advanced generator; 21 or later returns the
                // not-ready message.
                if (WeatherCodeGeneration.getInstance().getRequestHour() < 21) {
                    output = generateAdvanceCorpus.getAdavance(getResultCorpus(), resultAdvanced);
                } else {
                    // Country "KR", ignoring case, chooses the escaped-text message; any other
                    // country gets the English one.
                    output = !SystemUtils.getCountry(context).equalsIgnoreCase("KR") ? "The weatherscript isn't ready!"
                            : "\uc900\ube44\ub41c \uace0\ub3c4\ud654 \ubb38\uad6c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.!";
                }
            } else if (scoreResult.get().equals(true) && type.equals(ModeType.SDETTest)) {
                ArrayList<String> array = new ArrayList<String>();
                // Each temporary corpus entry is passed through Replacement and capitalized. The
                // result is kept for getAdvanceFinalCorpusArray, while the returned output is
                // still the plain corpus.
                for (String item : CorpusProcessing.getInstance(context).getTempTotalCorpus()) {
                    String temp = Replacement.replace(item);
                    array.add(Replacement.capitalize(temp));
                }
                setAdvanceFinalCorpusArray(array);

                output = getResultCorpus();
            } else if (type.equals(ModeType.B2MrgTest)) {
                output = !SystemUtils.getCountry(context).equalsIgnoreCase("KR") ? "The weatherscript isn't ready!"
                        : "\uc900\ube44\ub41c \uace0\ub3c4\ud654 \ubb38\uad6c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.!";
            }
        } catch (Exception e) {
            Log.d(TAG, "getCorpus() - Exception : " + e);
            // On an exception, B2MrgTest gets the same country-based message, and every other mode
            // gets "".
            if (type.equals(ModeType.B2MrgTest) && SystemUtils.getCountry(context).equalsIgnoreCase("KR")) {
                return "\uc900\ube44\ub41c \uace0\ub3c4\ud654 \ubb38\uad6c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.!";
            } else if (type.equals(ModeType.B2MrgTest) && !SystemUtils.getCountry(context).equalsIgnoreCase("KR")) {
                return "The weatherscript isn't ready!";
            } else {
                return "";
            }
        } finally {
            CorpusProcessing.getInstance(context).clearAlertCorpus();
            WeatherCodeGeneration.getInstance().finish();
            detector.finish();
        }

        return output;
    }

    /**
     * Gets the Advance Final Corpus Array.
     * 
     * @return the AdvanceFinalCorpusArray
     */
    public ArrayList<String> getAdvanceFinalCorpusArray() {
        // Returns the stored reference itself, which finish() later empties.
        return advanceFinalCorpusArray;
    }

    /**
     * Sets the Advance Corpus Array.
     * 
     * @param advanceFinalCorpusArray
     *            the AdvanceFinalCorpusArray
     */
    private void setAdvanceFinalCorpusArray(ArrayList<String> advanceFinalCorpusArray) {
        this.advanceFinalCorpusArray = advanceFinalCorpusArray;
    }

    /**
     * Sets the weather code.
     * 
     * @param code
     *            the new code
     */
    private void setCode(String code) {
        this.code = code;
    }

    /**
     * Gets the code.
     * 
     * @return the code
     */
    private String getCode() {
        return code;
    }

    /**
     * Update DB of current language from AVC Server.
     * 
     */
    synchronized private void updateFromAVC() {
        // Offline, nothing is written, so the stored time stays old and the next constructor polls
        // again.
        if (!ConnectionDetector.connectedToInternet(context)) {
            Log.d(TAG, "updateFromAVC() - Not available Network");
            return;
        }

        try {
            if (csArchiveManager != null) {
                // Started on every call, unlike update(), which first checks isStarted().
                csArchiveManager.start();
                WorkerService.Result result = csArchiveManager.update();

                // Waits up to 3,000 ms; the outcome is only logged, and success is recorded by the
                // listener.
                if (result != null && result.get(TIME_OUT_UPDATE)) {
                    Log.d(TAG, "updateFromAVC() - update process : no problem");
                } else {
                    Log.w(TAG, "updateFromAVC() - update process : problem! timeout(" + TIME_OUT_UPDATE + ")");
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "updateFromAVC() - " + e);
        }
    }

    /**
     * Prepares the DB of the current language and the advanced corpus.
     * 
     * @param code
     *            the weatherCode of weatherscript
     */
    private void thingsToBeLanguageChanged(String code) throws IOException {
        try {
            // The finally block runs even when this throws, so the database is still opened and
            // prepared before the IOException reaches getCorpus.
            DBUploader.init(context, SQLiteAdapter.getInstance(context));
        } catch (IOException io) {
            Log.d(TAG, "thingsToBeLanguageChanged() - IOException : " + io.getMessage());
            throw new IOException();
        } finally {
            // The preparation steps run only when the adapter returns a non-null database.
            if (SQLiteAdapter.getInstance(context).openDB() != null) {
                Replacement.setReplacement(SQLiteAdapter.getInstance(context));
                CorpusProcessing.getInstance(context).prepareTenseStrings();

                // Equivalent to "before update time or alert event". Example: past the update time
                // with an alert event, the advanced corpus is still regenerated; past it with no
                // alert, it is not.
                if (CorpusProcessing.determinedBeforeTomorrowUpdateTime() || (!CorpusProcessing
                    .determinedBeforeTomorrowUpdateTime() && WeatherCodeGeneration.getInstance().isAlertEvent())) {
                    try {
                        // A failure here is only logged, so getCorpus continues with the lookup.
                        this.corpus.generateCorpusAndConditions(code);
                    } catch (Exception exception) {
                        Log.d(TAG, "thingsToBeLanguageChanged() - Advanced corpus exception");
                    }
                }

                SQLiteAdapter.getInstance(context).closeDB();
            }
        }
    }
}
