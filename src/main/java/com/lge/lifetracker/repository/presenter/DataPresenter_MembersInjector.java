/*
 * Fills the twenty formatter fields of a DataPresenter from Dagger providers. The constructor or
 * create stores one javax.inject Provider per field, and injectMembers later calls each provider's
 * get() and writes the result straight into the matching field of a given presenter. The providers
 * are the only state; they are fixed at construction and shared by every injectMembers call, so
 * one injector can fill many presenters. The static inject methods do the same for a single field,
 * using a provider the caller passes in rather than the stored ones. Fifteen providers yield
 * StringMaker types and five yield TalkBackMaker types; Rate and Count have no TalkBackMaker.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.base.Count;
import com.lge.lifetracker.repository.data.base.CountUnit;
import com.lge.lifetracker.repository.data.base.Energy;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.Mass;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.data.base.Pace;
import com.lge.lifetracker.repository.data.base.PaceUnit;
import com.lge.lifetracker.repository.data.base.Rate;
import com.lge.lifetracker.repository.data.base.RateUnit;
import com.lge.lifetracker.repository.data.base.Speed;
import com.lge.lifetracker.repository.data.base.SpeedUnit;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector for DataPresenter, so it fills a presenter that already
 * exists and never constructs one itself.
 */
public final class DataPresenter_MembersInjector implements MembersInjector<DataPresenter> {
  /**
   * Each provider field is final and set once in the constructor. All the field types are distinct
   * generic Provider types, so a provider passed in the wrong position fails to compile instead of
   * landing in the wrong field.
   */
  private final Provider<Length.StringMaker> lengthStringMakerProvider;

  private final Provider<LengthUnit.StringMaker> lengthUnitStringMakerProvider;

  private final Provider<LengthUnit.TalkBackMaker> lengthUnitTalkBackMakerProvider;

  private final Provider<Mass.StringMaker> massStringMakerProvider;

  private final Provider<MassUnit.StringMaker> massUnitStringMakerProvider;

  private final Provider<MassUnit.TalkBackMaker> massUnitTalkBackMakerProvider;

  private final Provider<MovementData.Type.StringMaker> movementTypeStringMakerProvider;

  private final Provider<Speed.StringMaker> speedStringMakerProvider;

  private final Provider<SpeedUnit.StringMaker> speedUnitStringMakerProvider;

  private final Provider<SpeedUnit.TalkBackMaker> speedUnitTalkBackMakerProvider;

  private final Provider<Pace.StringMaker> paceStringMakerProvider;

  private final Provider<PaceUnit.StringMaker> paceUnitStringMakerProvider;

  private final Provider<PaceUnit.TalkBackMaker> paceUnitTalkBackMakerProvider;

  private final Provider<Rate.StringMaker> rateStringMakerProvider;

  private final Provider<RateUnit.StringMaker> rateUnitStringMakerProvider;

  private final Provider<Count.StringMaker> countStringMakerProvider;

  private final Provider<CountUnit.StringMaker> countUnitStringMakerProvider;

  private final Provider<Energy.StringMaker> energyStringMakerProvider;

  private final Provider<EnergyUnit.StringMaker> energyUnitStringMakerProvider;

  /**
   * This is the last of the twenty providers, and injectMembers reads them in the same order they
   * are declared.
   */
  private final Provider<EnergyUnit.TalkBackMaker> energyUnitTalkBackMakerProvider;

  /**
   * Stores every provider as given without calling it, so no formatter is built until
   * injectMembers runs. A null provider is kept and only fails with a NullPointerException when
   * its get() is first called.
   */
  public DataPresenter_MembersInjector(
      Provider<Length.StringMaker> lengthStringMakerProvider, 
      Provider<LengthUnit.StringMaker> lengthUnitStringMakerProvider, 
      Provider<LengthUnit.TalkBackMaker> lengthUnitTalkBackMakerProvider, 
      Provider<Mass.StringMaker> massStringMakerProvider, 
      Provider<MassUnit.StringMaker> massUnitStringMakerProvider, 
      Provider<MassUnit.TalkBackMaker> massUnitTalkBackMakerProvider, 
      Provider<MovementData.Type.StringMaker> movementTypeStringMakerProvider, 
      Provider<Speed.StringMaker> speedStringMakerProvider, 
      Provider<SpeedUnit.StringMaker> speedUnitStringMakerProvider, 
      Provider<SpeedUnit.TalkBackMaker> speedUnitTalkBackMakerProvider, 
      Provider<Pace.StringMaker> paceStringMakerProvider, 
      Provider<PaceUnit.StringMaker> paceUnitStringMakerProvider, 
      Provider<PaceUnit.TalkBackMaker> paceUnitTalkBackMakerProvider, 
      Provider<Rate.StringMaker> rateStringMakerProvider, 
      Provider<RateUnit.StringMaker> rateUnitStringMakerProvider, 
      Provider<Count.StringMaker> countStringMakerProvider, 
      Provider<CountUnit.StringMaker> countUnitStringMakerProvider, 
      Provider<Energy.StringMaker> energyStringMakerProvider, 
      Provider<EnergyUnit.StringMaker> energyUnitStringMakerProvider, 
      Provider<EnergyUnit.TalkBackMaker> energyUnitTalkBackMakerProvider) {  

    // The assignments mirror the parameter list one to one. Adding a field means adding a
    // parameter here, a matching argument in create, and a line in injectMembers.
    this.lengthStringMakerProvider = lengthStringMakerProvider;  

    this.lengthUnitStringMakerProvider = lengthUnitStringMakerProvider;  

    this.lengthUnitTalkBackMakerProvider = lengthUnitTalkBackMakerProvider;  

    this.massStringMakerProvider = massStringMakerProvider;  

    this.massUnitStringMakerProvider = massUnitStringMakerProvider;  

    this.massUnitTalkBackMakerProvider = massUnitTalkBackMakerProvider;  

    this.movementTypeStringMakerProvider = movementTypeStringMakerProvider;  

    this.speedStringMakerProvider = speedStringMakerProvider;  

    this.speedUnitStringMakerProvider = speedUnitStringMakerProvider;  

    this.speedUnitTalkBackMakerProvider = speedUnitTalkBackMakerProvider;  

    this.paceStringMakerProvider = paceStringMakerProvider;  

    this.paceUnitStringMakerProvider = paceUnitStringMakerProvider;  

    this.paceUnitTalkBackMakerProvider = paceUnitTalkBackMakerProvider;  

    this.rateStringMakerProvider = rateStringMakerProvider;  

    this.rateUnitStringMakerProvider = rateUnitStringMakerProvider;  

    this.countStringMakerProvider = countStringMakerProvider;  

    this.countUnitStringMakerProvider = countUnitStringMakerProvider;  

    this.energyStringMakerProvider = energyStringMakerProvider;  

    this.energyUnitStringMakerProvider = energyUnitStringMakerProvider;  

    this.energyUnitTalkBackMakerProvider = energyUnitTalkBackMakerProvider;  

  }

  /**
   * Forwards its twenty providers, in the same order, to the constructor. It returns the
   * MembersInjector interface type, so callers do not depend on this concrete class.
   */
  public static MembersInjector<DataPresenter> create(
      Provider<Length.StringMaker> lengthStringMakerProvider, 
      Provider<LengthUnit.StringMaker> lengthUnitStringMakerProvider, 
      Provider<LengthUnit.TalkBackMaker> lengthUnitTalkBackMakerProvider, 
      Provider<Mass.StringMaker> massStringMakerProvider, 
      Provider<MassUnit.StringMaker> massUnitStringMakerProvider, 
      Provider<MassUnit.TalkBackMaker> massUnitTalkBackMakerProvider, 
      Provider<MovementData.Type.StringMaker> movementTypeStringMakerProvider, 
      Provider<Speed.StringMaker> speedStringMakerProvider, 
      Provider<SpeedUnit.StringMaker> speedUnitStringMakerProvider, 
      Provider<SpeedUnit.TalkBackMaker> speedUnitTalkBackMakerProvider, 
      Provider<Pace.StringMaker> paceStringMakerProvider, 
      Provider<PaceUnit.StringMaker> paceUnitStringMakerProvider, 
      Provider<PaceUnit.TalkBackMaker> paceUnitTalkBackMakerProvider, 
      Provider<Rate.StringMaker> rateStringMakerProvider, 
      Provider<RateUnit.StringMaker> rateUnitStringMakerProvider, 
      Provider<Count.StringMaker> countStringMakerProvider, 
      Provider<CountUnit.StringMaker> countUnitStringMakerProvider, 
      Provider<Energy.StringMaker> energyStringMakerProvider, 
      Provider<EnergyUnit.StringMaker> energyUnitStringMakerProvider, 
      Provider<EnergyUnit.TalkBackMaker> energyUnitTalkBackMakerProvider) {
    // A new injector is built on every call; nothing is cached here.
    return new DataPresenter_MembersInjector(
        lengthStringMakerProvider, 
        lengthUnitStringMakerProvider, 
        lengthUnitTalkBackMakerProvider, 
        massStringMakerProvider, 
        massUnitStringMakerProvider, 
        massUnitTalkBackMakerProvider, 
        movementTypeStringMakerProvider, 
        speedStringMakerProvider, 
        speedUnitStringMakerProvider, 
        speedUnitTalkBackMakerProvider, 
        paceStringMakerProvider, 
        paceUnitStringMakerProvider, 
        paceUnitTalkBackMakerProvider, 
        rateStringMakerProvider, 
        rateUnitStringMakerProvider, 
        countStringMakerProvider, 
        countUnitStringMakerProvider, 
        energyStringMakerProvider, 
        energyUnitStringMakerProvider, 
        energyUnitTalkBackMakerProvider);
  }

  /**
   * Fills every formatter field of the given presenter and overwrites whatever each field held.
   * Calling it twice re-runs all twenty get() calls and replaces each field with what the
   * providers return the second time.
   */
  @Override
  public void injectMembers(DataPresenter instance) {
    // Rejects null up front, so no provider's get() is called for a presenter that cannot receive
    // the values.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order. If a get() throws, the fields assigned before it
    // keep their new values and the ones after it keep their old values, which leaves the
    // presenter partly injected.
    instance.lengthStringMaker = lengthStringMakerProvider.get();
    instance.lengthUnitStringMaker = lengthUnitStringMakerProvider.get();
    instance.lengthUnitTalkBackMaker = lengthUnitTalkBackMakerProvider.get();
    instance.massStringMaker = massStringMakerProvider.get();
    instance.massUnitStringMaker = massUnitStringMakerProvider.get();
    instance.massUnitTalkBackMaker = massUnitTalkBackMakerProvider.get();
    // The movement type formatter is the only one taken from the nested MovementData.Type class
    // instead of the base data package.
    instance.movementTypeStringMaker = movementTypeStringMakerProvider.get();
    instance.speedStringMaker = speedStringMakerProvider.get();
    instance.speedUnitStringMaker = speedUnitStringMakerProvider.get();
    instance.speedUnitTalkBackMaker = speedUnitTalkBackMakerProvider.get();
    instance.paceStringMaker = paceStringMakerProvider.get();
    instance.paceUnitStringMaker = paceUnitStringMakerProvider.get();
    instance.paceUnitTalkBackMaker = paceUnitTalkBackMakerProvider.get();
    instance.rateStringMaker = rateStringMakerProvider.get();
    instance.rateUnitStringMaker = rateUnitStringMakerProvider.get();
    instance.countStringMaker = countStringMakerProvider.get();
    instance.countUnitStringMaker = countUnitStringMakerProvider.get();
    instance.energyStringMaker = energyStringMakerProvider.get();
    instance.energyUnitStringMaker = energyUnitStringMakerProvider.get();
    // No value is checked after get(), so a provider that returns null leaves that field null.
    instance.energyUnitTalkBackMaker = energyUnitTalkBackMakerProvider.get();
  }

  /**
   * Sets just one field from a caller-supplied provider and needs no injector instance. Unlike
   * injectMembers it has no explicit null check; by Java's evaluation order, the provider's get()
   * runs before a null instance raises NullPointerException.
   */
  public static void injectLengthStringMaker(DataPresenter instance,
      Provider<Length.StringMaker> lengthStringMakerProvider) {
    instance.lengthStringMaker = lengthStringMakerProvider.get();
  }

  public static void injectLengthUnitStringMaker(DataPresenter instance,
      Provider<LengthUnit.StringMaker> lengthUnitStringMakerProvider) {
    instance.lengthUnitStringMaker = lengthUnitStringMakerProvider.get();
  }

  /**
   * Each TalkBackMaker setter, like this one, writes a field separate from the matching unit
   * StringMaker, so setting one leaves the other untouched.
   */
  public static void injectLengthUnitTalkBackMaker(DataPresenter instance,
      Provider<LengthUnit.TalkBackMaker> lengthUnitTalkBackMakerProvider) {
    instance.lengthUnitTalkBackMaker = lengthUnitTalkBackMakerProvider.get();
  }

  public static void injectMassStringMaker(DataPresenter instance,
      Provider<Mass.StringMaker> massStringMakerProvider) {
    instance.massStringMaker = massStringMakerProvider.get();
  }

  public static void injectMassUnitStringMaker(DataPresenter instance,
      Provider<MassUnit.StringMaker> massUnitStringMakerProvider) {
    instance.massUnitStringMaker = massUnitStringMakerProvider.get();
  }

  public static void injectMassUnitTalkBackMaker(DataPresenter instance,
      Provider<MassUnit.TalkBackMaker> massUnitTalkBackMakerProvider) {
    instance.massUnitTalkBackMaker = massUnitTalkBackMakerProvider.get();
  }

  public static void injectMovementTypeStringMaker(DataPresenter instance,
      Provider<MovementData.Type.StringMaker> movementTypeStringMakerProvider) {
    instance.movementTypeStringMaker = movementTypeStringMakerProvider.get();
  }

  public static void injectSpeedStringMaker(DataPresenter instance,
      Provider<Speed.StringMaker> speedStringMakerProvider) {
    instance.speedStringMaker = speedStringMakerProvider.get();
  }

  public static void injectSpeedUnitStringMaker(DataPresenter instance,
      Provider<SpeedUnit.StringMaker> speedUnitStringMakerProvider) {
    instance.speedUnitStringMaker = speedUnitStringMakerProvider.get();
  }

  public static void injectSpeedUnitTalkBackMaker(DataPresenter instance,
      Provider<SpeedUnit.TalkBackMaker> speedUnitTalkBackMakerProvider) {
    instance.speedUnitTalkBackMaker = speedUnitTalkBackMakerProvider.get();
  }

  public static void injectPaceStringMaker(DataPresenter instance,
      Provider<Pace.StringMaker> paceStringMakerProvider) {
    instance.paceStringMaker = paceStringMakerProvider.get();
  }

  public static void injectPaceUnitStringMaker(DataPresenter instance,
      Provider<PaceUnit.StringMaker> paceUnitStringMakerProvider) {
    instance.paceUnitStringMaker = paceUnitStringMakerProvider.get();
  }

  public static void injectPaceUnitTalkBackMaker(DataPresenter instance,
      Provider<PaceUnit.TalkBackMaker> paceUnitTalkBackMakerProvider) {
    instance.paceUnitTalkBackMaker = paceUnitTalkBackMakerProvider.get();
  }

  /**
   * Rate and its unit have only StringMaker setters, because there is no rate TalkBackMaker field
   * to inject.
   */
  public static void injectRateStringMaker(DataPresenter instance,
      Provider<Rate.StringMaker> rateStringMakerProvider) {
    instance.rateStringMaker = rateStringMakerProvider.get();
  }

  public static void injectRateUnitStringMaker(DataPresenter instance,
      Provider<RateUnit.StringMaker> rateUnitStringMakerProvider) {
    instance.rateUnitStringMaker = rateUnitStringMakerProvider.get();
  }

  /**
   * Count, like Rate, has no TalkBackMaker field, so only these two StringMaker setters exist for
   * it.
   */
  public static void injectCountStringMaker(DataPresenter instance,
      Provider<Count.StringMaker> countStringMakerProvider) {
    instance.countStringMaker = countStringMakerProvider.get();
  }

  public static void injectCountUnitStringMaker(DataPresenter instance,
      Provider<CountUnit.StringMaker> countUnitStringMakerProvider) {
    instance.countUnitStringMaker = countUnitStringMakerProvider.get();
  }

  public static void injectEnergyStringMaker(DataPresenter instance,
      Provider<Energy.StringMaker> energyStringMakerProvider) {
    instance.energyStringMaker = energyStringMakerProvider.get();
  }

  public static void injectEnergyUnitStringMaker(DataPresenter instance,
      Provider<EnergyUnit.StringMaker> energyUnitStringMakerProvider) {
    instance.energyUnitStringMaker = energyUnitStringMakerProvider.get();
  }

  /**
   * This is the last single-field setter. Together the twenty setters cover the same twenty fields
   * as injectMembers, one method each.
   */
  public static void injectEnergyUnitTalkBackMaker(DataPresenter instance,
      Provider<EnergyUnit.TalkBackMaker> energyUnitTalkBackMakerProvider) {
    instance.energyUnitTalkBackMaker = energyUnitTalkBackMakerProvider.get();
  }
}
