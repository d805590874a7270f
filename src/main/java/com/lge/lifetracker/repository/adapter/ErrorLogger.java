/*
 * Action2 that takes any Object and a Throwable and returns nothing.
 */
package com.lge.lifetracker.repository.adapter;

import rx.functions.Action2;

public interface ErrorLogger extends Action2<Object, Throwable> {

}
