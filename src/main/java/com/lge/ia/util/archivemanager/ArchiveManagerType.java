/*
 * The factory appends "ArchiveManager" to getName() to find the manager class.
 */
package com.lge.ia.util.archivemanager;

public interface ArchiveManagerType {
	public String getName();
}
