/*
 * Func1 that takes only a CON connection and returns a Boolean.
 */
package com.lge.lifetracker.repository.adapter;

import rx.functions.Func1;

public interface ActivityAlarmEnabler<CON> extends Func1<CON, Boolean> {

}
