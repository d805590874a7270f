/*
 * Wraps a TipManager and turns its tip callbacks into Rx streams. initTipManager sets up a
 * listener-backed observable whose tips are converted to TipData and pushed to the tips subject;
 * tips of the profile-mode-change type also fire profileModeChange. It then switches the manager's
 * notifications and ignore flags off and starts self issuing. Most other public methods forward to
 * the manager, and onDestroy drops the listener subscription and turns notifications back on.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.manager.TipManager;
import com.lge.ia.drg.healthtip.proto.service.TipFactory;
import com.lge.ia.drg.healthtip.proto.tip.IssuedTip;
import com.lge.lifetracker.converter.TipConverter;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.data.TipData;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class TipsAdapter implements ITipsAdapter {
    private static final String TAG = TipsAdapter.class.getSimpleName();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private TipManager mTipManager;

    /**
     * Seeded with a placeholder object, so each new subscriber gets one emission right away and
     * then one per mode-change tip.
     */
    private final BehaviorSubject<Object> profileModeChange = BehaviorSubject.create(new Object());

    /**
     * A plain PublishSubject, so tips emitted before a caller subscribes to tips() are not
     * replayed.
     */
    private final PublishSubject<TipData> tips = PublishSubject.create();

    public TipsAdapter(Context context) {
        Log.d(TAG, "TipsAdapter");
        if (mTipManager == null)
            mTipManager = new TipManager(context, false);
    }

    /**
     * The updater is wired first, so the listener is in place before self issuing starts.
     */
    @Override
    public void initTipManager() {
        Log.d(TAG, "initTipManager");
        initTipManagerUpdater();
        setNotificationOn(false);
        setDebugAPI(false);
        startSelfIssue();
    }

    private void initTipManagerUpdater() {
        Log.d(TAG, "initTipManagerUpdater");
        // Non-null tips are converted to TipData, checked for a mode change and forwarded to the
        // tips subject.
        mSubscriptions.add(
                tipsUpdater()
                        .doOnNext(tip -> Log.i(TAG, "IssueTip updater: " + tip.getContent()))
                        .filter(tip -> tip != null)
                        .map(TipConverter::convert)
                        .doOnNext(data -> {
                            Log.d(TAG, "tipData: " + data.content());
                            notifyModeChanged(data.type());
                        })
                        .subscribe(tips::onNext)
        );
    }

    @Override
    public Observable<Object> getProfileModeChanged() {
        return profileModeChange.asObservable();
    }

    private void notifyModeChanged(TipData.Type type) {
        if (type.equals(TipData.Type.GUIDE_PROFILE_MODE_CHANGED)) {
            Log.i(TAG, "notify profile mode change!!!");
            // RxJava 1 subjects accept null, so this emits a bare signal with no payload.
            profileModeChange.onNext(null);
        }
    }

    private Observable<IssuedTip> tipsUpdater() {
        return Observable.create(subscriber -> {

            // The listener is only registered on Android M and later. On older versions the
            // observable never emits, but unsubscribing still calls unsetTipManagerListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mTipManager.setTipManagerListener(tip -> {
                    Log.i(TAG, "TipManagerListener onResult: " + tip.toString());
                    subscriber.onNext(tip);
                });
            }
            // Tied to the subscription, so mSubscriptions.clear() in onDestroy detaches the
            // listener from the manager.
            subscriber.add(Subscriptions.create(mTipManager::unsetTipManagerListener));
        });
    }

    @Override
    public Observable<TipData> tips() {
        return tips.asObservable();
    }

    @Override
    public void makeTip() {
        Log.d(TAG, "makeTip");
        mTipManager.makeTip();
    }

    private void startSelfIssue() {
        Log.d(TAG, "startSelfIssue");
        mTipManager.startSelfIssue();
    }

    @Override
    public void setNotificationOn(boolean on) {
        Log.d(TAG, "setNotificationOn: " + on);
        mTipManager.setNotificationOn(on);
    }

    @Override
    public void setSystemNotificationOn(boolean on) {
        Log.d(TAG, "setSystemNotificationOn: " + on);
        mTipManager.setNotificationOn(TipFactory.TIP_NOTIFICATION_ON.system, on);
    }

    /**
     * Both ignore flags follow the same switch, and initTipManager passes false.
     */
    private void setDebugAPI(boolean on) {
        Log.d(TAG, "setDebugAPI: " + on);
        mTipManager.setIgnoreTipCount(on);
        mTipManager.setIgnoreTipSleepingStatus(on);
    }

    @Override
    public void issueTip() {
        Log.d(TAG, "issueTip");
        mTipManager.issueTip();
    }

    @Override
    public boolean isSystemNotificationOn() {
        Log.d(TAG, "isSystemNotificationOn");
        return mTipManager.isNotificationOn(TipFactory.TIP_NOTIFICATION_ON.system);
    }

    @Override
    public void completeConfirmTip() {
        // A confirmed tip is followed right away by a request for the next one.
        Log.d(TAG, "completeConfirmTip");
        mTipManager.confirmTip();
        makeTip();
    }

    @Override
    public ProfileModeData getProfileModeData() {
        return TipConverter.convertProfileMode(mTipManager.getModeIntensity());
    }

    @Override
    public void setProfileModeData(ProfileModeData.ProfileMode mode) {
        mTipManager.setModeIntensity(TipConverter.convertProfileMode(mode));
    }

    @Override
    public void onDestroy() {
        // Unlike unsubscribe, clear leaves the CompositeSubscription usable, so initTipManager can
        // add a new updater later.
        mSubscriptions.clear();
        // Undoes the setNotificationOn(false) made in initTipManager.
        setNotificationOn(true);
    }
    
    public void setIgnoreTipDuration(boolean on){
        mTipManager.setIgnoreTipDuration(on); 
    }
}
