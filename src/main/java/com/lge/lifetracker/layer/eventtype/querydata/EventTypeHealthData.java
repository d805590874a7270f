/*
 * Query result carrying HealthData plus an int display mode, adding the mode to the base holder's
 * equality on data and list.
 */
package com.lge.lifetracker.layer.eventtype.querydata;

import com.lge.lifetracker.layer.data.HealthData;

public class EventTypeHealthData extends EventTypeData<HealthData> {
    private int mDisplayMode;

    public int getDisplayMode() {
        return mDisplayMode;
    }

    public void setDisplayMode(int mode) {
        mDisplayMode = mode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so instances of any other class, including other EventTypeData
        // subclasses, are never equal.
        if (o == null || EventTypeHealthData.class != o.getClass()) return false;
        // Data and list must match first; the token is ignored, as in the base class.
        if (!super.equals(o)) return false;

        EventTypeHealthData that = (EventTypeHealthData) o;

        if (mDisplayMode != that.mDisplayMode) return false;
        return super.equals(o);

    }

    @Override
    public int hashCode() {
        // Mode is mixed in before the base hash, e.g. mode 2 with base hash 5 gives 31*2+5 = 67.
        int result = mDisplayMode;
        result = 31 * result + super.hashCode();
        return result;
    }
}
