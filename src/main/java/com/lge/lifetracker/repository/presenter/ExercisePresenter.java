/*
 * Turns ExerciseData into a stream of ExercisePresentation by pairing the movement presentation
 * with the first three sorted goal types.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.GoalObservable;
import com.lge.lifetracker.repository.data.ExerciseData;
import com.lge.lifetracker.repository.data.ExercisePresentation;
import com.lge.lifetracker.repository.data.MovementData;

import javax.inject.Inject;

import rx.Observable;

public class ExercisePresenter<
        GOAL_CON,
        UNIT_CON,
        START_CON> {
    @Inject MovementPresenter<UNIT_CON> movementPresenter;
    @Inject GoalObservable<GOAL_CON, START_CON> goalObservable;
    @Inject public ExercisePresenter() {}

    /**
     * combineLatest emits only after both sources have emitted, and again whenever either emits.
     * Each inner goal-type observable contributes only its first value. sortedValues must yield at
     * least three entries, or the indexing throws ArrayIndexOutOfBoundsException.
     */
    public Observable<ExercisePresentation> present(ExerciseData data) {
        return Observable.combineLatest(

                goalObservable.readType()
                        .flatMap(observable -> observable.take(1))
                        .map(MovementData.Type::sortedValues),

                movementPresenter.present(data.movement()),
                
                (types, presentation) ->
                        ExercisePresentation.builder()
                                .data(data)
                                .first(presentation.present(types[0]))
                                .second(presentation.present(types[1]))
                                .third(presentation.present(types[2]))
                                .build()
        );
    }
}
