/*
 * Wraps a TipGenerator and the system NotificationManager so a service can ask for a tip, show it
 * as a notification and hand the result to a listener. Whether a notification may appear depends
 * on two switches: an in-memory application flag held by this instance, and an "isNotificationOn"
 * value stored in the generator's shared preferences, called the system switch. issueTip runs
 * callResult, which passes the effective switch to the generator, lets it issue a tip, posts that
 * tip under one fixed notification ID and then runs makeTip to deliver the generator's current tip
 * to the listener. Only the Context constructor creates the generator and notification manager,
 * and a listener must be set before issuing for any result to be delivered.
 */
package com.lge.ia.drg.healthtip.proto.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.R;
import com.lge.ia.drg.healthtip.proto.tip.IssuedTip;
import com.lge.ia.drg.healthtip.proto.tip.Tip;
import com.lge.ia.drg.healthtip.proto.tipgenerator.TipGenerator;
import com.lge.ia.drg.healthtip.proto.updater.DBupdater;
import com.lge.ia.drg.healthtip.proto.util.Utils;

import java.util.Calendar;

public class TipFactory {
    private String mTag = "com.lge.ia.drg.healthtip.proto";

    /**
     * Passed to the generator through setVersion in the Context constructor and returned by
     * getVersion.
     */
    private static String sVersion = "04232019_v1";
    private Context mContext = null;

    /**
     * Receives tips from makeTip and makeConfirmationTip. While it is null, results are only
     * logged.
     */
    private TipFactoryListener mTipFactoryListener = null;

    public interface TipFactoryListener {
        void onResult(IssuedTip tip);
    }

    /**
     * Appears only in the issueTip log line. Both services set it to "service".
     */
    public String name = "";
    public TipGenerator mTipGenerator = null;

    private Notification.Builder mNotificationBuilder = null;
    private NotificationManager mNotifyMgr = null;
    private Intent mNotificationIntent = null;
    /**
     * Every tip notification uses this one ID, so each notify replaces the tip shown before, and
     * cancel with this ID removes whichever tip is showing.
     */
    private static final int TIP_NOTIFICATION_ID = 7016;
    /**
     * The application switch. It lives only in memory, starts as true and resets with every new
     * instance.
     */
    private boolean mIsNotificationOn = true;
    /**
     * Becomes true the first time the application switch is set explicitly. From then on the flag
     * given to the generator, and the check in makeConfirmationTip, use the application switch
     * instead of the stored one.
     */
    private boolean mIsNotificationSet = false;

    public String getVersion() {
        return sVersion;
    }

    public static String getDBversion() {
        return DBupdater.getDBversion();
    }

    /**
     * Leaves the context, generator and notification manager null. issueTip then returns at once,
     * and makeTip delivers null to any listener. Methods that reach mTipGenerator or mNotifyMgr
     * directly need the Context constructor.
     */
    public TipFactory() {
    }

    public TipFactory(Context context) {
        Log.d(mTag, "[TipFactory/TipFactory()] called " + context.hashCode());
        Log.d(mTag, "[TipFactory/TipFactory()] this.getVersion() : " + getVersion());

        mContext = context;
        mTipGenerator = new TipGenerator(context);
        mTipGenerator.setVersion(getVersion());

        mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // An explicit component intent that opens the named activity. The isNotification extra
        // marks the launch as coming from a notification, and the TIP_ID extra is added later for
        // each posted tip.
        mNotificationIntent = new Intent(Intent.ACTION_MAIN);
        mNotificationIntent.setComponent(new ComponentName("com.lge.lifetracker", "com.lge.lifetracker.ui.MainActivity"));
        mNotificationIntent.putExtra("isNotification", true);

        // Seeds the stored switch as on only when no value exists yet, so a stored false survives
        // later constructions.
        if (!mTipGenerator.getSharedPreference().contains("isNotificationOn")) {
            mTipGenerator.getSharedPreferencesEditor().putBoolean("isNotificationOn", true);
            mTipGenerator.getSharedPreferencesEditor().commit();
        }
    }

    /**
     * application selects the in-memory flag of this instance. system selects the value stored in
     * the generator's shared preferences.
     */
    public enum TIP_NOTIFICATION_ON {
        application,
        system
    };

    public boolean isNotificationOn() {
        Log.d(mTag, "[TipManager/isNotificationOn()] TIP_NOTIFICATION_ON.application, " + mIsNotificationOn);
        return mIsNotificationOn;
    }

    /**
     * Returns true when the stored value is missing, and for any status that matches neither
     * constant.
     */
    public boolean isNotificationOn(TIP_NOTIFICATION_ON status) {
        if (status.equals(TIP_NOTIFICATION_ON.application))
            return mIsNotificationOn;
        else if (status.equals(TIP_NOTIFICATION_ON.system)) {
            if (mTipGenerator.getSharedPreference().contains("isNotificationOn")) {
                return mTipGenerator.getSharedPreference().getBoolean("isNotificationOn", true);
            }
        }

        return true;
    }

    public void setNotificationOn(boolean isNotificationOn) {
        setNotificationOn(TIP_NOTIFICATION_ON.application, isNotificationOn);
    }

    /**
     * Turning either switch off cancels the notification that is showing right away. Turning one
     * on posts nothing until the next tip. commit writes the stored value synchronously.
     */
    public void setNotificationOn(TIP_NOTIFICATION_ON notification_status, boolean isNotificationOn) {
        if (!isNotificationOn)
            mNotifyMgr.cancel(TIP_NOTIFICATION_ID);
        if (notification_status.equals(TIP_NOTIFICATION_ON.application)) {
            mIsNotificationOn = isNotificationOn;
            mIsNotificationSet = true;
        } else if (notification_status.equals(TIP_NOTIFICATION_ON.system)) {
            mTipGenerator.getSharedPreferencesEditor().putBoolean("isNotificationOn", isNotificationOn);
            mTipGenerator.getSharedPreferencesEditor().commit();
        }
        Log.d(mTag, "[TipManager/setNotificationOn()] " + notification_status + ", " + isNotificationOn);
    }

    /**
     * Only true does anything: it builds and posts the confirmation tip at once. false is ignored.
     */
    public void setForceConfirmationTip(boolean force) {
        if (force)
            makeConfirmationTip();
    }

    public void setReIssue(boolean reIssue) {
    	mTipGenerator.setReIssue(reIssue);
    }

    /**
     * A null status lets the generator choose the tip itself. The Tip overload passes a supplied
     * tip, which the intent service builds from test data.
     */
    public void issueTip() {
        Log.d(mTag, "[TipManager/issueTip()] called");
        issueTip(null);
    }

    public void issueTip(Tip status) {
    	Log.d(mTag, "[TipManager/issueTip(Tip status)] called " + name);
    	callResult(status);
    }

    public int getModeIntensity() {
        return mTipGenerator.getTipModeIntensity();
    }

    public void setModeIntensity(int level) {
        mTipGenerator.setTipModeIntensity(level);
    }

    /**
     * Builds a fixed confirmation tip here instead of asking the generator, cancels the current
     * notification, posts this tip as an auto-cancel notification when the effective switch is on,
     * and always passes it to the listener if one is set.
     */
    private void makeConfirmationTip() {
        Log.d(mTag, "[TipManager/makeConfirmationTip()] called");
        final long start = System.currentTimeMillis();

        if (mTipGenerator == null) {
            return;
        }
        mNotifyMgr.cancel(TIP_NOTIFICATION_ID);
        IssuedTip tip = new IssuedTip();
        tip.setId(806);
        tip.setType(IssuedTip.TIP_TYPE.confirmation_goal_step);
        tip.setTimestamp(Calendar.getInstance().getTimeInMillis());
        tip.setToneManner("challenging");
        tip.setContent("\uc774\ubc88 \ub2ec\uc5d0\ub294 \ubaa9\ud45c\ub97c \ub2ec\uc131\ud558\uc9c0 \ubabb\ud588\uc5b4\uc694. \ub2e4\uc74c \ub2ec\uc5d0\ub294 \ubaa9\ud45c\ub97c 777\ubcf4\ub85c \ubcc0\ud615\ud574 \ubcf4\uc138\uc694.");
        tip.setGoal(777);
        tip.setTipCount(mTipGenerator.getTipCount());
        // Records the issue time of the generator's last tip, but only when that ID is non-zero
        // and the stored switch is on.
        if (mTipGenerator.getLastTipID() != 0) {
            if (isNotificationOn(TIP_NOTIFICATION_ON.system))
                mTipGenerator.writeTipIssuedTime(mTipGenerator.getLastTipID());
        }

        mTipGenerator.setNotificationSet(mIsNotificationSet);
        // The effective switch is the application flag once it has been set explicitly, and the
        // stored value otherwise. For example, with no explicit call and a stored false, the
        // generator is told notifications are off and nothing is posted.
        mTipGenerator.setNotificationOn(mIsNotificationSet?
                    isNotificationOn(TIP_NOTIFICATION_ON.application)
                    :isNotificationOn(TIP_NOTIFICATION_ON.system));
        // The type set above is confirmation_goal_step, so the no_tip checks always pass here and
        // only the effective switch decides.
        if ((mIsNotificationSet?
                    isNotificationOn(TIP_NOTIFICATION_ON.application)
                    :isNotificationOn(TIP_NOTIFICATION_ON.system))
                && tip.getType() != IssuedTip.TIP_TYPE.no_tip_duration_existing
                && tip.getType() != IssuedTip.TIP_TYPE.no_tip_generated
                && tip.getType() != IssuedTip.TIP_TYPE.no_tip_max_number_of_tips
                && tip.getType() != IssuedTip.TIP_TYPE.no_tip_sleeping_status) {
            mNotificationIntent.putExtra("TIP_ID", tip.getId());
            Utils.loggingFirebase(mContext, "Lifetracker_TipID", tip.getId());
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and its extras are
            // replaced with the latest TIP_ID.
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());
            // From API 26 a builder takes a channel ID, here "tips". Older releases use the
            // constructor without a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationBuilder = new Notification.Builder(mContext, "tips");
            } else {
                mNotificationBuilder = new Notification.Builder(mContext);
            }
            mNotificationBuilder.setSmallIcon(R.drawable.indi_noti_lghealth)
                    .setContentTitle(mContext.getResources().getString(R.string.lt_tip_notification_title))
                    .setContentText(tip.getContent())
                    .setStyle(new Notification.BigTextStyle().bigText(tip.getContent()))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setDeleteIntent(getDeleteIntent(tip.getId()));

            Log.d(mTag, "[TipManager/makeConfirmationTip()] creating a notification");
            Notification notification = mNotificationBuilder.build();
            mNotifyMgr.notify(TIP_NOTIFICATION_ID, notification);
        }

        Log.d(mTag, "[TipManager/makeConfirmationTip()] tip generating took : "
                + (System.currentTimeMillis() - start) + " ms");

        if (mTipFactoryListener != null)
            mTipFactoryListener.onResult(tip);
        Log.d(mTag, "[TipManager/makeConfirmationTip()] finished");
    }

    /**
     * Synchronized so that two issue calls on the same factory cannot interleave their generator
     * calls and notification updates. Returns early when no generator exists.
     */
    protected synchronized void callResult(Tip status) {
    	Log.d(mTag, "[TipManager/callResult()] called");
    	final long start = System.currentTimeMillis();

        if (mTipGenerator == null) {
            return;
        }

        IssuedTip issuedTip = null;
        if (mTipGenerator != null) {
            mTipGenerator.setNotificationSet(mIsNotificationSet);
            mTipGenerator.setNotificationOn(mIsNotificationSet?
                                                isNotificationOn(TIP_NOTIFICATION_ON.application)
                                                :isNotificationOn(TIP_NOTIFICATION_ON.system));
            // Cancels the shown notification only when the generator returns a tip. A null result
            // leaves the earlier tip on screen.
            issuedTip = mTipGenerator.issueTip(status);
            if (issuedTip != null)
                mNotifyMgr.cancel(TIP_NOTIFICATION_ID);
        }

        // Unlike makeConfirmationTip, this needs both switches on, whatever mIsNotificationSet
        // says. For example, after setNotificationOn(true) with a stored false, the generator is
        // told notifications are on but nothing is posted. The no_tip types are results that carry
        // no tip to show.
        if (isNotificationOn(TIP_NOTIFICATION_ON.application)
                && isNotificationOn(TIP_NOTIFICATION_ON.system)
                && issuedTip != null
                && issuedTip.getType() != IssuedTip.TIP_TYPE.no_tip_duration_existing
                && issuedTip.getType() != IssuedTip.TIP_TYPE.no_tip_generated
                && issuedTip.getType() != IssuedTip.TIP_TYPE.no_tip_max_number_of_tips
                && issuedTip.getType() != IssuedTip.TIP_TYPE.no_tip_sleeping_status) {
            mNotificationIntent.putExtra("TIP_ID", issuedTip.getId());
            Utils.loggingFirebase(mContext, "Lifetracker_TipID", issuedTip.getId());
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationBuilder = new Notification.Builder(mContext, "tips");
            } else {
                mNotificationBuilder = new Notification.Builder(mContext);
            }
            mNotificationBuilder.setSmallIcon(R.drawable.indi_noti_lghealth)
                    .setContentTitle(mContext.getResources().getString(R.string.lt_tip_notification_title))
                    .setContentText(issuedTip.getContent())
                    .setStyle(new Notification.BigTextStyle().bigText(issuedTip.getContent()))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(false)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setDeleteIntent(getDeleteIntent(issuedTip.getId()));

            Log.d(mTag, "[TipManager/callResult()] creating a notification");
            Notification notification = mNotificationBuilder.build();
            mNotifyMgr.notify(TIP_NOTIFICATION_ID, notification);
        }

        // Runs even when no tip was issued or the notification was suppressed, so a set listener
        // hears back after every call that gets past the generator check.
        makeTip();

    	Log.d(mTag, "[TipManager/callResult()] tip generating took : "
    	        + (System.currentTimeMillis() - start) + " ms");
        Log.d(mTag, "[TipManager/callResult()] finished");
    }

    /**
     * setPackage limits the broadcast to this app. Request code 0 with FLAG_UPDATE_CURRENT means
     * every call shares one PendingIntent, and its TIP_ID is overwritten by the newest tip.
     */
    private PendingIntent getDeleteIntent(int id) {
        Log.d(mTag, "[TipManager/getDeleteIntent()] called " + id);
        Intent deleteIntent = new Intent("com.lge.ia.drg.healthtip.deletetip").putExtra("TIP_ID", id)
                .setPackage(mContext.getPackageName());
        return PendingIntent.getBroadcast(mContext, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());
    }

    /**
     * FLAG_IMMUTABLE exists from API 23. Below that, returning 0 leaves the OR-ed flags unchanged.
     */
    private static int immutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    /**
     * Reads the generator's current tip and passes it to the listener even when it is null.
     * Without a listener, the tip is only fetched.
     */
    public void makeTip() {
        Log.d(mTag, "[TipManager/makeTip()] called");

        IssuedTip tip = null;
        if (mTipGenerator != null) {
            tip = mTipGenerator.makeTip();
        } else {
            Log.d(mTag, "[TipManager/makeTip()] This TipManager doesn't have its TipGenerator");
        }

        if (mTipFactoryListener != null) {
            Log.d(mTag, "[TipManager/makeTip()] calling onResult");
            if (tip != null) {
                // Only a tip with a positive ID calls setIssuedTipChecked, and only while
                // getIssuedTipChecked returns less than 2.
                if (tip.getId() > 0
                        && mTipGenerator.getIssuedTipChecked() < 2) {
                    mTipGenerator.setIssuedTipChecked();
                }
                tip.printTip(mTag);
            } else {
                Log.d(mTag, "[TipManager/makeTip()] no cache to read!");
            }
            mTipFactoryListener.onResult(tip);
        } else {
            Log.d(mTag, "[TipManager/makeTip()] mTipFactoryListener == null");
        }
        Log.d(mTag, "[TipManager/makeTip()] finished");
    }

    /**
     * Clears the generator's tip preferences. This needs the Context constructor.
     */
    public void confirmTip() {
        Log.d(mTag, "[TipManager/confirmTip()] called");
        mTipGenerator.clearTipSharedPreferences();
        Log.d(mTag, "[TipManager/confirmTip()] finished");
    }

    public void setTipFactoryListener(TipFactoryListener listener) {
        Log.d(mTag, "[TipManager/setTipFactoryListener()] called");
        mTipFactoryListener = listener;
    }

    public void unsetTipFactoryListener() {
        Log.d(mTag, "[TipManager/unSetTipFactoryListener()] called");
        mTipFactoryListener = null;
    }

    public TipFactoryListener getTipFactoryListener() {
        return mTipFactoryListener;
    }

    /**
     * This setter and the two that follow, plus isTipCountReached, delegate straight to the
     * generator, so they also need the Context constructor.
     */
    public void setIgnoreTipCount(boolean ignore) {
        mTipGenerator.setIgnoreTipCount(ignore);
    }

    public void setIgnoreTipDuration(boolean ignore) {
        mTipGenerator.setIgnoreTipDuration(ignore);
    }

    public void setIgnoreTipSleepingStatus(boolean ignore) {
        mTipGenerator.setIgnoreTipSleepingStatus(ignore);
    }

    public boolean isTipCountReached() {
        return mTipGenerator.isTipCountReached();
    }
}
