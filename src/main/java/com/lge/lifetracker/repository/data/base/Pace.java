/*
 * Abstract pace held as a Speed. Its unit is not stored but derived from the speed's unit through
 * PaceUnit.from each time unit() is called.
 */
package com.lge.lifetracker.repository.data.base;

import java.io.Serializable;

import rx.functions.Func1;

public abstract class Pace implements Serializable {

    public static interface StringMaker extends Func1<Pace, String> {

    }

    public abstract Speed speed();

    public PaceUnit unit() {
        return PaceUnit.from(speed().unit());
    }

}
