/*
 * Names an Action0 callback type; it adds no methods of its own.
 */
package com.lge.lifetracker.service;

import rx.functions.Action0;

public interface UpdateTrackAppIndexListener extends Action0 {
}
