/*
 * Pair of two public final fields that may hold any values, nulls included, compared and hashed by
 * value so a pair can serve as a map key or set element whenever its parts can.
 */
package com.lge.lifetracker.repository.util;

/**
 * Generic 2-tuple class with equals(), hashCode() and toString() implemented.
 */
public class Tuple2<T1, T2> {
    public final T1 t1;
    public final T2 t2;

    public Tuple2(T1 t1, T2 t2) {
        this.t1 = t1;
        this.t2 = t2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing exact classes means a subclass instance never equals a plain Tuple2, which
        // keeps equals symmetric.
        if (o == null || Tuple2.class != o.getClass()) {
            return false;
        }

        Tuple2 tuple2 = (Tuple2) o;

        if (t1 != null ? !t1.equals(tuple2.t1) : tuple2.t1 != null) {
            return false;
        }
        if (t2 != null ? !t2.equals(tuple2.t2) : tuple2.t2 != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Null parts hash as 0; for parts hashing to 1 and 2 the result is 31 * 1 + 2 = 33.
        int result = t1 != null ? t1.hashCode() : 0;
        result = 31 * result + (t2 != null ? t2.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Tuple2{" +
                "t1=" + t1 +
                ", t2=" + t2 +
                '}';
    }
}
