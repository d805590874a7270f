/*
 * Returns the RepositoryComponent held by the application object instead of building one.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

public final class RepositoryComponentFactory {
    private RepositoryComponentFactory() {}

    public static RepositoryComponent create(Context context) {
        // The cast fails unless the Application implements ComponentHolder.
        ComponentHolder holder = (ComponentHolder) context.getApplicationContext();
        return (RepositoryComponent) holder.component();
    }
}
