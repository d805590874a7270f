/*
 * Lists the dynamic class loader kinds as three constants.
 */
package com.lge.ia.util.classloader;

public enum DynamicClassLoaderType {
    DEX,
    URL,
    JAR
}
