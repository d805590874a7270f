/*
 * Provides one shared, stateless RxJava Func2 that pairs a GoalData with a TargetWeightData
 * through Tuples.tuple, keeping that order.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.TargetWeightData;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final class GoalActivity$$Lambda$71 implements Func2 {
  /**
   * Since it holds no state, this single instance is returned by every lambdaFactory$ call.
   */
  private static final GoalActivity$$Lambda$71 instance = new GoalActivity$$Lambda$71();

  private GoalActivity$$Lambda$71() {
  }

  public static Func2 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object first, Object second) {
    return Tuples.tuple((GoalData) first, (TargetWeightData) second);
  }
}
