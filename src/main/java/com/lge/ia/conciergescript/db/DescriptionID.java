/*
 * Pairs a weather code with a corpus index, both set once in the constructor and exposed only
 * through getters.
 */
package com.lge.ia.conciergescript.db;

public class DescriptionID {
    private String weatherCode;
    private int corpusIndex;

    public DescriptionID(String weatherCode, int corpusIndex) {
        this.weatherCode = weatherCode;
        this.corpusIndex = corpusIndex;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public int getCorpusIndex() {
        return corpusIndex;
    }
}
