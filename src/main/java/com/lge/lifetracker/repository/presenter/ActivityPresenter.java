/*
 * Turns ActivityData into an ActivityPresentation stream. The movement part comes from
 * MovementPresenter's observable. Each movement emission is paired with the activity's pattern
 * label and its formatted start and end dates.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.ActivityPresentation;
import com.lge.lifetracker.repository.data.MovementPresentation;
import com.lge.lifetracker.repository.data.base.Dates;

import javax.inject.Inject;

import rx.Observable;

/**
 * GOAL_CON is only carried through the type signature; no member here uses it.
 */
public class ActivityPresenter<GOAL_CON, UNIT_CON> {
  @Inject
  MovementPresenter<UNIT_CON> movementPresenter;
  @Inject
  ActivityData.ActivityType.StringMaker exerciseTypeStringMaker;

  @Inject
  Dates.DateStringMaker dateStringMaker;

  @Inject
  public ActivityPresenter() {

  }

  /**
   * Emits one ActivityPresentation per MovementPresentation. The pattern and date strings are
   * recomputed for every emission from the same data, so only the movement part can differ between
   * emissions. Errors and completion pass through unchanged from the movement stream.
   */
  public Observable<ActivityPresentation> present(ActivityData data) {
    return movementPresenter.present(data.movement())
      .map((MovementPresentation movementPresentation) -> ActivityPresentation.builder()
        .data(data)
        .pattern(exerciseTypeStringMaker.call(data.pattern()))
        .startDate(dateStringMaker.call(data.interval().getStart()))
        .endDate(dateStringMaker.call(data.interval().getEnd()))
        .movement(movementPresentation)
        .build());
  }
}
