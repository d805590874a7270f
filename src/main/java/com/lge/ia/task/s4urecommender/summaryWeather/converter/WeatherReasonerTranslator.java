/*
 * Moves weather summary data between JSON text and the model classes in both directions.
 * convertJsonToWeatherSummary reads a JSON string into a SummaryWeatherStatus, going down into its
 * summaryWeather object and that object's AlertEvent. convertSensitivityWeatherToJson writes a
 * DSSensitivityWeather2's summary list and warning back out as a JSON string through a chain of
 * generate helpers. On output, the UV forecast is kept only when the summary is daytime, reads as
 * sunny and the local hour is before sNightExtractHour; otherwise it is replaced by the UNDEFINED
 * alert level.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.converter;

import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSensitivityWeather2;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.model.SummaryWeatherStatus;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WarningWeatherStatus;
import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.WeatherReasonerResource;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherReasonerTranslator {
  private static final String TAG = "WeatherReasonerTranslator";
  
  /**
   * Period values compared in isSunnyDay; an empty string counts as no decision for morning and
   * afternoon.
   */
  static final String noDecision = "";
  static final String sunnyDecision = "Sunny";
  /**
   * Cutoff on the 0–23 hour clock for keeping the UV forecast: hour 15 passes, while hour 16 and
   * later do not.
   */
  private static final int sNightExtractHour = 16;

  public static SummaryWeatherStatus convertJsonToWeatherSummary(String strJson) {
    SummaryWeatherStatus summaryWeather = null;
    // Null or empty input returns null without logging. Malformed JSON or any failure while
    // reading fields is logged and also returns null, so callers get either a status object or
    // null.
    if (strJson == null || strJson.isEmpty()) {
      return null;
    }
    try {
      // The JSONObject constructor throws on malformed text, which the catch below turns into a
      // null result.
      JSONObject jObj = new JSONObject(strJson);
      summaryWeather = new SummaryWeatherStatus();
      summaryWeather.day = PrimitiveTypeParser.getStringFromJson(jObj, "day");
      summaryWeather.locationID = PrimitiveTypeParser.getStringFromJson(jObj, "locationID");
      summaryWeather.isCurLoc = PrimitiveTypeParser.getBooleanFromJson(jObj, "isCurLoc");
      summaryWeather.country = PrimitiveTypeParser.getStringFromJson(jObj, "country");
      summaryWeather.cityName = PrimitiveTypeParser.getStringFromJson(jObj, "cityName");
      summaryWeather.localTime = PrimitiveTypeParser.getLongFromJson(jObj, "localTime");
      summaryWeather.pm10 = PrimitiveTypeParser.getDoubleFromJson(jObj, "pm10");
      // getDSSummaryWeather catches its own errors, so a bad nested object leaves summaryWeather
      // null while the outer status is still returned.
      JSONObject summaryJsonObj = PrimitiveTypeParser.getJsonFromJson(jObj, "summaryWeather");
      summaryWeather.summaryWeather = getDSSummaryWeather(summaryJsonObj);

    } catch (Exception e) {
      Log.w(TAG, "SummaryWeatherStatus Parsing error!!");
      return null;
    }
    return summaryWeather;
  }

  /**
   * Returns null for a missing "summaryWeather" object or any failure while reading its fields.
   */
  private static DSSummaryWeather getDSSummaryWeather(JSONObject jObj) {
    DSSummaryWeather summaryWeather = null;
    if (jObj == null) {
      return null;
    }
    try {
      summaryWeather = new DSSummaryWeather();
      summaryWeather.Morning = PrimitiveTypeParser.getStringFromJson(jObj, "Morning");
      summaryWeather.Afternoon = PrimitiveTypeParser.getStringFromJson(jObj, "Afternoon");
      summaryWeather.Night = PrimitiveTypeParser.getStringFromJson(jObj, "Night");
      summaryWeather.MorningDesc = PrimitiveTypeParser.getStringFromJson(jObj, "MorningDesc");
      summaryWeather.AfternoonDesc = PrimitiveTypeParser.getStringFromJson(jObj, "AfternoonDesc");
      summaryWeather.NightDesc = PrimitiveTypeParser.getStringFromJson(jObj, "NightDesc");
      summaryWeather.EveningNight = PrimitiveTypeParser.getStringFromJson(jObj, "EveningNight");
      summaryWeather.historicalWeather = PrimitiveTypeParser.getStringFromJson(jObj, "historicalWeather");
      summaryWeather.highTemp = PrimitiveTypeParser.getDoubleFromJson(jObj, "highTemp");
      summaryWeather.lowTemp = PrimitiveTypeParser.getDoubleFromJson(jObj, "lowTemp");
      summaryWeather.Daytime = PrimitiveTypeParser.getBooleanFromJson(jObj, "Daytime");
      summaryWeather.Event = PrimitiveTypeParser.getStringFromJson(jObj, "Event");

      // The alert block is read last and handed the new summary object, because AlertEventData is
      // an inner class and needs an enclosing instance.
      JSONObject alertEventJson = PrimitiveTypeParser.getJsonFromJson(jObj, "AlertEvent");
      DSSummaryWeather.AlertEventData eventData = getAlertEvent(summaryWeather, alertEventJson);
      summaryWeather.AlertEvent = eventData;
    } catch (Exception e) {
      Log.w(TAG, "DSSummaryWeather parsing error!!");
      return null;
    }

    return summaryWeather;
  }

  /**
   * Returns null when there is no "AlertEvent" object or reading a field throws. Values are stored
   * as read; the UV gating happens only on output.
   */
  private static DSSummaryWeather.AlertEventData getAlertEvent(DSSummaryWeather dsSummaryWeather, JSONObject jObj) {
    DSSummaryWeather.AlertEventData alertEvent = null;
    if (jObj == null) {
      return null;
    }
    try {
      alertEvent = dsSummaryWeather.new AlertEventData();
      alertEvent.Aqi = PrimitiveTypeParser.getStringFromJson(jObj, "Aqi");
      alertEvent.AqiType = PrimitiveTypeParser.getStringFromJson(jObj, "AqiType");
      alertEvent.AqiForecast = PrimitiveTypeParser.getStringFromJson(jObj, "AqiForecast");
      alertEvent.AqiForecastType = PrimitiveTypeParser.getStringFromJson(jObj, "AqiForecastType");
      alertEvent.UvForecast = PrimitiveTypeParser.getIntegerFromJson(jObj, "UvForecast");
      alertEvent.Discomport = PrimitiveTypeParser.getIntegerFromJson(jObj, "Discomport");
      alertEvent.Heat = PrimitiveTypeParser.getIntegerFromJson(jObj, "Heat");
    } catch (Exception e) {
      Log.w(TAG, "AlertEvent parsing error!!");
      return null;
    }
    return alertEvent;
  }

  /**
   * Expects a non-null argument. An empty or null summary list, or a null warning, leaves its key
   * out, so the result can be "{}". Exceptions from put are discarded and that key is omitted.
   */
  public static String convertSensitivityWeatherToJson(DSSensitivityWeather2 sensitivityFromReasoner) {
    JSONObject sensejs = new JSONObject();

    if (sensitivityFromReasoner.SummaryWeathers != null && sensitivityFromReasoner.SummaryWeathers.size() > 0) {
      JSONArray summaryArray = generateSummaryWeatherJsonArray(sensitivityFromReasoner.SummaryWeathers);
      if (summaryArray != null) {
        try {
          sensejs.put("SummaryWeathers", summaryArray);
        } catch (Exception e) {
        }
      }
    }
    if (sensitivityFromReasoner.WarningWeather != null) {
      JSONObject warningwthjs = generateWarningWeatherStatusJson(sensitivityFromReasoner.WarningWeather);
      if (warningwthjs != null) {
        try {
          sensejs.put("WarningWeather", warningwthjs);
        } catch (Exception e) {
        }
      }
    }

    return sensejs.toString();
  }

  /**
   * Null entries are skipped, so the array can be shorter than the list and output indices need
   * not match list positions.
   */
  private static JSONArray generateSummaryWeatherJsonArray(List<SummaryWeatherStatus> SummaryWeathers) {
    int size = SummaryWeathers.size();
    JSONArray jArray = new JSONArray();
    for (int i = 0; i < size; i++) {
      SummaryWeatherStatus summaryWeatherStatus = SummaryWeathers.get(i);
      JSONObject jObj = null;
      if (summaryWeatherStatus == null) {
        continue;
      }
      jObj = generateSummaryWeatherStatusJson(summaryWeatherStatus);
      // JSONArray.put returns the same array, so this reassignment keeps the same reference.
      jArray = jArray.put(jObj);
    }
    return jArray;
  }

  private static JSONObject generateSummaryWeatherStatusJson(SummaryWeatherStatus summaryWeatherStatus) {
    JSONObject summaryWeatherJson = new JSONObject();
    summaryWeatherJson = PrimitiveTypeParser.putString(summaryWeatherJson, "day",
        summaryWeatherStatus.day);
    summaryWeatherJson = PrimitiveTypeParser.putString(summaryWeatherJson, "locationID",
        summaryWeatherStatus.locationID);
    summaryWeatherJson = PrimitiveTypeParser.putBoolean(summaryWeatherJson, "isCurLoc",
        summaryWeatherStatus.isCurLoc);
    summaryWeatherJson = PrimitiveTypeParser.putString(summaryWeatherJson, "country",
        summaryWeatherStatus.country);
    summaryWeatherJson = PrimitiveTypeParser.putString(summaryWeatherJson, "cityName",
        summaryWeatherStatus.cityName);
    summaryWeatherJson = PrimitiveTypeParser.putLong(summaryWeatherJson, "localTime",
        summaryWeatherStatus.localTime);
    summaryWeatherJson = PrimitiveTypeParser.putDouble(summaryWeatherJson, "pm10",
        summaryWeatherStatus.pm10);
    DSSummaryWeather summaryWeather = summaryWeatherStatus.summaryWeather;
    if (summaryWeather != null) {
      // localTime is passed down because the UV decision in generateAlertEventDataJson needs the
      // hour of this status entry.
      JSONObject summaryWeatherJsonObj = generateDSSummaryWeatherJson(summaryWeather, summaryWeatherStatus.localTime);
      summaryWeatherJson = PrimitiveTypeParser.putObject(summaryWeatherJson, "summaryWeather",
          summaryWeatherJsonObj);
    }
    return summaryWeatherJson;
  }

  private static JSONObject generateDSSummaryWeatherJson(DSSummaryWeather summaryWeather, Long localTime) {
    JSONObject summaryWeatherJson = new JSONObject();
    summaryWeatherJson = PrimitiveTypeParser.putString(summaryWeatherJson, "Morning",
        summaryWeather.Morning);
    summaryWeatherJson = PrimitiveTypeParser.putString(summaryWeatherJson, "Afternoon",
        summaryWeather.Afternoon);
    summaryWeatherJson = PrimitiveTypeParser.putString(summaryWeatherJson, "Night",
        summaryWeather.Night);
    summaryWeatherJson = PrimitiveTypeParser.putString(summaryWeatherJson, "MorningDesc",
        summaryWeather.MorningDesc);
    summaryWeatherJson = PrimitiveTypeParser.putString(summaryWeatherJson, "AfternoonDesc",
        summaryWeather.AfternoonDesc);
    summaryWeatherJson = PrimitiveTypeParser.putString(summaryWeatherJson, "NightDesc",
        summaryWeather.NightDesc);
    summaryWeatherJson = PrimitiveTypeParser.putString(summaryWeatherJson, "EveningNight",
        summaryWeather.EveningNight);
    summaryWeatherJson = PrimitiveTypeParser.putString(summaryWeatherJson, "historicalWeather",
        summaryWeather.historicalWeather);
    summaryWeatherJson = PrimitiveTypeParser.putDouble(summaryWeatherJson, "highTemp",
        summaryWeather.highTemp);
    summaryWeatherJson = PrimitiveTypeParser.putDouble(summaryWeatherJson, "lowTemp",
        summaryWeather.lowTemp);
    summaryWeatherJson = PrimitiveTypeParser.putBoolean(summaryWeatherJson, "Daytime",
        summaryWeather.Daytime);
    summaryWeatherJson = PrimitiveTypeParser.putString(summaryWeatherJson, "Event",
        summaryWeather.Event);

    DSSummaryWeather.AlertEventData alertEventData = summaryWeather.AlertEvent;
    if (alertEventData != null) {
      // The period decisions and Daytime flag travel with the alert data so the UV forecast can be
      // gated on them.
      JSONObject alertEventJsonObj = generateAlertEventDataJson(alertEventData, summaryWeather.Daytime, summaryWeather.Morning,
          summaryWeather.Afternoon, summaryWeather.Night, localTime);
      summaryWeatherJson = PrimitiveTypeParser.putObject(summaryWeatherJson, "AlertEvent",
          alertEventJsonObj);
    }
    return summaryWeatherJson;
  }

  private static JSONObject generateAlertEventDataJson(DSSummaryWeather.AlertEventData alertEventData,
      Boolean isDayTime,
      String morning, String afternoon, String night, Long localTime) {
    JSONObject eventJson = new JSONObject();
    eventJson = PrimitiveTypeParser.putString(eventJson, "Aqi",
        alertEventData.Aqi);
    eventJson = PrimitiveTypeParser.putString(eventJson, "AqiType",
        alertEventData.AqiType);
    eventJson = PrimitiveTypeParser.putString(eventJson, "AqiForecast",
        alertEventData.AqiForecast);
    eventJson = PrimitiveTypeParser.putString(eventJson, "AqiForecastType",
        alertEventData.AqiForecastType);

    // Example: Daytime true, Morning "", Afternoon "Sunny", Night "Sunny" and a localTime at 10:00
    // keep the stored UvForecast. The same entry at 17:00, or with Night "Rain", writes the
    // UNDEFINED level instead.
    if (isDayTime != null && Boolean.TRUE.equals(isDayTime)
        && isSunnyDay(morning, afternoon, night) && isBeforeNightExtractHour(localTime)) {
      eventJson = PrimitiveTypeParser.putInteger(eventJson, "UvForecast",
          alertEventData.UvForecast);
    } else {
      // The stored UvForecast is dropped here, not merely left out, so the key is still written
      // with the UNDEFINED level.
      eventJson = PrimitiveTypeParser.putInteger(eventJson, "UvForecast",
          WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel());
    }

    eventJson = PrimitiveTypeParser.putInteger(eventJson, "Discomport",
        alertEventData.Discomport);

    eventJson = PrimitiveTypeParser.putInteger(eventJson, "Heat",
        alertEventData.Heat);
    return eventJson;
  }

  /**
   * Returns false when localTime is null or reading the hour throws.
   */
  private static boolean isBeforeNightExtractHour(Long localTime) {
    boolean bAheadNightExtractHour = false;
    try {
      if (localTime != null) {
        // Calendar.getInstance uses the JVM's default time zone, so the hour is taken in that zone
        // rather than the weather location's.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(localTime);
        int localHour = calendar.get(Calendar.HOUR_OF_DAY);
        Log.d(TAG, "localHour : " + localHour);
        if (localHour < sNightExtractHour) {
          bAheadNightExtractHour = true;
        }
      }
    } catch (Exception e) {
      bAheadNightExtractHour = false;
      Log.w(TAG, "Localhour for uv forecast is null");
    }
    Log.d(TAG, "bAheadNightExtractHour : " + bAheadNightExtractHour);
    return bAheadNightExtractHour;
  }

  private static boolean isSunnyDay(String morning, String afternoon, String night) {
    Log.d(TAG, "Enter check Sunny Day");
    // Morning and afternoon may each be "" or "Sunny", but night must be exactly "Sunny", and any
    // null period gives false. For example, ("", "", "Sunny") is sunny, while ("Sunny", "Sunny",
    // "") is not.
    if (morning != null && (noDecision.equals(morning) || sunnyDecision.equals(morning))
        && afternoon != null && (noDecision.equals(afternoon) || sunnyDecision.equals(afternoon))
        && night != null && sunnyDecision.equals(night)) {
      Log.d(TAG, "Return Sunny Day True");
      return true;
    } else {
      return false;
    }
  }

  /**
   * The nested "WarningWeather" key is added only when the inner warning exists. The country key
   * is written as "Country" with a capital C, unlike the "country" key of summary entries.
   */
  private static JSONObject generateWarningWeatherStatusJson(WarningWeatherStatus WarningWeather) {
    JSONObject wthJson = new JSONObject();
    wthJson = PrimitiveTypeParser.putString(wthJson, "cityName",
        WarningWeather.cityName);
    wthJson = PrimitiveTypeParser.putString(wthJson, "locationID",
        WarningWeather.locationID);

    WarningWeatherStatus.DSWarningWeather dsWarningWthForm = WarningWeather.WarningWeather;
    if (dsWarningWthForm != null) {
      JSONObject dsWthJson = generateDSWarningWeatherJson(dsWarningWthForm);
      wthJson = PrimitiveTypeParser.putObject(wthJson, "WarningWeather", dsWthJson);
    }
    wthJson = PrimitiveTypeParser.putString(wthJson, "Country",
        WarningWeather.Country);

    return wthJson;
  }

  /**
   * Copies the eight text fields of one warning into a flat JSON object under keys of the same
   * names.
   */
  private static JSONObject generateDSWarningWeatherJson(WarningWeatherStatus.DSWarningWeather dsWarningWeather) {
    JSONObject dsWthJson = new JSONObject();
    dsWthJson = PrimitiveTypeParser.putString(dsWthJson, "Seq",
        dsWarningWeather.Seq);
    dsWthJson = PrimitiveTypeParser.putString(dsWthJson, "Title",
        dsWarningWeather.Title);
    dsWthJson = PrimitiveTypeParser.putString(dsWthJson, "Region",
        dsWarningWeather.Region);
    dsWthJson = PrimitiveTypeParser.putString(dsWthJson, "MobileLink",
        dsWarningWeather.MobileLink);
    dsWthJson = PrimitiveTypeParser.putString(dsWthJson, "AnnounceDate",
        dsWarningWeather.AnnounceDate);
    dsWthJson = PrimitiveTypeParser.putString(dsWthJson, "Content",
        dsWarningWeather.Content);
    dsWthJson = PrimitiveTypeParser.putString(dsWthJson, "EffectiveTime",
        dsWarningWeather.EffectiveTime);
    dsWthJson = PrimitiveTypeParser.putString(dsWthJson, "Source",
        dsWarningWeather.Source);
    return dsWthJson;
  }

}
