/*
 * Builds the app's Dagger component in onCreate and hands it out through component(); it returns
 * null if called before onCreate.
 */
package com.lge.heart;

import android.app.Application;

public class HeartApplication extends Application {
    private HeartComponent mComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        mComponent = DaggerHeartComponent.builder()
                .applicationModule(new HeartComponent.ApplicationModule(this))
                .build();
    }

    public HeartComponent component() {
        return mComponent;
    }

}
