/*
 * Holds three values in an immutable group whose equality and hash code are computed from all
 * three parts, with null allowed in any position.
 */
package com.lge.lifetracker.repository.util;

/**
 * Generic 3-tuple class with equals(), hashCode() and toString() implemented.
 */
public class Tuple3<T1, T2, T3> {
    public final T1 t1;
    public final T2 t2;
    public final T3 t3;

    public Tuple3(T1 t1, T2 t2, T3 t3) {
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The exact-class comparison means a subclass instance never equals a plain Tuple3, even
        // when its three values match.
        if (o == null || Tuple3.class != o.getClass()) {
            return false;
        }

        Tuple3 tuple3 = (Tuple3) o;

        // Each component is compared null-safely: two nulls match, while null against a non-null
        // value does not.
        if (t1 != null ? !t1.equals(tuple3.t1) : tuple3.t1 != null) {
            return false;
        }
        if (t2 != null ? !t2.equals(tuple3.t2) : tuple3.t2 != null) {
            return false;
        }
        if (t3 != null ? !t3.equals(tuple3.t3) : tuple3.t3 != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hash codes are combined in Horner style with 31, so hashes 1, 2, 3 give (1*31+2)*31+3 =
        // 1026, and a null part counts as 0.
        int result = t1 != null ? t1.hashCode() : 0;
        result = 31 * result + (t2 != null ? t2.hashCode() : 0);
        result = 31 * result + (t3 != null ? t3.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Tuple3{" +
                "t1=" + t1 +
                ", t2=" + t2 +
                ", t3=" + t3 +
                '}';
    }
}
