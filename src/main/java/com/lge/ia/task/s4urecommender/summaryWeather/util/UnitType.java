/*
 * Holds integer codes for measurement units and static helpers that convert weather readings into
 * Celsius, meters per second or millimeters. Each converter returns null for null input, so the
 * boxed Double is never unboxed when absent.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util;

public class UnitType {

  /**
   * Codes run from 0 to 24 in steps of one; the converters below take no code and read none of
   * them.
   */
  public final static int UT_Feet = 0;
  public final static int UT_Inches = 1;
  public final static int UT_Miles = 2;
  public final static int UT_Millimeter = 3;
  public final static int UT_Centimeter = 4;
  public final static int UT_Meter = 5;
  public final static int UT_Kilometer = 6;
  public final static int UT_KilometersPerHour = 7;
  public final static int UT_Knots = 8;
  public final static int UT_MilesPerHour = 9;
  public final static int UT_MetersPerSecond = 10;
  public final static int UT_HectoPascals = 11;
  public final static int UT_InchesOfMercury = 12;
  public final static int UT_KiloPascals = 13;
  public final static int UT_Millibars = 14;
  public final static int UT_MillimetersOfMercury = 15;
  public final static int UT_PoundsPerSquareInch = 16;
  public final static int UT_Celsius = 17;
  public final static int UT_Fahrenheit = 18;
  public final static int UT_Kelvin = 19;
  public final static int UT_Percent = 20;
  public final static int UT_Float = 21;
  public final static int UT_Integer = 22;
  public final static int UT_MeterPerHour = 23;
  public final static int UT_MetersPerSecond2 = 24;

  public static Double convertFahrenheit2Celsius(Double val) {
    if (val != null) {
      // Example: 212 gives (212 - 32) / 1.8 = 100.0, and 32 gives 0.0.
      return ((val - 32) / 1.8);
    }
    return null;
  }

  public static Double convertMph2Mps(Double val) {
    if (val != null) {
      return (val * 0.44704);
    }
    return null;
  }

  public static Double convertKph2Mps(Double val) {
    if (val != null) {
      // The factor rounds 1000/3600, so 36 km/h gives 10.000008 rather than exactly 10.
      return (val * 0.277778);
    }
    return null;
  }

  public static Double convertCm2Mm(Double val) {
    if (val != null) {
      return (val * 10);
    }
    return null;
  }

  public static Double convertInch2Mm(Double val) {
    if (val != null) {
      // Example: 2 inches gives 50.8 mm.
      return (val * 25.4);
    }
    return null;
  }
}
