/*
 * Connection predicate: DataSourceObservable.connect drops every connection for which this returns
 * false.
 */
package com.lge.lifetracker.repository;

import rx.functions.Func1;

public interface DataSourceChecker<CON> extends Func1<CON, Boolean> {

}
