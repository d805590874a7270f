/*
 * Joins the presentations of an achievement's exercise and goal into one AchievementPresentation
 * stream. Dagger sets the three fields after the empty constructor runs, so present needs an
 * injected instance.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.data.AchievementData;
import com.lge.lifetracker.repository.data.AchievementPresentation;
import com.lge.lifetracker.repository.data.ExercisePresentation;
import com.lge.lifetracker.repository.data.GoalPresentation;

import javax.inject.Inject;

import rx.Observable;

public class AchievementPresenter<GOAL_CON, UNIT_CON, START_CON> {
  @Inject
  ExercisePresenter<GOAL_CON, UNIT_CON, START_CON> exercisePresenter;
  @Inject
  GoalPresenter<UNIT_CON> goalPresenter;
  @Inject
  DebugLogger logger;

  @Inject
  public AchievementPresenter() {

  }

  /**
   * Once both streams have emitted, each new exercise or goal emission builds a fresh
   * AchievementPresentation from the latest value of each. Goal values also pass to the logger
   * before they are combined. The same data object is attached to every result.
   */
  public Observable<AchievementPresentation> present(AchievementData data) {
    Observable<ExercisePresentation> exercise = exercisePresenter.present(data.exercise());
    Observable<GoalPresentation> goal = goalPresenter.present(data.goal());

    return Observable.combineLatest(exercise, goal.doOnNext(logger::call), (exercisePresentation, goalPresentation) ->
        AchievementPresentation.builder()
            .data(data)
            .exercise(exercisePresentation)
            .goal(goalPresentation)
            .build());
  }
}
