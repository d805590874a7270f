/*
 * Adapts an Rx Subject into an Action1 that re-emits each TargetWeightData it receives to that
 * subject's subscribers.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.TargetWeightData;

import rx.functions.Action1;
import rx.subjects.Subject;

final class GoalActivity$$Lambda$95 implements Action1 {
  /**
   * This is the caller's Subject, so every item forwarded here reaches all of its current
   * subscribers.
   */
  private final Subject subject;

  private GoalActivity$$Lambda$95(Subject subject) {
    this.subject = subject;
  }

  private static Action1 get$Lambda(Subject subject) {
    return new GoalActivity$$Lambda$95(subject);
  }

  public static Action1 lambdaFactory$(Subject subject) {
    return new GoalActivity$$Lambda$95(subject);
  }

  @Override
  public void call(Object value) {
    this.subject.onNext((TargetWeightData) value);
  }
}
