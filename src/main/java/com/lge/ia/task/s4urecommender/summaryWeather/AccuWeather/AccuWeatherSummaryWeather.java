/*
 * Builds one JSON result holding a summary weather status for each cached AccuWeather city row of
 * a cursor, plus an optional warning for the current location. getSummaryAccuweatherNew first
 * walks the cursor and reuses a stored summary string for a city when its stored time is within
 * 10000 ms of the row's offset-shifted update time; otherwise it queues an InputVariables job.
 * Each job runs on its own thread, which reports raw weather data through a callback and counts
 * down a shared latch. The caller waits up to awSummaryTimeoutSec, turns jobs with at least three
 * data strings into statuses through AccuWeatherSummaryWorker, and may then wait up to
 * awAlertTimeoutSec for an alert thread. A last cursor pass stamps each status with its city-local
 * time and day/night flag before serializing.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.AccuWeather;

import android.content.Context;
import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.CallbackInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.DB.CachingWeatherDBInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.DB.RuleResourceDBHandler;
import com.lge.ia.task.s4urecommender.summaryWeather.converter.WeatherReasonerTranslator;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSensitivityWeather2;
import com.lge.ia.task.s4urecommender.summaryWeather.model.SummaryWeatherStatus;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WarningWeatherStatus;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherRuleResource;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.GetMatchedRuleLocation;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.WeatherUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * @brief Accuweather 관련한 summaryWeather를 생성하는 모듈.
 * 
 */
public class AccuWeatherSummaryWeather {

    private static final String TAG = AccuWeatherSummaryWeather.class.getSimpleName();

    /**
     * Per-city job record filled on the calling thread during the first cursor pass;
     * weatherDataJsonList is the only member written later, by the worker callback, and it is read
     * only after the latch wait.
     */
    private class InputVariables{
        boolean isCurLoc;
        List<String> weatherDataJsonList;
        WeatherRuleResource ruleResource;
        String locationId;
        String lat;
        String lon;
        String countryName;
        String cityName;
        /**
         * Zone chosen from the row's GMT offset, or the device default, and handed to the summary
         * worker.
         */
        TimeZone tz;
        /**
         * Raw createdTime from the cursor, not the offset-shifted value used for the freshness
         * check.
         */
        Long deviceUpdatedMillis;
    }

    /**
     * Seconds the caller blocks for all per-city data threads before building summaries from
     * whatever data has arrived.
     */
    static final int awSummaryTimeoutSec = 10;
    /**
     * Seconds to wait for the alert thread; on timeout no warning is attached.
     */
    static final int awAlertTimeoutSec = 5;
    static final int awReceiverTimeoutSec = 5;

    /**
     * Latch sized to the number of queued jobs; each data-thread callback counts it down once.
     */
    private CountDownLatch doneLatchLocal = null;
    private WarningWeatherStatus alertWeatherStatus = null;
    private CountDownLatch weatherAlertLatch = null;
    /**
     * Filled in order: reused cached statuses as the cursor is walked, then freshly computed ones;
     * this list and inputList are replaced at the start of every call on a non-empty cursor.
     */
    private List<SummaryWeatherStatus> mWssList = null;
    private List<InputVariables> inputList = null;

    /**
     * @brief 각 도시 별 SummaryWeatherStatus를 생성해내는 함수.
     * @param context context
     * @param cursor 캐싱된 아이템들이 들어가있는 커서
     * @param hasAlertCallback alert를 받을 수 있는 callback 이 있는지 유무
     * @param countryCode 현재 국가 코드
     * @return sensitivity weather 포맷에 맞고, 각 도시 별 날씨 상태를 포함한 json string
     */
    public String getSummaryAccuweatherNew(Context context, Cursor cursor, int height, int width, boolean hasAlertCallback, String countryCode,
            CachingWeatherDBInterface cachingWeatherDB, RuleResourceDBHandler ruleResourceDBHandler, CallbackInterface.Callback4WeatherData weatherCallback, String mode) {
        // A null or empty cursor returns null without touching any field; an interrupted wait also
        // yields null, because wssJsonString is only assigned at the end.
        if(cursor != null && cursor.getCount() > 0){
            final DSSensitivityWeather2 sensitivityWeather = new DSSensitivityWeather2();
            String wssJsonString = null;
            // Starts true and is updated only when the current-location row is queued for fresh
            // work, so a reused cached current city leaves it true.
            boolean isCurrentCityUsa = true;
            // Set only in the fresh-work branch as well; while it stays null, the current-city
            // search is skipped, and with it the alert step.
            String currentLocationID = null;
            try {
                int listCount = cursor.getCount();
                doneLatchLocal = null;
                inputList = new ArrayList<AccuWeatherSummaryWeather.InputVariables>(listCount);
                mWssList = new ArrayList<SummaryWeatherStatus>(listCount);

                final Calendar mCalendar = Calendar.getInstance();
                final TimeZone mTimeZone = TimeZone.getDefault();
                int offsetFromCal = 0;
                // defaultTimeOffsetSec ends up as the device's current UTC offset in milliseconds,
                // with DST savings added when DST is in effect now. Example: 3600000 raw plus
                // 3600000 DST gives 7200000.
                if (mTimeZone.inDaylightTime(mCalendar.getTime())) {
                    offsetFromCal = mTimeZone.getDSTSavings();
                }
                int defaultTimeOffsetSec = offsetFromCal + TimeZone.getDefault().getRawOffset();

                //! load cache 들을 쓰레드별로 작업 할 수 있도록 job 을 쪼갬.
                for (int i=0; i<listCount; i++){
                    // This pass handles only rows whose CPName is accuweather; other rows are
                    // revisited only in the local-time pass.
                    if(cursor.moveToPosition(i)){
                        String cpName = CursorUtil.getStringFromCursor(cursor, "CPName");
                        if("accuweather".equals(cpName)){
                            final String dbCityIndex = CursorUtil.getStringFromCursor(cursor, "cityIndex");
                            final String currentLocation = CursorUtil.getStringFromCursor(cursor, "currentLocation");

                            final Long deviceUpdatedMillis = CursorUtil.getLongFromCursor(cursor, "createdTime");
                            // Starts equal to createdTime and is shifted into the city's zone
                            // below; only the shifted value feeds the freshness check and logs.
                            Long deviceCurrentMillis = deviceUpdatedMillis;
                            final String locationID = CursorUtil.getStringFromCursor(cursor, "locationID");
                            final String country = CursorUtil.getStringFromCursor(cursor, "country");
                            final String adminArea = CursorUtil.getStringFromCursor(cursor, "adminArea");
                            final String district = CursorUtil.getStringFromCursor(cursor, "district");
                            String cityName = CursorUtil.getStringFromCursor(cursor, "cityName");
                            final String lat = CursorUtil.getStringFromCursor(cursor, "latitude");
                            final String longi = CursorUtil.getStringFromCursor(cursor, "longitude");
                            final String gmtOffsetString = CursorUtil.getStringFromCursor(cursor, "GMTOffset");

                            final String countryName = GetMatchedRuleLocation.getMatchedCountry(country);
                            final String stateName;
                            // The state lookup uses adminArea unless it is null or "NA", and falls
                            // back to district.
                            if(adminArea != null && !"NA".equals(adminArea)){
                                stateName = GetMatchedRuleLocation.getMatchedState(adminArea);
                            }else{
                                stateName = GetMatchedRuleLocation.getMatchedState(district);
                            }
                            TimeZone tz = TimeZone.getDefault();

                            int deviceTzOffset = 0;
                            // Runs only when createdTime exists and GMTOffset is non-empty and not
                            // "NA"; otherwise tz stays the device default and no shift is applied.
                            if(deviceCurrentMillis != null && gmtOffsetString != null && !gmtOffsetString.isEmpty() && !"NA".equals(gmtOffsetString)){

                                try{
                                    // GMTOffset is in hours and may be fractional: "5.5" gives
                                    // 3600000 * 5.5 = 19800000 ms. A non-numeric value falls back
                                    // to the device offset, which makes the later shift zero.
                                    deviceTzOffset = (int)(3600000 * Double.parseDouble(gmtOffsetString));
                                }catch(Exception e){
                                    Log.w(TAG, "timezone format is abnormal : "+gmtOffsetString);
                                    deviceTzOffset = defaultTimeOffsetSec;
                                }

                                boolean isTzSet = false;
                                try {
                                    // Returns IDs whose raw offset equals deviceTzOffset; the loop
                                    // prefers an ID whose zone has zero DST savings, else it takes
                                    // the first ID.
                                    String[] ids = TimeZone.getAvailableIDs(deviceTzOffset); //! device time zone offset에 해당하는 time zone 객체들

                                    if(ids != null && ids.length > 0){
                                        //! 현재 시간 기준으로 섬머 타임이 쎄팅 되어 있지 않은 타임 객체를 이용해 쓰레드에 전달 하는 로직.
                                        for(String id: ids){
                                            TimeZone timeZone = TimeZone.getTimeZone(id);
                                            if(timeZone.getDSTSavings() == 0){
                                                tz = timeZone;
                                                isTzSet = true;
                                                Log.d(TAG, "tz set");
                                                break;
                                            }
                                        }
                                        //! 쎄팅안되면 쓰레드별 timeOffset 간주될 tz 객체로 0번 id를 이용함.
                                        if(!isTzSet){
                                            tz = TimeZone.getTimeZone(ids[0]);
                                            Log.d(TAG, "tz set to 0th available id");
                                            isTzSet = true;
                                        }
                                    }
                                }catch(Exception e){
                                    Log.w(TAG, "tz setting is failed.");
                                }

                                // When no ID matches or the lookup throws, tz reverts to the
                                // device zone and the offset is reset, so the shift below adds
                                // nothing.
                                if(!isTzSet){
                                    tz = TimeZone.getDefault();
                                    Log.w(TAG, "tz set to system info");
                                    deviceTzOffset = defaultTimeOffsetSec;
                                }

                                //! 디바이스 현재 시간이 쓰레드별 시간 기준이 되었을때의 디바이스 업데이트 시간으로 환산
                                deviceCurrentMillis += (deviceTzOffset - defaultTimeOffsetSec);
                                Log.d(TAG, "tzOffset : "+deviceTzOffset+" tzDefaultOffset : "+defaultTimeOffsetSec);
                            }

                            WeatherRuleResource mWeatherRuleResource = null;
                            boolean workCond = true;

                            // Fallback compared against when no stored summary exists; in that
                            // case, or when the stored time is unparsable, prevSwString stays null
                            // and fresh work is queued whatever the gap.
                            Long previousDeviceMillis = 1388502000000L;
                            //! 전에 저장된 sw string 조회
                            List<String> resultData = cachingWeatherDB.selectLatestSW(cpName, locationID, Boolean.parseBoolean(currentLocation));

                            String prevSwString = null;
                            // Expects [timestamp, summary JSON]; a result of any other size leaves
                            // prevSwString null.
                            if(resultData != null && resultData.size() == 2){
                                try {
                                    previousDeviceMillis = Long.valueOf(resultData.get(0));
                                    prevSwString = resultData.get(1);
                                } catch (NumberFormatException e){
                                    prevSwString = null;
                                }
                            }

                            //! 최신 데이터가 이미 있나 필터링 CallBack Checker.
                            if(previousDeviceMillis != null && deviceCurrentMillis != null){
                                // Despite the name, the gap is in milliseconds. Example: stored
                                // 1005000 against shifted current 1000000 gives 5000, not above
                                // 10000, so workCond is false and the cache may be reused.
                                long diffSec = Math.abs(previousDeviceMillis - deviceCurrentMillis);
                                workCond = diffSec > 10000 ? true : false;
                                Log.d(TAG, "latestUpdatedMillis : "+previousDeviceMillis+ " deviceUpdatedMillis : "+deviceCurrentMillis+" gap : "+Math.abs(previousDeviceMillis - deviceCurrentMillis)+" condition : "+workCond);
                            }

                            // Reuse also needs a stored string; reused statuses go straight into
                            // mWssList and start no thread.
                            if(workCond == false && prevSwString != null){
                                SummaryWeatherStatus tmpSt = WeatherReasonerTranslator.convertJsonToWeatherSummary(prevSwString);
                                mWssList.add(tmpSt);
                                Log.d(TAG, "use existed sw string - locationId :  "+locationID);
                            }else{
                                mWeatherRuleResource = new WeatherRuleResource();

                                //! input variable set
                                try {
                                    Double lati = Double.parseDouble(lat);
                                    Double longitude = Double.parseDouble(longi);
                                    if(ruleResourceDBHandler != null){
                                        mWeatherRuleResource = ruleResourceDBHandler.select(mWeatherRuleResource, countryName, stateName, lati, longitude);
                                    }
                                } catch (Exception e) {
                                    //! 조회 실패 시 기본 rule resource 사용
                                }


                                InputVariables mInputVariables = new InputVariables();
                                mInputVariables.isCurLoc = false;
                                mInputVariables.ruleResource = mWeatherRuleResource;
                                mInputVariables.locationId = locationID;
                                mInputVariables.lat = lat;
                                mInputVariables.lon = longi;
                                mInputVariables.countryName = countryName;
                                mInputVariables.cityName = cityName;
                                mInputVariables.tz = tz;
                                // Stores the unshifted createdTime; the worker receives the zone
                                // separately through tz.
                                mInputVariables.deviceUpdatedMillis = deviceUpdatedMillis;

                                // A current-location row records whether its country is
                                // UnitedStates, for the alert decision, and its locationID, for
                                // the current-city lookup.
                                if("true".equals(currentLocation)){
                                    mInputVariables.isCurLoc = true;
                                    isCurrentCityUsa = "UnitedStates".equalsIgnoreCase(countryName);
                                    currentLocationID = locationID;
                                }

                                inputList.add(mInputVariables);
                            }

                            Log.d(TAG, "Accuweather city_index : "+dbCityIndex+", current_city_flag : "+currentLocation+", device_updated_millis : "+deviceCurrentMillis+", locationId : "+locationID);
                        }
                    }
                }

                int indexSize = inputList.size();
                Log.d(TAG, "number of updateCities : "+indexSize+" total input lists : "+listCount);
                // Count equals queued jobs; with zero jobs the await below returns at once.
                doneLatchLocal = new CountDownLatch(indexSize);
                // Final local copies let the anonymous callbacks reach this call's latch and list
                // even if a later call reassigns the fields.
                final CountDownLatch callDoneLatch = doneLatchLocal;
                final List<InputVariables> callInputList = inputList;
                //! load l/u 가 끝난 데이터를 이용하여 summary weather 를 작업하기 위하여 쓰레드 생성 요청.
                for (int i=0; i<indexSize; i++){
                    InputVariables ivar = inputList.get(i);
                    if(ivar != null){
                        // The inputList position is passed to the thread and comes back as index,
                        // so the callback can find its job.
                        final int cityIndex = i;
                        CallbackInterface.OnWeatherDataReady mOnWeatherDataReady = new CallbackInterface.OnWeatherDataReady() {
                            @Override
                            public void onWorkDone(int index, String locationID, List<String> wd) {
                                InputVariables ivar = callInputList.get(index);

                                // Data is kept only when the reported locationID matches the
                                // job's, but countDown runs in every case, so a mismatched or null
                                // report cannot stall the wait.
                                if(locationID != null && ivar != null && locationID.equals(ivar.locationId)){
                                    ivar.weatherDataJsonList = wd;
                                }

                                callDoneLatch.countDown();
                            }
                        };
                        // Mode "fake" runs AccuWeatherSummaryFakeThread with the cursor; any other
                        // mode runs AccuWeatherSummaryThread2 with the coordinates.
                        if("fake".equals(mode)){
                            Thread thread = new Thread(new AccuWeatherSummaryFakeThread(cityIndex, ivar.locationId, mOnWeatherDataReady, cursor), "WeatherSummaryThread2.0");
                            thread.start();
                        }else{
                            Thread thread = new Thread(new AccuWeatherSummaryThread2(cityIndex, ivar.lat, ivar.lon, ivar.locationId, mOnWeatherDataReady), "WeatherSummaryThread2.0");
                            thread.start();
                        }
                    }
                }

                if (doneLatchLocal != null && doneLatchLocal.getCount() >= 0) {
                    // A timeout is only logged; jobs whose data has not arrived still have a null
                    // weatherDataJsonList and are skipped below.
                    if (!doneLatchLocal.await(awSummaryTimeoutSec, TimeUnit.SECONDS)) {
                        Log.i(TAG, "accuWeather input thread latch is timeout!");
                    }
                }

                for (int i=0; i<indexSize; i++){
                    InputVariables ivar = inputList.get(i);
                    if(ivar != null && ivar.weatherDataJsonList != null){
                        // Fewer than three data strings drops the city without a log; the data
                        // list is cleared once it has been converted.
                        if(ivar.weatherDataJsonList.size() >= 3){
                            SummaryWeatherStatus mSummaryWeatherStatus = AccuWeatherSummaryWorker.getSummaryWeather(ivar.weatherDataJsonList, ivar.ruleResource, cachingWeatherDB, ivar.locationId, ivar.lat, ivar.lon, ivar.deviceUpdatedMillis, ivar.tz, weatherCallback);
                            ivar.weatherDataJsonList.clear();
                            // Statuses without a locationID are discarded; kept ones receive the
                            // current-location flag, country and city name from the job.
                            if(mSummaryWeatherStatus != null && mSummaryWeatherStatus.getLocationID() != null){
                                mSummaryWeatherStatus.setIsCurLoc(ivar.isCurLoc);
                                mSummaryWeatherStatus.setCountry(ivar.countryName);
                                mSummaryWeatherStatus.setCityName(ivar.cityName);
                                mWssList.add(mSummaryWeatherStatus);
                            }
                        }
                    }else{
                        Log.w(TAG, "%d th location is skipped!");
                    }
                }

                SummaryWeatherStatus currentWss = null;
                if (currentLocationID != null) {
                    // Takes the first status flagged as current, which may also be a reused cached
                    // one.
                    for (SummaryWeatherStatus tempWeatherStatus : mWssList) {
                        if (tempWeatherStatus != null && tempWeatherStatus.getIsCurLoc() != null
                                && tempWeatherStatus.getIsCurLoc()) {
                            currentWss = tempWeatherStatus;
                            break;
                        }
                    }
                }
                // An alert needs a current-city status, an alert callback and a non-null country
                // code. An empty code counts only while isCurrentCityUsa is true.
                if (currentWss != null && hasAlertCallback && countryCode != null) {
                    //! 미국이거나 알리밋 국가로 등록되어있는 나라일때 or 현재 도시가 미국이면서 로컬 국가 정보가 없을때 alert job scheduling 수행
                    if("US".equalsIgnoreCase(countryCode) || "IgnoreRoamingCountry".equals(countryCode)
                            || ("".equals(countryCode) && isCurrentCityUsa)
                            || "IgnoreRoamingCountryFake".equals(countryCode)){
                        alertWeatherStatus = null;
                        // A one-element array and a fresh latch carry the alert result out of the
                        // anonymous callback.
                        final WarningWeatherStatus[] callAlertStatus = new WarningWeatherStatus[1];
                        final CountDownLatch callAlertLatch = new CountDownLatch(1);
                        final AccuWeatherAlertWorker.AlertWorkDone mAlertWorkDone = new AccuWeatherAlertWorker.AlertWorkDone() {
                            @Override
                            public void alertWorkDone(WarningWeatherStatus awsList) {
                                callAlertStatus[0] = awsList;
                                callAlertLatch.countDown();
                                Log.d(TAG, "AccuWeatherAlertLatch CountDown!!");
                            }
                        };

                        String cityID = currentWss.getLocationID();
                        // The alert thread starts only for a non-null ID that is not the literal
                        // text "null".
                        if(cityID != null && !"null".equals(cityID)){
                            weatherAlertLatch = callAlertLatch;
                            Thread thread = new Thread(new AccuWeatherAlertWorker(context, cityID, mAlertWorkDone, countryCode), "AccuWeatherAlertThread");
                            thread.start();

                            boolean mAlertTimeout = true;
                            if (weatherAlertLatch != null && weatherAlertLatch.getCount() > 0) {
                                mAlertTimeout = !weatherAlertLatch.await(awAlertTimeoutSec, TimeUnit.SECONDS);
                            }
                            // The result becomes the warning only when await reports the latch
                            // reached zero in time and the result is non-null.
                            alertWeatherStatus = mAlertTimeout ? null : callAlertStatus[0];
                            if(!mAlertTimeout && alertWeatherStatus != null){
                                sensitivityWeather.setWarningWeather(alertWeatherStatus);
                            }
                        }else{
                            Log.i(TAG, "location is not wrong! Alert worker does not work");
                        }
                    }
                }

                // Used only to build the logged local-time string.
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                int mWssListSize = 0;
                if(mWssList.size() > 0){
                    mWssListSize = mWssList.size();
                }
                // The second pass covers every cursor row and matches statuses by both locationID
                // and current-location flag, so one city stored as current and as saved gets its
                // time on each matching status.
                for (int i=0; i<listCount; i++) {
                    if(cursor.moveToPosition(i)){
                        String locationId = CursorUtil.getStringFromCursor(cursor, "locationID");
                        Long deviceUpdatedMillis = CursorUtil.getLongFromCursor(cursor, "createdTime");
                        boolean currentCityFlag = "true".equalsIgnoreCase(CursorUtil.getStringFromCursor(cursor, "currentLocation"));

                        String cityDayNight = CursorUtil.getStringFromCursor(cursor, "daynight");
                        String cityWeatherSunRiseDate = CursorUtil.getStringFromCursor(cursor, "sunRise");
                        String cityWeatherSunSetDate = CursorUtil.getStringFromCursor(cursor, "sunSet");
                        
                        if(locationId != null && deviceUpdatedMillis != null){
                            String localDateString = null;
                            Double tz = CursorUtil.getDoubleFromCursor(cursor, "GMTOffset");
                            if(tz != null){
                                int cityTz = (int)(3600000 * tz);
                                // Shifts createdTime into city time. Example: createdTime
                                // 1000000000 with GMTOffset 9.0 on a UTC+0 device gives 1000000000
                                // + 32400000 = 1032400000.
                                Long mLocalDate = deviceUpdatedMillis + (cityTz - defaultTimeOffsetSec);
                                localDateString = timeFormat.format(new Date(mLocalDate));
                                Log.d(TAG, "cityId:"+locationId+", localDateStr : "+localDateString);

                                for(int j=0; j<mWssListSize; j++){
                                    if(mWssList.get(j) != null){
                                        String tgtLocationId = mWssList.get(j).getLocationID();
                                        Boolean isCurrLocation = mWssList.get(j).getIsCurLoc();
                                        Log.v(TAG, j+"th locationId : "+tgtLocationId);
                                        if(locationId.equals(tgtLocationId) && isCurrLocation != null && isCurrLocation.booleanValue() == currentCityFlag){
                                            mWssList.get(j).setLocalTime(mLocalDate);
                                            if(mLocalDate != null && mWssList.get(j).getSummaryWeather() != null){
                                                // Day or night comes from the row's daynight,
                                                // sunRise and sunSet fields, judged against the
                                                // shifted local time.
                                                mWssList.get(j).getSummaryWeather().setDaytime(WeatherUtil.getDayNight(cityDayNight, cityWeatherSunRiseDate, cityWeatherSunSetDate, mLocalDate));
                                            }
                                            Log.v(TAG, j+"th location id is matched");
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Every collected status, reused or fresh, is included, even one that received no
                // local time.
                sensitivityWeather.setSummaryWeathers(mWssList);
                wssJsonString = WeatherReasonerTranslator.convertSensitivityWeatherToJson(sensitivityWeather);
                if (Log.isDebugable()){
                    Log.d(TAG, "wssJsonString created : " + wssJsonString);
                }else{
                    Log.d(TAG, "wssJsonString created ");
                }
            }catch (InterruptedException e) {
                Log.w(TAG, "AccuWeather DoneLatch Interrupted Exception Handling!! ", e);
            }
            return wssJsonString;
        }else{
            return null;
        }
    }

}
