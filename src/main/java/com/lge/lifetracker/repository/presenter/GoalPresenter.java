/*
 * Maps a GoalData into a stream of GoalPresentation. The movement presenter renders the goal, and
 * each result is folded into a presentation together with a copy of the data whose goal is
 * replaced by the rendered goal's data.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.GoalPresentation;

import javax.inject.Inject;

import rx.Observable;

public class GoalPresenter<UNIT_CON> {
    @Inject MovementPresenter<UNIT_CON> movementPresenter;
    @Inject public GoalPresenter() {}

    public Observable<GoalPresentation> present(GoalData data) {

        // One builder is made per present() call and reused for every emission, so each emission
        // overwrites the goal, data and goalType left by the previous one before build().
        GoalPresentation.Builder builder = GoalPresentation.builder();

        return movementPresenter.present(data.goal())

                .map(presentation ->
                        builder
                                .goal(presentation)
                                .data(
                                        data.cloneBuilder()
                                                .goal(presentation.data())
                                                .build()
                                ))

                .map(goalBuilder ->
                        goalBuilder
                                .goalType(data.type()))

                .map(GoalPresentation.Builder::build);
    }
}
