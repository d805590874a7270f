/*
 * Maps a stress value to a level that falls as the value rises: below 25 gives 4, 25–49 gives 3,
 * 50–74 gives 2, 75 and up gives 1.
 */
package com.lge.bioitplatform.sdservice.algorithm.stress;

public class StressUtils {
  public static int getStressLevel(int stressvalue) {

    int result = 1;

    if ((stressvalue < 25)) {
      result = 4;
    } else if ((stressvalue >= 25) && (stressvalue < 50)) {
      result = 3;
    } else if ((stressvalue >= 50) && (stressvalue < 75)) {
      result = 2;
    } else {
      result = 1;
    }

    return result;
  }
}
