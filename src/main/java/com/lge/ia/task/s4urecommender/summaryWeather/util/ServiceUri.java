/*
 * Lists the remote endpoints of three weather providers, each as a base url and a second fragment
 * of query text. getUrl returns the base url, or, when the "lifetracker.weather.url" system
 * property is set, the same url with its scheme and host replaced by that property's value. getKey
 * returns the fragment unchanged; the property never affects it.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util;

public enum ServiceUri {

    // AccuWeather
    CURRENT_ACCUWEATHER("https://api.accuweather.com/currentconditions/v1/", "?apikey=YOUR_ACCUWEATHER_API_KEY&language=en&details=true"),
    DAILY_ACCUWEATHER("https://api.accuweather.com/forecasts/v1/daily/1day/", "?apikey=YOUR_ACCUWEATHER_API_KEY&language=en&details=true&metric=true"),
    WEEKLY_ACCUWEATHER("https://api.accuweather.com/forecasts/v1/daily/5day/", "?apikey=YOUR_ACCUWEATHER_API_KEY&language=en&details=true&metric=true"),
    LOCKEY_ACCUWEATHER("https://api.accuweather.com/locations/v1/cities/geoposition/search.json?", "&apikey=YOUR_ACCUWEATHER_API_KEY"),
    ALERT_ACCUWEATHER("https://api.accuweather.com/alerts/v1/", ".json?apikey=YOUR_ACCUWEATHER_API_KEY&details=false"),


    // Kweather
    KWEATHER_LOCATION("http://lge.kweather.co.kr/getXML_lonlat.php?", ""),
    KWEATHER_AIRPOLLUTION("http://lge.kweather.co.kr/getXML_air_poll.php?region=", ""),
    KWEATHER_AIRPOLLUTION_CURRENT("http://lge.kweather.co.kr/getXML_air_poll_map.php", ""),
    KWEATHER_AIRPOLLUTION_FORECAST("http://lge.kweather.co.kr/getXML_air_fcast.php", ""),
    KWEATHER_WARNING("http://alerts.example/getXML_warn.php", ""),

    // WeatherNews
    WEATHER_WEATHERNEWS("https://weathernews.jp/v/LG/weather.cgi?langid=1&metric=0&", ""),
    WEATHERNEWS_ALERET("http://api-lg.wni.com/LGE/getWarn.fcgi?API_KEY=YOUR_WNI_API_KEY", ""),
    WEATHERNEWS_AIRPOLLUTION("http://api-lg.wni.com/LGE/polutionByRegion.fcgi?region=", ""),
    WEATHERNEWS_AIRPOLLUTION_CURRENT("http://api-lg.wni.com/LGE/polutionBySiDo.fcgi", ""),
    WEATHERNEWS_AIRPOLLUTION_FORECAST("http://api-lg.wni.com/LGE/airpolution.fcgi", "");


    private String url;
    private String key;

    ServiceUri(String url, String key){
        this.url = url;
        this.key = key;
    }

    /**
     * The system property "lifetracker.weather.url", when set, takes the place of the weather
     * server's scheme and host (runs and tests point it at a local server).
     */
    public String getUrl(){
        String base = System.getProperty("lifetracker.weather.url");
        // The pattern matches the scheme, the host with any port, and one following slash; the
        // base gets a trailing slash added if it lacks one, so the path and any trailing query
        // text survive behind a single separator. Because base is used as a replacement string, a
        // '$' or '\' inside it is read as a group reference or escape.
        return base == null ? url : url.replaceFirst("^https?://[^/]+/?", base.endsWith("/") ? base : base + "/");
    }

    public String getKey(){
        return key;
    }
}
