/*
 * Action2 that takes a CON connection and one DATA value and returns nothing.
 */
package com.lge.lifetracker.repository.adapter;

import rx.functions.Action2;

public interface DataByIdUpdater<DATA, CON> extends Action2<CON, DATA> {
}
