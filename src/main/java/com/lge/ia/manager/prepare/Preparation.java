package com.lge.ia.manager.prepare;

import android.content.Context;

import com.lge.ia.manager.session.LocalSessionManager;

/**
 * Registers the tasks of a remote service: their providers with TaskFactory and their properties
 * with the local session manager.
 */
public interface Preparation {

	void prepare(Context context, LocalSessionManager manager);
}
