package com.lge.lifetracker.adapter;

/**
 * Implemented by objects that expose a Dagger component of type C.
 */
public interface ComponentHolder<C> {
    /**
     * Return a Dagger Component
     *
     * @return Dagger Component
     */
    C component();
}
