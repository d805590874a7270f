/*
 * Builds the selectable weight list. For a chosen unit it emits each whole value from Weight.MIN
 * to Weight.MAX after Math.round, so KG gives 0 to 600, which is 601 items.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Data;

import rx.Observable;

public class ProfileData$Weight$ {

    public static ProfileData.Weight.ListPresenter items() {
        return unit -> {
            int min = (int) Math.round(ProfileData.Weight.MIN.convert(unit).value());
            int max = (int) Math.round(ProfileData.Weight.MAX.convert(unit).value());
            return Observable.range(min, max - min + 1)
                    .map(it -> Data.mass(it.intValue(), unit));
        };
    }
}
