/*
 * Adapts an Rx Subject into an Action1 that re-emits each GoalData it receives to that subject's
 * subscribers.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Action1;
import rx.subjects.Subject;

final class GoalActivity$$Lambda$80 implements Action1 {
  /**
   * This is the same Subject the caller passed in, so its subscribers receive every item forwarded
   * here.
   */
  private final Subject subject;

  private GoalActivity$$Lambda$80(Subject subject) {
    this.subject = subject;
  }

  private static Action1 get$Lambda(Subject subject) {
    return new GoalActivity$$Lambda$80(subject);
  }

  public static Action1 lambdaFactory$(Subject subject) {
    return new GoalActivity$$Lambda$80(subject);
  }

  @Override
  public void call(Object value) {
    this.subject.onNext((GoalData) value);
  }
}
