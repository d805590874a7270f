/*
 * Declares enabling, disabling and logging to an on-screen debug output.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

public interface IOnScreenDebug {

    public void enable(Context context);

    public void disable(Context context);

    public void log(Context context, String msg);
}
