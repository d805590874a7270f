/*
 * Action1 that accepts any Object and returns nothing.
 */
package com.lge.lifetracker.repository.adapter;

import rx.functions.Action1;

public interface DebugLogger extends Action1<Object> {

}
