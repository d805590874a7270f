/*
 * Lets callers load a class by name without depending on which loader implementation is used.
 */
package com.lge.ia.util.classloader;

public interface DynamicClassLoader {
    public Class<?> loadClass(String className) throws ClassNotFoundException;
}
