/*
 * Sets up process-wide state when the app starts. It initialises Joda time, builds the repository
 * component that component() hands out, injects the unit and track-status holders, resets the
 * recording state, broadcasts an app-started intent to its own package, and registers four
 * notification channels on Android 8.0 and later. Health event receiving starts only when a user
 * profile already exists. Later configuration changes refresh the injected unit holder, so the
 * injection in onCreate must happen before any use of unit or trackStatus. MultiDex is installed
 * in attachBaseContext, which Android calls before onCreate.
 */
package com.lge.lifetracker;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.lge.lifetracker.adapter.AppComponent;
import com.lge.lifetracker.adapter.ComponentHolder;
import com.lge.lifetracker.adapter.DaggerAppComponent;
import com.lge.lifetracker.adapter.DaggerRepositoryComponent;
import com.lge.lifetracker.adapter.LoggerModule;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.service.HealthEventReceiver;
import com.lge.lifetracker.util.Feature;

import net.danlew.android.joda.JodaTimeAndroid;

import java.lang.reflect.Method;

/**
 * Lifetracker
 */
public class LifetrackerApplication extends Application implements ComponentHolder<RepositoryComponent> {

    private final String TAG = LifetrackerApplication.class.getSimpleName();

    // 단위에 관한 정보를 담고 있는 객체
    private final RepositoryHolder.Unit unit = new RepositoryHolder.Unit();

    // 사용자의 활동기록에 대한 정보를 담고 있는 객체
    private final RepositoryHolder.TrackStatusAdapter trackStatus = new RepositoryHolder.TrackStatusAdapter();

    /**
     * Stays null until onCreate builds it, so component() returns null if it is called before
     * onCreate.
     */
    private RepositoryComponent mComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // Joda Time 사용을 위한 설정
        JodaTimeAndroid.init(this);

        // The app component is built first because the repository component takes it as a
        // dependency; the logger module is given the tag "lifetracker".
        AppComponent app = DaggerAppComponent.builder()
                .appModule(new AppComponent.AppModule(this)).build();

        mComponent = DaggerRepositoryComponent.builder()
                .appComponent(app)
                .loggerModule(new LoggerModule("lifetracker"))
                .build();

        // Field injection uses a second component from RepositoryComponentFactory, not mComponent.
        // Both inject calls must run before initRecordingState, because that method calls
        // trackStatus.get().
        RepositoryComponent repository = RepositoryComponentFactory.create(this);
        repository.inject(this.unit);
        repository.inject(this.trackStatus);

        Feature.init(this);
        this.initRecordingState();
        this.sendAppStartedAction();

        this.makeNotificationChannel();

        ProfileProvider mProfileProvider = ProfileProvider.getInstance(LifetrackerApplication.this);

        // 사용자 정보가 있을 때만 Health 이벤트 수신을 시작
        if(mProfileProvider.isExistPersonInfo()) {
            // The receiver is created only on this path, so a first launch without a profile never
            // starts health event handling here.
            new HealthEventReceiver(this).onCreate();
        }
    }

    private void makeNotificationChannel() {
        // NotificationChannel exists only from API 26, so older devices return before any of its
        // types are touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 8.0 미만에서는 Notification channel이 없으므로 여기서 끝내기
            return;
        }

        // Life Tracker에서 표시할 4개의 Notification channel을 미리 생성한다.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence description = getString(R.string.lt_tracker);
        int importance = NotificationManager.IMPORTANCE_LOW;
        // tracking and general use low importance with no badge and no vibration, while tips and
        // challenges use default importance and vibrate. All four show only private content on the
        // lock screen.
        NotificationChannel tracking = new NotificationChannel("tracking", description, importance);
        tracking.setShowBadge(false);
        tracking.enableVibration(false);
        tracking.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        description = getString(R.string.setting_category_general);
        importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel general = new NotificationChannel("general", description, importance);
        general.enableVibration(false);
        general.setShowBadge(false);
        general.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        description = getString(R.string.lt_tips);
        importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel tips = new NotificationChannel("tips", description, importance);
        tips.enableVibration(true);
        tips.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        description = getString(R.string.lt_feature_title_challenge);
        importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel challenges = new NotificationChannel("challenges", description, importance);
        challenges.enableVibration(true);
        challenges.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        // 기기에 따라 없을 수 있는 API이므로 실패해도 계속 진행
        try {
            // setHideChannel is looked up by reflection, so getMethod throws where the device
            // lacks it. Because Throwable is caught, a failure on any invoke skips the remaining
            // calls but still lets the channels below be created.
            Method setHideChannel = NotificationChannel.class.getMethod("setHideChannel", boolean.class);
            setHideChannel.invoke(tracking, true);
            setHideChannel.invoke(general, true);
            setHideChannel.invoke(tips, true);
            setHideChannel.invoke(challenges, true);
        }catch (Throwable e) {
            Log.e(TAG, e.toString());
        }

        // Creating a channel whose id already exists on every launch does not reset any importance
        // the user has changed for that channel.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(tracking);
            notificationManager.createNotificationChannel(general);
            notificationManager.createNotificationChannel(tips);
            notificationManager.createNotificationChannel(challenges);
        }
    }

    private void initRecordingState() {
        // Runs on every process start, so any recording status left over from a previous process
        // is cleared before anything reads it.
        this.trackStatus.get().resetStatus();
    }

    private void sendAppStartedAction() {
        // setPackage limits delivery to receivers inside this app's own package.
        this.sendBroadcast(new Intent("com.lge.lifetracker.action.APP_STARTED").setPackage(getPackageName()));
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Log.d(TAG, "[onConfiguragtionChanged]");

        // Re-reads the unit information after a configuration change; this relies on onCreate
        // having already injected unit.
        this.unit.get().refresh();
    }

    @Override
    public RepositoryComponent component() {
        return this.mComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext because classes from secondary dex files may be needed
        // before onCreate. On API 21 and later this call does nothing.
        MultiDex.install(this);
    }
}
