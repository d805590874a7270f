/*
 * Builds the selectable height list. For a chosen unit it emits each whole value from MIN to MAX
 * after converting and rounding both ends, so CM gives 40 to 300, which is 261 items.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Data;

import rx.Observable;

public class ProfileData$Height$ {

    public static ProfileData.Height.ListPresenter items() {
        return unit -> {
            int min = (int) ProfileData.Height.MIN.convert(unit).rounded().value();
            int max = (int) ProfileData.Height.MAX.convert(unit).rounded().value();
            return Observable.range(min, max - min + 1)
                    .map(it -> Data.length(it.intValue(), unit));
        };
    }
}
