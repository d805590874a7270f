/*
 * Static factories that choose the tuple class by argument count, letting the compiler infer the
 * element types instead of spelling them out after new.
 */
package com.lge.lifetracker.repository.util;

/**
 * Factory methods for the tuple classes.
 */
public final class Tuples {
    private Tuples() {
    }

    public static <T1, T2> Tuple2<T1, T2> tuple(T1 t1, T2 t2) {
        return new Tuple2<>(t1, t2);
    }

    public static <T1, T2, T3> Tuple3<T1, T2, T3> tuple(T1 t1, T2 t2, T3 t3) {
        return new Tuple3<>(t1, t2, t3);
    }

    public static <T1, T2, T3, T4> Tuple4<T1, T2, T3, T4> tuple(T1 t1, T2 t2, T3 t3, T4 t4) {
        return new Tuple4<>(t1, t2, t3, t4);
    }
}
