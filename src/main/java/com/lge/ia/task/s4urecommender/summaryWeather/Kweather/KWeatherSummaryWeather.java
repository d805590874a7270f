/*
 * Turns a cursor of saved weather locations into one JSON string of summary weather, refreshing
 * KWeather summaries only for rows whose cached copy is missing or out of date. A first pass over
 * the cursor fills seven position-aligned lists and reuses cached summaries, and may then start an
 * air-pollution thread and wait for it on a latch. A second pass asks KWeatherSummaryWorker3 to
 * build each stale row. An optional alert stage then runs warning and current-air threads for the
 * current location and waits on a second latch. Callbacks on those threads write instance fields
 * that the calling thread reads after each wait.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.Kweather;

import android.content.Context;
import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.CallbackInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.DB.CachingWeatherDBInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.DB.RuleResourceDBHandler;
import com.lge.ia.task.s4urecommender.summaryWeather.converter.WeatherReasonerTranslator;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSensitivityWeather2;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.model.SummaryWeatherStatus;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WarningWeatherStatus;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherRuleResource;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.GetMatchedRuleLocation;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class KWeatherSummaryWeather {
    private static final String TAG = KWeatherSummaryWeather.class.getSimpleName();

    /**
     * Written by the air-pollution callback on the worker thread and read after the forecast latch
     * wait. Both fields are reset to null before each fetch, so a result from an earlier call is
     * not passed on.
     */
    private JSONObject kWeatherKrAirPollCurrentJsonObj = null;
    private JSONObject kWeatherKrAirPollForecastJsonObj = null;
    /**
     * Created just before the forecast thread starts and counted down once, after the callback has
     * handled both array slots.
     */
    private CountDownLatch krAirpollForecastDoneLatch = null; // KR Airpollution common latch;
    /**
     * Set by the warning callback and used only if the alert latch finishes within its timeout.
     */
    private WarningWeatherStatus alertWeatherStatus = null;
    /**
     * Shared by the warning and current-air callbacks. Its count equals the number of threads
     * started, 1 or 2.
     */
    private CountDownLatch weatherAlertLatch = null;
    /**
     * Set by the current-air callback. Non-empty values are copied into every current-location
     * summary, and empty strings clear those fields there.
     */
    private String airCurrentLevel = null;
    private String airCurrentWorstType = null;

    public KWeatherSummaryWeather(){
    }

    /**
     * Returns null for a null or empty cursor, otherwise the serialized result. strDataType "fake"
     * skips the air-pollution fetch and is passed on to the summary worker. bAlert and
     * strCountryForAlert gate the alert stage. callback is handed through to each summary worker.
     */
    @SuppressWarnings("unused")
    public String getSummaryKweatherNew(Context ctx, Cursor c, boolean bAlert, String strCountryForAlert, String strDataType, CachingWeatherDBInterface cachingWeatherHandlerInstance, RuleResourceDBHandler ruleInstance, CallbackInterface.Callback4WeatherData callback) {
        if(c == null || c.getCount() <= 0) return null;

        DSSensitivityWeather2 wssWeather = new DSSensitivityWeather2();
        int rowCount = c.getCount();
        // Gathers the current-location summaries: cached ones from the first pass, then refreshed
        // ones. The alert stage uses the first entry.
        List<SummaryWeatherStatus> curLocSW = new ArrayList<SummaryWeatherStatus>();
        // Each of these seven lists gets exactly one entry per cursor row, including null padding,
        // so list index i always matches cursor position i. A null in targetIndexList means the
        // row needs no refresh.
        List<Integer> targetIndexList = new ArrayList<Integer>();
        List<WeatherRuleResource> targetResourceList = new ArrayList<WeatherRuleResource>();
        List<Long> targetUpdateMoilsList = new ArrayList<Long>();
        List<TimeZone> targetTimeZoneList = new ArrayList<TimeZone>();
        List<String> targetLocationIDList = new ArrayList<String>();
        List<Boolean> curLocList = new ArrayList<Boolean>();
        List<String> countryList = new ArrayList<String>();

        ArrayList<SummaryWeatherStatus> summaryWeathers = new ArrayList<SummaryWeatherStatus>(rowCount);
        Calendar cal = Calendar.getInstance();
        // The device's current UTC offset in milliseconds, DST included. For example, UTC+9
        // without DST gives 32,400,000.
        int tzDefaultOffset = TimeZone.getDefault().inDaylightTime(cal.getTime()) ? TimeZone.getDefault().getDSTSavings() : 0; // DST
        tzDefaultOffset = tzDefaultOffset + TimeZone.getDefault().getRawOffset();

        // Starts true, so it stays set unless a current-location row has a locale other than
        // "kma". It gates both the air-pollution fetch and the alert stage.
        boolean bCreateKrWeatherCurrentThread = true;
        boolean bCreateKrWeatherOtherThread   = false;
        // bKrCurTodaySW is set only for a "kma" current-location row whose adjusted time is before
        // 21:00. It decides whether the current-air thread runs. bKrTodaySW is set when any "kma"
        // row passes that check, and it is handed to the forecast worker.
        boolean bKrCurTodaySW = false;
        boolean bKrTodaySW = false;
        //파싱을 통해 알게 된 현재 정보.
        String crtLoc_loc_id = null;
        String crtLoc_country = null;
        String crtLoc_adminArea = null;
        String crtLoc_district = null;
        String crtLoc_cityName = null;
        // List position of the current-location row, used later to read its rule resource. The
        // alert stage is skipped while it stays -1.
        int krCurIndex = -1;
        for(int i = 0; i < rowCount; i++){
            if (c.moveToPosition(i)) {
                String curCPName = CursorUtil.getStringFromCursor(c, "CPName");
                // Rows from other providers are padded with nulls in all lists and are left out of
                // the output.
                if(!"kweather".equals(curCPName)){
                    targetIndexList.add(null);
                    targetResourceList.add(null);
                    targetUpdateMoilsList.add(null);
                    targetTimeZoneList.add(null);
                    targetLocationIDList.add(null);
                    curLocList.add(null);
                    countryList.add(null);
                    continue;
                }
                String city_index = CursorUtil.getStringFromCursor(c, "cityIndex");
                String isCurrentLocation = CursorUtil.getStringFromCursor(c, "currentLocation");
                Long device_updated_mills = CursorUtil.getLongFromCursor(c, "createdTime");
                String loc_id = CursorUtil.getStringFromCursor(c, "locationID");
                String curLocString = CursorUtil.getStringFromCursor(c, "locale");
                String country = CursorUtil.getStringFromCursor(c, "country");
                String adminArea = CursorUtil.getStringFromCursor(c, "adminArea");
                String district = CursorUtil.getStringFromCursor(c, "district");
                String cityName = CursorUtil.getStringFromCursor(c, "cityName");
                String latitude = CursorUtil.getStringFromCursor(c, "latitude");
                String longitude = CursorUtil.getStringFromCursor(c, "longitude");
                String gmtOffset = CursorUtil.getStringFromCursor(c, "GMTOffset");

                String guessedCountry = GetMatchedRuleLocation.getMatchedCountry(country);
                // Falls back to the district when adminArea is missing or "NA".
                String guessedState = (adminArea == null || "NA".equals(adminArea)) ? GetMatchedRuleLocation.getMatchedState(district) : GetMatchedRuleLocation.getMatchedState(adminArea);
                TimeZone tZ = TimeZone.getDefault();
                // The timestamp is shifted and the zone changed only when both a timestamp and a
                // usable GMTOffset exist. Otherwise tZ stays the device zone and the time is
                // unchanged.
                if (device_updated_mills != null && gmtOffset != null && !gmtOffset.isEmpty() && !"NA".equals(gmtOffset)) {
                    int tzOffset;
                    try {
                        // GMTOffset is read as decimal hours, so "5.5" gives 19,800,000 ms.
                        // Unparsable text falls back to the device offset.
                        tzOffset = (int) (Double.parseDouble(gmtOffset) * 60 * 60 * 1000);
                    } catch(Exception e) {
                        tzOffset = tzDefaultOffset;
                        Log.w(TAG, "timezone format is abnormal : " + gmtOffset);
                    }
                    boolean bTz = false;
                    try {
                        // Prefers the first zone with that raw offset that has no DST savings. If
                        // none exists, the first listed ID is used.
                        String[] tzAvailableIDs = TimeZone.getAvailableIDs(tzOffset);
                        if(tzAvailableIDs != null && tzAvailableIDs.length > 0) {
                            for(String id : tzAvailableIDs){
                                TimeZone tz = TimeZone.getTimeZone(id);
                                if(tz.getDSTSavings() == 0){
                                    Log.d(TAG, "tz set");
                                    tZ = tz;
                                    bTz = true;
                                    break;
                                }
                            }
                            //해당 offset과 매치되는 id를 찾을 수 없는 경우엔
                            //offset 값에 해당하는 id 중에서 가장 첫번째(0이번째) 것을 취함.
                            if(!bTz) {
                                tZ = TimeZone.getTimeZone(tzAvailableIDs[0]);
                                Log.d(TAG, "tz set to 0th available id");
                                bTz = true;
                            }
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "tz setting is failed.");
                    }
                    //offset 값에 매치되는 ID가 없는 경우엔
                    //SystemInformation 이용해서 취함
                    if(!bTz) {
                        tZ = TimeZone.getDefault();
                        Log.w(TAG, "tz set to system info");
                        tzOffset = tzDefaultOffset;
                    }
                    // Adds the gap between the location's offset and the device's. With the
                    // location at +9 h and the device at 0, it adds 32,400,000, so reading the
                    // time in the device zone gives the location's wall-clock hour. The shifted
                    // value is also what gets compared with the cache.
                    device_updated_mills = device_updated_mills + (tzOffset - tzDefaultOffset);
                    Log.d(TAG, "tzOffset : " + tzOffset + " tzDefaultOffset : " + tzDefaultOffset);

                }

                // Fallback used when no cached time is available. In that case existedStringSW
                // stays null, so the row is refreshed anyway.
                Long th_updated_mills = 1388502000000L;
                boolean bCurLoc = "true".equalsIgnoreCase(isCurrentLocation);
                List<String> strSummaryWeather = cachingWeatherHandlerInstance.selectLatestSW(curCPName, loc_id, bCurLoc);
                String existedStringSW = null;
                // A cache entry must be exactly [time, JSON]. An unreadable time throws before the
                // JSON is taken, leaving no cached summary.
                if(strSummaryWeather != null && strSummaryWeather.size() == 2) {
                    try {
                        th_updated_mills = Long.valueOf(strSummaryWeather.get(0));
                        existedStringSW  = strSummaryWeather.get(1);
                    } catch(NumberFormatException nfe) {
                        // cached time is unreadable: treat as no cached summary
                    }
                }

                // If several rows claim to be current, the last one wins for krCurIndex and the
                // crtLoc values.
                if(bCurLoc) {
                    // Equals i, because the lists have grown by one entry per earlier row.
                    krCurIndex = targetIndexList.size();
                    if("kma".equalsIgnoreCase(curLocString)) {
                        bCreateKrWeatherCurrentThread = true;
                        // Uses the shifted time, so the 21:00 test is made in the location's local
                        // hour.
                        boolean bKrCurTodaySW_temp = chkTodaySummary(device_updated_mills);
                        if(bKrCurTodaySW_temp) {
                            bKrCurTodaySW = true; // 오후 9시 미만인 경우에만
                            bKrTodaySW = true;
                        }
                    } else {
                        bCreateKrWeatherCurrentThread = false;
                    }
                    crtLoc_loc_id = loc_id;
                    crtLoc_country = country;
                    crtLoc_adminArea = adminArea;
                    crtLoc_district = district;
                    crtLoc_cityName = cityName;
                } else {
                    //KMA의 summary weather는, 현재위치가 아니어도 날씨 제공.
                    if("kma".equalsIgnoreCase(curLocString)) {
                        bCreateKrWeatherOtherThread = true;
                        boolean bKrSWTodaySW = chkTodaySummary(device_updated_mills);
                        if(bKrSWTodaySW) {
                            bKrTodaySW = true; // 오후 9시 미만인 경우에만
                        }
                    }
                }
                // An unparsable or missing latitude or longitude, or a failing lookup, leaves the
                // default resource in place.
                WeatherRuleResource ruleResource = new WeatherRuleResource();
                try{
                    Double lat = Double.parseDouble(latitude);
                    Double lon = Double.parseDouble(longitude);
                    if(ruleInstance != null) {
                        ruleResource = ruleInstance.select(ruleResource, guessedCountry, guessedState, lat, lon);
                    }
                } catch(Exception e) {
                    // keep the default rule resource
                }

                // Refreshes when both times exist and differ, or when there is no cached JSON. For
                // example, a cached time of 1000 against a device time of 2000 triggers a refresh.
                // Equal times with cached JSON reuse the cache. A null device time with cached
                // JSON also reuses it.
                if((th_updated_mills != null && device_updated_mills != null && th_updated_mills.longValue() != device_updated_mills.longValue()) || existedStringSW == null) {
                    targetIndexList.add(i);
                    targetResourceList.add(ruleResource);
                    targetUpdateMoilsList.add(device_updated_mills);
                    targetTimeZoneList.add(tZ);
                    targetLocationIDList.add(loc_id);
                    curLocList.add(bCurLoc);
                    countryList.add(guessedCountry);
                } else {
                    // The cached summary goes straight into the output. The null index keeps the
                    // second pass from rebuilding it, while its rule resource stays recorded for
                    // the alert stage's lookup by krCurIndex.
                    SummaryWeatherStatus sw = WeatherReasonerTranslator.convertJsonToWeatherSummary(existedStringSW);
                    if(bCurLoc) {
                        curLocSW.add(sw);
                    }
                    summaryWeathers.add(sw);

                    targetIndexList.add(null);
                    targetResourceList.add(ruleResource);
                    targetUpdateMoilsList.add(device_updated_mills);
                    targetTimeZoneList.add(tZ);
                    targetLocationIDList.add(loc_id);
                    curLocList.add(bCurLoc);
                    countryList.add(guessedCountry);
                    Log.d(TAG,"use existed sw string - locationId :  "+loc_id);
                }

                Log.d(TAG, "KWeather city_index : " + city_index + ", isCurrentLocation : " + bCurLoc + ", device_updated_millis : " + device_updated_mills + ", region_id : " + loc_id);
            }
            else{
                targetIndexList.add(null);
                targetResourceList.add(null);
                targetUpdateMoilsList.add(null);
                targetTimeZoneList.add(null);
                targetLocationIDList.add(null);
                curLocList.add(null);
                countryList.add(null);
            }
        }
        // One fetch covers all rows. It is skipped entirely for the "fake" data type.
        if(bCreateKrWeatherCurrentThread || bCreateKrWeatherOtherThread) {
            if(!"fake".equals(strDataType)) {
                kWeatherKrAirPollCurrentJsonObj = null;
                kWeatherKrAirPollForecastJsonObj = null;
                // Runs on the worker thread. Slot 0 is current air and slot 1 is forecast, and
                // each is kept only when its "air_pollution" object has result 1. The latch is
                // counted down after slot 1 even if both slots were null or malformed.
                KWeatherAirPollutionForecastWorker.AcquireJsonDone doneAction = new KWeatherAirPollutionForecastWorker.AcquireJsonDone() {
                    @Override
                    public void acquireJsonWorkDone(JSONObject[] jsonObject) {
                        JSONObject tempAirPollutionObj = null;

                        // index 0: current air pollution, index 1: forecast air pollution
                        for (int i=0;i<2;i++) {
                            if(jsonObject[i] != null) {
                                try {
                                    tempAirPollutionObj = jsonObject[i].getJSONObject("air_pollution");
                                    if (tempAirPollutionObj != null && tempAirPollutionObj.getInt("result") == 1)
                                    {
                                        if(i==0) {
                                            kWeatherKrAirPollCurrentJsonObj = tempAirPollutionObj;
                                        }
                                        else if(i==1){
                                            kWeatherKrAirPollForecastJsonObj = tempAirPollutionObj;
                                        }
                                    }
                                } catch (JSONException e) {
                                    // ignore malformed air pollution data
                                }
                            }
                            if (i==1) {
                            krAirpollForecastDoneLatch.countDown();
                            Log.d(TAG, "kWeatherAlertLatch CountDown!!"); }
                        }
                    }
                };
                // Created before the thread starts, so the callback never finds it null.
                krAirpollForecastDoneLatch = new CountDownLatch(1);
                KWeatherAirPollutionForecastWorker kWeatherAirPollutionThreadWorker = new KWeatherAirPollutionForecastWorker(doneAction, bKrTodaySW);
                new Thread(kWeatherAirPollutionThreadWorker, "KWeatherAirPollutionForecastThread").start();



                if (krAirpollForecastDoneLatch != null && krAirpollForecastDoneLatch.getCount() > 0) {
                    try{
                        // Waits at most 5 seconds. On timeout or interrupt, the summaries are
                        // built with whatever the two fields hold, possibly null.
                        krAirpollForecastDoneLatch.await(5, TimeUnit.SECONDS);
                    } catch(InterruptedException ie) {
                        Log.i(TAG, "krAirpollForecastDoneLatch InterruptedException!!");
                    }
                }
            }
        }

        // Second pass: each row marked for refresh is rebuilt from its cursor position, rule
        // resource, shifted time, zone and the fetched air data.
        for(int i = 0; i < targetIndexList.size(); i++) {
            if(targetIndexList.get(i) == null){
                continue;
            }
            if (targetLocationIDList.get(i) != null)
            {

                Log.d(TAG, i + "th city is KWeather CP - Update Weather Data");

                KWeatherSummaryWorker3 summaryWeatherWorker = new KWeatherSummaryWorker3(strDataType);
                SummaryWeatherStatus sw = summaryWeatherWorker.getSummaryWeather(c, targetResourceList.get(i), cachingWeatherHandlerInstance, targetIndexList.get(i), targetUpdateMoilsList.get(i), targetTimeZoneList.get(i), kWeatherKrAirPollCurrentJsonObj, kWeatherKrAirPollForecastJsonObj, callback);
                if(sw != null){
                    sw.setIsCurLoc(curLocList.get(i));
                    sw.setCountry(countryList.get(i));
                    // A refreshed summary counts as current if its row is current or shares the
                    // current row's location ID.
                    if(curLocList.get(i) || targetLocationIDList.get(i).equals(crtLoc_loc_id)) {
                        if(crtLoc_loc_id == null) {
                            crtLoc_loc_id = targetLocationIDList.get(i);
                        }
                        curLocSW.add(sw);
                    }
                    summaryWeathers.add(sw);

                }
            }
        }

        // The alert stage needs a current-location summary and the current-location flag. The
        // country must be "KR", empty, or one of the roaming-ignore values.
        if (bAlert && strCountryForAlert!= null) {
            if((curLocSW.size() > 0) && (bCreateKrWeatherCurrentThread)
                    && ("KR".equalsIgnoreCase(strCountryForAlert) ||
                            "IgnoreRoamingCountry".equals(strCountryForAlert) ||
                            "".equals(strCountryForAlert) ||
                            "IgnoreRoamingCountryFake".equals(strCountryForAlert))) { //CurLoc sw가 있을 때만
                // Cached current summaries were added in the first pass, so one of those comes
                // before any refreshed one.
                SummaryWeatherStatus myLocIndexSW = curLocSW.get(0); // 처음에 있는 걸 사용.
                if (myLocIndexSW != null && krCurIndex >= 0)
                {
                    try {
                        // Cleared before the threads start, so values from an earlier call cannot
                        // be reported.
                        this.alertWeatherStatus = null;
                        this.airCurrentLevel = null;

                        KWeatherWarningWorker.AlertWorkDone alertCallback = new KWeatherWarningWorker.AlertWorkDone() {
                            @Override
                            public void alertWorkDone(WarningWeatherStatus obj) {
                                alertWeatherStatus = obj;
                                if (weatherAlertLatch != null)
                                {
                                    weatherAlertLatch.countDown();
                                    Log.d(TAG, "alertWorkDone - kWeatherAlertLatch CountDown!!");
                                }
                            }
                        };
                        KWeatherAirPollutionCurrentWorker.AcquireAirValueDone valueCallback = new KWeatherAirPollutionCurrentWorker.AcquireAirValueDone() {

                            @Override
                            public void acquireValueWorkDone(String aqi, String aqiType) {
                                airCurrentLevel = aqi;
                                airCurrentWorstType = aqiType;
                                if (weatherAlertLatch != null)
                                {
                                    weatherAlertLatch.countDown();
                                    Log.d(TAG, "acquireValueWorkDone - kWeatherAlertLatch CountDown!!");
                                }
                            }
                        };
                        Log.d(TAG, "bKrCurTodaySW : " + bKrCurTodaySW);
                        if(bKrCurTodaySW) {
                            // Two countdowns are expected when the current-air thread will also
                            // run, one otherwise.
                            weatherAlertLatch = new CountDownLatch(2);
                        }
                        else {
                            weatherAlertLatch = new CountDownLatch(1);
                        }
                        // Both branches start the same warning worker. The roaming-ignore values
                        // pass strDataType to the air worker, while the other countries force
                        // "real".
                        if ("IgnoreRoamingCountry".equals(strCountryForAlert) || "IgnoreRoamingCountryFake".equals(strCountryForAlert)) {
                            KWeatherWarningWorker alertThreadWorker = new KWeatherWarningWorker(ctx, alertCallback, strCountryForAlert, crtLoc_country, crtLoc_adminArea, crtLoc_district, crtLoc_cityName);
                            new Thread(alertThreadWorker, "KWeatherAlertThread").start();
                            if(bKrCurTodaySW) {
                                KWeatherAirPollutionCurrentWorker airCurrentThreadWorker = new KWeatherAirPollutionCurrentWorker(strDataType, c, valueCallback, myLocIndexSW.getLocationID(), targetResourceList.get(krCurIndex), myLocIndexSW.getPm10());
                                new Thread(airCurrentThreadWorker, "KweatherAirCurrentThread").start();
                            }
                        } else {
                            KWeatherWarningWorker alertThreadWorker = new KWeatherWarningWorker(ctx, alertCallback, strCountryForAlert, crtLoc_country, crtLoc_adminArea, crtLoc_district, crtLoc_cityName);
                            new Thread(alertThreadWorker, "KWeatherAlertThread").start();
                            if(bKrCurTodaySW) {
                                KWeatherAirPollutionCurrentWorker airCurrentThreadWorker = new KWeatherAirPollutionCurrentWorker("real", c, valueCallback, myLocIndexSW.getLocationID(), targetResourceList.get(krCurIndex), myLocIndexSW.getPm10());
                                new Thread(airCurrentThreadWorker, "KweatherAirCurrentThread").start();
                            }
                        }

                        boolean bLatchResult = false;
                        if (weatherAlertLatch != null && weatherAlertLatch.getCount() >= 0) {
                            // Waits up to 10 seconds. The warning is attached only if every
                            // expected countdown arrived in time.
                            bLatchResult = weatherAlertLatch.await(10, TimeUnit.SECONDS);
                        }
                        if (bLatchResult) {
                            if (alertWeatherStatus != null)
                            {
                                // Stamps the warning with the current location's city name and ID
                                // before it is stored.
                                alertWeatherStatus.setCityName(myLocIndexSW.getCityName());
                                alertWeatherStatus.setLocationID(myLocIndexSW.getLocationID());
                                wssWeather.setWarningWeather(alertWeatherStatus);
                            }
                        }

                        // Applied even if the latch timed out, as long as the air callback has
                        // already set both values. The summaries are the same objects held in
                        // summaryWeathers, so the change reaches the output. A missing alert event
                        // is created first.
                        if(airCurrentLevel != null && airCurrentWorstType != null) {
                            for (SummaryWeatherStatus swStatus : curLocSW) {
                                if (swStatus.getSummaryWeather() != null) {
                                    DSSummaryWeather.AlertEventData alertEventData = swStatus.getSummaryWeather().getAlertEvent();
                                    if (alertEventData == null) {
                                        alertEventData = swStatus.getSummaryWeather().new AlertEventData();
                                        swStatus.getSummaryWeather().setAlertEvent(alertEventData);
                                    }
                                    if (airCurrentLevel.length() > 0 && airCurrentWorstType.length() > 0) {
                                        alertEventData.setAqi(airCurrentLevel);
                                        alertEventData.setAqiType(airCurrentWorstType);
                                    } else {
                                        alertEventData.setAqi(null);
                                        alertEventData.setAqiType(null);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "KWeather Alert Error!", e);
                    }
                }
            }
        }
        wssWeather.setSummaryWeathers(summaryWeathers);
        String wssJsonString = WeatherReasonerTranslator.convertSensitivityWeatherToJson(wssWeather);
        if (Log.isDebugable()) {
            Log.d(TAG,"wssJsonString created : "+ wssJsonString);
        }else {
            Log.d(TAG,"wssJsonString created ");
        }
        // Cleared only after serialization, so the returned string already holds every summary.
        summaryWeathers.clear();

        return wssJsonString;
    }

    /**
     * True when the time, read in the device zone, falls before 21:00. For example, 20:59 gives
     * true, 21:00 gives false, and a null time gives false.
     */
    private static boolean chkTodaySummary(Long dataTime) { //종관을 시간대가 21시 보다 전인지.
        if (dataTime == null) return false;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dataTime);
        int dataHour = cal.get(Calendar.HOUR_OF_DAY);

        return (dataHour < 21); //21시 보다 전이면 today

    }

}
