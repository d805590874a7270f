/*
 * Reads a public static field by class name and field name through reflection and wraps the result
 * in Maybe, so a class that is missing or cannot load yields Maybe.nothing instead of an
 * exception.
 */
package com.lge.lifetracker.util;

import com.lge.lifetracker.util.functional.Maybe;

public abstract class Reflector {

    private static Maybe<Class<?>> getClassByName(String className) {
        try {
            return Maybe.just(Class.forName(className));
        } catch (ClassNotFoundException | LinkageError e) {
            return (Maybe<Class<?>>) Maybe.nothing();
        }
    }

    public static <V> Maybe<V> getConstant(String className, String constantName) {
        return getClassByName(className)
                .map(clazz -> clazz.getField(constantName))
                .map(field -> (V) field.get(null));
    }
}
