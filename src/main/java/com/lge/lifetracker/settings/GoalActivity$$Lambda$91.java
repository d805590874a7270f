/*
 * Adapts an Rx Subject into an Action1 that re-emits each GoalData it receives to that subject's
 * subscribers.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Action1;
import rx.subjects.Subject;

final class GoalActivity$$Lambda$91 implements Action1 {
  /**
   * This is the same Subject the caller supplied, so anything forwarded here is seen by all of its
   * subscribers.
   */
  private final Subject subject;

  private GoalActivity$$Lambda$91(Subject subject) {
    this.subject = subject;
  }

  private static Action1 get$Lambda(Subject subject) {
    return new GoalActivity$$Lambda$91(subject);
  }

  public static Action1 lambdaFactory$(Subject subject) {
    return new GoalActivity$$Lambda$91(subject);
  }

  @Override
  public void call(Object value) {
    this.subject.onNext((GoalData) value);
  }
}
