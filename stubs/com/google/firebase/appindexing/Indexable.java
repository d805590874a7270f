// Stand-in for Firebase App Indexing's Indexable (com.google.firebase:firebase-appindexing, not served).
package com.google.firebase.appindexing;

/**
 * One indexed item: its url, name, description and whether it works offline.
 */
public class Indexable {
    final String url;
    final String name;
    final String description;
    final boolean worksOffline;

    Indexable(String url, String name, String description, boolean worksOffline) {
        this.url = url;
        this.name = name;
        this.description = description;
        this.worksOffline = worksOffline;
    }

    public static class Builder {
        private String url;
        private String name;
        private String description;
        private boolean worksOffline;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Only the works-offline flag is kept; the library's metadata also carries other settings,
         * such as a score.
         */
        public Builder setMetadata(Metadata.Builder metadata) {
            this.worksOffline = metadata.worksOffline;
            return this;
        }

        public Indexable build() {
            return new Indexable(url, name, description, worksOffline);
        }
    }

    public interface Metadata {
        class Builder {
            boolean worksOffline;

            public Builder setWorksOffline(boolean worksOffline) {
                this.worksOffline = worksOffline;
                return this;
            }
        }
    }
}
