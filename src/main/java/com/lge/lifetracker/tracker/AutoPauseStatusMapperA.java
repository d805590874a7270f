/*
 * Wraps the view's static mapAutoPauseStatusA as an RxJava Func1, turning each auto-pause
 * controller status into the Boolean that method returns.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.tracker.service.AutoPauseController;

import rx.functions.Func1;

final class AutoPauseStatusMapperA implements Func1<AutoPauseController.Status, Boolean> {
    /**
     * Built once when the class loads; the class keeps no other state, so every create call
     * returns this same object.
     */
    private static final AutoPauseStatusMapperA instance = new AutoPauseStatusMapperA();
    private AutoPauseStatusMapperA() {}
    public static Func1<AutoPauseController.Status, Boolean> create() {
        return instance;
    }

    @Override
    public Boolean call(AutoPauseController.Status it) {
        return RecordTrackExerciseView.mapAutoPauseStatusA(it);
    }
}
