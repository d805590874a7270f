/*
 * Fetches AccuWeather alerts for a location key on a worker thread, parses the JSON array into
 * WeatherAlertData records, and merges them into one WarningWeatherStatus passed to the
 * AlertWorkDone callback. run downloads the JSON through AccuWeatherHttpGet;
 * getAccuWeatherAlertDirectly trims the area time strings, picks each alert's earliest area start
 * and sorts alerts by it; getWeatherData folds all alerts into one period, title, region and
 * source. The merged result is null when AlertSPHandler.isNewAlert returns false for the sorted
 * alert-ID key, when the alerts have already ended, or when any parsing step throws.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.AccuWeather;

import android.content.Context;

import com.lge.ia.task.s4urecommender.summaryWeather.converter.WeatherAlertParser;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WarningWeatherStatus;
import com.lge.ia.task.s4urecommender.summaryWeather.util.AlertSPHandler;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.WeatherUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.WeatherAlertData;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.AreaType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.DescriptionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class AccuWeatherAlertWorker implements Runnable {
    private static final String TAG = AccuWeatherAlertWorker.class.getSimpleName();
    private Context mContext;
    private String mLocationKey;
    /**
     * Read in run to hand back the result.
     */
    volatile AlertWorkDone mWorkCallBack;
    private String mRoamingCountry;

    public AccuWeatherAlertWorker(Context context, String locationKey, AlertWorkDone callback, String roamingCountry) {
        this.mContext = context;
        this.mLocationKey = locationKey;
        this.mWorkCallBack = callback;
        this.mRoamingCountry = roamingCountry;
    }

    /**
     * Any exception from parsing or merging, such as bad JSON or a missing area list, is turned
     * into a null result.
     */
    public WarningWeatherStatus getAccuWeatherAlert(Context context, String weatherDataJson) {
        try {
            ArrayList<WeatherAlertData> weatherAlertDataList = getAccuWeatherAlertDirectly(weatherDataJson);
            return getWeatherData(context, weatherAlertDataList);
        } catch (Exception e) {
            Log.w(TAG, "getAccuWeatherAlert Exception Handling - return null");
        }
        return null;
    }

    private ArrayList<WeatherAlertData> getAccuWeatherAlertDirectly(String weatherDataJson)
            throws Exception {
        ArrayList<WeatherAlertData> weatherAlertDataList = new ArrayList<WeatherAlertData>();

        JSONArray weathertList = new JSONArray(weatherDataJson);
        WeatherAlertData weatherAlertItemData;
        for (int cnt = 0; cnt < weathertList.length(); cnt++) {
            weatherAlertItemData = WeatherAlertParser.getWeatherAlertData(weathertList
                    .getJSONObject(cnt));

            // The order defaults to 0, so when several areas share the earliest start, the first
            // of them is kept.
            long earliestStartTime = 0;
            int earliestOrder = 0;
            for (int i = 0; i < weatherAlertItemData.getArea().size(); i++) {
                StringBuilder tempStartTime = new StringBuilder(weatherAlertItemData.getArea().get(i).getStartTime());
                // Removes the third character from the end of each start and end string; a value
                // ending "+09:00" would become "+0900". A string shorter than three characters
                // throws.
                tempStartTime.deleteCharAt(tempStartTime.length() -3);
                weatherAlertItemData.getArea().get(i).setStartTime(tempStartTime.toString());
                StringBuilder tempEndTime = new StringBuilder(weatherAlertItemData.getArea().get(i).getEndTime());
                tempEndTime.deleteCharAt(tempEndTime.length() -3);
                weatherAlertItemData.getArea().get(i).setEndTime(tempEndTime.toString());

                if (i == 0) {
                    earliestStartTime = Long.parseLong(weatherAlertItemData.getArea().get(i).getEpochStartTime());
                }
                // Only a strictly smaller epoch start replaces the seed set from the first area.
                if (Long.parseLong(weatherAlertItemData.getArea().get(i).getEpochStartTime()) < earliestStartTime) {
                    earliestStartTime = Long.parseLong(weatherAlertItemData.getArea().get(i).getEpochStartTime());
                    earliestOrder = i;
                }
            }
            // An empty area list throws here, which getAccuWeatherAlert turns into null; the
            // announce date comes from the first area, not the earliest one.
            weatherAlertItemData.setEffectiveDate(weatherAlertItemData.getArea().get(earliestOrder).getStartTime());
            weatherAlertItemData.setAnnounceDate(WeatherUtil.getlocalISODate(weatherAlertItemData.getArea()
                    .get(0).getStartTime()));
            weatherAlertDataList.add(weatherAlertItemData);
        }

        // Sorts ascending by effective date; when either date is null the pair counts as equal.
        Collections.sort(weatherAlertDataList, new Comparator<WeatherAlertData>() {
            @Override
            public int compare(WeatherAlertData lhs, WeatherAlertData rhs) {
                long lhtime = 0, rhtime = 0;

                String lhdate = lhs.getEffectiveDate();
                String rhdate = rhs.getEffectiveDate();

                if (lhdate != null && rhdate != null) {
                    lhtime = WeatherUtil.convertTimeToMillis(lhdate);
                    rhtime = WeatherUtil.convertTimeToMillis(rhdate);

                } else {
                    return 0;
                }

                if (lhtime > rhtime) {
                    return 1;

                } else if (lhtime == rhtime) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        return weatherAlertDataList;
    }

    private static final String DuplicatedSource = "Duplicated";
    /**
     * A null list still calls isNewAlert with all nulls before returning null; alerts without a
     * description are skipped entirely and do not count.
     */
    public WarningWeatherStatus getWeatherData(Context context, ArrayList<WeatherAlertData> weatherAlertDataList) throws Exception {

        WarningWeatherStatus warningWeatherStatus = new WarningWeatherStatus();
        if (weatherAlertDataList == null) {
            AlertSPHandler.isNewAlert(context, null, null, null, null);
            return null;
        }
        WarningWeatherStatus.DSWarningWeather warningWeather = warningWeatherStatus.new DSWarningWeather();

        int size = weatherAlertDataList.size();
        WeatherAlertData weatherAlertData = null;
        String countryCode = null;
        String localName = null;
        String summary = null;
        String period = null;
        long endLatestTime = 0;
        // Seeded with extremes so the first area's start and end always replace them.
        long startEarliestTime = Long.MAX_VALUE;
        String area = "";
        String startTime = null;
        String endTime = null;
        String endLatestUtcTime = null;
        String localAllName = "";

        StringBuffer summarystr = new StringBuffer();
        StringBuffer localAlertsBuf = new StringBuffer();
        String announceDate = null;
        String effectiveDate = null;
        String mobilelink = null;
        // Counts the alerts that have a description; exactly one selects the summary as title,
        // otherwise the joined alert names are used.
        int country = 0;
        String region = null;
        String source = null;
        String tempsource = null;

        for (int i = 0; i < size; i++) {
            weatherAlertData = weatherAlertDataList.get(i);

            if (weatherAlertData == null) {
                continue;
            }

            countryCode = weatherAlertData.getCountryCode();

            DescriptionType descriptionData = weatherAlertData.getDescription();
            if (descriptionData == null) {
                continue;
            }

            source = weatherAlertData.getSource();
            // Once two consecutive counted alerts differ in source, "Duplicated" is carried
            // forward through tempsource, so it stays for all later alerts.
            if (tempsource != null) {
                if (!tempsource.equals(source)) {
                    source = DuplicatedSource;
                }
            }

            localName = descriptionData.getLocalized();
            country++;

            ArrayList<AreaType> areaList = weatherAlertData.getArea();
            if (areaList != null) {
                // Rebuilt for each alert as "name[region:start ~ end, region:start ~ end]", e.g.
                // "Flood[A:s1 ~ e1, B:s2 ~ e2]", then appended to area with "];".
                localAllName = "".concat(localName + "[");
                for (AreaType areaData : areaList) {
                    region = areaData.getName();
                    summary = areaData.getSummary();

                    // Cuts the summary at its first double space, so "Flood warning  until noon"
                    // becomes "Flood warning".
                    if (summary != null && summary.contains("  ")) {
                        String[] sumArray = summary.split("  ", 2);
                        if (sumArray != null && sumArray.length >= 2) {
                            summary = sumArray[0];
                        }
                    }

                    // Only the first non-null summary is kept for the title.
                    if (summarystr.length() == 0 && summary != null) {
                        summarystr.append(summary);
                    }
                    if (localAlertsBuf.length() > 0) {
                        localAlertsBuf.append(";");
                    }
                    // The localized name is added once per area, so an alert with two areas
                    // appears twice in the joined list.
                    localAlertsBuf.append(localName);

                    String areaStartTime = areaData.getStartTime();
                    endTime = areaData.getEndTime();

                    localAllName = localAllName.concat(region + ":" + areaStartTime + " ~ "
                            + endTime + ", ");

                    // Keeps the latest end as millis for the expiry check and as the original
                    // string for the period text.
                    if (WeatherUtil.convertTimeToMillis(endTime) > endLatestTime) {
                        endLatestTime = WeatherUtil.convertTimeToMillis(endTime);
                        endLatestUtcTime = endTime;
                    }

                    // keep the earliest start time seen so far
                    if (WeatherUtil.convertTimeToMillis(areaStartTime) < startEarliestTime) {
                        startEarliestTime = WeatherUtil.convertTimeToMillis(areaStartTime);
                        startTime = areaStartTime;
                    }
                }
                if (localAllName.endsWith(", ")) {
                    localAllName = localAllName.substring(0, localAllName.length() - 2);
                }
                area = area.concat(localAllName + "];");
            }

            // Announce date, effective date and link come from the first counted alert, which
            // after sorting has the earliest effective date.
            if (announceDate == null) {
                announceDate = weatherAlertData.getAnnounceDate();
            }

            if (effectiveDate == null) {
                effectiveDate = weatherAlertData.getEffectiveDate();
            }

            if (mobilelink == null) {
                mobilelink = weatherAlertData.getMobileLink();
            }
            tempsource = source;
        }

        // The key covers every non-null alert in the list, including those skipped for having no
        // description, and region is the name of the last area seen.
        if (!AlertSPHandler.isNewAlert(context, sortAlertId(weatherAlertDataList), null, startTime, region)) {
            return null;
        }

        if (startTime == null || endLatestUtcTime == null) {
            return null;
        }

        // A set whose latest end is now or earlier yields null.
        if (System.currentTimeMillis() >= endLatestTime) {
            return null;
        }

        period = startTime + " ~ " + endLatestUtcTime;
        warningWeather.setEffectiveTime(period);

        if (announceDate != null) {
            warningWeather.setAnnounceDate(announceDate);
        }

        // Title, content and region are set only when at least one area string was built.
        if (area.length() > 1) {
            if (area.endsWith(";")) {
                area = area.substring(0, area.length() - 1);
            }

            if (country == 1) {
                warningWeather.setTitle(summarystr.toString());
                warningWeather.setContent(summarystr.toString());
                warningWeather.setRegion(region);
            } else {
                warningWeather.setTitle(localAlertsBuf.toString());
                warningWeather.setContent(localAlertsBuf.toString());
                warningWeather.setRegion(region);
            }
        }

        if (mobilelink != null) {
            warningWeather.setMobileLink(mobilelink);
        }

        // With mixed sources no source line is shown.
        if (source != null && !DuplicatedSource.equals(source)) {
            warningWeather.setSource("Source : " + source);
        }

        warningWeatherStatus.setWarningWeather(warningWeather);
        warningWeatherStatus.setCountry(countryCode);
        return warningWeatherStatus;
    }

    /**
     * Builds an order-independent key: IDs "B" and "A" give "A:B:", each followed by a colon; a
     * null or empty list gives null.
     */
    private String sortAlertId(ArrayList<WeatherAlertData> weatherAlertDataList) {
        StringBuffer sortedId = new StringBuffer();
        if (weatherAlertDataList == null || weatherAlertDataList.size() == 0) {
            return null;
        }
        WeatherAlertData weatherAlertData = null;
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < weatherAlertDataList.size(); i++) {
            weatherAlertData = weatherAlertDataList.get(i);
            if (weatherAlertData != null) {
                ids.add(weatherAlertData.getAlertID());
            }
        }

        Collections.sort(ids);
        for (String id : ids) {
            sortedId.append(id);
            sortedId.append(":");
        }

        return sortedId.toString();
    }

    @Override
    public void run() {
        Log.d(TAG, "AccuWeatherAlertThread run start");
        AccuWeatherHttpGet accuWeatherHttpGet = new AccuWeatherHttpGet();
        String weatherDataJson = accuWeatherHttpGet.getAccuWeatherAlertData(mLocationKey,
                mContext, mRoamingCountry);
        if (weatherDataJson != null) {
            Log.v(TAG, "weatherDataJson : " + weatherDataJson);
            WarningWeatherStatus warningWeatherStatus = getAccuWeatherAlert(mContext,
                    weatherDataJson);
            mWorkCallBack.alertWorkDone(warningWeatherStatus);
            Log.d(TAG, "Alert Workdone");
        } else {
            mWorkCallBack.alertWorkDone(null);
            Log.w(TAG, "Alert Workdone with null (alert Json data is null)");
        }
        Log.d(TAG, "end of AccuWeatherAlertThread run");
    }

    /**
     * Receives the merged alert status, or null when there is none.
     */
    public interface AlertWorkDone {
        void alertWorkDone(WarningWeatherStatus result);
    }
}
