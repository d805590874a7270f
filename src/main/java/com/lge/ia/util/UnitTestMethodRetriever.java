/*
 * Lets test code call methods of a class by reflection, but only those marked with the
 * runtime-retained UnitTestMethod annotation. create takes an instance or a Class.
 * findUnitTestMethod then looks up a declared method by name and parameter types and checks it.
 * The returned UnitTestMethodInvoker calls it after setAccessible, so private methods can be
 * called too. Without an instance, only static methods are accepted.
 */
package com.lge.ia.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class UnitTestMethodRetriever {

    private volatile Class<?> targetClass;
    private volatile Object targetInstance;

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface UnitTestMethod {
        // marker annotation
    }

    /**
     * A null method raises an exception; otherwise returns whether the method is static.
     */
    private static boolean checkIsStaticMethod(final Method method) throws Exception {
        if (null == method)
            throw new Exception("checkIsStaticMethod() :  is not annotated with UnitTestMethod");
        return Modifier.isStatic(method.getModifiers());
    }

    public static class UnitTestMethodInvoker {

        private Object instance;
        private Method method;

        private UnitTestMethodInvoker(final Object instance, final Method method) {
            super();
            this.instance = instance;
            this.method = method;
        }

        /**
         * An array parameter takes all remaining arguments into a new array whose element type is
         * the runtime class of the first of them. Example: for (String, String[]), invoke("a",
         * "b", "c") passes "a" and {"b", "c"}. An array parameter with no remaining argument
         * throws ArrayIndexOutOfBoundsException.
         */
        public Object invoke(final Object... args) throws Exception {
            method.setAccessible(true);
            List<Object> list = new ArrayList<Object>();
            int argsIdx = 0;
            for (Class<?> clazz : method.getParameterTypes()) {
                if (clazz.isArray()) {
                    int arrayLen = args.length - argsIdx;
                    Object[] arr = (Object[]) Array.newInstance(args[argsIdx].getClass(), arrayLen);
                    for (int i = 0; i < arrayLen; i++) {
                        arr[i] = args[argsIdx++];
                    }
                    list.add(arr);
                } else {
                    list.add(args[argsIdx++]);
                }
            }
            // Static methods are called with a null receiver.
            if (checkIsStaticMethod(method)) {
                return method.invoke(null, list.toArray()); // invoke static method
            } else {
                return method.invoke(instance, list.toArray()); // invoke instance method
            }
        }
    }

    private UnitTestMethodRetriever(final Object targetInstance) throws Exception {
        this.targetInstance = targetInstance;
        // Uses the runtime class, and getDeclaredMethod finds only methods declared in that class,
        // not inherited ones.
        this.targetClass = targetInstance.getClass();
    }

    private UnitTestMethodRetriever(final Class<?> targetClass) throws Exception {
        this.targetInstance = null;
        this.targetClass = targetClass;
    }

    public synchronized static UnitTestMethodRetriever create(final Object targetInstance) throws Exception {
        return new UnitTestMethodRetriever(targetInstance);
    }

    public synchronized static UnitTestMethodRetriever create(final Class<?> targetClass) throws Exception {
        return new UnitTestMethodRetriever(targetClass);
    }

    /**
     * Throws NoSuchMethodException when no declared method matches, and an Exception when the
     * annotation is missing or a non-static method is requested without an instance.
     */
    public UnitTestMethodInvoker findUnitTestMethod(final String methodName, final Class<?>... parameterTypes) throws Exception {
        Method method = targetClass.getDeclaredMethod(methodName, parameterTypes);
        if (false == method.isAnnotationPresent(UnitTestMethod.class))
            throw new Exception(methodName + " is not annotated with UnitTestMethod");
        if (targetInstance == null && !checkIsStaticMethod(method))
            throw new Exception(methodName + " is not static. Cannot deal with no instance");
        return new UnitTestMethodInvoker(targetInstance, method);
    }

}
