/*
 * Represents an optional value: the shared NOTHING instance stands for absence, and the private
 * Just subclass wraps one value, which may itself be null. Callers get values only through just
 * and nothing, then query them with isJust or isNothing, or transform them with map, flatMap and
 * maybe. In Just, any Throwable raised by the supplied Function is printed and turned into
 * NOTHING, or into the default for maybe, so failures never reach the caller. The static helpers
 * catMaybes and mapMaybe collect the wrapped values of a collection into a new ArrayList and drop
 * the absent ones.
 */
package com.lge.lifetracker.util.functional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public abstract class Maybe<A> {

    /**
     * Single shared instance for absence. It never reads a value, so this one Object-typed
     * instance is cast to any Maybe<B>, and map and flatMap return it without calling f.
     */
    private static final Maybe<?> NOTHING = new Maybe<Object>() {

        @Override
        public <B> Maybe<B> map(final Function<Object, B> f) {
            return (Maybe<B>) NOTHING;
        }

        @Override
        public <B> Maybe<B> flatMap(final Function<Object, Maybe<B>> f) {
            return (Maybe<B>) NOTHING;
        }

        @Override
        public Object fromJust() {
            // Absence has no value to return, so callers must check isJust before calling this.
            throw new IllegalStateException();
        }

        @Override
        public Object fromMaybe(final Object a) {
            // Returns the caller's fallback; Just ignores the argument instead.
            return a;
        }

        @Override
        public boolean isJust() {
            return false;
        }

        @Override
        public boolean isNothing() {
            return true;
        }

        @Override
        public <B> B maybe(final Function<Object, B> f, final B b) {
            return b;
        }

    };

    /**
     * @param maybes A list of {@code Maybe} item.
     * @return A list of {@code Just} value, or a list holding only {@code Nothing}
     * if {@code maybes} is null or empty.
     */
    public static <A> Collection<A> catMaybes(final Collection<Maybe<A>> maybes) {
        if (maybes == null || maybes.isEmpty()) {
            return Collections.singletonList((A) NOTHING);
        }
        final Collection<A> collection = new ArrayList<A>(maybes.size());
        for (final Maybe<A> maybe : maybes) {
            if(maybe.isJust())
                collection.add(maybe.fromJust());
        }
        return collection;
    }

    /**
     * It is like as {@code catMaybes . map f}; items for which {@code f} throws are skipped.
     *
     * @param items The list of items
     * @param f     The function
     * @return A list of {@code Just} values, or a list holding only {@code Nothing}
     * if {@code items} is null or empty.
     */
    public static <A, B> Collection<B> mapMaybe(final Collection<A> items, final Function<A, Maybe<B>> f) {
        if (items == null || items.isEmpty()) {
            return Collections.singletonList((B) NOTHING);
        }
        final Collection<B> collection = new ArrayList<B>(items.size());
        for (final A a : items) {
            // If f throws, the trace is printed and the item is skipped, so the result can be
            // shorter than items. For example, three items where the second throws give at most
            // two values.
            Maybe<B> tmp = null;
            try {
                tmp = f.apply(a);
            } catch (Throwable e) {
                e.printStackTrace();
                continue;
            }
            if(tmp.isJust())
                collection.add(tmp.fromJust());
        }
        return collection;
    }

    public static Maybe<?> nothing() {
        return NOTHING;
    }

    /**
     * Always wraps, even a null argument, so just(null).isJust() is true and fromJust() returns
     * null.
     */
    public static <A> Maybe<A> just(final A a) {
        return new Just<A>(a);
    }

    public abstract boolean isJust();

    public abstract boolean isNothing();

    public abstract <B> Maybe<B> map(Function<A, B> f);

    public abstract <B> Maybe<B> flatMap(Function<A, Maybe<B>> f);

    public abstract <B> B maybe(Function<A, B> f, B b);

    public abstract A fromJust();

    public abstract A fromMaybe(final A a);

    private static class Just<A> extends Maybe<A> {

        private final A a;

        public Just(final A a) {
            this.a = a;
        }

        public <B> Maybe<B> map(final Function<A, B> f) {
            Maybe<B> maybe = null;
            try {
                // The result of f is wrapped in a new Just even when it is null; only a thrown
                // Throwable yields NOTHING.
                maybe = Maybe.<B>just(f.apply(a));
            } catch (Throwable e) {
                e.printStackTrace();
                return (Maybe<B>) NOTHING;
            }
            return maybe;
        }

        public <B> Maybe<B> flatMap(final Function<A, Maybe<B>> f) {
            Maybe<B> maybe = null;
            try {
                // Unlike map, the Maybe returned by f is passed through as is, so f itself decides
                // between Just and NOTHING.
                maybe = f.apply(a);
            } catch (Throwable e) {
                e.printStackTrace();
                return (Maybe<B>) NOTHING;
            }
            return maybe;
        }

        public <B> B maybe(final Function<A, B> f, final B b) {
            B tmp = null;
            try {
                tmp = f.apply(a);
            } catch (Throwable e) {
                e.printStackTrace();
                return b;
            }
            return tmp;
        }

        public A fromJust() {
            return a;
        }

        /**
         * The argument is ignored because a value is present; the parameter shadows the field,
         * which is why this.a is used.
         */
        public A fromMaybe(final A a) {
            return this.a;
        }

        @Override
        public boolean isJust() {
            return true;
        }

        @Override
        public boolean isNothing() {
            return false;
        }
    }
}
