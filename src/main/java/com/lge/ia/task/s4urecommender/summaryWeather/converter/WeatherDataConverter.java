/*
 * Maps numeric weather icon codes from two providers to summary labels (sunny, partlyCloudy,
 * mostlyCloudy, cloudy, rainy, snowy, rainsnowy, thunder, foggy), and maps cloud-cover percentages
 * to the same sky labels. Every icon method handles null or empty input before parsing, then uses
 * Integer.parseInt, so a non-numeric string throws NumberFormatException to the caller. The
 * AccuWeather mapping comes in a plain form and in a form that refines ambiguous codes with cloud
 * cover, precipitation amounts and probabilities.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.converter;

public class WeatherDataConverter {
    static final String TAG = WeatherDataConverter.class.getSimpleName();
    /**
     * Ranges are tested before exact codes. Up to 17, codes 4 and 15 are cloudy, 1, 2, 3, 5 and 6
     * take their switch labels, and everything else is rainy, including zero and negatives. 18 to
     * 22 is snowy and 26 to 35 is rainsnowy. Above 38, only 39 and 40 have labels and the rest
     * give null. Codes 23 to 25 and 36 to 38 fall through to cloudy, so 24 returns cloudy.
     */
    public static String convertKWeatherIcon2Weather(String strWeatherIcon) {
        if (strWeatherIcon == null || strWeatherIcon.length() <= 0) {
            return null;
        }
        int iconNo = Integer.parseInt(strWeatherIcon);

        if (iconNo <= 17) {
            if (iconNo == 4 || iconNo == 15) {
                return "cloudy";
            }

            switch (iconNo) {
                case 1:
                    return "sunny";
                case 2:
                    return "partlyCloudy";
                case 3:
                case 5:
                case 6:
                    return "mostlyCloudy";
                default:
                    return "rainy";
            }
        }
        else if (iconNo <= 22) {
            return "snowy";
        }
        else if (iconNo > 25 && iconNo <= 35) {
            return "rainsnowy";
        }
        else if (iconNo > 38) {
            if (iconNo == 39) {
                return "thunder";
            }
            else if (iconNo == 40) {
                return "foggy";
            }
            return null;
        }
        
        return "cloudy";
    }
    
    /**
     * Gives a rough cloud-cover percentage for the same codes: 1 is 0, 2 is 33, and 3, 5 and 6 are
     * 66. Every other code, and null or empty input, gives 100.
     */
    public static int convertKWeatherIcon2Cloudcover2(String strWeatherIcon) {
        if (strWeatherIcon == null || strWeatherIcon.length() <= 0) {
            return 100;
        }
        int iconNo = Integer.parseInt(strWeatherIcon);

        switch (iconNo) {
            case 1:
                return 0;
            case 2:
                return 33;
            case 3:
            case 5:
            case 6:
                return 66;
            default:
                return 100;
        }
    }
    
    /**
     * A plain lookup with no fallback: a code that is not listed, such as 9 or 30, returns null.
     * convertHourlyWeatherData uses this form to spot snowy and rainsnowy icons.
     */
    public static String convertAccuWeatherIcon2Weather(String strWeatherIcon) {
        if (strWeatherIcon == null || strWeatherIcon.length() <= 0) {
            return null;
        }
        String weather =null;
        int iconNo = Integer.parseInt(strWeatherIcon);

        switch (iconNo) {
            case 1:
            case 2:
            case 33:
            case 34:
                weather =  "sunny";
                break;
            case 3:
            case 5:
            case 35:
            case 37:
                weather =  "partlyCloudy";
                break;
            case 4:
            case 11:
            case 36:
                weather =  "mostlyCloudy";
                break;
            case 6:
            case 7:
            case 8:
            case 38:
                weather =  "cloudy";
                break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 24:
            case 26:
            case 39:
            case 40:
            case 41:
            case 42:
                weather =  "rainy";
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 25:
            case 43:
            case 44:
                weather =  "snowy";
                break;
            case 29:
                weather =  "rainsnowy";
                break;
        }

        return weather;
    }
    
  //If null auxiliary information was given, only IconNumber was used.
    public static String convertAccuWeatherIcon2Weather(String strWeatherIcon, Double cloudCover, Double humidity, Double rain, Double snow, Integer rainProbability, Integer snowProbability) {
        if (strWeatherIcon == null || strWeatherIcon.length() <= 0) {
            return null;
        }
        String weather =null;
        int iconNo = Integer.parseInt(strWeatherIcon);

        switch (iconNo) {
            case 1:
            case 2:
            case 33:
            case 34:
                weather =  "sunny";
                break;
            case 3:
            case 5:
            case 35:
            case 37:
                // These codes become mostlyCloudy only when cloud cover is strictly above 60;
                // exactly 60, or a null cover, stays partlyCloudy.
                if (cloudCover != null && cloudCover > 60)
                    weather =  "mostlyCloudy";
                else
                    weather =  "partlyCloudy";
                break;
            case 4:
            case 11:
            case 36:
                // The reverse refinement: cover below 40 becomes partlyCloudy, and a null cover
                // keeps mostlyCloudy.
                if (cloudCover != null && cloudCover < 40 )
                    weather =  "partlyCloudy";
                else
                    weather =  "mostlyCloudy";
                break;
            case 6:
            case 7:
            case 8:
            case 38:
                weather =  "cloudy";
                break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 24:
            case 26:
            case 39:
            case 40:
            case 41:
            case 42:
                weather =  "rainy";
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 25:
            case 43:
            case 44:
                weather =  "snowy";
                break;
            case 29:
                weather =  "rainsnowy";
                break;
            case 30:
                // Code 30 has no fixed label. Any positive rain makes it rainy; otherwise the
                // cloud-cover mapping decides, with mostlyCloudy when cover is unknown.
                if (rain != null && rain > 0) {
                    weather = "rainy";
                } else {
                    if (cloudCover != null) {
                        weather = convertAccuWeathercloudCover2Weather(cloudCover);
                    } else
                        weather =  "mostlyCloudy";
                }
                break;
            default:
                // Unlisted codes are judged from the extra data in order. First comes snowy, which
                // needs all four precipitation values present, snow above rain, and snow
                // probability at least 50 and not below rain probability. Then comes rainy for
                // positive rain, then cloud cover. Snow 2.0, rain 0.5, snow probability 60 and
                // rain probability 40 give snowy; with snow probability 45, the same amounts give
                // rainy.
                if (snow != null && rain != null && rainProbability != null && snowProbability != null )  {
                    double rainSnowDiff = snow - rain;
                    if ((rainSnowDiff > 0 && snowProbability >= 50 && snowProbability >= rainProbability)) {
                        weather =  "snowy";
                    }
                }
                if (weather == null && rain != null && rain > 0) {
                    weather = "rainy";
                } else if (weather == null) {
                    if (cloudCover != null) {
                        weather = convertAccuWeathercloudCover2Weather(cloudCover);
                    } else
                        weather =  "mostlyCloudy";
                }
        }

        return weather;
    }
    
    /**
     * Bands are: below 25 sunny, 25 through 50 partlyCloudy, above 50 and below 80 mostlyCloudy,
     * and 80 and up cloudy. So 50 is partlyCloudy and 80 is cloudy. The argument is unboxed in the
     * first comparison, so it must be non-null; the calls above check this first.
     */
    public static String convertAccuWeathercloudCover2Weather(Double cloudCover) {
        String weather =null;

        if (cloudCover < 25) {
            weather = "sunny";
        } else if (cloudCover <= 50) {
            weather = "partlyCloudy";
        } else if (cloudCover < 80) {
            weather = "mostlyCloudy";
        } else {
            weather = "cloudy";
        }

        return weather;
    }
}
