/*
 * Supplies the fallback result when a remote call cannot run or fails.
 */
package com.lge.lifetracker.extensionapi.api;

public interface DefaultValueOperation<R> {
    R call();
}
