/*
 * Immutable user profile (gender, birth year, occupation, height and weight), together with the
 * choice lists, defaults and limits callers use to edit it. Nested enums and interfaces publish
 * DEFAULT values and ITEMS observables, and DEFAULT combines them into a starting profile.
 * convert() re-expresses height and weight in chosen units. getBMI() and the isValid checks
 * convert to CM and KG first, so callers need not normalise their values.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.Mass;
import com.lge.lifetracker.repository.data.base.MassUnit;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import auto.parcel.AutoParcel;
import rx.Observable;
import rx.functions.Func1;

@AutoParcel
public abstract class ProfileData implements Serializable {

    ProfileData() {}

    public enum Gender {
        MALE, FEMALE;

        /**
         * This is the first constant, MALE, so reordering the constants changes the default.
         */
        public static final Gender DEFAULT = values()[0];

        public static final Observable<Gender> ITEMS = Observable.from(values());

        public interface StringMaker extends Func1<Gender, String> {}
    }

    public enum Occupation {
        OTHERS, LABORER, OFFICEWORKER, SERVICEWORKER, STUDENT;

        /**
         * The first constant, OTHERS, is the default.
         */
        public static final Occupation DEFAULT = values()[0];

        public static final Observable<Occupation> ITEMS = Observable.from(values());

        public interface StringMaker extends Func1<Occupation, String> {}
    }

    public interface BirthYear {
        int DEFAULT = 1980;
        /**
         * MIN and MAX are fixed when the interface is first initialised and keep that year for the
         * life of the process; the range always holds 151 years.
         */
        int MIN = getYear() - 150;
        int MAX = getYear();

        static Observable<Integer> createItems() {
            return Observable.range(MIN, MAX - MIN + 1);
        }

        Observable<Integer> ITEMS = createItems();

        Observable<List<Integer>> TO_LIST = ITEMS.toList();

        /**
         * Each subscription gets a fresh list from toList(), so sorting it in place does not
         * affect TO_LIST. The comparator puts the newest year first.
         */
        Observable<List<Integer>> TO_REVERSE_LIST = ITEMS.toList().map(integers -> {
            Collections.sort(integers, (i1, i2) -> i1 < i2 ? 1 : -1);
            return integers;
        });

        interface StringMaker extends Func1<Integer, String> {}
    }

    /**
     * Falls back to a fixed year when the calendar reports 1970, the epoch year.
     */
    private static int getYear() {
        if (Calendar.getInstance().get(Calendar.YEAR) == 1970)
            return 2015;
        else
            return Calendar.getInstance().get(Calendar.YEAR);
    }

    public interface Height {
        Length MIN = Data.length(40.0, LengthUnit.CM);
        Length MAX = Data.length(300.0, LengthUnit.CM);
        Length DEFAULT = Data.length(170.0, LengthUnit.CM);

        interface ListPresenter extends Func1<LengthUnit, Observable<Length>> {}
    }

    public interface Weight {
        Mass MIN = Data.mass(0.0, MassUnit.KG);
        Mass MAX = Data.mass(600.0, MassUnit.KG);
        Mass DEFAULT = Data.mass(60.0, MassUnit.KG);

        interface ListPresenter extends Func1<MassUnit, Observable<Mass>> {}
    }

    public static final ProfileData DEFAULT = builder()
            .gender(Gender.DEFAULT)
            .birthYear(BirthYear.DEFAULT)
            .occupation(Occupation.DEFAULT)
            .height(Height.DEFAULT)
            .weight(Weight.DEFAULT)
            .build();

    public abstract Gender gender();
    public abstract int birthYear();
    public abstract Occupation occupation();
    public abstract Length height();
    public abstract Mass weight();

    /**
     * Returns this unchanged when both units already match. Otherwise it copies every field and
     * converts height and weight together, even if only one of the units differs.
     */
    public ProfileData convert(LengthUnit lengthUnit, MassUnit massUnit) {
        if (height().unit() == lengthUnit && weight().unit() == massUnit) {
            return this;
        } else {
            Builder builder = cloneBuilder();
            builder.height(height().convert(lengthUnit));
            builder.weight(weight().convert(massUnit));
            return builder.build();
        }
    }

    public static Builder builder() { return new AutoParcel_ProfileData.Builder(); }
    public Builder cloneBuilder() { return new AutoParcel_ProfileData.Builder(this); }

    /**
     * Body mass index is kilograms divided by squared metres; for example, 170 cm and 60 kg give
     * 60 / (1.7 × 1.7) ≈ 20.8. A non-positive height or weight returns 0 instead of dividing.
     */
    public double getBMI() {
        double height = height().convert(LengthUnit.CM).value();
        double weight = weight().convert(MassUnit.KG).value();
        if (height <= 0 || weight <= 0) { return 0; }

        height /= 100;
        return weight / (height * height);
    }

    @AutoParcel.Builder
    public static abstract class Builder {
        public abstract Builder gender(Gender value);
        public abstract Builder birthYear(int value);
        public abstract Builder occupation(Occupation value);
        public abstract Builder height(Length value);
        public abstract Builder weight(Mass value);

        public abstract ProfileData build();
    }

    /**
     * Offers only CM and FT_INCH, not every LengthUnit constant.
     */
    public static Observable<LengthUnit> lengthUnitItems() {
        return Observable.just(LengthUnit.CM, LengthUnit.FT_INCH);
    }

    public static Observable<MassUnit> MassUnitItems() {
        return Observable.from(MassUnit.values());
    }

    public static boolean isValidWeight(Mass weight) {
        // The bounds compare kilogram values, which matches MIN and MAX since both are in KG. So 0
        // kg fails, while 600 kg passes because the upper test is below 600.1.
        return weight.convert(MassUnit.KG).value() > Weight.MIN.value() && weight.convert(MassUnit.KG).value() < Weight.MAX.value() + 0.1;
    }

    public static boolean isValidHeight(Length length) {
        // The range is inclusive in centimetres, so both 40 and 300 cm pass.
        return length.convert(LengthUnit.CM).value() >= Height.MIN.value() && length.convert(LengthUnit.CM).value() <= Height.MAX.value();
    }
}
