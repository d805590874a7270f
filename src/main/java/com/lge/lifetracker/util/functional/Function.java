/*
 * A one-argument function whose apply may throw any Throwable.
 */
package com.lge.lifetracker.util.functional;

public interface Function<A, B> {
    B apply(A a) throws Throwable;
}
