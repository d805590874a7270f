// Stand-in for Firebase App Indexing's Action (com.google.firebase:firebase-appindexing, not served).
package com.google.firebase.appindexing;

/**
 * A user action on an indexed url.
 */
public class Action {
    final String type;
    final String name;
    final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }
}
