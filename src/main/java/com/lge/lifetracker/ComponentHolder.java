package com.lge.lifetracker;

/**
 * A Component holder.
 */
public interface ComponentHolder<C> {

    /**
     * Accessor for the held component of type C.
     */
    C component();
}
