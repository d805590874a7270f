/*
 * Builds one JSON summary of weather data for every cursor row whose provider name is
 * "weathernews". A summary is reused from the cache when its stored timestamp matches the row's
 * timezone-adjusted update time; otherwise WeatherNewsSummaryWorker3 generates a fresh one. A
 * first pass over the cursor fills seven parallel lists indexed by cursor position, works out each
 * row's time zone and rule resource, and records current-location and South Korea flags. When a
 * South Korea location is involved, it fetches air pollution JSON on a worker thread, a second
 * pass generates the stale summaries, and for a current location in South Korea it waits on
 * warning and current-air workers before attaching their results. Worker callbacks hand results
 * back through instance fields, and CountDownLatch objects bound how long the calling thread
 * blocks.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.WeatherNews;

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

/**
 * The fields below carry results from worker-thread callbacks back to the calling thread, between
 * starting a worker and the end of its latch wait.
 */
public class WeatherNewsSummaryWeather {
    private static final String TAG = WeatherNewsSummaryWeather.class.getSimpleName();

    /**
     * Set from the "weathernews" object of the forecast callback's first and second JSON results.
     * Both are reset to null before each fetch, so a timed-out wait leaves them null, and they are
     * passed as they stand to every summary worker.
     */
    private JSONObject  krAirPollCurrentJsonObj    = null;
    private JSONObject  krAirPollForecastJsonObj   = null;
    /**
     * Created with a count of one just before the forecast thread starts, because the callback
     * counts it down without a null check.
     */
    private CountDownLatch  krAirpollForecastDoneLatch = null;

    /**
     * Warning result from the warning worker; it is used only when the alert latch reaches zero
     * within its wait.
     */
    private WarningWeatherStatus    alertWeatherStatus  = null;
    private CountDownLatch      weatherAlertLatch   = null;
    /**
     * Level and worst-type strings from the current-air callback. Both must be non-null to reach
     * the summaries, and empty strings clear the stored values instead of setting them.
     */
    private String              airCurrentLevel     = null;
    private String              airCurrentWorstType = null;

    /**
     * Returns the JSON of a DSSensitivityWeather2 holding every generated or reused summary, or
     * null when the cursor is null or empty. Rows from other providers, and rows the cursor cannot
     * move to, only add null placeholders.
     */
    public String getSummaryWeathernewsNew(Context context, Cursor c, boolean bAlertEnable, String roamingcountrycode, String mode, CachingWeatherDBInterface cachingWeatherDB_interface,
            RuleResourceDBHandler ruledb, CallbackInterface.Callback4WeatherData cb) {

        // Receives the optional warning status and, at the end, the summary list before it is
        // converted to JSON.
        DSSensitivityWeather2 dss = new DSSensitivityWeather2();

        if(c != null && c.getCount()>0) {
            int items = c.getCount();

            // currentSwsList collects the summaries of current-location entries. The next seven
            // lists are parallel and gain exactly one entry per cursor row, so index z in the
            // second pass is also cursor position z. swsList is not parallel and holds only actual
            // summaries.
            List<SummaryWeatherStatus> currentSwsList = new ArrayList<SummaryWeatherStatus>();
            List<Integer> cityIndexList   = new ArrayList <Integer>();
            List<WeatherRuleResource> resourceList = new ArrayList<WeatherRuleResource>();
            List<Long> updatedMillisList = new ArrayList<Long>();
            List<TimeZone> locTzList = new ArrayList<TimeZone>();
            List<String> locIdInDBList = new ArrayList<String>();
            List<Boolean> isCurLocList = new ArrayList<Boolean>();
            List<String> countryCodeList = new ArrayList<String>();
            List<SummaryWeatherStatus> swsList = new ArrayList<SummaryWeatherStatus>(items);
            // true unless the current location turns out to be outside Korea
            boolean bKoreanIn = true;
            // Set when a non-current row is in South Korea, which on its own is enough to fetch
            // air pollution forecasts.
            boolean bkorAddNotCurista = false;
            // Location ID of the current-location row; entries in the second pass whose ID equals
            // it also join currentSwsList.
            String kCurCity = null;
            // Position of the last current-location row in the parallel lists. It stays -1 when
            // there is none, which blocks the alert block.
            int curLocIndex = -1;
            // bKrCurTodaySW means the current location is in South Korea and isTodaySummary holds
            // for its adjusted time; bKrAddTodaySW means the same holds for any South Korea row.
            // The first decides whether current air is fetched, and the second goes to the
            // forecast worker.
            boolean bKrCurTodaySW = false;
            boolean bKrAddTodaySW = false;
            WeathernewsAirPollutionCurrentWorker.AcquireAirValueDone krAirCB;
            WeathernewsWarningWorker.AlertWorkDone krAlertCB;

            String currCountryCode  = null;
            String currAdminArea    = null;
            String currDistrict     = null;
            String currCityName     = null;

            Calendar calNow = Calendar.getInstance();
            // get tz offset: both ways CLOCK setting time and TIME_ZONE value -----------
            TimeZone tzDefault = TimeZone.getDefault(); // see default timezone included DST
            // Device offset in milliseconds at this moment: the raw offset plus DST savings, only
            // while DST is in effect. For example, a raw offset of 3,600,000 with 3,600,000 of DST
            // savings in summer gives 7,200,000.
            int defaultDstOffset = 0;
            if(tzDefault.inDaylightTime(calNow.getTime())){
                defaultDstOffset = tzDefault.getDSTSavings();
            }
            int tzDefaultOffset = 0;
            tzDefaultOffset = TimeZone.getDefault().getRawOffset() + defaultDstOffset;

            for(int i=0;i<items;i++){

                if(c.moveToPosition(i)) {
                    String cpName = CursorUtil.getStringFromCursor(c, "CPName");
                    // Rows from any other provider get a null in each parallel list, which keeps
                    // the lists aligned with cursor positions.
                    if(!"weathernews".equals(cpName)) {
                        cityIndexList.add(null);
                        resourceList.add(null);
                        updatedMillisList.add(null);
                        locTzList.add(null);
                        locIdInDBList.add(null);
                        isCurLocList.add(null);
                        countryCodeList.add(null);
                        continue;
                    }
                    String cityIndex = CursorUtil.getStringFromCursor(c, "cityIndex");
                    String isCurrentLocationFlag = CursorUtil.getStringFromCursor(c, "currentLocation");

                    Long updatedMillis = CursorUtil.getLongFromCursor(c, "createdTime");
                    String locationID = CursorUtil.getStringFromCursor(c, "locationID");
                    String countryCode = CursorUtil.getStringFromCursor(c, "country");
                    String adminArea = CursorUtil.getStringFromCursor(c, "adminArea");
                    String district  = CursorUtil.getStringFromCursor(c, "district");
                    String cityName  = CursorUtil.getStringFromCursor(c, "cityName");
                    String latitude = CursorUtil.getStringFromCursor(c, "latitude");
                    String longitude = CursorUtil.getStringFromCursor(c, "longitude");
                    String timezoneOffset  = CursorUtil.getStringFromCursor(c, "GMTOffset");
                    String wIconStr = CursorUtil.getStringFromCursor(c, "iconNumberFromCP");
                    // A row counts as Korean only when its icon number parses and is below 40; a
                    // missing or non-numeric value keeps 40 and so counts as not Korean.
                    boolean isKorean = false;
                    int wIconNum = 40; // except korean icon number
                    if(wIconStr != null){
                        try {
                            wIconNum = Integer.parseInt(wIconStr);
                            if(wIconNum < 40){
                                isKorean = true; // korean
                            }else{
                                isKorean = false;
                            }
                        } catch (NumberFormatException e) {
                            Log.w(TAG, "wIcon is null!");
                        }
                    }

                    // Country-State-Time zone -----------
                    TimeZone tz_local = TimeZone.getDefault();
                    // Starts at the device offset and is replaced only when GMTOffset parses. Rows
                    // without both a timestamp and a valid offset keep the device zone and an
                    // unshifted time.
                    int tz_local_offset = tzDefaultOffset;
                    boolean tz_set = false;

                    // The mapped country is compared with "SouthKorea" below and is stored per row
                    // as the summary's country.
                    String int_com_code = GetMatchedRuleLocation.getMatchedCountry(countryCode);
                    String state_code = null;
                    // The state lookup uses adminArea unless it is null or "NA", in which case
                    // district is used instead.
                    if(adminArea != null && !"NA".equals(adminArea)){
                        state_code = GetMatchedRuleLocation.getMatchedState(adminArea);
                    }else{
                        state_code = GetMatchedRuleLocation.getMatchedState(district);
                    }

                    // Timezone work needs both a timestamp and an offset that is neither empty nor
                    // "NA".
                    if(updatedMillis != null && (timezoneOffset != null && !timezoneOffset.isEmpty() && !"NA".equals(timezoneOffset))){
                        try {
                            // GMTOffset is either hours:minutes or decimal hours. For "-3:30", the
                            // minutes give 1,800,000, the hours give -10,800,000, and the leading
                            // minus subtracts the minutes, for -12,600,000. For "5.5" the result
                            // is 19,800,000. A string that does not split into exactly two parts
                            // leaves the device offset unchanged.
                            if(timezoneOffset.contains(":")){
                                String[] tz_time_str = timezoneOffset.split(":");
                                if(tz_time_str.length == 2){
                                    int tz_min_offset = 60000 * Integer.parseInt(tz_time_str[1]);
                                    tz_local_offset = 3600000 *  Integer.parseInt(tz_time_str[0]) + (tz_time_str[0].startsWith("-") ? -tz_min_offset : tz_min_offset);
                                }
                            }else{
                                tz_local_offset = (int) (3600000 * Double.parseDouble(timezoneOffset));
                            }
                        } catch (Exception e) {
                            // Any parse failure falls back to the device offset.
                            Log.w(TAG, "Timezone info is wrong format!!");
                            tz_local_offset = tzDefaultOffset;
                        }

                        try {
                            String[] tzIds = null;
                            // getAvailableIDs returns the zone IDs with this raw offset. The loop
                            // takes the first one with no DST savings and otherwise the first ID,
                            // so tz_set becomes true whenever any ID exists.
                            tzIds = TimeZone.getAvailableIDs(tz_local_offset);
                            if(tzIds != null && tzIds.length>0){
                                TimeZone tz_try = null;
                                for(String tz_id : tzIds){ // find the dst off tz
                                    tz_try = TimeZone.getTimeZone(tz_id);
                                    if(tz_try.getDSTSavings()==0){
                                        Log.d(TAG,"tz set");
                                        tz_local = tz_try;
                                        tz_set = true;
                                        break;
                                    }
                                }
                                if(!tz_set){
                                    tz_local = TimeZone.getTimeZone(tzIds[0]); // first tz
                                    Log.d(TAG,"tz set to 0th available id");
                                }
                                tz_set = true;
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "tz setting is failed.");
                        }

                        // With no matching zone, the device zone and offset are used, which makes
                        // the shift below zero.
                        if(!tz_set){
                            tz_local = TimeZone.getDefault(); // current tz id
                            Log.w(TAG,"tz set to system info");
                            tz_local_offset = tzDefaultOffset; // current tz offset
                        }
                        // Shifts the timestamp by the difference between the location and device
                        // offsets, so reading it with the device calendar gives the clock time at
                        // the parsed offset. With a device offset of 0 and GMTOffset "9:00", it
                        // grows by 32,400,000. This shifted value is what gets compared with the
                        // cached timestamp and checked by isTodaySummary.
                        updatedMillis = updatedMillis + (tz_local_offset - tzDefaultOffset);
                        Log.d(TAG,"tzOffset : "+tz_local_offset + " tzDefaultOffset : "+tzDefaultOffset + " updatedMillis : "+ updatedMillis);
                    }

                    // Fallback cache timestamp, kept when the cache gives no usable pair; a
                    // missing cached summary forces regeneration anyway.
                    Long updatedMillisStr = 1388502000000L;
                    boolean isCurrLoc = "true".equalsIgnoreCase(isCurrentLocationFlag);
                    // The cache answer is used only when it has exactly two entries, the stored
                    // timestamp and then the summary JSON. A non-numeric timestamp discards the
                    // cached summary.
                    List<String> swResultList = cachingWeatherDB_interface.selectLatestSW(cpName, locationID, isCurrLoc);
                    String cachedExistedSw = null;

                    if(swResultList != null && swResultList.size() == 2){
                        try{
                            updatedMillisStr = Long.valueOf(swResultList.get(0));
                            cachedExistedSw = swResultList.get(1);
                        }catch(NumberFormatException e){
                            cachedExistedSw = null;
                        }
                    }

                    if(isCurrLoc){
                        // Takes the list size before this row's entry is added, which equals i
                        // because every row adds exactly one entry. When several rows are current,
                        // the last one wins for all these values and for bKoreanIn.
                        curLocIndex = cityIndexList.size();
                        currCountryCode = countryCode;
                        currAdminArea   = adminArea;
                        currDistrict    = district;
                        currCityName    = cityName;
                        kCurCity = locationID;
                        if(isKorean && "SouthKorea".equals(int_com_code)){
                            bKoreanIn = true;
                            if (isTodaySummary(updatedMillis)) {
                                bKrCurTodaySW = true;
                                bKrAddTodaySW = true;
                            }
                        }
                        else {
                            bKoreanIn = false;
                        }
                    }else if(isKorean && "SouthKorea".equals(int_com_code)){
                        if (isTodaySummary(updatedMillis)) {
                            bKrAddTodaySW = true;
                        }
                        bkorAddNotCurista = true;
                    }

                    // The default empty resource is kept when latitude or longitude is null or not
                    // a number, since the exception is swallowed, or when no rule DB is given.
                    WeatherRuleResource wrr = new WeatherRuleResource();
                    try {
                        Double lati = Double.parseDouble(latitude);
                        Double longi= Double.parseDouble(longitude);
                        if(ruledb != null){
                            wrr  = ruledb.select(wrr, int_com_code, state_code, lati, longi);
                        }

                    } catch (Exception e1) {
                        //ignore
                    }

                    // By operator precedence this reads as: both timestamps present and different,
                    // or no cached summary. If the cache holds a timestamp equal to the shifted
                    // updatedMillis plus its JSON, the cached summary is reused; if the timestamps
                    // differ or the JSON is absent, cursor position i is queued for regeneration.
                    // A null updatedMillis with a cached summary also reuses the cache.
                    if(updatedMillisStr != null && updatedMillis != null && updatedMillisStr.longValue() != updatedMillis.longValue() || cachedExistedSw == null){  //make new sw
                        cityIndexList.add(i);
                        resourceList.add(wrr);
                        updatedMillisList.add(updatedMillis);
                        locTzList.add(tz_local);
                        locIdInDBList.add(locationID);
                        isCurLocList.add(isCurrLoc);
                        countryCodeList.add(int_com_code);
                    }else{ // check and use sw
                        // Reused entries get a null city index so the second pass skips them, but
                        // they still fill the other lists.
                        SummaryWeatherStatus latestSws = WeatherReasonerTranslator.convertJsonToWeatherSummary(cachedExistedSw);
                        if(isCurrLoc){
                            currentSwsList.add(latestSws);
                        }
                        swsList.add(latestSws);
                        cityIndexList.add(null);
                        resourceList.add(wrr);
                        updatedMillisList.add(updatedMillis);
                        locTzList.add(tz_local);
                        locIdInDBList.add(locationID);
                        isCurLocList.add(isCurrLoc);
                        countryCodeList.add(int_com_code);
                        Log.d(TAG,"use existed sw string - locationId :  "+ locationID);
                    }

                    Log.d(TAG, "Weathernews city_index : " + cityIndex + ", current_city_flag : " + isCurrentLocationFlag + ", device_updated_millis : " + updatedMillis
                            + ", weathernewsCityId : " + locationID +" isCurrentLocation :"+isCurrLoc);
                }else{ // dummy entry for an unreadable row
                    cityIndexList.add(null);
                    resourceList.add(null);
                    updatedMillisList.add(null);
                    locTzList.add(null);
                    locIdInDBList.add(null);
                    isCurLocList.add(null);
                    countryCodeList.add(null);
                }

            }

            // Forecast air data is fetched whenever a South Korea location is involved, unless
            // mode is "fake". Because bKoreanIn starts true, a cursor with no current-location row
            // also triggers the fetch.
            if((bKoreanIn || bkorAddNotCurista) && !"fake".equals(mode)){
                krAirPollCurrentJsonObj = null;
                krAirPollForecastJsonObj = null;
                WeathernewsAirPollutionForecastWorker.AcquireJsonDone krAcquireJsonCb = new WeathernewsAirPollutionForecastWorker.AcquireJsonDone() {
                    @Override
                    public void acquireJsonWorkDone(JSONObject[] jObjs) {
                        // Index 0 feeds the current-air object and index 1 the forecast object; a
                        // missing "weathernews" key throws JSONException and leaves that field
                        // null.
                        if(jObjs[0] != null){
                            try {
                                JSONObject temp = jObjs[0].getJSONObject("weathernews");
                                if(temp != null){
                                    krAirPollCurrentJsonObj = temp;
                                }
                            } catch (JSONException e) {
                                //ignore
                            }
                        }
                        if(jObjs[1] != null){
                            try {
                                JSONObject temp = jObjs[1].getJSONObject("weathernews");
                                if(temp != null){
                                    krAirPollForecastJsonObj = temp;
                                }
                            } catch (JSONException e) {
                                //ignore
                            }
                        }
                        // Counted down even when both results are null, so the caller is not kept
                        // waiting for the full timeout.
                        krAirpollForecastDoneLatch.countDown();
                        Log.d(TAG, "kWeatherAlertLatch CountDown!!");
                    }
                };
                krAirpollForecastDoneLatch = new CountDownLatch(1);
                // bKrAddTodaySW tells the forecast worker whether any South Korea row has a today
                // summary.
                Thread th_airA = new Thread(new WeathernewsAirPollutionForecastWorker(krAcquireJsonCb, bKrAddTodaySW), "WeathernewsAirPollutionForecastThread");
                th_airA.start();

                // Waits at most 5 seconds; after a timeout, the second pass goes on with whatever
                // the fields hold, possibly null.
                if(krAirpollForecastDoneLatch != null && krAirpollForecastDoneLatch.getCount() > 0){
                    try {
                        krAirpollForecastDoneLatch.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Log.i(TAG,"krAirpollForecastDoneLatch InterruptedException!!");
                    }
                }
            }

            // Second pass: only rows queued for regeneration have a non-null city index. That
            // index holds their cursor position and is handed to the worker with the row's
            // resource, shifted time and zone, plus the shared air JSON.
            for(int z=0; z<items;z++) {

                if(cityIndexList.get(z) != null && locIdInDBList.get(z) != null) {
                    Log.d(TAG, z + "th city is Weathernews CP - Update Weather Data");
                    WeatherNewsSummaryWorker3 swWorker = new WeatherNewsSummaryWorker3(mode);
                    SummaryWeatherStatus sws = swWorker.getSummaryWeather(c,
                            resourceList.get(z), cachingWeatherDB_interface,
                            cityIndexList.get(z), updatedMillisList.get(z), locTzList.get(z), krAirPollCurrentJsonObj, krAirPollForecastJsonObj, cb);

                    if(sws != null){
                        Log.d(TAG,"isCurLocList : "+ isCurLocList.get(z) + " currentLocId : " + kCurCity + " locIdList : "+locIdInDBList.get(z));
                        sws.setIsCurLoc(isCurLocList.get(z));
                        sws.setCountry(countryCodeList.get(z));
                        // An entry counts as current if its row was flagged current or its
                        // location ID equals kCurCity, so other rows with the current location's
                        // ID also join currentSwsList.
                        if (isCurLocList.get(z) || locIdInDBList.get(z).equals(kCurCity)) {
                            if (kCurCity == null)
                                kCurCity = locIdInDBList.get(z);
                            currentSwsList.add(sws);
                        }
                        swsList.add(sws);

                    }

                }
            }
            Log.d(TAG, "bAlertEnable : "+bAlertEnable+" roamingCountry :  "+roamingcountrycode + " currentSwsList.size : " + currentSwsList.size() + " isCurLocInKr : " + bKoreanIn );

            // Alerts run only when enabled, the current location is in South Korea, at least one
            // current summary exists, and the roaming code is "KR" in any case, empty, or one of
            // the two Ignore values. A null roaming code skips them.
            if(bAlertEnable && (roamingcountrycode != null) && currentSwsList.size() > 0 && bKoreanIn && ("KR".equalsIgnoreCase(roamingcountrycode) || "IgnoreRoamingCountry".equals(roamingcountrycode) || "".equals(roamingcountrycode) || "IgnoreRoamingCountryFake".equals(roamingcountrycode))){
                // Only the first current summary supplies the location ID and PM10 value for the
                // air worker and the city name and ID for the warning.
                SummaryWeatherStatus krCurrent = currentSwsList.get(0);
                if(krCurrent != null && curLocIndex >= 0){
                    try {
                        // Reset before the workers start, so a warning or level from an earlier
                        // call is not taken as this call's result.
                        alertWeatherStatus = null;
                        airCurrentLevel = null;
                        krAlertCB = new WeathernewsWarningWorker.AlertWorkDone() {
                            @Override
                            public void alertWorkDone(WarningWeatherStatus warningStatus) {
                                alertWeatherStatus = warningStatus;
                                if(weatherAlertLatch != null){
                                    weatherAlertLatch.countDown();
                                    Log.d(TAG, "alertWorkDone - weatherAlertLatch CountDown!!");
                                }
                            }
                        };
                        krAirCB = new WeathernewsAirPollutionCurrentWorker.AcquireAirValueDone() {
                            @Override
                            public void acquireValueWorkDone(String level, String worstWeight) {
                                airCurrentLevel = level;
                                airCurrentWorstType = worstWeight;
                                if(weatherAlertLatch != null){
                                    weatherAlertLatch.countDown();
                                    Log.d(TAG, "acquireValueWorkDone - weatherAlertLatch CountDown!!");
                                }
                            }
                        };

                        Log.d(TAG,"bKrCurTodaySW : "+ bKrCurTodaySW);
                        // The latch count must equal the number of workers started below: two when
                        // current air is fetched, one for the warning alone.
                        if(bKrCurTodaySW){ // alert and current air pollution
                            weatherAlertLatch = new CountDownLatch(2);
                        }else{
                            weatherAlertLatch = new CountDownLatch(1); // alert only
                        }

                        // Both branches start the same warning worker. They differ only in the
                        // mode given to the current-air worker: mode here, and "real" in the other
                        // branch.
                        if("IgnoreRoamingCountry".equals(roamingcountrycode) || "IgnoreRoamingCountryFake".equals(roamingcountrycode)){
                            Thread th_alertA = new Thread(new WeathernewsWarningWorker(context, krAlertCB, roamingcountrycode, currCountryCode, currAdminArea, currDistrict, currCityName), "WeathernewsAlertThread"); // force
                            th_alertA.start();
                            if(bKrCurTodaySW){ // only needed for today's weather summary
                                Thread th_airA = new Thread(new WeathernewsAirPollutionCurrentWorker(mode, c, krAirCB, krCurrent.getLocationID(), resourceList.get(curLocIndex), krCurrent.getPm10()), "weathernewsAirCurrentThread");
                                th_airA.start();
                            }
                        }else{ // real case
                            Thread th_alertA = new Thread(new WeathernewsWarningWorker(context, krAlertCB, roamingcountrycode, currCountryCode, currAdminArea, currDistrict, currCityName), "WeathernewsAlertThread");
                            th_alertA.start();
                            if(bKrCurTodaySW){ // only needed for today's weather summary
                                Thread th_airA = new Thread(new WeathernewsAirPollutionCurrentWorker("real", c, krAirCB, krCurrent.getLocationID(), resourceList.get(curLocIndex), krCurrent.getPm10()), "weathernewsAirCurrentThread");
                                th_airA.start();
                            }
                        }

                        boolean bAwaher = false;
                        // wait at most 10 sec for the workers
                        if(weatherAlertLatch != null && weatherAlertLatch.getCount() >= 0){
                            // await returns true only if every started worker called back within
                            // 10 seconds, and the warning is attached only in that case.
                            bAwaher = weatherAlertLatch.await(10, TimeUnit.SECONDS);
                        }

                        if(bAwaher && alertWeatherStatus != null){
                            // The warning takes the city name and location ID of the first current
                            // summary.
                            alertWeatherStatus.setCityName(krCurrent.getCityName());
                            alertWeatherStatus.setLocationID(krCurrent.getLocationID());
                            dss.setWarningWeather(alertWeatherStatus);
                        }

                        Log.d(TAG,"airCurrentLevel : " + airCurrentLevel);
                        Log.d(TAG,"airCurrentWorstType : " + airCurrentWorstType);
                        // Air values are applied even after a timed-out wait, as long as the
                        // callback has set both strings.
                        if(airCurrentLevel != null && airCurrentWorstType != null){
                            // Every current summary that has a summary weather gets the values,
                            // and an alert event is created on demand as an inner-class instance
                            // of that summary weather. Empty level or type strings clear both
                            // fields.
                            for (SummaryWeatherStatus swss : currentSwsList) {
                                if(swss.getSummaryWeather() != null){
                                    DSSummaryWeather.AlertEventData acd = swss.getSummaryWeather().getAlertEvent();
                                    if(acd == null){
                                        acd = swss.getSummaryWeather().new AlertEventData();
                                        swss.getSummaryWeather().setAlertEvent(acd);
                                    }
                                    if(airCurrentLevel.length() > 0 && airCurrentWorstType.length() > 0){
                                        acd.setAqi(airCurrentLevel);
                                        acd.setAqiType(airCurrentWorstType);
                                    }
                                    else{
                                        acd.setAqi(null);
                                        acd.setAqiType(null);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in this block, including an interrupted wait, is only
                        // logged; the summaries are still returned without alert data.
                        Log.w(TAG, "KWeather Alert Error!", e);
                    }
                }
            }

            // Reused summaries come first in cursor order, from the first pass, followed by
            // generated ones in cursor order, from the second pass.
            dss.setSummaryWeathers(swsList);
            String wssJsonString = WeatherReasonerTranslator.convertSensitivityWeatherToJson(dss);
            if(Log.isDebugable()){
                Log.d(TAG, "wssJsonString created : " + wssJsonString);
            }else{
                Log.d(TAG, "wssJsonString created ");
            }

            // Cleared only after conversion; the returned string already holds the list's content.
            swsList.clear();

            return wssJsonString;
        }
        return null;
    }

    /**
     * Returns true when the time falls before 21:00 in the device's default zone, which, with the
     * caller's shift, approximates the location's clock hour. For example, 20:59 gives true, 21:00
     * and 23:30 give false, and null gives false.
     */
    private static boolean isTodaySummary(Long updatedMillis){
        if(updatedMillis == null){
            return false;
        }
        Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(updatedMillis);
        if(temp.get(Calendar.HOUR_OF_DAY) < 21){
            return true;
        }else {
            return false;
        }
    }
}
