package com.lge.ia.conciergescript.constant;

import android.content.Context;

/** The language key and database file name of the concierge script's corpus database. */
public class Language {

    private static String sDBLanguage = "";
    private static String sDBName = "";

    public static String getDBLanguage() {
        return sDBLanguage;
    }

    public static void setDBLanguage(String language) {
        sDBLanguage = language;
    }

    public static String getDBName() {
        return sDBName;
    }

    public static void setDBName(String name) {
        sDBName = name;
    }

    /** Absolute path of the corpus database file. */
    public static String getDBPathname(Context context) {
        return context.getDatabasePath(sDBName).getAbsolutePath();
    }

    public static void clear() {
        sDBLanguage = "";
        sDBName = "";
    }
}
