/*
 * Holds two values of one type, an earlier one and a later one, with value-based equality so that
 * pairs can be compared or used as hash keys.
 */
package com.lge.lifetracker.repository.data;

public class PreviousCurrent<T> {

    private T previous;
    private T current;

    public PreviousCurrent(T previous, T current) {
        this.previous = previous;
        this.current = current;
    }

    public T previous() {
        return previous;
    }

    public T current() {
        return current;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PreviousCurrent == false) { return false; }

        PreviousCurrent x = (PreviousCurrent) o;
        if (x == null) { return false; }

        // Each side is null-safe: two nulls count as equal, and otherwise equals() on the other
        // object's value decides.
        boolean previousEqual = x.previous == null ? previous == null : x.previous.equals(previous);
        boolean currentEqual = x.current == null ? current == null : x.current.equals(current);
        return previousEqual && currentEqual;
    }

    @Override
    public int hashCode() {
        // XOR makes swapped pairs hash alike, while equals() still tells them apart.
        return (previous == null ? 0 : previous.hashCode()) ^
                (current == null ? 0 : current.hashCode());
    }
}
