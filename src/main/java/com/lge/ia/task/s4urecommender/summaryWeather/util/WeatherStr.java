/*
 * Lists detailed weather conditions with lowerCamel string names; the name field is public and has
 * a setter, so changing it changes that constant for every user.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util;

public enum WeatherStr {

  Sunny("sunny"),
  PartlyCloudy("partlyCloudy"),
  MostlyCloudy("mostlyCloudy"),
  Cloudy("cloudy"),
  Rainy("rainy"),
  Snowy("snowy"),
  Rainsnowy("rainsnowy"),
  Thunder("thunder"),
  Foggy("foggy");

  WeatherStr(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String name;
}
