/*
 * Unit enum for Count with the single constant COUNT, plus a function type that turns the unit
 * into text.
 */
package com.lge.lifetracker.repository.data.base;

import rx.functions.Func1;

public enum CountUnit {

    COUNT;

    public static interface StringMaker extends Func1<CountUnit, String> {

    }

}
