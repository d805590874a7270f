/*
 * Func1 from a CON connection to a single DATA value.
 */
package com.lge.lifetracker.repository.adapter;

import rx.functions.Func1;

public interface SingletonReader<DATA, CON> extends Func1<CON, DATA> {

}
