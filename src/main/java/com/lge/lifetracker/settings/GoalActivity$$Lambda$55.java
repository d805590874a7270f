/*
 * Adapts a GoalActivity method to RxJava's Action1 while also carrying an RxJava Subject. Each
 * value is cast to GoalData and passed, after that Subject, to _lambda$initialGoal$978 on the
 * captured activity.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Action1;
import rx.subjects.Subject;

final /* synthetic */ class GoalActivity$$Lambda$55 implements Action1 {
    private final GoalActivity arg$1;
    /**
     * The Subject captured at creation and handed to the activity on every call, so all calls
     * through one adapter share it.
     */
    private final Subject arg$2;

    private GoalActivity$$Lambda$55(GoalActivity goalActivity, Subject subject) {
        this.arg$1 = goalActivity;
        this.arg$2 = subject;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity, Subject subject) {
        return new GoalActivity$$Lambda$55(goalActivity, subject);
    }

    /**
     * Each call builds a new adapter that pairs the given activity with the given Subject.
     */
    public static Action1 lambdaFactory$(GoalActivity goalActivity, Subject subject) {
        return new GoalActivity$$Lambda$55(goalActivity, subject);
    }

    @Override
    public void call(Object goal) {
        this.arg$1._lambda$initialGoal$978(this.arg$2, (GoalData) goal);
    }
}
