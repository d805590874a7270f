/*
 * Turns MovementData into MovementPresentation values and passes each measure through
 * DataPresenter. The reactive form takes its distance unit from UnitObservable, so the output
 * follows whatever units that stream emits. The two-argument form takes the unit directly and
 * works synchronously. The list form reorders the reactive result by movement type.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.MovementPresentation;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.Presentation;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class MovementPresenter<UNIT_CON> {

    @Inject
    UnitObservable<UNIT_CON> unitObservable;

    @Inject
    DataPresenter dataPresenter;

    @Inject
    public MovementPresenter() {

    }

    public Observable<MovementPresentation> present(MovementData data) {
        // One builder is made per call, and every unit emitted below sets fields on that same
        // builder before build().
        MovementPresentation.Builder builder = MovementPresentation.builder();

        // Steps are presented without conversion and calorie is always converted to KCAL, so only
        // distance follows the emitted unit. The data copy stored in the presentation also carries
        // the converted distance.
        return unitObservable.readDistance()
                .map(destination -> builder
                        .distance(dataPresenter.present(data.distance().convert(destination)))
                        .data(data.cloneBuilder().distance(
                                data.distance().convert(destination)).build()))
                .map(bd -> bd.step(dataPresenter.present(data.step())))
                .map(bd0 -> bd0.calorie(dataPresenter.present(data.calorie().convert(EnergyUnit.KCAL))))
                .map(bd1 -> bd1.build());
    }

    public MovementPresentation present(MovementData data, LengthUnit destination) {
        MovementData conv = data.convert(destination);
        return MovementPresentation.builder()
                .data(conv)
                .step(dataPresenter.present(conv.step()))
                .calorie(dataPresenter.present(conv.calorie()))
                .distance(dataPresenter.present(conv.distance()))
                .build();
    }

    public Observable<List<Presentation>> present(MovementData data, MovementData.Type primary) {

        MovementData.Type[] iterator = MovementData.Type.sortedValues(primary);

        return present(data)
                .map(md -> MovementPresentation.sortedValues(md,iterator));
    }
}
