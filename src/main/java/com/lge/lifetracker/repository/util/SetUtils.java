package com.lge.lifetracker.repository.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Set operations that leave their arguments unchanged.
 */
public final class SetUtils {
    private SetUtils() {
    }

    /** The elements of {@code a} that are not in {@code b}. */
    public static <T> Set<T> diffOfSets(Set<T> a, Set<T> b) {
        Set<T> result = new HashSet<>(a);
        result.removeAll(b);
        return result;
    }

    /** The elements in both {@code a} and {@code b}. */
    public static <T> Set<T> intersection(Set<T> a, Set<T> b) {
        Set<T> result = new HashSet<>(a);
        result.retainAll(b);
        return result;
    }
}
