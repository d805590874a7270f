/*
 * Describes a loadable component by its name and version strings.
 */
package com.lge.ia.util.classloader;

public interface ClassProvider {
    public String getName();
    public String getVersion();
}
