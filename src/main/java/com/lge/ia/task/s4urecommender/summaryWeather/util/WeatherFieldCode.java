/*
 * Lists coarse weather categories, each carrying a display name and an integer code from 0 for
 * none to 4 for Snowy.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util;

public enum WeatherFieldCode {
  none("none", 0),
  Sunny("Sunny", 1),
  Cloudy("Cloudy", 2),
  Rainy("Rainy", 3),
  Snowy("Snowy", 4);

  public final String name;
  public final int value;

  WeatherFieldCode(String name, int value) {
    this.name = name;
    this.value = value;
  }
}
