/*
 * Fills the seven injected fields of a ProfilePresenter from providers: three string makers, two
 * list presenters, the unit stream and the data presenter. The factory constructs the presenter
 * first and then calls injectMembers, which queries every provider once and writes all the fields.
 * The static inject methods each set a single field on a given instance from one provider.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.repository.data.ProfileData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePresenter_MembersInjector<UNIT_CON>
    implements MembersInjector<ProfilePresenter<UNIT_CON>> {
  /**
   * Each provider is held instead of its value, so values are fetched only when a presenter is
   * injected.
   */
  private final Provider<ProfileData.Gender.StringMaker> genderStringMakerProvider;
  private final Provider<ProfileData.BirthYear.StringMaker> birthYearStringMakerProvider;
  private final Provider<ProfileData.Occupation.StringMaker> occupationStringMakerProvider;
  private final Provider<ProfileData.Height.ListPresenter> heightListPresenterProvider;
  private final Provider<ProfileData.Weight.ListPresenter> weightListPresenterProvider;
  private final Provider<UnitObservable<UNIT_CON>> unitObservableProvider;
  private final Provider<DataPresenter> dataPresenterProvider;

  /**
   * Parameter order here and in create is the order in which fields are injected, which differs
   * from the field order in ProfilePresenter.
   */
  public ProfilePresenter_MembersInjector(
      Provider<ProfileData.Gender.StringMaker> genderStringMakerProvider,
      Provider<ProfileData.BirthYear.StringMaker> birthYearStringMakerProvider,
      Provider<ProfileData.Occupation.StringMaker> occupationStringMakerProvider,
      Provider<ProfileData.Height.ListPresenter> heightListPresenterProvider,
      Provider<ProfileData.Weight.ListPresenter> weightListPresenterProvider,
      Provider<UnitObservable<UNIT_CON>> unitObservableProvider,
      Provider<DataPresenter> dataPresenterProvider) {
    this.genderStringMakerProvider = genderStringMakerProvider;
    this.birthYearStringMakerProvider = birthYearStringMakerProvider;
    this.occupationStringMakerProvider = occupationStringMakerProvider;
    this.heightListPresenterProvider = heightListPresenterProvider;
    this.weightListPresenterProvider = weightListPresenterProvider;
    this.unitObservableProvider = unitObservableProvider;
    this.dataPresenterProvider = dataPresenterProvider;
  }

  /**
   * Static entry point with the same parameter order as the constructor; it adds nothing beyond
   * construction.
   */
  public static <UNIT_CON> MembersInjector<ProfilePresenter<UNIT_CON>> create(
      Provider<ProfileData.Gender.StringMaker> genderStringMakerProvider,
      Provider<ProfileData.BirthYear.StringMaker> birthYearStringMakerProvider,
      Provider<ProfileData.Occupation.StringMaker> occupationStringMakerProvider,
      Provider<ProfileData.Height.ListPresenter> heightListPresenterProvider,
      Provider<ProfileData.Weight.ListPresenter> weightListPresenterProvider,
      Provider<UnitObservable<UNIT_CON>> unitObservableProvider,
      Provider<DataPresenter> dataPresenterProvider) {
    return new ProfilePresenter_MembersInjector<UNIT_CON>(
        genderStringMakerProvider,
        birthYearStringMakerProvider,
        occupationStringMakerProvider,
        heightListPresenterProvider,
        weightListPresenterProvider,
        unitObservableProvider,
        dataPresenterProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter<UNIT_CON> instance) {
    // A null target throws before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written one by one. If a provider throws, the fields set before it stay set and
    // the rest keep their previous values.
    instance.genderStringMaker = genderStringMakerProvider.get();
    instance.birthYearStringMaker = birthYearStringMakerProvider.get();
    instance.occupationStringMaker = occupationStringMakerProvider.get();
    instance.heightListPresenter = heightListPresenterProvider.get();
    instance.weightListPresenter = weightListPresenterProvider.get();
    // The height and weight methods use both of these fields, reading the unit stream when called
    // and the data presenter inside each map.
    instance.unitObservable = unitObservableProvider.get();
    instance.dataPresenter = dataPresenterProvider.get();
  }

  /**
   * Each static setter assigns one field from a single provider call. Unlike injectMembers, it
   * does not check instance for null, so a null instance fails on the field write.
   */
  public static <UNIT_CON> void injectGenderStringMaker(
      ProfilePresenter<UNIT_CON> instance,
      Provider<ProfileData.Gender.StringMaker> genderStringMakerProvider) {
    instance.genderStringMaker = genderStringMakerProvider.get();
  }

  public static <UNIT_CON> void injectBirthYearStringMaker(
      ProfilePresenter<UNIT_CON> instance,
      Provider<ProfileData.BirthYear.StringMaker> birthYearStringMakerProvider) {
    instance.birthYearStringMaker = birthYearStringMakerProvider.get();
  }

  public static <UNIT_CON> void injectOccupationStringMaker(
      ProfilePresenter<UNIT_CON> instance,
      Provider<ProfileData.Occupation.StringMaker> occupationStringMakerProvider) {
    instance.occupationStringMaker = occupationStringMakerProvider.get();
  }

  /**
   * Same pattern for the list presenters used by presentHeightList and presentWeightList.
   */
  public static <UNIT_CON> void injectHeightListPresenter(
      ProfilePresenter<UNIT_CON> instance,
      Provider<ProfileData.Height.ListPresenter> heightListPresenterProvider) {
    instance.heightListPresenter = heightListPresenterProvider.get();
  }

  public static <UNIT_CON> void injectWeightListPresenter(
      ProfilePresenter<UNIT_CON> instance,
      Provider<ProfileData.Weight.ListPresenter> weightListPresenterProvider) {
    instance.weightListPresenter = weightListPresenterProvider.get();
  }

  /**
   * Same pattern for the unit stream and the data presenter; calling these alone leaves the other
   * fields as they were.
   */
  public static <UNIT_CON> void injectUnitObservable(
      ProfilePresenter<UNIT_CON> instance, Provider<UnitObservable<UNIT_CON>> unitObservableProvider) {
    instance.unitObservable = unitObservableProvider.get();
  }

  public static <UNIT_CON> void injectDataPresenter(
      ProfilePresenter<UNIT_CON> instance, Provider<DataPresenter> dataPresenterProvider) {
    instance.dataPresenter = dataPresenterProvider.get();
  }
}
