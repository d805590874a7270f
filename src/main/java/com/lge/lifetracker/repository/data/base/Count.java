/*
 * Abstract integer quantity paired with a CountUnit; Data.count builds instances with COUNT as the
 * unit.
 */
package com.lge.lifetracker.repository.data.base;

import java.io.Serializable;

import rx.functions.Func1;

public abstract class Count implements Serializable {

    public static interface StringMaker extends Func1<Count, String> {

    }

    public abstract int value();

    public abstract CountUnit unit();

}
