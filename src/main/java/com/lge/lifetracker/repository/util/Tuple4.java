/*
 * Four-value counterpart of Tuple2: public final fields t1 to t4, equality and hashing by value
 * with nulls allowed in any slot, and a toString that lists all four.
 */
package com.lge.lifetracker.repository.util;

/**
 * Generic 4-tuple class with equals(), hashCode() and toString() implemented.
 */
public class Tuple4<T1, T2, T3, T4> {
    public final T1 t1;
    public final T2 t2;
    public final T3 t3;
    public final T4 t4;

    public Tuple4(T1 t1, T2 t2, T3 t3, T4 t4) {
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
        this.t4 = t4;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Exact class match, so subclasses of Tuple4 and tuples of other sizes never compare equal
        // to it.
        if (o == null || Tuple4.class != o.getClass()) {
            return false;
        }

        Tuple4 tuple4 = (Tuple4) o;

        // Slots are compared in order and the first mismatch returns false; two null slots count
        // as equal.
        if (t1 != null ? !t1.equals(tuple4.t1) : tuple4.t1 != null) {
            return false;
        }
        if (t2 != null ? !t2.equals(tuple4.t2) : tuple4.t2 != null) {
            return false;
        }
        if (t3 != null ? !t3.equals(tuple4.t3) : tuple4.t3 != null) {
            return false;
        }
        if (t4 != null ? !t4.equals(tuple4.t4) : tuple4.t4 != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four hashes with factor 31, nulls as 0, wrapping on int overflow; for hashes
        // 1, 2, 3, 4 it gives ((1*31+2)*31+3)*31+4 = 31810.
        int result = t1 != null ? t1.hashCode() : 0;
        result = 31 * result + (t2 != null ? t2.hashCode() : 0);
        result = 31 * result + (t3 != null ? t3.hashCode() : 0);
        result = 31 * result + (t4 != null ? t4.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Tuple4{" +
                "t1=" + t1 +
                ", t2=" + t2 +
                ", t3=" + t3 +
                ", t4=" + t4 +
                '}';
    }
}
