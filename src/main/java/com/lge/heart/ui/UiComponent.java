/*
 * Per-activity Dagger graph built on HeartComponent that injects MainActivity and
 * ChangeableFragment; the module supplies the activity as Context, its FragmentManager, and the
 * FragmentAdapter as FragmentChanger.
 */
package com.lge.heart.ui;

import android.app.FragmentManager;
import android.content.Context;

import com.lge.heart.HeartComponent;

import javax.inject.Singleton;

import dagger.Component;
import dagger.Module;
import dagger.Provides;

/**
 * The graph of one MainActivity: its pager adapter, which also changes the pages for the
 * fragments.
 */
@Singleton
@Component(dependencies = HeartComponent.class, modules = UiComponent.UiModule.class)
public interface UiComponent {
    void inject(MainActivity mainActivity);

    void inject(ChangeableFragment changeableFragment);

    @Module
    class UiModule {
        private final MainActivity mActivity;

        public UiModule(MainActivity activity) {
            mActivity = activity;
        }

        @Provides
        FragmentManager fragmentManager() {
            // Called on each request, so it returns the activity's current manager.
            return mActivity.getFragmentManager();
        }

        @Provides
        Context context() {
            return mActivity;
        }

        @Provides
        FragmentChanger fragmentChanger(FragmentAdapter adapter) {
            return adapter;
        }
    }
}
