/*
 * Formats profile values for display. The string methods delegate gender, birth year and
 * occupation to injected string makers, and each is offered for a whole ProfileData or for the
 * bare value. Height and weight are reactive: each unit read from UnitObservable converts the
 * value to that unit and presents it through DataPresenter. The list methods map each unit to a
 * stream of selectable lengths or masses.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.Mass;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.data.base.Presentation;

import javax.inject.Inject;

import rx.Observable;

public class ProfilePresenter<UNIT_CON> {

    @Inject
    ProfileData.Height.ListPresenter heightListPresenter;

    @Inject
    ProfileData.Weight.ListPresenter weightListPresenter;

    @Inject
    ProfileData.Gender.StringMaker genderStringMaker;

    @Inject
    ProfileData.BirthYear.StringMaker birthYearStringMaker;

    @Inject
    ProfileData.Occupation.StringMaker occupationStringMaker;

    @Inject
    UnitObservable<UNIT_CON> unitObservable;

    @Inject
    DataPresenter dataPresenter;

    @Inject
    public ProfilePresenter() {

    }

    public String genderToString(ProfileData data) {
        return genderStringMaker.call(data.gender());
    }

    public String genderToString(ProfileData.Gender data) {
        return genderStringMaker.call(data);
    }

    public String birthYearToString(ProfileData data) {
        return birthYearStringMaker.call(data.birthYear());
    }

    public String birthYearToString(Integer data) {
        return birthYearStringMaker.call(data);
    }

    public String occupationToString(ProfileData data) {
        return occupationStringMaker.call(data.occupation());
    }

    public String occupationToString(ProfileData.Occupation data) {
        return occupationStringMaker.call(data);
    }

    public Observable<Presentation> presentHeight(ProfileData data) {
        return presentHeight(data.height());
    }

    public Observable<Presentation> presentHeight(Length length ) {
        // A new presentation is emitted for every unit the height stream yields, converting the
        // same captured length each time.
        return unitObservable.readHeight()
                .map(unit -> dataPresenter.present(length.convert(unit)));
    }

    public Observable<Length> presentHeightList() {
        // flatMap hands each unit to the height list presenter and merges the streams it returns,
        // so a single unit can yield many Length items.
        return unitObservable.readHeight().flatMap(heightListPresenter);
    }

    public Observable<Presentation> presentWeight(ProfileData data) {
        return presentWeight(data.weight());
    }

    public Observable<Presentation> presentWeight(Mass mass) {
        // Mirrors presentHeight, using mass and the weight unit stream.
        return unitObservable.readWeight()
                .map(unit -> dataPresenter.present(mass.convert(unit)));
    }

    public Observable<Mass> presentWeightList() {
        return unitObservable.readWeight().flatMap(weightListPresenter);
    }
}
