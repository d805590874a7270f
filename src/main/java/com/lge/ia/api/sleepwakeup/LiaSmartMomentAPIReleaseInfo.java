/*
 * Holds constant API version-name and release-date strings; it has no behavior.
 */
package com.lge.ia.api.sleepwakeup;

public class LiaSmartMomentAPIReleaseInfo
{

    public static final String Lia_SmartMoment_API_VERSION_NAME = "1.0";
    public static final String Lia_SmartMoment_API_RELEASE_DATE = "2015.08.12";

}
