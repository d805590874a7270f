/*
 * Func2 from a CON connection and a Long key to an Iterable of DATA.
 */
package com.lge.lifetracker.repository.adapter;

import rx.functions.Func2;

public interface DataByIdReader<DATA, CON> extends Func2<CON, Long, Iterable<DATA>> {
}
