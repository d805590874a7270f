package com.lge.bioitplatform.sdservice.algorithm.unit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * <pre>
 *
 * This util class supports
 *
 * 1. Unit conversion functions
 *    - CM          <->      FT, INCH
 *    - FT          <->      CM, INCH
 *    - INCH          <->      CM, FT
 *    - KM          <->      MI
 *    - MI          <->      KM
 *    - CELSIUS     <->    FARENHEIT
 *    - FAHRENHEIT  <->    CELSIUS
 *    - KGS           <->      LBS
 *    - LBS           <->      KGS
 *    - St         ->    KGS
 *    - mg/dL        <->    mmol/L
 *    - mmol/L        <->    mg/dL
 *
 * 2. Get String for display unit
 *    - Distance
 *    - Height
 *    - Weight
 *    - Glucose
 *    - Temperature
 *
 * 3. Get Unit name list and unit table
 *    - etc. km, mi. for Distance
 *
 * </pre>
 */
public class UnitUtils {
  // conversion constants
  public static final double M_TO_KM = 1.0 / 1000.0;
  /**
   * For example, 2.5 km × KM_TO_M = 2500 m.
   */
  public static final double KM_TO_M = 1000.0;
  public static final double HR_TO_MIN = 60.00;
  public static final double MIN_TO_HR = 1.0 / 60.0;
  public static final double MIN_TO_S = 60;
  public static final double S_TO_MIN = 1.0 / 60.0;
  public static final double S_TO_MS = 1000.0;
  public static final double MS_TO_S = 1.0 / 1000.0;

  public static final String COUNTRY_US = "US";

  /**
   * Each row is {index, label}. Index 0 is the metric unit and 1 the alternative, matching the
   * examples in the getUnitList doc.
   */
  private static String[][] glucoseUnitTable = {
      {String.valueOf(0), "mg/dL"},
      {String.valueOf(1), "mmol/L"}
  };

  private static String[][] heightUnitTable = {
      {String.valueOf(0), "cm"},
      {String.valueOf(1), "ft, in"}
  };

  private static String[][] weightUnitTable = {
      {String.valueOf(0), "kg"},
      {String.valueOf(1), "lb."}
  };

  private static String[][] temperatureUnitTable = {
      {String.valueOf(0), "\u2103"},
      {String.valueOf(1), "\u2109"}
  };

  private static String[][] distanceUnitTable = {
      {String.valueOf(0), "km"},
      {String.valueOf(1), "mi."}
  };

  private static String[][] elevationUnitTable = {
      {String.valueOf(0), "m"},
      {String.valueOf(1), "ft"},
  };

  // convert CM to FT  -> to represent Foot
  public static int getFTofCM(float value) {
    // Whole feet of the rounded total inches: 180 cm is 70.87 in, rounded to 71, which gives 5 ft.
    float ft_inch = convertCMtoINCH(value);
    return Math.round(ft_inch) / 12;
  }

  // convert CM to IN -> to represent Inch
  public static int getINCHofCM(float value) {
    // The total inches are rounded first: 70.87 gives 71, and 71 % 12 = 11. Together with
    // getFTofCM that makes 5 ft 11 in.
    float ft_inch = convertCMtoINCH(value);
    return Math.round(ft_inch) % 12;
  }

  /**
   * Converts value to Fahrenheit from Celsius.
   *
   * @param tCel The value to be converted
   * @return Returns the Fahrenheit temperature
   */
  public static double convertCELSIUStoFAHRENHEIT(double tCel) {
    // F = C * 9/5 + 32
    double tFaa = (1.8 * tCel) + 32.0;

    // Rounded to two decimals: 36.6 °C gives 97.88 °F.
    return Math.round(tFaa * 100) / 100.0;
  }

  /**
   * Converts value to Celsius from Fahrenheit.
   *
   * @param tFaa The value to be converted
   * @return Returns the Celsius temperature
   */
  public static double covertFAHRENHEITtoCELSIUS(double tFaa) {
    // C = 5/9 * (F - 32)
    double tCel = (tFaa - 32.0) * (5.0 / 9.0);

    // Rounded to two decimals: 98.6 °F gives 37.0 °C.
    return Math.round(tCel * 100) / 100.0;
  }

  /**
   * Returns a string representing the height value in US locale.
   *
   * @param value The value (Should be cm)
   * @return Returns the string representing the value
   */
  public static String getDisplayStringForHeight(float value) {
    // Locale.US keeps "." as the separator whatever the device locale is. At most one decimal is
    // kept and a trailing zero is dropped: 170.0 gives "170" and 170.46 gives "170.5".
    DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.US);
    DecimalFormat decFormat = new DecimalFormat("#.#", symbol);
    return String.valueOf(decFormat.format(value));
  }

  /**
   * Returns a string representing the weight value in the default locale.
   *
   * @param value The value (Should be kg)
   * @return Returns the string representing the value
   */
  public static String getDisplayStringForWeight(float value) {
    // String.format uses the default locale, so 1.5 may print as "1,50".
    return String.format("%.2f", value);
  }

  /**
   * Returns a string representing the distance value in the default locale.
   *
   * @param value The value (Should be km)
   * @return Returns the string representing the value
   */
  public static String getDisplayStringForDistance(double value) {
    return String.format("%.2f", value);
  }

  /**
   * Returns a string representing the glucose value in the default locale.
   *
   * @param value The value (Should be mg/dL)
   * @return Returns the string representing the value
   */
  public static String getDisplayStringForGlucose(float value) {
    return String.format("%.2f", value);
  }

  /**
   * Returns a string representing the temperature value in the default locale.
   *
   * @param value The value (Should be Celsius)
   * @return Returns the string representing the value
   */
  public static String getDisplayStringForTemperature(float value) {
    return String.format("%.2f", value);
  }

  /**
   * Returns a boolean value whether the given country uses metric units or not.
   * <p>
   *
   * @param countryCode
   *        ISO Country Code. <br />
   *        Ex. US, KR, JP, CA <br/>
   *        Only US is treated as Imperial Unit,
   *        otherwise treat as Metric.
   *
   */
  public static boolean isMetricUnits(String countryCode) {
    // Any code other than exactly "US", including null or "us", is treated as metric.
    return !COUNTRY_US.equals(countryCode);
  }

  /**
   * Returns a string array that includes unit list when it receives unit type.<br/>
   *           string array consists of [index][name],   e.g.  ["0"]["km"]       ["1"]["mi."]
   *
   * @param unitName
   *          1: glucose, 2: height, 3: weight, 4: distance, 5: temperature, 6: elevation
   */
  public static String[][] getUnitList(int unitName) {
    // Unknown types return null. Known types return the shared static array itself, so a caller's
    // change to it is seen by later calls.
    String[][] unitNameTable = null;

    switch (unitName) {
      case 1:
        unitNameTable = glucoseUnitTable;
        break;
      case 2:
        unitNameTable = heightUnitTable;
        break;
      case 3:
        unitNameTable = weightUnitTable;
        break;
      case 5:
        unitNameTable = temperatureUnitTable;
        break;
      case 4:
        unitNameTable = distanceUnitTable;
        break;
      case 6:
        unitNameTable = elevationUnitTable;
        break;
      default:
        break;
    }

    return unitNameTable;
  }

  /**
   * Returns a integer to show list number when it receives unit type.
   *
   * @param unitName 1: glucose, 2: height, 3: weight, 4: distance, 5: temperature, 6: elevation
   */
  public static int getUnitListNum(int unitName) {
    // Unknown types give 0. Each known table has 2 rows.
    int listNum = 0;

    switch (unitName) {
      case 1:
        listNum = glucoseUnitTable.length;
        break;
      case 2:
        listNum = heightUnitTable.length;
        break;
      case 3:
        listNum = weightUnitTable.length;
        break;
      case 5:
        listNum = temperatureUnitTable.length;
        break;
      case 4:
        listNum = distanceUnitTable.length;
        break;
      case 6:
        listNum = elevationUnitTable.length;
        break;
      default:
        break;
    }

    return listNum;
  }

  // convert CM to FT
  public static float convertCMtoFT(float value) {
    return value * 0.0328084f;
  }

  // convert CM to IN
  public static float convertCMtoINCH(float value) {
    return value * 0.393700787f;
  }

  // convert FT to CM
  public static float convertFTtoCM(float value) {
    return value * 30.48f;
  }

  // convert FT to CM
  public static float convertFTtoCM(int ft, int in) {
    // Feet and inches are combined into total inches before scaling: 5 ft 11 in is 71 × 2.54 =
    // 180.34 cm.
    return (ft * 12 + in) * 2.54f;
  }

  // convert FT to INCH
  public static float convertFTtoINCH(float value) {
    return value * 12f;
  }

  // convert INCH to CM
  public static float convertINCHtoCM(float value) {
    return value * 2.54f;
  }

  // convert INCH to FT
  public static float convertINCHtoFT(float value) {
    return value * 0.08333333f;
  }

  // convert KGS to LBS
  public static float convertKGtoLB(float value) {
    return value * 2.2046225f;
  }

  // convert KM/hr to m/s
  public static double convertKMHtoMS(double value) {
    // For example, 36 km/h gives 10 m/s.
    return value * (1000.0 / 3600);
  }

  // convert KM/hr to m/min
  public static double convertKMHtoMM(double value) {
    // For example, 6 km/h gives 100 m/min.
    return value * 1000.0 / 60;
  }

  // convert KM to MI
  public static double convertKMtoMI(double value) {
    return value * 0.621371;
  }

  // convert lbs to kgs
  public static float convertLBtoKG(float value) {
    return value * 0.45359236f;
  }

  // convert mg/dL to mmol/L
  public static float convertMGDLtoMMOLL(float value) {
    // Fixed factor of 18: 90 mg/dL gives 5.0 mmol/L.
    return value / 18f;
  }

  // convert MI to KM
  public static double convertMItoKM(double value) {
    return value * 1.609344d;
  }

  // convert mmol/L to mg/dL
  public static float convertMMOLLtoMGDL(float value) {
    return value * 18f;
  }

  // convert m/min to km/hr
  public static double convertMMtoKMH(double value) {
    return value * 0.06;
  }

  // convert m/s to km/hr
  public static double convertMStoKMH(double value) {
    return value * 3.6;
  }

  // convert st to kgs
  public static float convertSTtoKG(float value) {
    // Dividing by 0.15747 is about the same as multiplying by 6.35: 10 st gives about 63.5 kg.
    return value / 0.15747f;
  }
}
