/*
 * Builds a presentation for a single waypoint, with speed, pace and altitude converted to the
 * user's units. It combines the latest distance unit and elevation unit, so it first emits once
 * both have emitted and then emits again on every unit change. It needs its two injected fields
 * set before present is called.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.repository.data.WaypointData;
import com.lge.lifetracker.repository.data.WaypointPresentation;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.SpeedUnit;

import javax.inject.Inject;

import rx.Observable;

public class WaypointPresenter<UNIT_CON> {

    @Inject
    UnitObservable<UNIT_CON> unitObservable;

    @Inject
    DataPresenter dataPresenter;

    @Inject
    public WaypointPresenter() {

    }

    /**
     * Unlike the track presenters, no movement presentation is combined here. Pace is derived from
     * the speed after conversion.
     */
    public Observable<WaypointPresentation> present(final WaypointData data) {
        return Observable.combineLatest(unitObservable.readDistance(), unitObservable.readElevation(),

                                        (distanceUnit, elevationUnit) -> {
                                            // Only KM selects KM_H; any other distance unit gives
                                            // MI_H.
                                            final SpeedUnit speedUnit = distanceUnit.equals(LengthUnit.KM) ? SpeedUnit.KM_H
                                                                                                           : SpeedUnit.MI_H;
                                            // Waypoints use the plain M or FT units, not the MAX
                                            // variants used for track altitude. Any elevation unit
                                            // other than M gives FT.
                                            final LengthUnit altitudeUnit = elevationUnit.equals(LengthUnit.M) ? LengthUnit.M
                                                                                                               : LengthUnit.FT;
                                            return WaypointPresentation.builder()
                                                                       .data(data)
                                                                       .speed(dataPresenter.present(data.speed().convert(speedUnit)))
                                                                       .pace(dataPresenter.present(Data.pace(data.speed().convert(speedUnit))))
                                                                       .altitude(dataPresenter.present(data.altitude().convert(altitudeUnit)))
                                                                       .build();
                                        }
        );

    }
}
