/*
 * Formats the base measurement types for display. Each present overload builds a Presentation from
 * three injected Func1 functions: one formats the whole measurement, one names its unit, and one
 * gives the talk-back text. The makeString and makeTalkBack methods expose single unit and
 * movement-type formatters directly. All twenty fields are set by member injection after the empty
 * constructor, so no method may run before injection finishes. The class keeps no other state, so
 * its methods only delegate to these functions.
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
import com.lge.lifetracker.repository.data.base.Presentation;
import com.lge.lifetracker.repository.data.base.Rate;
import com.lge.lifetracker.repository.data.base.RateUnit;
import com.lge.lifetracker.repository.data.base.Speed;
import com.lge.lifetracker.repository.data.base.SpeedUnit;

import javax.inject.Inject;

public class DataPresenter {
  /**
   * Each value formatter gets the whole measurement, so it can read both the number and the unit.
   * The unit makers get only the unit enum.
   */
  @Inject
  Energy.StringMaker energyStringMaker;
  @Inject
  EnergyUnit.StringMaker energyUnitStringMaker;
  @Inject
  EnergyUnit.TalkBackMaker energyUnitTalkBackMaker;
  @Inject
  Length.StringMaker lengthStringMaker;
  @Inject
  LengthUnit.StringMaker lengthUnitStringMaker;
  @Inject
  LengthUnit.TalkBackMaker lengthUnitTalkBackMaker;
  @Inject
  Mass.StringMaker massStringMaker;
  @Inject
  MassUnit.StringMaker massUnitStringMaker;
  @Inject
  MassUnit.TalkBackMaker massUnitTalkBackMaker;
  /**
   * Speed formatters receive the Speed as given; nothing here converts it to another unit first.
   */
  @Inject
  Speed.StringMaker speedStringMaker;
  @Inject
  SpeedUnit.StringMaker speedUnitStringMaker;
  @Inject
  SpeedUnit.TalkBackMaker speedUnitTalkBackMaker;
  /**
   * Pace formatting takes PaceUnit values, the type PaceUnit.from maps speed units into.
   */
  @Inject
  Pace.StringMaker paceStringMaker;
  @Inject
  PaceUnit.StringMaker paceUnitStringMaker;
  @Inject
  PaceUnit.TalkBackMaker paceUnitTalkBackMaker;
  /**
   * Rate and Count each have only a unit StringMaker, with no TalkBackMaker field.
   */
  @Inject
  Rate.StringMaker rateStringMaker;
  @Inject
  RateUnit.StringMaker rateUnitStringMaker;
  @Inject
  Count.StringMaker countStringMaker;
  @Inject
  CountUnit.StringMaker countUnitStringMaker;
  /**
   * Formats the movement type; used only by makeString(MovementData.Type).
   */
  @Inject
  MovementData.Type.StringMaker movementTypeStringMaker;

  @Inject
  public DataPresenter() {
  }

  /**
   * unit() is read twice, once for the label and once for the talk-back, both from the same
   * length.
   */
  public Presentation present(Length length) {
    return new Presentation(
        lengthStringMaker.call(length),
        lengthUnitStringMaker.call(length.unit()),
        lengthUnitTalkBackMaker.call(length.unit()));
  }

  /**
   * Same three-part pattern as length, using the mass formatters.
   */
  public Presentation present(Mass mass) {
    return new Presentation(
        massStringMaker.call(mass),
        massUnitStringMaker.call(mass.unit()),
        massUnitTalkBackMaker.call(mass.unit()));
  }

  /**
   * The unit label and talk-back come from the speed's own unit, whichever SpeedUnit it carries.
   */
  public Presentation present(Speed speed) {
    return new Presentation(
        speedStringMaker.call(speed),
        speedUnitStringMaker.call(speed.unit()),
        speedUnitTalkBackMaker.call(speed.unit()));
  }

  /**
   * pace.unit() is passed to PaceUnit formatters, so the label and talk-back follow the pace's
   * unit constant.
   */
  public Presentation present(Pace pace) {
    return new Presentation(
        paceStringMaker.call(pace),
        paceUnitStringMaker.call(pace.unit()),
        paceUnitTalkBackMaker.call(pace.unit()));
  }

  /**
   * The unit StringMaker fills both the unit and the talk-back slots, so the two strings are
   * identical.
   */
  public Presentation present(Rate rate) {
    return new Presentation(
        rateStringMaker.call(rate),
        rateUnitStringMaker.call(rate.unit()),
        rateUnitStringMaker.call(rate.unit()));
  }

  /**
   * As with Rate, the unit string serves as both the label and the talk-back.
   */
  public Presentation present(Count count) {
    return new Presentation(
        countStringMaker.call(count),
        countUnitStringMaker.call(count.unit()),
        countUnitStringMaker.call(count.unit()));
  }

  /**
   * Energy uses its own TalkBackMaker, like length, mass, speed and pace.
   */
  public Presentation present(Energy energy) {
    return new Presentation(
        energyStringMaker.call(energy),
        energyUnitStringMaker.call(energy.unit()),
        energyUnitTalkBackMaker.call(energy.unit()));
  }

  /**
   * Returns the movement-type label without wrapping it in a Presentation.
   */
  public String makeString(MovementData.Type type) {
    return movementTypeStringMaker.call(type);
  }

  /**
   * Unit label alone, with the same text present(Length) puts in its unit slot.
   */
  public String makeString(LengthUnit unit) {
    return lengthUnitStringMaker.call(unit);
  }

  public String makeString(MassUnit unit) {
    return massUnitStringMaker.call(unit);
  }

  /**
   * Spoken text for a length unit alone; these standalone talk-back helpers exist only for length
   * and mass.
   */
  public String makeTalkBack(LengthUnit unit) {
    return lengthUnitTalkBackMaker.call(unit);
  }

  public String makeTalkBack(MassUnit unit) {
    return massUnitTalkBackMaker.call(unit);
  }
}
