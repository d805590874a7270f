/*
 * Keeps an in-memory list of Challenge objects, one per active challenge type, and refreshes them
 * by running an ordered list of visitors over each one. getInstance lazily creates one shared
 * instance that holds the challenge list, the visitor list, the update listeners and a
 * ReentrantLock. Most public entry points take that lock with a timeout, rebuild the visitor list
 * for their purpose and then walk the challenges through every visitor. Once the updater is
 * initialized and at least one challenge is started, a content observer on the activity view URI
 * starts a background task that reruns the visitors on started challenges. When any challenge
 * reports an update, listeners are called and each challenge's query window moves forward. The
 * class also turns today's pace maker rows into bar chart units, and queues a log job when a
 * challenge's next sync day is before today.
 */
package com.lge.cic.challenge;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.cic.challenge.ChallengeType.Type;
import com.lge.cic.challenge.data.BikeChallenge;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.data.ClimbupChallenge;
import com.lge.cic.challenge.data.PowerWalkingChallenge;
import com.lge.cic.challenge.data.RopeJumpingChallenge;
import com.lge.cic.challenge.data.RunChallenge;
import com.lge.cic.challenge.data.WaterChallenge;
import com.lge.cic.challenge.database.PaceMakerDBOpenHelper;
import com.lge.cic.challenge.database.RopeAlarmDBOpenHelper;
import com.lge.cic.challenge.service.ChallengeLogger;
import com.lge.cic.challenge.service.ChallengeUpdateService;
import com.lge.cic.challenge.view.detail.BarChartView;
import com.lge.cic.challenge.visitor.AccumulateActivityViewChallengeVisitor;
import com.lge.cic.challenge.visitor.ChallengeVisitor;
import com.lge.cic.challenge.visitor.InitChallengeStatusVisitor;
import com.lge.cic.challenge.visitor.QueryActivityViewChallengeVisitor;
import com.lge.cic.challenge.visitor.SetStartTimestampVisitor;
import com.lge.cic.challenge.visitor.UpdateChallengeStatusVisitor;
import com.lge.cic.challenge.visitor.UpdatePaceMakerVisitor;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ChallengeUpdater {
    /**
     * Set from getApplicationContext in the constructor, so the updater never keeps the caller's
     * own context.
     */
    Context mContext = null;
    /**
     * Listeners receive mChallengeList itself, not a copy, so they see later changes made to the
     * same list.
     */
    public interface OnUpdateListener {
        void onUpdate(ArrayList<Challenge> challenges);
    }
    /**
     * Listeners are kept unique by identity. Removing the last one unregisters the content
     * observer.
     */
    private ArrayList<OnUpdateListener> mListenerList = null;
    /**
     * Started challenges come first, then paused ones (see initSortedChallengeList).
     * initChallengeList clears and refills it, and accumulateForLog appends to it without
     * clearing.
     */
    protected ArrayList<Challenge> mChallengeList = null;
    /**
     * Each makeVisitorList method clears and rebuilds this list. The visit methods apply the
     * visitors in list order to each challenge.
     */
    protected ArrayList<ChallengeVisitor> mVisitorList = null;
    /**
     * Becomes true only after internalInitialize, and registerContentObserver does nothing until
     * it is true.
     */
    protected boolean mInited = false;

    /**
     * Checked both in onChange and again in the task's doInBackground. requestIniialization and
     * logUpdated turn it off while they rebuild the list.
     */
    protected boolean mBioDBChangeListeningEanbled = true;

    /**
     * Set and cleared in onPreExecute and onPostExecute, which run on the main thread. While it is
     * true, executeAsyncTask drops new change events; they are not queued.
     */
    protected boolean mWorkerWorking = false;

    protected final static boolean DEBUG = true;
    private final static String TAG = "ChallengeUpdater";


    /**
     * Null whenever no observer is registered. internalAddOnUpdateListener tries to register again
     * each time it finds null.
     */
    protected ContentObserver mBioITContentObserver = null;



    public ChallengeUpdater(Context context) {
        mContext = context.getApplicationContext();
        mChallengeList = new ArrayList<>();
        mVisitorList = new ArrayList<>();
        mListenerList = new ArrayList<>();
        mInited = false;
        mBioDBChangeListeningEanbled = true;
        mWorkerWorking = false;
        mBioITContentObserver = null;
    }

    private static ChallengeUpdater gChallengeUpdater = null;
    /**
     * The context from the first call builds the instance, and contexts passed on later calls are
     * ignored. The method is synchronized, so two first calls cannot create two instances through
     * this path.
     */
    public static synchronized ChallengeUpdater getInstance(Context context) {
        if (gChallengeUpdater == null) {
            gChallengeUpdater = new ChallengeUpdater(context);
        }

        return gChallengeUpdater;
    }

    /**
     * Guards the challenge and visitor lists. Every acquisition shown uses tryLock with a timeout
     * of 100, 1000 or 2000 ms, and on a timeout the work is skipped, not retried.
     */
    private final ReentrantLock mLock = new ReentrantLock();

    /**
     * Uses reference equality (==), not equals, and scans from the end of the list.
     */
    private boolean checkListenerDuplication(OnUpdateListener listener) {
        for (int i = mListenerList.size() - 1; i >= 0; i--) {
            if (mListenerList.get(i) == listener) {
                return true;
            }
        }

        return false;
    }

    /**
     * The same URI is used to register the observer and to filter notifications in onChange.
     */
    Uri mUri = BioDataContract.ActivityView.CONTENT_URI;

    /**
     * Registers only when the updater is initialized and at least one challenge is started.
     * Otherwise mBioITContentObserver stays null, and the next listener add tries again.
     */
    protected void registerContentObserver() {
        Log.d(TAG, "registerContentObserver: ");
        if (mInited == true && checkChallengeGetStarted() == true) {
            // The handler on the main looper makes onChange run on the main thread, which is the
            // thread AsyncTask.execute is meant to be called from.
            mBioITContentObserver = new ContentObserver(new Handler(Looper
                    .getMainLooper())) {
                @Override
                public synchronized void onChange(boolean selfChange, Uri uri) {
                    ChallengeLog.Essential(mContext, "[ChallengeUpdater][registerContentObserver][onChange] mBioDBChangeListeningEanbled=" + mBioDBChangeListeningEanbled + ", Working=" + mWorkerWorking + ", uri = " + uri);
                    // Registration uses notifyForDescendants=true, so child URIs also arrive here.
                    // The compareTo check keeps only notifications for exactly mUri.
                    if(mBioDBChangeListeningEanbled == true && uri.compareTo(mUri) == 0) {
                        //do update with AsyncTask
                        ChallengeLog.Debug(mContext, "[ChallengeUpdater][registerContentObserver][onChange] mWorkerWorking=" + mWorkerWorking);

                        try {
                            // Exceptions from starting the task are logged and swallowed, so one
                            // failed change event does not affect later ones.
                            executeAsyncTask();
                        } catch (Exception e){
                            e.printStackTrace();
                            ChallengeLog.Error(mContext, "[ChallengeUpdater][registerContentObserver][onChange] Exception=" + e);
                        }
                    }
                }
            };

            mContext.getContentResolver().registerContentObserver(mUri, true, mBioITContentObserver);
            ChallengeLog.Debug(mContext, "[ChallengeUpdater][registerContentObserver] now start listenning.....");
        }
    }

    /**
     * Skips starting a new task while one is between onPreExecute and onPostExecute. Because both
     * the check and onPreExecute run on the main thread, a second onChange sees the flag already
     * set.
     */
    void executeAsyncTask() {
        if (mWorkerWorking) {
            Log.d(TAG, "onChange: return...");
            return;
        }

        Log.d(TAG, "executeAsyncTask: ");
        new ChallengeUpdateAsyncTask().execute();
    }

    /**
     * The caller must hold mLock. A duplicate listener is not added again, but the observer
     * registration is still retried if none exists.
     */
    private void internalAddOnUpdateListener(OnUpdateListener listener) {
        if (checkListenerDuplication(listener) == false){
            mListenerList.add(listener);
            ChallengeLog.Debug(mContext, "[ChallengeUpdater][internalAddOnUpdateListener][" + this + "] size=" + mListenerList.size());
        }

        if (mBioITContentObserver == null) {
            registerContentObserver();
        }
    }

    public synchronized void addOnUpdateListener(OnUpdateListener listener) {
        try {
            // If the lock is not free within 1 s, tryLock returns false and the listener is
            // silently not added.
            if (mLock.tryLock(1000, TimeUnit.MILLISECONDS)) {
                internalAddOnUpdateListener(listener);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ChallengeLog.Error(mContext, "[ChallengeUpdater][addOnUpdateListener] exception=" + e);
        } finally {
            // The isHeldByCurrentThread check prevents unlock from throwing
            // IllegalMonitorStateException after a timed-out tryLock.
            if (mLock.isHeldByCurrentThread()) {
                mLock.unlock();
            }
        }
    }

    /**
     * Removing a listener that was never added only changes nothing in the list. The observer is
     * still unregistered if the list is empty.
     */
    public synchronized void removeOnChallengeUpdateListener(OnUpdateListener listener) {
        try {
            if (mLock.tryLock(1000, TimeUnit.MILLISECONDS)) {
                mListenerList.remove(listener);
                ChallengeLog.Debug(mContext, "[ChallengeUpdater][removeOnChallengeUpdateListener][" + this + "] remove " + listener + ", size=" + mListenerList.size());
                // Unregisters and nulls the observer so that a later addOnUpdateListener registers
                // a fresh one.
                if (mListenerList.size() == 0) {
                    ChallengeLog.Debug(mContext, "[ChallengeUpdater][removeOnChallengeUpdateListener] unregister.....");
                    if (mBioITContentObserver != null) {
                        mContext.getContentResolver().unregisterContentObserver(mBioITContentObserver);
                        mBioITContentObserver = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ChallengeLog.Error(mContext, "[ChallengeUpdater][removeOnChallengeUpdateListener] exception=" + e);
        } finally {
            if (mLock.isHeldByCurrentThread()) {
                mLock.unlock();
            }
        }
    }

    /**
     * Runs the status visitors on started challenges only. findNextStartTimestamp then notifies
     * listeners and moves the windows forward, and the last-synced preference is updated
     * afterwards. The caller should hold mLock.
     */
    public void internalUpdateTodayStatus() {
        makeVisitorListForUpdatingStatus();
        doVisitOnlyStarted();

        findNextStartTimestamp();
        updateLastSyncedTimestamp();
    }

    /**
     * Returns the shared list unchanged when no challenge is started or the lock is not obtained
     * within 1 s.
     */
    public ArrayList<Challenge> updateTodayStatus() {
        if (checkChallengeGetStarted() == false) {

            return mChallengeList;
        }

        try {
            ChallengeLog.Debug(mContext, "[ChallengeUpdater][updateTodayStatus][" + Thread.currentThread().getId() + "] try lock...");
            if (mLock.tryLock(1000, TimeUnit.MILLISECONDS)) {
                internalUpdateTodayStatus();
            } else {
                ChallengeLog.Essential(mContext, "[ChallengeUpdater][updateTodayStatus][" + Thread.currentThread().getId() + "] timeout...");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ChallengeLog.Error(mContext, "[ChallengeUpdater][updateTodayStatus] exception=" + e);
        } finally {
            ChallengeLog.Debug(mContext, "[ChallengeUpdater][updateTodayStatus] unlock...");
            if (mLock.isHeldByCurrentThread()) {
                mLock.unlock();
            }
        }

        return mChallengeList;
    }

    /**
     * Saves the achievement time only the first time: a stored value of -1 means no timestamp has
     * been saved yet for that type, so later updates never overwrite it.
     */
    private void checkGoalAchievedPreference(Challenge challenge) {
        Type type = challenge.getType();

        ChallengeLog.Debug(mContext, "[ChallengeUpdater][checkGoalAchievedPreference] isAchieved="  + challenge.isGoalAchieved() + ", load=" + PreferenceUtils.LoadAchievedTimestamp(mContext, type));
        if (challenge.isGoalAchieved() == true && PreferenceUtils.LoadAchievedTimestamp(mContext, type) == -1) {
            PreferenceUtils.SaveAchievedTimestamp(mContext, type, Calendar.getInstance().getTimeInMillis());
            ChallengeLog.Debug(mContext, "[ChallengeUpdater][checkGoalAchievedPreference] timestamp="  + PreferenceUtils.LoadAchievedTimestamp(mContext, type));
        }
    }

    /**
     * Uses the non-short-circuit | so the loop still visits every challenge. Each updated one is
     * logged and gets its achievement timestamp checked, not just the first updated one found.
     */
    private boolean checkChallengeUpdated() {
        boolean updated = false;
        for(int i = mChallengeList.size() - 1; i >= 0; i--) {
            updated = updated | mChallengeList.get(i).getUpdated();

            if (mChallengeList.get(i).getUpdated() == true) {
                ChallengeLog.Debug(mContext, "[ChallengeUpdater][checkChallengeUpdated] " + "" + mChallengeList.get(i).getType() + " is updated");
                ChallengeLog.Debug(mContext, "[ChallengeUpdater][checkChallengeUpdated] time = " + mChallengeList.get(i).getTime() + ", calories = " + mChallengeList.get(i).getCalories() + ", distance=" + mChallengeList.get(i).getDistances());
                checkGoalAchievedPreference(mChallengeList.get(i));
            }
        }

        return updated;
    }

    /**
     * Always returns true and takes no lock itself.
     */
    private boolean internalAccumulate() {
        makeVisitorListForAccumulation();
        doVisit();

        return true;
    }

    /**
     * Creates a new challenge for the given range and appends it to the shared list. The query and
     * accumulate visitors then run over every entry in the list, including entries that were
     * already there. Example: type WATER with range 00:00 to 24:00 is created, given
     * setConvert(false), then queried and accumulated.
     */
    public Challenge accumulateForLog(int challengeType, long startTimestamp, long endTimestamp) {
        Challenge challenge = Challenge.createChallengeInstance(mContext, ChallengeType.GetType(challengeType));

        ChallengeLog.Debug(mContext, "[ChallengeUpdater][accumulateForLog] type=" + challenge.getType().getName() + ", end=" + new Timestamp(endTimestamp));

        challenge.setTimestampRange(startTimestamp, endTimestamp);
        mChallengeList.add(challenge);

        if (challengeType == Type.WATER.getOrdinal()) {
            ((WaterChallenge)challenge).setConvert(false);
        }

        internalAccumulate();

        return challenge;
    }

    /**
     * Keeps each window's start and moves only its end to now. Example: a window of 09:00 to 10:00
     * becomes 09:00 to 10:05 at 10:05.
     */
    private void updateEndTimestampRange() {
        if(mChallengeList != null) {
            long endTime = Calendar.getInstance().getTimeInMillis();
            ChallengeLog.Debug(mContext, "[ChallengeUpdater][updateEndTimestampRange] now=" + new Timestamp(endTime));
            for(int i = mChallengeList.size() - 1; i >= 0; i--) {
                Challenge challenge = mChallengeList.get(i);

                challenge.setTimestampRange(challenge.getTimestampRange().getStart(), endTime);
            }
        }
    }

    /**
     * A challenge whose sync timestamp changed starts its next window at getNextSyncTimestamp.
     * Others keep their start, and all windows end at now. Example: with next sync at 10:00 and
     * the time now 10:05, the window becomes 10:00 to 10:05.
     */
    private void updateTimestampRange() {
        long endTime = Calendar.getInstance().getTimeInMillis();
        ChallengeLog.Debug(mContext, "[ChallengeUpdater][updateTimestampRange] now=" + new Timestamp(endTime));

        for(int i = mChallengeList.size() - 1; i >= 0; i--) {
            Challenge challenge = mChallengeList.get(i);
            ChallengeLog.Debug(mContext, "[ChallengeUpdater][updateTimestampRange] type=" + challenge.getType() + ", synced time=" + challenge.getSyncedTime());
            if (challenge.getSyncTimestampChanged() == true) {
                challenge.setTimestampRange(challenge.getNextSyncTimestamp(), endTime);
            } else {
                challenge.setTimestampRange(challenge.getTimestampRange().getStart(), endTime);
            }
        }
    }

    /**
     * Rebuilds the list, gives every challenge the same range, then queries and accumulates for
     * all of them, started or not. It does not take mLock.
     */
    public ArrayList<Challenge> restoreLogs(long startTimestamp, long endTimestamp) {
        initChallengeListForRostoringLogs(startTimestamp, endTimestamp);
        internalAccumulate();

        return mChallengeList;
    }

    /**
     * Replaces the list with fresh instances and runs InitChallengeStatusVisitor on each one. It
     * does not register the content observer.
     */
    private void internalInitialize() {
        initChallengeList();
        makeVisitorListForInitialization();
        doVisit();
        mInited = true;
    }

    /**
     * Listening is turned off for the whole sequence so a database change cannot start an update
     * task mid-initialization. It is turned back on in finally, after the listener has been added
     * and also when a step throws. If the lock is not obtained within 2 s, the listener is neither
     * added nor called.
     */
    public ArrayList<Challenge> requestIniialization(OnUpdateListener listener) {
        try {
            ChallengeLog.Debug(mContext, "[ChallengeUpdater][requestInitialize][" + Thread.currentThread().getId() + "] try lock..");
            if (mLock.tryLock(2000, TimeUnit.MILLISECONDS)) {
                enableBioDBChangeListening(false);

                internalInitialize();

                // When a log was queued, the status database has been reset and next sync moved.
                // Reinitializing replaces the instances whose ranges were just set with fresh ones
                // built from that state.
                if (logIfDayChanged() == true) {
                    internalInitialize();
                    for(int i = mChallengeList.size() - 1; i >= 0; i--) {
                        ChallengeLog.Essential(mContext, "[ChallengeUpdater][requestInitialize] reinitialize.. next sync in millis=" + mChallengeList.get(i).getNextSyncTimestamp());
                    }
                }

                internalUpdateTodayStatus();

                internalAddOnUpdateListener(listener);

                ChallengeLog.Debug(mContext, "[ChallengeUpdater][requestInitialize] done...");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ChallengeLog.Error(mContext, "[ChallengeUpdater][requestInitialize] exception= " + e);
        } finally {
            if (mLock.isHeldByCurrentThread()) {
                enableBioDBChangeListening(true);
                // In finally, the listener is called whenever the lock was obtained, even if a
                // step threw. It is not called on a 2 s timeout.
                listener.onUpdate(mChallengeList);
                mLock.unlock();
            }

            ChallengeLog.Debug(mContext, "[ChallengeUpdater][requestInitialize] unlock..");
        }

        return mChallengeList;
    }

    /**
     * Same locking as requestIniialization, but it leaves listening alone, adds no listener and
     * skips the day-change and status steps.
     */
    public ArrayList<Challenge> initialize() {
        try {
            ChallengeLog.Debug(mContext, "[ChallengeUpdater][initialize][" + Thread.currentThread().getId() + "] try lock..");
            if (mLock.tryLock(2000, TimeUnit.MILLISECONDS)) {
                internalInitialize();

                ChallengeLog.Debug(mContext, "[ChallengeUpdater][initialize] done...");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ChallengeLog.Error(mContext, "[ChallengeUpdater][initialize] exception=" + e);
        } finally {
            if (mLock.isHeldByCurrentThread()) {
                mLock.unlock();
            }

            ChallengeLog.Debug(mContext, "[ChallengeUpdater][initialize] unlock..");
        }

        return mChallengeList;
    }

    /**
     * Takes no lock. It rebuilds the list, then initializes, queries and accumulates every
     * challenge regardless of its started state.
     */
    public ArrayList<Challenge> syncronize() {
        initChallengeList();
        makeVisitorListForTodayStatusSync();
        doVisit();

        return mChallengeList;
    }


    /**
     * Synchronized on the instance, and also uses a short 100 ms tryLock so the background task
     * gives up quickly while an initialization holds mLock. It does not rebuild mVisitorList, so
     * it runs whatever visitors the last makeVisitorList call installed.
     */
    private synchronized void updateChallengeList() {
        ChallengeLog.Debug(mContext, "[ChallengeUpdater][updateChallengeList][" + Thread.currentThread().getId() + "] try lock.., id="+ Thread.currentThread().getId());
        try {
            ChallengeLog.Debug(mContext, "[ChallengeUpdater][updateChallengeList] start working ., id="+ Thread.currentThread().getId());

            if (mLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                doVisitOnlyStarted();
            } else {
                ChallengeLog.Debug(mContext, "[ChallengeUpdater][updateChallengeList][" + Thread.currentThread().getId() + "] timeout...");
            }

        } catch (Exception e) {

            e.printStackTrace();
            ChallengeLog.Error(mContext, "[ChallengeUpdater][updateChallengeList] exception=" + e);
        } finally {
            if (mLock.isHeldByCurrentThread()) {
                // Runs in finally whenever the lock is held, even if the visit threw. Here the
                // last-synced update comes before findNextStartTimestamp, the reverse of
                // internalUpdateTodayStatus.
                updateLastSyncedTimestamp();
                findNextStartTimestamp();
                mLock.unlock();
            }
            ChallengeLog.Debug(mContext, "[ChallengeUpdater][updateChallengeList] unlock..");
        }
    }

    /**
     * These five visitors are applied in this order to each started challenge: set the start
     * timestamp, query, accumulate, update the status, then update the pace maker.
     */
    private void makeVisitorListForUpdatingStatus() {
        mVisitorList.clear();

        mVisitorList.add(new SetStartTimestampVisitor());
        mVisitorList.add(new QueryActivityViewChallengeVisitor(mContext));
        mVisitorList.add(new AccumulateActivityViewChallengeVisitor());
        mVisitorList.add(new UpdateChallengeStatusVisitor(mContext));
        mVisitorList.add(new UpdatePaceMakerVisitor(mContext));
    }

    private void makeVisitorListForAccumulation() {
        mVisitorList.clear();

        mVisitorList.add(new QueryActivityViewChallengeVisitor(mContext));
        mVisitorList.add(new AccumulateActivityViewChallengeVisitor());

    }

    private void makeVisitorListForTodayStatusSync() {
        mVisitorList.clear();

        mVisitorList.add(new InitChallengeStatusVisitor(mContext));
        mVisitorList.add(new QueryActivityViewChallengeVisitor(mContext));
        mVisitorList.add(new AccumulateActivityViewChallengeVisitor());
    }

    private void makeVisitorListForInitialization() {
        mVisitorList.clear();

        mVisitorList.add(new InitChallengeStatusVisitor(mContext));

    }

    /**
     * Walks challenges from last to first and applies every visitor to each one. The IsStarted
     * preference is read again for each challenge-visitor pair, and a challenge that is not
     * started receives no visitor at all.
     */
    protected void doVisitOnlyStarted() {
        int challengeListSize = mChallengeList.size();
        int visitorListSize = mVisitorList.size();

        for (int challengeIndex = challengeListSize - 1; challengeIndex >=0; challengeIndex--) {
            for (int visitorIndex = 0; visitorIndex < visitorListSize; visitorIndex++) {
                if (PreferenceUtils.IsStarted(mContext, mChallengeList.get(challengeIndex).getType()) == true) {
                    mChallengeList.get(challengeIndex).accept(mVisitorList.get(visitorIndex));
                }
            }
        }
    }

    /**
     * Same traversal as doVisitOnlyStarted, but with no started check, so every challenge gets
     * every visitor.
     */
    private void doVisit() {
        int challengeListSize = mChallengeList.size();
        int visitorListSize = mVisitorList.size();

        for (int challengeIndex = challengeListSize - 1; challengeIndex >=0; challengeIndex--) {
            for (int visitorIndex = 0; visitorIndex < visitorListSize; visitorIndex++) {
                mChallengeList.get(challengeIndex).accept(mVisitorList.get(visitorIndex));
            }
        }
    }

    /**
     * Returns early only if the list is null, which the constructor never leaves it. When the
     * new-item flag is set, water challenges are switched to setConvert(false) before the range is
     * applied.
     */
    private void initChallengeListForRostoringLogs(long startTimestamp, long endTimestamp) {
        if(mChallengeList == null) {
            return;
        }

        initChallengeList();
        if (PreferenceUtils.IsNewChallengeItemAdded() == true) {
            for (Challenge challenge : mChallengeList) {
                if (challenge.getType() == Type.WATER) {
                    ((WaterChallenge)challenge).setConvert(false);
                }
            }
        }
        ChallengeLog.Debug(mContext, "[ChallengeUpdater][initChallengeListForRostoringLogs] end=" + new Timestamp(endTimestamp));
        setTimestampRange(startTimestamp, endTimestamp);
    }

    private void setTimestampRange(long startTimestamp, long endTimestamp) {
        ChallengeLog.Debug(mContext, "[ChallengeUpdater][setTimestampRange] end=" + new Timestamp(endTimestamp));
        for(int i = mChallengeList.size() - 1; i >= 0; i--) {
            mChallengeList.get(i).setTimestampRange(startTimestamp,endTimestamp);
        }
    }

    /**
     * Returns null for any type not listed here. initSortedChallengeList skips null, so such types
     * never enter the list.
     */
    protected Challenge getChallengeInstance(Type challengeType) {
        switch (challengeType) {
            case POWERWALKING:
                return new PowerWalkingChallenge(mContext);
            case RUN:
                return new RunChallenge(mContext);
            case CLIMBUP:
                return new ClimbupChallenge(mContext);
            case BIKE:
                return new BikeChallenge(mContext);
            case ROPE:
                return new RopeJumpingChallenge(mContext);
            case WATER:
                return new WaterChallenge(mContext);
            default:
                return null;
        }
    }

    /**
     * Keeps the preference order within each group: started types first, then paused ones.
     * Example: active list [RUN, WATER, BIKE] with only WATER started gives [WATER, RUN, BIKE].
     */
    protected void initSortedChallengeList() {
        Challenge challenge = null;
        List<Type> typeList = PreferenceUtils.GetActiveChallengeList(mContext);
        ArrayList<Challenge> pausedItemList = new ArrayList<Challenge>();

        for (Type type : typeList) {
            // Climb up is left out entirely when its preference says the sensor is not enabled.
            if (type == Type.CLIMBUP && PreferenceUtils.IsClimbupEnabled(mContext) == false) {
                ChallengeLog.Debug(mContext, "[ChallengeUpdater][initSortedChallengeList] ClimbupSensor is not available");
                continue;

            } else if (type == Type.ROPE && PreferenceUtils.isJumpRopeEnabled(mContext) == false) {
                // A rope challenge that is disabled but still started is paused and has its alarm
                // rows deleted before it is skipped.
                if (PreferenceUtils.IsStarted(mContext, Type.ROPE) == true) {
                    PreferenceUtils.PauseGoal(mContext, Type.ROPE);
                    RopeAlarmDBOpenHelper.DeleteAll(mContext);
                }
                continue;
            }

            challenge = getChallengeInstance(type);

            if (challenge != null) {
                if (PreferenceUtils.IsStarted(mContext, type)) {
                    mChallengeList.add(challenge);
                } else {
                    pausedItemList.add(challenge);
                }
            }
        }

        int pausedSize = pausedItemList.size();

        for (int index = 0; index < pausedSize; index++) {
            mChallengeList.add(pausedItemList.get(index));
        }

        for (int i = mChallengeList.size() -1; i >= 0 ; i--) {
            ChallengeLog.Debug(mContext, "[initSortedChallengeList] i=" + i + ", type=" + mChallengeList.get(i).getType().getName());
        }
    }


    /**
     * The constructor always creates the list, so the null check only matters if the field is
     * later set to null.
     */
    private void initChallengeList() {
        if (mChallengeList != null) {
            mChallengeList.clear();
            initSortedChallengeList();
        }
    }

    /**
     * Calls listeners from last to first on the calling thread, without taking mLock.
     */
    public void notifyListener() {
        for(int i=mListenerList.size()-1; i >= 0; i--) {
            mListenerList.get(i).onUpdate(mChallengeList);
        }
    }

    /**
     * Reads this chart type's pace maker rows from today's midnight up to now in ascending time
     * order. Each kept row becomes a bar rectangle, and a running total decides whether that bar
     * goes into the before, half or after list.
     */
    public void getPaceMakerData(BarChartView barChartView, ArrayList<BarChartView.PaceMakerUnit> beforePaceMakerList, ArrayList<BarChartView.PaceMakerUnit> halfPaceMakerList, ArrayList<BarChartView.PaceMakerUnit> afterPaceMakerList) {
        Calendar calendar = Calendar.getInstance();
        PaceMakerDBOpenHelper dbOpenHelper = new PaceMakerDBOpenHelper(mContext);
        // The selection embeds both bounds as literal millisecond numbers, so the query is passed
        // no selection arguments.
        String args = "timestamp" + " >= " + UtilDateTime.moveToMidnight(calendar).getTimeInMillis() + " AND " + "timestamp" + " < " + calendar.getTimeInMillis();

        try {
            dbOpenHelper.open();
            Cursor cursor = dbOpenHelper.query(barChartView.getChallengeType(), null, args, null, "timestamp ASC");
            Rect previousRect = new Rect(0, 0, 0, 0);

            int currrentIndex = 0;

            if (cursor != null) {
                int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
                int durationIndex = cursor.getColumnIndexOrThrow("duration");
                int valueIndex = cursor.getColumnIndexOrThrow("value");

                long timestamp = 0;
                long duration = 0;
                long value = 0;
                long totalDurationOrCount = 0;

                while(cursor.moveToNext()) {
                    timestamp = cursor.getLong(timestampIndex);
                    duration = cursor.getLong(durationIndex);
                    value = cursor.getLong(valueIndex);
                    ChallengeLog.Debug(mContext, "[ChallengeUpdater][getPaceMakerData] timestamp=" + timestamp + ", duration="+ duration + ", value=" + value + ", totalDurations=" + totalDurationOrCount);

                    // Climb up rows are kept by a positive value; other types are kept by a
                    // positive duration. Rows that fail this test add nothing to the total and do
                    // not advance previousRect.
                    if ((barChartView.getChallengeType() != Type.CLIMBUP  && duration <= 0) ||
                            (barChartView.getChallengeType() == Type.CLIMBUP  && value <= 0)) {
                        continue;
                    }

                    calendar.setTimeInMillis(timestamp);

                    int position = barChartView.getPosition(new HourMinutes(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
                    int width  = barChartView.getWidthFromDuration(duration);

                    long offset = 0;
                    if (barChartView.getChallengeType() == Type.CLIMBUP) {
                        // For climb up the total counts values; for other types it sums durations.
                        // That sum is also the unit offset.
                        totalDurationOrCount += value;
                        offset = value;
                    } else {
                        totalDurationOrCount += duration;
                        offset = duration;
                    }

                    // When the view has not been measured yet (measured height 0), the bottom
                    // falls back to the fixed height of 554.
                    Rect currentRect = new Rect(position, barChartView.getPaddingTop(), position + width, barChartView.getMeasuredHeight() > 0 ? barChartView.getPaddingTop() + barChartView.getMeasuredHeight() : 554);
                    ChallengeLog.Debug(mContext, "[ChallengeUpdater][getPaceMakerData] rect=" + currentRect);

                    // The ID increases only when there is a gap. Example: previous right 120 and
                    // current left 118 keeps the same ID, while current left 125 gets the next
                    // one. A first bar with left above 0 gets ID 1, and one at left 0 keeps ID 0.
                    if (previousRect.right < currentRect.left) {
                        ++currrentIndex;
                    }

                    BarChartView.PaceMakerUnit paceMakerUnit = new BarChartView.PaceMakerUnit(currentRect, (int)offset);
                    paceMakerUnit.setID(currrentIndex);
                    // Classification uses the total including the current row, so the row that
                    // crosses the goal already lands in afterPaceMakerList.
                    if (barChartView.checkGoalAchieved(totalDurationOrCount) == true) {
                        afterPaceMakerList.add(paceMakerUnit);
                    } else if (barChartView.checkGoalHalfCompleted(totalDurationOrCount) == true) {
                        halfPaceMakerList.add(paceMakerUnit);
                    } else {
                        beforePaceMakerList.add(paceMakerUnit);
                    }

                    ChallengeLog.Debug(mContext, "[ChallengeUpdater][getPaceMakerData] left=" + position + ", right=" + width + ", id=" + paceMakerUnit.getID() + ", achieved=" + barChartView.getGoalAchieved());
                    ChallengeLog.Debug(mContext, "[ChallengeUpdater][getPaceMakerData] goal achieved timestamp=" + barChartView.getGoalAchievedTimestamp());
                    // The goal timestamp is offered on each row while it is still 0. Once it is
                    // set, only the max timestamp is updated, and only when checkMaxMarkSet is
                    // true.
                    if (barChartView.getGoalAchievedTimestamp() == 0) {
                        barChartView.setGoalAchievedTimestamp(totalDurationOrCount, timestamp);
                    } else if (barChartView.getGoalAchievedTimestamp() != 0 && barChartView.checkMaxMarkSet() == true) {
                        barChartView.setMaxAchievedTimestamp(totalDurationOrCount, timestamp);
                    }
                    previousRect = currentRect;
                }

                ChallengeLog.Debug(mContext, "[ChallengeUpdater][getPaceMakerData] before=" + beforePaceMakerList.size() + ", half=" + halfPaceMakerList.size() + ", after=" + afterPaceMakerList.size());
                barChartView.setTotalDurations(totalDurationOrCount);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ChallengeLog.Error(mContext, "[ChallengeUpdater][getPaceMakerData] exception=" + e);
        } finally {
            // The helper is closed in finally, whether the query succeeded or threw.
            dbOpenHelper.close();
        }
    }

    // if any challenge is updated, notify listeners and update timestamp range; otherwise only move the end timestamp
    private void findNextStartTimestamp() {
        if ( checkChallengeUpdated() == true ) {
            notifyListener();
            updateTimestampRange();
        } else {
            updateEndTimestampRange();
        }
    }

    /**
     * Returns false for an empty list. Otherwise it returns true as soon as any listed challenge's
     * type is marked started.
     */
    protected boolean checkChallengeGetStarted() {
        for(int i = mChallengeList.size() - 1; i >= 0; i--) {
            if (PreferenceUtils.IsStarted(mContext, mChallengeList.get(i).getType()) == true) {
                return true;
            }
        }

        return false;
    }

    public void enableBioDBChangeListening(boolean enable) {
        ChallengeLog.Debug(mContext, "[ChallengeUpdater][enableBioDBChangeListening] mBioDBChangeListeningEanbled=" + mBioDBChangeListeningEanbled + ", enable=" + enable);
        mBioDBChangeListeningEanbled = enable;
    }

    /**
     * For each challenge, compares the midnight of its next sync day with today's midnight. When
     * needToMakeLog agrees, it queues a log job for the missing span, resets the status database
     * and moves next sync to today. Example: next sync yesterday at 22:10 gives a log from
     * yesterday 00:00 to today 00:00, then a window from today 00:00 to now.
     */
    private boolean logIfDayChanged() {
        Calendar sync = Calendar.getInstance();
        Calendar today = UtilDateTime.moveToMidnight(Calendar.getInstance());
        long now = Calendar.getInstance().getTimeInMillis();

        QueryActivityViewChallengeVisitor.TimestampRange timestampRange = null ;
        boolean logged = false;

        for(int i = mChallengeList.size() - 1; i >= 0; i--) {
            Challenge challenge = mChallengeList.get(i);
            long startTimeInMillis = challenge.getNextSyncTimestamp();

            sync.setTimeInMillis(startTimeInMillis);
            ChallengeLog.Essential(mContext, "[ChallengeUpdater][logIfDayChanged] sync=" + sync.getTime());
            // moveToMidnight's result replaces sync, and the next iteration reuses that object by
            // setting its time again.
            sync = UtilDateTime.moveToMidnight(sync);

            if (needToMakeLog(challenge, sync, today)) {
                ChallengeLog.Debug(mContext, "[ChallengeUpdater][logIfDayChanged][" + Thread.currentThread().getId() + "] won't be reached this code ever!!!");
                Intent intent = new Intent(mContext, ChallengeUpdateService.class);
                intent.setAction(ChallengeUpdateService.ACTION_MAKE_SPECIFIC_TYPE_LOG);
                intent.putExtra(ChallengeUpdateService.KEY_CHALLENGE_TYPE, challenge.getType().getOrdinal());
                intent.putExtra(ChallengeUpdateService.KEY_START_TIMESTAMP, sync.getTimeInMillis());
                intent.putExtra(ChallengeUpdateService.KEY_END_TIMESTAMP, today.getTimeInMillis());

                ChallengeUpdateService.enqueueWork(mContext, intent);

                ChallengeLogger.ResetStatusDB(mContext, challenge.getType());
                challenge.setNextSyncTimestamp(today.getTimeInMillis());

                timestampRange = new QueryActivityViewChallengeVisitor.TimestampRange(today.getTimeInMillis(), now);
                ChallengeLog.Essential(mContext, "[ChallengeUpdater][logIfDayChanged] today midnight=" + today.getTime() + ", sync midnight=" + sync.getTime());
                logged = true;
            } else {
                // Without a log, the window runs from the unchanged next sync timestamp to now,
                // even if that timestamp is on an earlier day.
                timestampRange = new QueryActivityViewChallengeVisitor.TimestampRange(startTimeInMillis, now);
            }

            // Daily preferences are reset whenever the sync day differs from today, even when no
            // log was queued because one already exists.
            if (UtilDateTime.IsSameDay(sync, today) == false) {
                PreferenceUtils.ResetDailyPreferences(mContext, challenge.getType());
            }

            challenge.setTimestampRange(timestampRange.getStart(), timestampRange.getEnd());
        }

        return logged;
    }

    /**
     * All three conditions must hold: the sync day differs from today, next sync is before today's
     * midnight, and the next log day is not already today's midnight.
     */
    private boolean needToMakeLog(Challenge challenge, Calendar sync, Calendar today) {
        // if the next sync timestamp is before today's midnight, a log for the previous day is needed.
        boolean isOldSyncTimestamp = today.getTimeInMillis() > challenge.getNextSyncTimestamp();
        // skip if a log was already made for today.
        boolean isLogExistedForToday = challenge.getNextLogDay() == today.getTimeInMillis();

        ChallengeLog.Debug(mContext, "[ChallengeUpdater][needToMakeLog] type=" + challenge.getType().getName() + ", isOldSyncTimestamp=" + isOldSyncTimestamp + ", next sync=" + new Timestamp(challenge.getNextSyncTimestamp()) + ", last log day=" + new Timestamp(challenge.getNextLogDay()) + ", logExist=" + isLogExistedForToday);

        return !UtilDateTime.IsSameDay(sync, today) && isOldSyncTimestamp && !isLogExistedForToday;
    }


    /**
     * Listening is turned back on in finally even when the 2 s lock wait times out. Every listener
     * is notified after the rebuild and status update.
     */
    public void logUpdated(Context context) {
        try {
            ChallengeLog.Debug(context, "[ChallengeUpdater][logUpdated][" + Thread.currentThread().getId() + "] try lock..");
            if (mLock.tryLock(2000, TimeUnit.MILLISECONDS)) {
                enableBioDBChangeListening(false);
                ChallengeLog.Debug(context, "[ChallengeUpdater][logUpdated] call internalInitialize..");

                internalInitialize();
                internalUpdateTodayStatus();
                notifyListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ChallengeLog.Error(context, "[ChallengeUpdater][logUpdated] exception=" + e);
        } finally {
            enableBioDBChangeListening(true);

            if (mLock.isHeldByCurrentThread()) {
                mLock.unlock();
                ChallengeLog.Debug(context, "[ChallengeUpdater][logUpdated] unlock..");
            }
        }
    }


    /**
     * Records the last synced time only while the synced preference reports false.
     */
    private void updateLastSyncedTimestamp() {
        if (PreferenceUtils.IsSynced(mContext) == false) {
            PreferenceUtils.UpdateLastSyncedTime(mContext);
        }
    }

    /**
     * Static, so it needs no instance. A null context does nothing, and delete exceptions are
     * printed but not rethrown.
     */
    public static void ErasePaceMakerLog(Context context, Type challenge) {

        if (context == null) {
            return;
        }

        PaceMakerDBOpenHelper dbOpenHelper = new PaceMakerDBOpenHelper(context);
        try {
            dbOpenHelper.open();
            dbOpenHelper.delete(challenge);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbOpenHelper.close();
        }
    }

    /**
     * Acts only when no listeners remain. It clears the context on each challenge, while the
     * updater's own mContext is kept.
     */
    public void destroy() {
        if (mListenerList.size() == 0 && mChallengeList != null) {
            for(Challenge challenge: mChallengeList) {
                challenge.setContext(null);
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and bracket the work with
     * mWorkerWorking, so the busy flag is set from the call to execute until the result is posted
     * back.
     */
    private class ChallengeUpdateAsyncTask extends AsyncTask<Void, Boolean, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "ChallengeUpdateAsyncTask onPreExecute: ");
            mWorkerWorking = true;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Log.d(TAG, "ChallengeUpdateAsyncTask doInBackground: ");
            ChallengeLog.Debug(mContext, "[ChallengeUpdater][ChallengeUpdateAsyncTask], mBioDBChangeListeningEanbled=" + mBioDBChangeListeningEanbled);
            // Listening may have been turned off between onChange and this point, so the flag is
            // checked again before touching the list.
            if(mBioDBChangeListeningEanbled == true) {
                Log.d(TAG, "update Challenges List");
                updateChallengeList();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            Log.d(TAG, "ChallengeUpdateAsyncTask onPostExecute: ");
            mWorkerWorking = false;

            super.onPostExecute(aBoolean);
        }
    }
}
