package com.lge.ia.util.archivemanager.extractor;

/**
 * Extracts an archive file into a target directory.
 *
 */
public interface ArchiveExtractor {
	Boolean extract(final String zipFile, final String location) ;
}
