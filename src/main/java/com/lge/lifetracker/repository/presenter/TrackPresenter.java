/*
 * Turns a finished track record or a live tracking sample into a presentation object that holds
 * formatted strings and values converted to the user's units. Each present method combines the
 * current distance unit, the current elevation unit and the movement presentation with
 * combineLatest. Nothing is emitted until all three sources have emitted once, and a new
 * presentation is rebuilt each time any of them emits again. The injected string makers and
 * DataPresenter do the formatting, and every injected field must be set before present is called.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.repository.data.MovementPresentation;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.data.TrackingData;
import com.lge.lifetracker.repository.data.TrackingPresentation;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.Dates;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.Pace;
import com.lge.lifetracker.repository.data.base.SpeedUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * UNIT_CON is only passed on to UnitObservable and MovementPresenter; this class never uses it
 * directly.
 */
public class TrackPresenter<UNIT_CON> {

    /**
     * The fields have no access modifier, so the members injector in the same package can assign
     * them directly.
     */
    @Inject
    TrackData.ExerciseType.StringMaker exerciseTypeStringMaker;

    @Inject
    Dates.DateStringMaker dateStringMaker;

    @Inject
    Dates.DurationStringMaker durationStringMaker;

    @Inject
    TrackingData.PaceMakerLevelStringMaker paceMakerLevelStringMaker;

    @Inject
    UnitObservable<UNIT_CON> unitObservable;

    @Inject
    DataPresenter dataPresenter;

    @Inject
    MovementPresenter<UNIT_CON> movementPresenter;

    /**
     * The constructor is empty and all collaborators arrive by field injection afterwards, so an
     * instance made with plain new has null fields until its members are injected.
     */
    @Inject
    public TrackPresenter() {

    }

    /**
     * Start and end dates come from the two ends of the interval. The two durations come from
     * recording time and real recording time. Each measured value is converted to the chosen unit
     * before DataPresenter formats it.
     */
    public Observable<TrackPresentation> present(final TrackData data) {
        // The unit observables and the movement presenter are read when present is called, not
        // when values are emitted.
        return Observable.combineLatest(unitObservable.readDistance(),
                                        unitObservable.readElevation(),
                                        movementPresenter.present(data.movement()), (distanceUnit, elevationUnit,
                                                                                     movementPresentation) -> {

                    // Only KM selects kilometres per hour; any other distance unit falls back to
                    // MI_H.
                    final SpeedUnit speedUnit = distanceUnit.equals(LengthUnit.KM) ? SpeedUnit.KM_H : SpeedUnit.MI_H;
                    // Average speed uses the separate average unit variants, and avgPace below is
                    // derived from this converted average, not from the raw speed.
                    final SpeedUnit averageSpeedUnit = distanceUnit.equals(LengthUnit.KM) ? SpeedUnit.KM_H_AVG :
                                                       SpeedUnit.MI_H_AVG;
                    // Both maxAlt and minAlt are converted to this unit. M selects M_MAX, and any
                    // other elevation unit selects FT_MAX.
                    final LengthUnit altitudeUnit = elevationUnit.equals(LengthUnit.M) ? LengthUnit.M_MAX :
                                                    LengthUnit.FT_MAX;

                    return TrackPresentation.builder()
                                            .data(data)
                                            .startDate(dateStringMaker.call(new DateTime(data.interval().getStart())))
                                            .endDate(dateStringMaker.call(new DateTime(data.interval().getEnd())))
                                            .movement(movementPresentation)
                                            .type(exerciseTypeStringMaker.call(data.type()))
                                            .recordingTime(durationStringMaker.call(
                                                    data.recordingTime()))
                                            .realRecordingTime(durationStringMaker.call(
                                                    data.realRecordingTime()))
                                            .avgHR(dataPresenter.present(data.avgHR()))
                                            .avgSpeed(dataPresenter.present(data.avgSpeed().convert(averageSpeedUnit)))
                                            .maxSpeed(dataPresenter.present(data.maxSpeed().convert(speedUnit)))
                                            .avgPace(dataPresenter.present(Data.pace(
                                                    data.avgSpeed().convert(averageSpeedUnit))))
                                            .maxPace(dataPresenter.present(Data.pace(
                                                    data.maxSpeed().convert(speedUnit))))
                                            .maxAlt(dataPresenter.present(data.maxAlt().convert(altitudeUnit)))
                                            .minAlt(dataPresenter.present(data.minAlt().convert(altitudeUnit)))
                                            .startAddress(data.startAddress())
                                            .endAddress(data.endAddress())
                                            .build();
                }
        );
    }

    /**
     * This is the live sample version. Speed and average speed share one plain speed unit, and
     * altitude is converted straight to the emitted elevation unit, without the MAX variants used
     * for tracks.
     */
    public Observable<TrackingPresentation> present(final TrackingData data) {
        return Observable.combineLatest(unitObservable.readDistance(), unitObservable.readElevation(),
                                        movementPresenter.present(data.movement()), (distanceUnit, elevationUnit,
                                                                                     movementPresentation) -> {
                    final SpeedUnit speedUnit = distanceUnit.equals(LengthUnit.KM) ? SpeedUnit.KM_H : SpeedUnit.MI_H;
                    // Pace is taken from the speed after conversion, so it follows the distance
                    // unit; with KM, for example, it is derived from a KM_H value.
                    final Pace pace = Data.pace(data.speed().convert(speedUnit));
                    final Pace averagePace = Data.pace(data.averageSpeed().convert(speedUnit));
                    return TrackingPresentation.builder()
                                               .data(data)
                                               .paceMakerLevel(paceMakerLevelStringMaker.call(data.paceMakerLevel()))
                                               .heartRate(dataPresenter.present(data.heartRate()))
                                               .speed(dataPresenter.present(data.speed().convert(speedUnit)))
                                               .averageSpeed(dataPresenter.present(
                                                       data.averageSpeed().convert(speedUnit)))
                                               .pace(dataPresenter.present(pace))
                                               .averagePace(dataPresenter.present(averagePace))
                                               .absoluteAltitude(dataPresenter.present(
                                                       data.absoluteAltitude().convert(elevationUnit)))
                                               .duration(durationStringMaker.call(data.duration()))
                                               .movement(movementPresentation)
                                               .build();
                }
        );
    }
}
