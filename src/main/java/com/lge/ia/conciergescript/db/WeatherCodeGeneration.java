/*
 * Turns a weather result JSON into a briefing code and keeps the related per-request details in
 * one lazily created shared instance. getWeatherCode first fixes the request hour from localTime.
 * It then reads summaryWeather to set the country, evening/night text, critical-event and daytime
 * flags, a summary description, the day-part code, the Today/Tomorrow day code, the alert list and
 * the activity list. The getters expose these until the next call or finish. Static helpers work
 * on codes alone: they combine day-part lists, split or rewrite codes, and expand pattern tokens
 * such as *, @, # and ^ into lists of weather-type names.
 */
package com.lge.ia.conciergescript.db;

import android.os.Build;

import com.lge.ia.conciergescript.constant.Constant;
import com.lge.ia.conciergescript.constant.SystemConditionList;
import com.lge.ia.conciergescript.constant.TimeType;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherCodeGeneration {
    private static final String TAG = "WeatherCodeGeneration";
    /**
     * Today or Tomorrow, written after each successful code build from the request hour; hours 21
     * to 23 give Tomorrow.
     */
    private TimeType dayCode;
    /**
     * Raw EveningNight text from summaryWeather; it is only overwritten when the key is present,
     * so a response without it leaves the previous call's value in place.
     */
    private String eveningNight;
    private String historicalWeather;
    /**
     * Hour of day, 0 to 23, of the result's localTime in the device's default time zone; every
     * hour-bucket decision below reads it, so it must be set before the code builders run.
     */
    private int requestHour;
    /**
     * Day-part summary built with the light rain/snow substitutions and a start/continue suffix,
     * for example a joined code ending in :Start.
     */
    private String weatherSummaryCodeDescription;
    /**
     * Set from the boolean Daytime entry of summaryWeather: true only when that key is present and
     * true.
     */
    private boolean isSunSet;
    /**
     * True once the alert list holds an entry that contains neither NotAvailable nor the none
     * text.
     */
    private boolean isAlertEvent;
    /**
     * Alert names built from the AlertEvent object; getAlertEvent hands out this same list, so
     * callers share it.
     */
    private ArrayList<String> alertEvent;
    /**
     * True when the Event text contains Windy, HeavyRain, HeavySnow, Colder or Hotter as a
     * substring.
     */
    private boolean isCriticalEventField;
    /**
     * Activity result names mapped from CONCEPT_ID values; ids with no mapping are left out.
     */
    private ArrayList<String> activitiesName;
    /**
     * Country from the result, or World when the key is absent.
     */
    private String countryCode;

    /**
     * Shared instance created by getInstance and dropped by finish.
     */
    private static WeatherCodeGeneration weatherBasedObject;

    private WeatherCodeGeneration() {
        super();
    }

    /**
     * Creates the instance on the first call and returns the same one until finish clears the
     * static reference, after which the next call builds a fresh, empty object.
     */
    public static WeatherCodeGeneration getInstance() {
        if (weatherBasedObject == null) {
            weatherBasedObject = new WeatherCodeGeneration();
        }

        return weatherBasedObject;
    }

    public void finish() {
        Log.d(TAG, "WeatherCodeGeneration - finish()");

        // The lists are emptied before being dropped, so any caller still holding a list from
        // getAlertEvent or getActivitiesName sees it become empty.
        if (alertEvent != null) {
            alertEvent.clear();
            alertEvent = null;
        }

        if (activitiesName != null) {
            activitiesName.clear();
            activitiesName = null;
        }

        if (eveningNight != null) {
            eveningNight = null;
        }

        if (historicalWeather != null) {
            historicalWeather = null;
        }

        if (weatherSummaryCodeDescription != null) {
            weatherSummaryCodeDescription = null;
        }

        if (countryCode != null) {
            countryCode = null;
        }

        // Dropping the static reference is what makes getInstance start over; the boolean flags,
        // hour and day code are not reset here but go with the discarded object.
        if (weatherBasedObject != null) {
            weatherBasedObject = null;
        }
    }

    // Rearrange, eg. segregate weather code depending upon daytime and same day code combine together.
    public static ArrayList<String> rearrangeWeatherCode(HashMap<String, ArrayList<String>> weatherCodeArray) {
        ArrayList<String> morningCode = null;
        ArrayList<String> afternoonCode = null;
        ArrayList<String> eveningCode = null;

        // Keys are compared ignoring case, then each list is fetched with the enum name itself;
        // keys other than Morning, Afternoon and Evening are ignored.
        for (String str: weatherCodeArray.keySet()) {
            if (str.equalsIgnoreCase(Constant.DayTime.Morning.name())) {
                morningCode = weatherCodeArray.get(Constant.DayTime.Morning.name());
            } else if (str.equalsIgnoreCase(Constant.DayTime.Afternoon.name())) {
                afternoonCode = weatherCodeArray.get(Constant.DayTime.Afternoon.name());
            } else if (str.equalsIgnoreCase(Constant.DayTime.Evening.name())) {
                eveningCode = weatherCodeArray.get(Constant.DayTime.Evening.name());
            }
        }

        ArrayList<String> weatherWholeCode = new ArrayList<>();
        // Builds every morning-afternoon-evening combination with morning as the outer loop:
        // morning [A, B], afternoon [C], evening [D, E] give [ACD, ACE, BCD, BCE]. If any of the
        // three lists is missing, the result is an empty list, never null.
        if (morningCode != null && afternoonCode != null && eveningCode != null) {
            for (String morning: morningCode) {
                for (String afternoon: afternoonCode) {
                    for (String evening: eveningCode) {
                        weatherWholeCode.add(morning + afternoon + evening);
                    }
                }
            }
        }

        return weatherWholeCode;
    }

    // Get weather code
    public String getWeatherCode(JSONObject resultData) throws JSONException {
        // Raw input is logged only on non-user builds.
        if (!Build.TYPE.equals("user")) Log.d(TAG, "JSONObject = " + resultData);
        // The hour is stored first because generateWeatherSummaryCode, generateWeatherCode and
        // getTimeType all read it; localTime must be epoch milliseconds readable as a long, or
        // getLong throws.
        this.setRequestHour(getCurrentHour(resultData.getLong("localTime")));

        String weatherCode = null;
        String locationName = resultData.getString("locationID");
        if (resultData.has("country")) {
            this.setCountryCode(resultData.getString("country"));
        } else {
            this.setCountryCode("World");
        }
        if (!Build.TYPE.equals("user")) Log.d(TAG, "locationID : " + locationName + ", country key : " + countryCode);

        JSONObject summaryWeather =
                resultData.getJSONObject("summaryWeather");
        if (summaryWeather == null) {
            return null;
        }
        if (summaryWeather.has("EveningNight")) {
            this.setEveningNight(summaryWeather.getString("EveningNight"));
        }

        if (summaryWeather.has("Event")) {
            String event = summaryWeather.getString("Event");

            // These are substring checks, so an Event of HeavyRainWindy counts as critical while
            // Rain alone does not.
            if (event.contains("Windy")
                    || event.contains("HeavyRain")
                    || event.contains("HeavySnow")
                    || event.contains("Colder")
                    || event.contains("Hotter")) {

                this.setCriticalEventField(true);
            } else {
                this.setCriticalEventField(false);
            }
        } else {

            this.setCriticalEventField(false);
        }

        if (summaryWeather.has("historicalWeather")) {
            this.setHistoricalWeather(summaryWeather.getString("historicalWeather"));
        }

        if (summaryWeather.has("Daytime") && summaryWeather.getBoolean("Daytime")) {
            this.setSunSet(true);
        } else {
            this.setSunSet(false);
        }

        // Both builders read Morning, Afternoon and Night from summaryWeather; a missing one makes
        // getString throw JSONException out of this method, leaving the fields set so far in
        // place.
        this.weatherSummaryCodeDescription = generateWeatherSummaryCode(summaryWeather);
        String weatherWholeCode = generateWeatherCode(summaryWeather);
        if (weatherWholeCode == null) {
            return null;
        }
        // Example: at hour 14 with Morning Sunny, Afternoon Cloudy, Night Rainy and Event Windy,
        // generateWeatherCode gives CloudyRainy:Windy and the result is
        // WeatherBriefing_CloudyRainy:Windy.
        weatherCode = "WeatherBriefing_" + weatherWholeCode;

        // Set only after a code was built, so an earlier return keeps the previous call's day
        // code.
        this.setRequestTimeType(this.getTimeType());

        // Alert and activity parsing failures are only logged, so the briefing code is still
        // returned; a failure leaves its list partly filled or, if it came before the list was
        // replaced, as the previous call left it.
        try {
            setAlertEvent(summaryWeather);
        }  catch (Exception e) {
            Log.d(TAG, "setAlertEvent()-exception result: " + e);
        }

        try {
            // setActivities only replaces the activity list when ActivityWeather is present;
            // without that key the previous call's list stays.
            setActivities(resultData);
        } catch (Exception e) {
            Log.d(TAG, "setActivities()-exception result: " + e);
        }

        Log.d(TAG, "getWeatherCode()-code result: " + weatherCode);

        return weatherCode;
    }

    // Get request type
    private Constant.RequestType getRequestType(int requestTime) {
        // Hours 21 to 23 switch the briefing to tomorrow and 0 to 20 stay on today; for example 22
        // gives SUMMARY_TOMORROW and 20 gives SUMMARY_TODAY.
        Constant.RequestType type;
        if (requestTime >= 21) {
            type = Constant.RequestType.SUMMARY_TOMORROW;
        } else {
            type = Constant.RequestType.SUMMARY_TODAY;
        }
        return type;
    }

    // Get Time type
    private TimeType getTimeType() {
        TimeType dayCode;

        // Maps the request type onto the day code; any other request type yields null.
        switch (getRequestType(getRequestHour())) {
        case SUMMARY_TODAY:
            dayCode = TimeType.Today;
            break;
        case SUMMARY_TOMORROW:
            dayCode = TimeType.Tomorrow;
            break;
        default:
            return null;
        }

        Log.d(TAG, "getTimeType(): " + dayCode);

        return dayCode;
    }

    /**
     * Logs a millisecond timestamp as a date and time in the device's default time zone.
     */
    private static void printTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss a");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Log.d(TAG, "AlarmTime(SimpleDateFormat): " + dateFormat.format(calendar.getTime()));
    }

    private static ArrayList<String> removeAirForecast(ArrayList<String> alerts) {
        Log.d(TAG, "removeAirForecast()");
        // drop the forecast entries when a present PM or AQI entry exists

        if (alerts == null || alerts.isEmpty()) {
            return alerts;
        }

        // Entries are matched by enum name, so the removal only happens when the list holds those
        // names. Example: [PMPresent, PMForecast, AQIForecast] becomes [PMPresent]. The list is
        // changed in place and the same object returned, and remove drops only the first
        // occurrence of each forecast name.
        if (alerts.contains(SystemConditionList.Air.PMPresent.name())
                || alerts.contains(SystemConditionList.Air.AQIPresent.name())) {

            if (alerts.contains(SystemConditionList.Air.PMForecast.name())) {
                alerts.remove(SystemConditionList.Air.PMForecast.name());
            }

            if (alerts.contains(SystemConditionList.Air.AQIForecast.name())) {
                alerts.remove(SystemConditionList.Air.AQIForecast.name());
            }

        }

        return alerts;
    }

    /**
     * Decides whether AlertEvent carries any real value by checking AQIForecast, AQIPresent,
     * UVForecast, HEATPresent and DISPresent in that order and stopping at the first hit; -1 marks
     * no value.
     */
    private static boolean isExistAlertEvent(JSONObject alertEvents) throws JSONException {
        boolean IS_EXIST_ALERT_EVENT = false;

        if (alertEvents.has(SystemConditionList.Air.AQIForecast.getText())) {
            // AQI values are colon-separated integers, and one part other than -1 is enough: -1:3
            // is a hit, -1:-1 is not. A non-numeric part throws NumberFormatException, which
            // getWeatherCode catches and logs.
            String[] aqiDust =
                    alertEvents.getString(SystemConditionList.Air.AQIForecast.getText()).split(":");
            for (String aqi : aqiDust) {
                if (Integer.parseInt(aqi) != -1) {
                    IS_EXIST_ALERT_EVENT = true;
                    break;
                }
            }
        }

        if (IS_EXIST_ALERT_EVENT) {
            return IS_EXIST_ALERT_EVENT;
        }

        if (alertEvents.has(SystemConditionList.Air.AQIPresent.getText())) {
            String[] aqiDust =
                    alertEvents.getString(SystemConditionList.Air.AQIPresent.getText()).split(":");
            for (String aqi : aqiDust) {
                if (Integer.parseInt(aqi) != -1) {
                    IS_EXIST_ALERT_EVENT = true;
                    break;
                }
            }
        }

        if (IS_EXIST_ALERT_EVENT) {
            return IS_EXIST_ALERT_EVENT;
        }

        // UV, heat and DIS values are single integers; any value other than -1 counts here, while
        // setAlertEvent adds them to the list only at exactly 5.
        if (alertEvents.has(SystemConditionList.Air.UVForecast.getText())
                && alertEvents.getInt(SystemConditionList.Air.UVForecast.getText()) != -1) {
            IS_EXIST_ALERT_EVENT = true;
        }

        if (IS_EXIST_ALERT_EVENT) {
            return IS_EXIST_ALERT_EVENT;
        }

        if (alertEvents.has(SystemConditionList.Air.HEATPresent.getText())
                && alertEvents.getInt(SystemConditionList.Air.HEATPresent.getText()) != -1) {
            return true;
        }

        if (alertEvents.has(SystemConditionList.Air.DISPresent.getText())
                && alertEvents.getInt(SystemConditionList.Air.DISPresent.getText()) != -1) {
            return true;
        }

        return IS_EXIST_ALERT_EVENT;
    }

    /**
     * This method has three outcomes. If there is no AlertEvent key, the list is emptied and the
     * flag is set to false. If the AlertEvent object is empty or holds only -1 values, the list
     * becomes ["none"] and the flag is false. Otherwise the list is built from AQI, UV, heat and
     * DIS data, and the flag is set from its entries at the end.
     */
    private void setAlertEvent(JSONObject pSummaryWeather) throws JSONException {
        ArrayList<String> AQIForecast = new ArrayList<>();

        if (pSummaryWeather.has("AlertEvent")) {
            JSONObject aqiObject = pSummaryWeather.getJSONObject("AlertEvent");
            this.alertEvent = new ArrayList<>();
            if (aqiObject.length() > 0) {

                if (isExistAlertEvent(aqiObject)) {
                    // The type key gates reading the value key, so whenever a type key is present
                    // its value key must be too, or getString throws JSONException. saveAQI
                    // receives false for the forecast pair and true for the present pair.
                    if (aqiObject.has(SystemConditionList.Air.AQIForecastType.getText())) {
                        AQIForecast = SystemConditionList.AqiDust.saveAQI(
                                aqiObject.getString(SystemConditionList.Air.AQIForecastType.getText()),
                                aqiObject.getString(SystemConditionList.Air.AQIForecast.getText()), false);

                        for (String alertEL: AQIForecast) {
                            alertEvent.add(alertEL);
                        }

                        AQIForecast = null;
                    }

                    if (aqiObject.has(SystemConditionList.Air.AQIPresentType.getText())) {
                        AQIForecast = SystemConditionList.AqiDust.saveAQI(
                                aqiObject.getString(SystemConditionList.Air.AQIPresentType.getText()),
                                aqiObject.getString(SystemConditionList.Air.AQIPresent.getText()), true);

                        for (String alertEL: AQIForecast) {
                            alertEvent.add(alertEL);
                        }
                    }

                    // Forecast entries are pruned only after both AQI pairs have been added, so a
                    // present entry added second can still remove a forecast entry added first.
                    alertEvent = removeAirForecast(alertEvent);

                    // Only a value of exactly 5 adds the UV, heat or DIS name. For example, UV 3
                    // passes isExistAlertEvent but adds nothing, so the list can end up empty.
                    if (aqiObject.has(SystemConditionList.Air.UVForecast.getText())
                            && aqiObject.getInt(SystemConditionList.Air.UVForecast.getText()) == 5) {
                        this.alertEvent.add(SystemConditionList.Air.UVForecast.name());
                    }

                    if (aqiObject.has(SystemConditionList.Air.HEATPresent.getText())
                            && aqiObject.getInt(SystemConditionList.Air.HEATPresent.getText()) == 5) {
                        this.alertEvent.add(SystemConditionList.Air.HEATPresent.name());
                    }

                    if (aqiObject.has(SystemConditionList.Air.DISPresent.getText())
                            && aqiObject.getInt(SystemConditionList.Air.DISPresent.getText()) == 5) {
                        this.alertEvent.add(SystemConditionList.Air.DISPresent.name());
                    }

                } else {
                    Log.d(TAG, "setAlertEvent(): alertEvent isn't exist");
                    // The none marker keeps the list non-empty while the flag still reports no
                    // alert.
                    this.alertEvent.add(SystemConditionList.Air.none.getText());

                    setAlertEvent(false);
                    return;
                }

            } else {
                this.alertEvent.add(SystemConditionList.Air.none.getText());

                setAlertEvent(false);
                return;
            }
        } else {
            this.alertEvent = new ArrayList<>();
            setAlertEvent(false);
        }

        // The first entry that contains neither NotAvailable nor the none text turns the flag on
        // and ends the scan; a list of only such markers sets nothing here.
        if (alertEvent != null && !alertEvent.isEmpty()) {
            Log.d(TAG, "alertEvent: " + alertEvent.toString());
            for (String alert : alertEvent) {

                if (alert.contains("NotAvailable") || alert.contains(SystemConditionList.Air.none.getText())) {
                    continue;
                } else {
                    setAlertEvent(true);
                    break;
                }
            }
        }
    }

    /**
     * Each ActivityWeather element must carry an integer CONCEPT_ID, or getInt throws and the list
     * keeps only the names added before it. Ids for which Activities.toResult returns null are
     * skipped, so the list can be shorter than the array.
     */
    private void setActivities(JSONObject _root) throws JSONException {
        if (_root.has("ActivityWeather")) {
            activitiesName = new ArrayList<>();
            JSONArray activity = _root.getJSONArray("ActivityWeather");
            for(int index = 0; index < activity.length(); ++index) {
                int getID = activity.getJSONObject(index).getInt("CONCEPT_ID");
                String getResultName = SystemConditionList.Activities.toResult(getID);
                if (!Build.TYPE.equals("user")) Log.d(TAG, "getActivities()-ID result: " + getID + ", Name: " + getResultName);
                if (getResultName != null) {
                    activitiesName.add(getResultName);
                }
            }
        }
    }

    /**
     * Same as the long overload, but it parses the epoch milliseconds from text; a non-numeric
     * string throws NumberFormatException.
     */
    private int getCurrentHour(String aTime) {
        long parseTime = Long.parseLong(aTime);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parseTime);

        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Returns HOUR_OF_DAY, 0 to 23, in the device's default time zone, so the same localTime can
     * give different hours on devices set to different zones.
     */
    private int getCurrentHour(long aTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(aTime);

        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Picks day parts by request hour: 10 to 15 uses afternoon and night, 16 to 20 night only, and
     * every other hour (0 to 9 and 21 to 23) all three. The Event text, when present, follows a
     * colon.
     */
    private String generateWeatherCode(JSONObject pSummaryWeather) throws JSONException {

        String weatherCode = null;
        String weatherMorning = pSummaryWeather.getString(Constant.DayTime.Morning.name());
        String weatherAfternoon = pSummaryWeather.getString(Constant.DayTime.Afternoon.name());
        String weatherNight = pSummaryWeather.getString(Constant.DayTime.Night.name());
        boolean hasWindy = pSummaryWeather.has("Event");
        String windyCode = null;
        if (hasWindy) {
            windyCode = pSummaryWeather.getString("Event");
        }

        if (weatherMorning != null && weatherAfternoon != null && weatherNight != null ) {
            int requestTime = getRequestHour();
            // Example: hour 18 with Night Rainy and no Event gives just Rainy; hour 22 gives
            // Morning, Afternoon and Night joined, which getTimeType pairs with Tomorrow.
            if (requestTime >= 10 && requestTime < 16) {
                weatherCode = weatherAfternoon + weatherNight;
            } else if (requestTime >= 16 && requestTime < 21) {
                weatherCode = weatherNight;
            } else {
                weatherCode = weatherMorning + weatherAfternoon + weatherNight;
            }

            if (windyCode != null) {
                weatherCode = weatherCode + ":" + windyCode;
            }
        }
        return weatherCode;
    }

    /**
     * Uses the same hour buckets as generateWeatherCode but passes each part through
     * analyzeWeatherQuantity with its own Desc entry, then appends the start/continue status of
     * the earliest included part only. Event text is not included here.
     */
    private String generateWeatherSummaryCode(JSONObject pSummaryWeather) throws JSONException {
        String summaryCode = null;
        String weatherMorning = pSummaryWeather.getString(Constant.DayTime.Morning.name());
        String weatherAfternoon = pSummaryWeather.getString(Constant.DayTime.Afternoon.name());
        String weatherNight = pSummaryWeather.getString(Constant.DayTime.Night.name());

        if (weatherMorning != null && weatherAfternoon != null && weatherNight != null ) {
            int requestTime = getRequestHour();
            if (requestTime >= 10 && requestTime < 16) {

                String weatherCodeAfternoon = analyzeWeatherQuantity(weatherAfternoon, pSummaryWeather.has("AfternoonDesc") ? pSummaryWeather.getString("AfternoonDesc") : null);
                String weatherCodeNight = analyzeWeatherQuantity(weatherNight, pSummaryWeather.has("NightDesc") ? pSummaryWeather.getString("NightDesc") : null);

                summaryCode = weatherCodeAfternoon + weatherCodeNight + getWeatherStatus(weatherCodeAfternoon, pSummaryWeather.has("AfternoonDesc") ? pSummaryWeather.getString("AfternoonDesc") : null);

            } else if (requestTime >= 16 && requestTime < 21) {

                String weatherCodeNight = analyzeWeatherQuantity(weatherNight, pSummaryWeather.has("NightDesc") ? pSummaryWeather.getString("NightDesc") : null);

                summaryCode = weatherCodeNight + getWeatherStatus(weatherCodeNight, pSummaryWeather.has("NightDesc") ? pSummaryWeather.getString("NightDesc") : null);

            } else {

                String weatherCodeMorning = analyzeWeatherQuantity(weatherMorning, pSummaryWeather.has("MorningDesc") ? pSummaryWeather.getString("MorningDesc") : null);
                String weatherCodeAfternoon = analyzeWeatherQuantity(weatherAfternoon, pSummaryWeather.has("AfternoonDesc") ? pSummaryWeather.getString("AfternoonDesc") : null);
                String weatherCodeNight = analyzeWeatherQuantity(weatherNight, pSummaryWeather.has("NightDesc") ? pSummaryWeather.getString("NightDesc") : null);

                // Example: hour 8, Morning Rainy with MorningDesc SL, Afternoon Cloudy, Night
                // Sunny. Quantity L sends Rainy through the Rainy-to-Lightrainy replaceOnce call,
                // and first letter S appends :Start after the three joined codes.
                summaryCode = weatherCodeMorning + weatherCodeAfternoon + weatherCodeNight + getWeatherStatus(weatherCodeMorning, pSummaryWeather.has("MorningDesc") ? pSummaryWeather.getString("MorningDesc") : null);
            }
        }
        return summaryCode;
    }

    /**
     * Reads only the first letter of desc: C gives :Cont, S gives :Start, and any other letter or
     * a null desc gives an empty string. An empty desc makes substring throw, which is logged and
     * also gives an empty string.
     */
    private static String getWeatherStatus(String weatherQty, String desc) {
        String status = "";

        try {
            if (desc != null) {
                String startOrInter = desc.substring(0, 1);
                if ("C".equals(startOrInter)) {
                    status = ":Cont";
                } else if ("S".equals(startOrInter)) {
                    status = ":Start";
                }
            }
        } catch(Exception e) {
            Log.d(TAG, "getWeatherStatus()-exception: " + e);
        }

        return status;
    }

    /**
     * The quantity is everything after the first character and must equal L exactly, so CL and SL
     * qualify while SLX does not. Only codes starting with the Rainy or Snowy name go to
     * StringUtil.replaceOnce with the matching light name. Anything else, a null desc, or an
     * exception such as substring on an empty desc returns the code unchanged.
     */
    private static String analyzeWeatherQuantity(String weatherCode, String quantityDesc) {

        String newWeatherCode = null;
        try {

            if (quantityDesc != null) {
                String quantity = quantityDesc.substring(1); // L
                String heavyRainy = Constant.WeatherPositiveCodeType.Rainy.name();
                String lightRainy = Constant.WeatherPositiveCodeType.Lightrainy.name();
                String heavySnowy = Constant.WeatherPositiveCodeType.Snowy.name();
                String lightSnowy = Constant.WeatherPositiveCodeType.Lightsnowy.name();

                if ("L".equals(quantity) && weatherCode.startsWith(heavyRainy)) {
                    newWeatherCode = StringUtil.replaceOnce(weatherCode, heavyRainy, lightRainy);
                } else if ("L".equals(quantity) && weatherCode.startsWith(heavySnowy)) {
                    newWeatherCode = StringUtil.replaceOnce(weatherCode, heavySnowy, lightSnowy);
                } else {
                    newWeatherCode = weatherCode;
                }
            } else {
                newWeatherCode = weatherCode;
            }
        } catch(Exception e) {
            Log.d(TAG, "analyzeWeatherQuantity()-exception: " + e);
            newWeatherCode = weatherCode;
        }

        return newWeatherCode;
    }

    public static String[] splitWeatherCode(String code) {
        String[] splitCode;

        // Null or empty input returns null rather than an empty array; otherwise the split is left
        // to StringUtil.splitByCharacterTypeCamelCase.
        if (code != null && ! code.isEmpty()) {
            splitCode = StringUtil.splitByCharacterTypeCamelCase(code);
        } else {
            splitCode = null;
        }

        return splitCode;
    }

    /**
     * Keeps the part before the first colon, splits it on underscores and prefixes the second
     * piece: WeatherBriefing_CloudyRainy:Windy gives Advancement_CloudyRainy, and pieces after a
     * second underscore are dropped. The code must have an underscore before any colon, since
     * checker[1] is read directly.
     */
    public static String parseWeatherCode(String code) {
        String oriCode;

        String bodyPart = code.split(":") [0];
        String[] checker = (bodyPart != null) ? bodyPart.split("_") : null;

        if (checker != null && checker [1] != null) {
            oriCode = "Advancement_" + checker [1];
        } else {
            oriCode = null;
        }

        return oriCode;
    }

    /**
     * Expands one pattern token into weather-type names: * gives all six types, @ gives Sunny and
     * Cloudy, # gives a single empty string, a token with ^ goes to getSpecialPositiveCode, and
     * anything else gives itself. With weatherTime set, weatherTime is appended to each name
     * except the empty # entry.
     */
    public static ArrayList<String> replaceSpecialCode(String code, String weatherTime) {
        ArrayList<String> imageNameResult = new ArrayList<String>();

        if (weatherTime == null) {
            if ("*".equals(code)) {
                    imageNameResult.add(Constant.WeatherPositiveCodeType.Sunny.name());
                    imageNameResult.add(Constant.WeatherPositiveCodeType.Cloudy.name());
                    imageNameResult.add(Constant.WeatherPositiveCodeType.Rainy.name());
                    imageNameResult.add(Constant.WeatherPositiveCodeType.Lightrainy.name());
                    imageNameResult.add(Constant.WeatherPositiveCodeType.Snowy.name());
                    imageNameResult.add(Constant.WeatherPositiveCodeType.Lightsnowy.name());
            } else if ("@".equals(code)) {
                    imageNameResult.add(Constant.WeatherPositiveCodeType.Sunny.name());
                    imageNameResult.add(Constant.WeatherPositiveCodeType.Cloudy.name());
            } else if ("#".equals(code)) {
                    imageNameResult.add("");
            } else if (code.contains("^")) {
                // Any token containing ^ takes this branch, but only the exact forms ^Sunny,
                // ^Cloudy, ^Rainy, ^Snowy, ^Lightrainy and ^Lightsnowy add names; any other token
                // returns an empty list.
                imageNameResult = getSpecialPositiveCode(code, imageNameResult, weatherTime);
            } else {
                imageNameResult.add(code);
            }
        } else {

            if ("*".equals(code)) {
                imageNameResult.add((Constant.WeatherPositiveCodeType.Sunny.name()
                        + weatherTime));
                imageNameResult.add((Constant.WeatherPositiveCodeType.Cloudy.name()
                        + weatherTime));
                imageNameResult.add((Constant.WeatherPositiveCodeType.Rainy.name()
                        + weatherTime));
                imageNameResult.add((Constant.WeatherPositiveCodeType.Lightrainy.name()
                        + weatherTime));
                imageNameResult.add((Constant.WeatherPositiveCodeType.Snowy.name()
                        + weatherTime));
                imageNameResult.add((Constant.WeatherPositiveCodeType.Lightsnowy.name()
                        + weatherTime));
            } else if ("@".equals(code)) {
                imageNameResult.add((Constant.WeatherPositiveCodeType.Sunny.name()
                        + weatherTime));
                imageNameResult.add((Constant.WeatherPositiveCodeType.Cloudy.name()
                        + weatherTime));
            } else if ("#".equals(code)) {
                imageNameResult.add("");
            } else if (code.contains("^")) {
                imageNameResult = getSpecialPositiveCode(code, imageNameResult, weatherTime);
            } else {
                imageNameResult.add((code
                        + weatherTime));
            }
        }

        return imageNameResult;
    }

    /**
     * Appends to the caller's list the base types other than the named one: ^Sunny adds Cloudy,
     * Rainy, Snowy, and ^Rainy adds Cloudy, Sunny, Snowy. Only the four base names are ever added,
     * so ^Lightrainy ends with Rainy and ^Lightsnowy ends with Snowy as a fourth entry. A token
     * matching none of the six forms leaves the list as passed.
     */
    private static ArrayList<String> getSpecialPositiveCode(String code, ArrayList<String> imageNameResult, String weatherTime) {
        String sunnyStr = Constant.WeatherPositiveCodeType.Sunny.name();
        String cloudyStr = Constant.WeatherPositiveCodeType.Cloudy.name();
        String rainyStr = Constant.WeatherPositiveCodeType.Rainy.name();

        String snowyStr = Constant.WeatherPositiveCodeType.Snowy.name();

        // Both halves add the same names in the same order; the second one only appends
        // weatherTime to each.
        if (weatherTime == null) {
            if (code.equals(
                    "^"
                            + Constant.WeatherPositiveCodeType.Sunny.name())) {
                imageNameResult.add(cloudyStr);
                imageNameResult.add(rainyStr);
                imageNameResult.add(snowyStr);
            }

            if (code.equals(
                    "^"
                            + Constant.WeatherPositiveCodeType.Cloudy.name())) {
                imageNameResult.add(sunnyStr);
                imageNameResult.add(rainyStr);
                imageNameResult.add(snowyStr);
            }

            if (code.equals(
                    "^"
                            + Constant.WeatherPositiveCodeType.Rainy.name())) {
                imageNameResult.add(cloudyStr);
                imageNameResult.add(sunnyStr);
                imageNameResult.add(snowyStr);
            }

            if (code.equals(
                    "^"
                            + Constant.WeatherPositiveCodeType.Snowy.name())) {
                imageNameResult.add(cloudyStr);
                imageNameResult.add(rainyStr);
                imageNameResult.add(sunnyStr);
            }

            if (code.equals(
                    "^"
                            + Constant.WeatherPositiveCodeType.Lightrainy.name())) {
                imageNameResult.add(cloudyStr);
                imageNameResult.add(sunnyStr);
                imageNameResult.add(snowyStr);
                imageNameResult.add(rainyStr);
            }

            if (code.equals(
                    "^"
                            + Constant.WeatherPositiveCodeType.Lightsnowy.name())) {
                imageNameResult.add(cloudyStr);
                imageNameResult.add(rainyStr);
                imageNameResult.add(sunnyStr);
                imageNameResult.add(snowyStr);
            }
        } else {
            if (code.equals(
                    "^"
                            + Constant.WeatherPositiveCodeType.Sunny.name())) {
                imageNameResult.add((cloudyStr
                        + weatherTime));
                imageNameResult.add((rainyStr
                        + weatherTime));
                imageNameResult.add((snowyStr
                        + weatherTime));
            }

            if (code.equals(
                    "^"
                            + Constant.WeatherPositiveCodeType.Cloudy.name())) {
                imageNameResult.add((sunnyStr
                        + weatherTime));
                imageNameResult.add((rainyStr
                        + weatherTime));
                imageNameResult.add((snowyStr
                        + weatherTime));
            }

            if (code.equals(
                    "^"
                            + Constant.WeatherPositiveCodeType.Rainy.name())) {
                imageNameResult.add((cloudyStr
                        + weatherTime));
                imageNameResult.add((sunnyStr
                        + weatherTime));
                imageNameResult.add((snowyStr
                        + weatherTime));
            }

            if (code.equals(
                    "^"
                            + Constant.WeatherPositiveCodeType.Snowy.name())) {
                imageNameResult.add((cloudyStr
                        + weatherTime));
                imageNameResult.add((rainyStr
                        + weatherTime));
                imageNameResult.add((sunnyStr
                        + weatherTime));
            }

            if (code.equals(
                    "^"
                            + Constant.WeatherPositiveCodeType.Lightrainy.name())) {
                imageNameResult.add((cloudyStr
                        + weatherTime));
                imageNameResult.add((sunnyStr
                        + weatherTime));
                imageNameResult.add((snowyStr
                        + weatherTime));
                imageNameResult.add((rainyStr
                        + weatherTime));
            }

            if (code.equals(
                    "^"
                            + Constant.WeatherPositiveCodeType.Lightsnowy.name())) {
                imageNameResult.add((cloudyStr
                        + weatherTime));
                imageNameResult.add((rainyStr
                        + weatherTime));
                imageNameResult.add((sunnyStr
                        + weatherTime));
                imageNameResult.add((snowyStr
                        + weatherTime));
            }
        }

        return imageNameResult;
    }

    /**
     * Lists a concrete weather type followed by every pattern token that matches it. For Sunny,
     * Cloudy, Rainy and Snowy, each listed ^ token and symbol is one that replaceSpecialCode
     * expands to a list containing that type. Example: Rainy with in false gives [Rainy, ^Cloudy,
     * ^Sunny, ^Snowy, *]. @ is left out for the rain and snow types because @ expands only to
     * Sunny and Cloudy.
     */
    public static ArrayList<String> getSpecialCode(String code, boolean in) {
        ArrayList<String> imageNameResult = new ArrayList<String>();

        String sunnySCIn = "^" + Constant.WeatherPositiveCodeType.Sunny.name();
        String cloudySCIn =
                "^"
                        + Constant.WeatherPositiveCodeType.Cloudy.name();
        String rainySCIn =
                "^"
                        + Constant.WeatherPositiveCodeType.Rainy.name();
        String snowySCIn =
                "^"
                        + Constant.WeatherPositiveCodeType.Snowy.name();

        String sunnyStr, cloudyStr, rainyStr, lightRainyStr, snowyStr, lightSnowyStr, asteriskSign, admotSign;

        sunnyStr = Constant.WeatherPositiveCodeType.Sunny.name();
        cloudyStr = Constant.WeatherPositiveCodeType.Cloudy.name();
        rainyStr = Constant.WeatherPositiveCodeType.Rainy.name();
        lightRainyStr = Constant.WeatherPositiveCodeType.Lightrainy.name();
        snowyStr = Constant.WeatherPositiveCodeType.Snowy.name();
        lightSnowyStr = Constant.WeatherPositiveCodeType.Lightsnowy.name();

        // With in set, every entry gets the Advancement_ prefix, the same prefix parseWeatherCode
        // adds, so Sunny gives Advancement_Sunny, Advancement_^Cloudy, Advancement_^Rainy,
        // Advancement_^Snowy, Advancement_* and Advancement_@.
        if (in) {
            sunnySCIn = "Advancement_^" + Constant.WeatherPositiveCodeType.Sunny.name();
            cloudySCIn = "Advancement_^" + Constant.WeatherPositiveCodeType.Cloudy.name();
            rainySCIn =  "Advancement_^" + Constant.WeatherPositiveCodeType.Rainy.name();
            snowySCIn =  "Advancement_^" + Constant.WeatherPositiveCodeType.Snowy.name();

            sunnyStr = "Advancement_" + Constant.WeatherPositiveCodeType.Sunny.name();
            cloudyStr = "Advancement_" + Constant.WeatherPositiveCodeType.Cloudy.name();
            rainyStr = "Advancement_" + Constant.WeatherPositiveCodeType.Rainy.name();
            lightRainyStr = "Advancement_" + Constant.WeatherPositiveCodeType.Lightrainy.name();
            snowyStr = "Advancement_" + Constant.WeatherPositiveCodeType.Snowy.name();
            lightSnowyStr = "Advancement_" + Constant.WeatherPositiveCodeType.Lightsnowy.name();

            asteriskSign = "Advancement_*";
            admotSign = "Advancement_@";
        } else {
            asteriskSign = "*";
            admotSign = "@";
        }

        if (Constant.WeatherPositiveCodeType.Sunny.name().equals(code)) {
            imageNameResult.add(sunnyStr);
            imageNameResult.add(cloudySCIn);
            imageNameResult.add(rainySCIn);
            imageNameResult.add(snowySCIn);
            imageNameResult.add(asteriskSign);
            imageNameResult.add(admotSign);
        } else if (Constant.WeatherPositiveCodeType.Cloudy.name().equals(code)) {
            imageNameResult.add(cloudyStr);
            imageNameResult.add(sunnySCIn);
            imageNameResult.add(rainySCIn);
            imageNameResult.add(snowySCIn);
            imageNameResult.add(asteriskSign);
            imageNameResult.add(admotSign);
        } else if (Constant.WeatherPositiveCodeType.Lightrainy.name().equals(code)) {
            // Light types also list the heavy name first, so Lightrainy gives Rainy, then
            // Lightrainy, then the ^ tokens and *.
            imageNameResult.add(rainyStr);
            imageNameResult.add(lightRainyStr);

            imageNameResult.add(cloudySCIn);
            imageNameResult.add(sunnySCIn);
            imageNameResult.add(snowySCIn);
            imageNameResult.add(asteriskSign);
        } else if (Constant.WeatherPositiveCodeType.Rainy.name().equals(code)) {
            imageNameResult.add(rainyStr);
            imageNameResult.add(cloudySCIn);
            imageNameResult.add(sunnySCIn);
            imageNameResult.add(snowySCIn);
            imageNameResult.add(asteriskSign);
        } else if (Constant.WeatherPositiveCodeType.Lightsnowy.name().equals(code)) {
            imageNameResult.add(snowyStr);
            imageNameResult.add(lightSnowyStr);

            imageNameResult.add(cloudySCIn);
            imageNameResult.add(rainySCIn);
            imageNameResult.add(sunnySCIn);
            imageNameResult.add(asteriskSign);
        } else if (Constant.WeatherPositiveCodeType.Snowy.name().equals(code)) {
            imageNameResult.add(snowyStr);
            imageNameResult.add(cloudySCIn);
            imageNameResult.add(rainySCIn);
            imageNameResult.add(sunnySCIn);
            imageNameResult.add(asteriskSign);
        }

        // A code that is none of the six types returns an empty list.
        return  imageNameResult;
    }

    /**
     * Reports whether an event part follows a colon: CloudyRainy:Windy is true, CloudyRainy is
     * false, and CloudyRainy: is also false because split drops trailing empty strings.
     */
    public static boolean getHasEventField(String weatherCode) {
        boolean hasEventField = false;
        String[] splitstr = weatherCode.split(":");

        if (splitstr.length > 1) {
            hasEventField = true;
            Log.d(TAG, "getHasEventField() - the input code has a event field");
        } else {
            hasEventField = false;
        }

        return hasEventField;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isAlertEvent() {
        return isAlertEvent;
    }

    public void setAlertEvent(boolean isAlertEvent) {
        this.isAlertEvent = isAlertEvent;
    }

    public String getHistoricalWeather() {
        return historicalWeather;
    }

    public String getEveningNight() {
        return eveningNight;
    }

    /**
     * Null until getWeatherCode has run on this instance.
     */
    public String getWeatherSummaryCodeDescription() {
        return weatherSummaryCodeDescription;
    }

    public boolean isSunSet() {
        return isSunSet;
    }

    public void setSunSet(boolean isSunSet) {
        this.isSunSet = isSunSet;
    }

    public boolean isCriticalEventField() {
        return isCriticalEventField;
    }

    /**
     * Writes the same field as setDayCode; getWeatherCode uses this one after building a code.
     */
    private void setRequestTimeType(TimeType arg) {
        dayCode = arg;
    }

    public TimeType getDayCode() {
        return dayCode;
    }

    public ArrayList<String> getActivitiesName() {
        return activitiesName;
    }

    /**
     * Returns the live list, not a copy, and finish empties it.
     */
    public ArrayList<String> getAlertEvent() {
        return alertEvent;
    }

    public int getRequestHour() {
        return requestHour;
    }

    public void setCriticalEventField(boolean isCriticalEventField) {
        this.isCriticalEventField = isCriticalEventField;
    }

    public void setWeatherSummaryCodeDescription(
            String weatherSummaryCodeDescription) {
        this.weatherSummaryCodeDescription = weatherSummaryCodeDescription;
    }

    public void setAlertEvent(ArrayList<String> alertEvent) {
        this.alertEvent = alertEvent;
    }

    /**
     * Changing the hour after getWeatherCode does not rebuild the stored codes; it only affects
     * later builds and getTimeType calls.
     */
    public void setRequestHour(int requestHour) {
        this.requestHour = requestHour;
    }

    public void setDayCode(TimeType dayCode) {
        this.dayCode = dayCode;
    }

    public void setEveningNight(String eveningNight) {
        this.eveningNight = eveningNight;
    }

    public void setHistoricalWeather(String historicalWeather) {
        this.historicalWeather = historicalWeather;
    }

    public void setActivitiesName(ArrayList<String> activitiesName) {
        this.activitiesName = activitiesName;
    }
}
