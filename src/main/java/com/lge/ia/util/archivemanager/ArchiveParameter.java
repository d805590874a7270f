/*
 * Holds the version, download URL and checksum of an archive as read-only values, created only
 * through the nested builder, whose build call checks that all three were set before it constructs
 * the object.
 */
package com.lge.ia.util.archivemanager;

import com.lge.ia.util.Log;

public class ArchiveParameter {

	private static final String TAG = "ArchiveParameter";

	/**
	 * This constructor is private, so instances come only from ArchiveParameterBuilder.build after
	 * its null checks. The specName argument becomes the checksum.
	 */
	private ArchiveParameter(final String version, final String url, final String specName) {
		Log.d(TAG, "ArchiveParameter");
		this.version = version;
		this.url = url;
		this.checksum = specName;
	}

	private String url = null;
	private String version = null;
	private String checksum = null;

	public String getUrl() {
		return this.url;
	}

	public String getVersion() {
		return this.version;
	}

	public String getChecksum() {
		return this.checksum;
	}

	public static class ArchiveParameterBuilder {
		private String url;
		private String version;
		private String checksum;

		/**
		 * Throws IllegalStateException on the first null value, checked in the order version, url,
		 * checksum. A builder missing both url and checksum therefore reports only the url.
		 */
		public ArchiveParameter build() {
			Log.d(TAG, "ArchiveParameter  build");
			if (this.version == null) {
				throw new IllegalStateException("No archive version!");
			}
			if (this.url == null) {
				throw new IllegalStateException("No archive url!");
			}
			if (this.checksum == null) {
				throw new IllegalStateException("No archive checksum!");
			}

			return new ArchiveParameter(this.version, this.url, this.checksum);
		}

		public ArchiveParameterBuilder setArchiveUrl(final String downloadUrl) {
			this.url = downloadUrl;
			return this;
		}

		public ArchiveParameterBuilder setVersion(final String version) {
			this.version = version;
			return this;
		}

		public ArchiveParameterBuilder setChecksum(final String specName) {
			this.checksum = specName;
			return this;
		}

	}
}
