/*
 * Turns one provider's forecast into a day summary. getWeatherSummary picks a path from the type
 * string; a field step writes morning, afternoon and night codes and descriptions into a
 * DSSummaryWeather and returns a rain/snow flag, which the event step needs to judge heavy rain or
 * snow before it judges wind, dryness, temperature gap and day-over-day change and writes high,
 * low and alert levels. The "kweather" and "weathernews" paths bucket the current observation and
 * hourly entries into rule-defined hour ranges; the "accuweather" path reads a daily forecast's
 * day and night halves and phrases. Event names are joined into one string, and an optional DB
 * interface merges and rewrites the stored history row.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.reasoner;

import com.lge.ia.task.s4urecommender.summaryWeather.DB.CachingWeatherDBInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.converter.WeatherCurrentParser;
import com.lge.ia.task.s4urecommender.summaryWeather.converter.WeatherDailyParser;
import com.lge.ia.task.s4urecommender.summaryWeather.converter.WeatherDataConverter;
import com.lge.ia.task.s4urecommender.summaryWeather.converter.WeatherDayNightParser;
import com.lge.ia.task.s4urecommender.summaryWeather.converter.WeatherHourlyParser;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSWeatherInfo;
import com.lge.ia.task.s4urecommender.summaryWeather.model.SummaryWeatherStatus;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherRuleResource;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherStatusCaching;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.TimeStringUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.UnitType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.WeatherFieldCode;
import com.lge.ia.task.s4urecommender.summaryWeather.util.WeatherIconHashTable;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.CurrentWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.HourlyWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.DailyForecastType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.DayNightType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.VUpair;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.WindType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.WindTypeCurrent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * No state is kept beyond the log tag; every result goes into the DSSummaryWeather, EventField or
 * SummaryWeatherStatus objects the methods create or receive.
 */
public class WeatherSummaryReasoner {

    private static final String TAG = WeatherSummaryReasoner.class.getSimpleName();

    /**
     * Returns the day string and a filled DSSummaryWeather. The field step always runs before the
     * event step because its flag v (16 snowy, 1 rainy) gates the heavy rain and snow checks and
     * the Dry event. For "kweather" and "weathernews" both steps run only when
     * history_avail_for_today is true; otherwise dS stays as constructed apart from the history
     * merge. Type matching ignores case.
     */
    public static SummaryWeatherStatus getWeatherSummary(
            DSWeatherInfo parser,
            String type, int day, boolean history_avail_for_today,
            WeatherRuleResource rule, CachingWeatherDBInterface oDBSelector)
            throws NumberFormatException, ParseException {
        SummaryWeatherStatus out = new SummaryWeatherStatus();
        DSSummaryWeather dS = new DSSummaryWeather();

        // Characters 6 and 7 of startDateScore become the returned day string; a value shorter
        // than eight characters makes substring throw StringIndexOutOfBoundsException before any
        // other work is done.
        String dayStr = parser.startDateScore.substring(6, 8);

        int v = 0;
        boolean bToday = false;
        // Only day 0 counts as today; it decides which hourly entries fill the current slot and is
        // passed on to the history insert.
        if (day == 0)
            bToday = true;

        // A default EventField is kept when no provider path matches, so the event string below is
        // then built from its initial flags.
        EventField eve_info = new EventField();

        // This path needs no history flag, because the daily forecast carries its own day and
        // night halves.
        if (type.equalsIgnoreCase("accuweather")) {
            v = getWeatherFieldSummaryUsingDaily(dS, parser, rule);
            eve_info = getEventFieldSummaryUsingDaily(dS, parser, type, day, rule, v);
        } else if (type.equalsIgnoreCase("kweather") && history_avail_for_today) {
            v = getWeatherFieldSummary(dS, bToday, parser, type, rule);
            eve_info = getEventFieldSummary(dS, parser, type, day, rule, v);
        } else if (type.equalsIgnoreCase("weathernews") && history_avail_for_today) {
            v = getWeatherFieldSummary(dS, bToday, parser, type, rule);
            eve_info = getEventFieldSummaryWeatherNews(dS, parser, type, day, rule, v);
        } else {
            // No codes, descriptions or temperatures are written in this case, but the history
            // merge below still runs when a DB interface is given.
            Log.d(TAG, "Not defined CP or Not Sufficient Data");
        }

        // Event names are appended with no separator, so Windy followed by HeavyRain yields
        // "WindyHeavyRain"; the order of the checks below fixes the order in the string.
        StringBuffer events = new StringBuffer();

        if (eve_info.bTempGap) {
            events.append("TempGap");
        }
        // Any comparable-temperature result other than Null is appended by its enum name.
        if (eve_info.compTemp != SummaryReasonerSub.ComparableTemp.Null) {
            events.append(eve_info.compTemp.name());
        }
        // Dry is dropped whenever the field step reported rain or snow (v non-zero), even if the
        // event step found no heavy precipitation.
        if (eve_info.bDry && !eve_info.bHeavySnow && !eve_info.bHeavyRain && v == 0) {
            events.append("Dry");
        }
        if (eve_info.bWindy) {
            events.append("Windy");
        }
        // Heavy snow takes precedence: when both flags are set only HeavySnow appears.
        if (eve_info.bHeavyRain && !eve_info.bHeavySnow) {
            events.append("HeavyRain");
        }
        if (eve_info.bHeavySnow) {
            events.append("HeavySnow");
        }

        // An empty event string leaves the event field of dS untouched instead of setting it to an
        // empty value.
        if (events.length() > 0) {
            dS.setEvent(events.toString());
        }

        // History work is optional; with a null DB interface the summary is returned without
        // reading or writing any stored rows.
        if (oDBSelector != null) {
            // The first eight characters of startDateScore are the history key; they are stored
            // through Integer.valueOf, so a non-numeric key throws NumberFormatException after the
            // merge but before anything is inserted.
            String date = parser.startDateScore.substring(0, 8);
            // The current observation's hour and temperature are read here whatever bAvailCw says,
            // so currentData must not be null on this branch.
            int hour = parser.currentData.getCurrentHour();
            Double temperature = WeatherCurrentParser.getTemperature(parser.currentData);
            // Only the first returned row is merged; the whole list feeds the historical weather
            // code.
            List<WeatherStatusCaching> history = oDBSelector.selectHistory(type, parser.locationKey, date);

            if (history != null) {
                // A null or empty history skips both the merge and the insert, so nothing is
                // written for a location and date without a stored row.
                if (history.size() > 0) {
                    WeatherStatusCaching caching_data = history.get(0);

                    if (caching_data != null) {
                        int uHour = caching_data.getUpdateHour();

                        // mergeWeatherCode combines the new period codes with the stored row,
                        // given the current hour and the hour that row was last updated; the
                        // merged object is what gets stored.
                        WeatherStatusCaching weatherCachingMerged = SummaryReasonerSub.mergeWeatherCode(dS, caching_data,
                                hour, uHour);

                        // The historical code is computed from all stored rows with the rule set,
                        // current hour and current temperature, and written into dS before the row
                        // is stamped.
                        dS.setHistoricalWeather(SummaryReasonerSub.getHistoricalWeatherCode(history, rule, hour, temperature));

                        // The merged row is re-stamped with this run's date, hour, type and
                        // location, so a later call reads this hour back as the row's update hour.
                        weatherCachingMerged.setDate(Integer.valueOf(date));
                        weatherCachingMerged.setUpdateHour(hour);
                        weatherCachingMerged.setWeatherCP(type);
                        weatherCachingMerged.setLocationKey(parser.locationKey);

                        // The insert happens before deleteOldHistoryData, which receives the same
                        // date key.
                        oDBSelector.insertHistyory(weatherCachingMerged, bToday);
                        oDBSelector.deleteOldHistoryData(date);
                    }
                }
            }
        }
        out.setSummaryWeather(dS);
        // out carries the two-character day string next to the summary.
        out.setDay(dayStr);

        return out;
    }

    /**
     * Field step for the hourly providers. It sorts the current observation and each hourly entry
     * into hour ranges from rule, takes the highest weather code per range, turns Cloudy into
     * Sunny when the mean cloud cover is under 50, and writes status strings and descriptions into
     * dS. Rain and snow amounts per range are maxima used only in the descriptions. Returns the OR
     * of 16 for snow and 1 for rain seen in the observation or in intervals already past, so 17
     * means both.
     */
    public static int getWeatherFieldSummary(DSSummaryWeather dS, boolean bToday,
            DSWeatherInfo parser, String type, WeatherRuleResource rule)
            throws NumberFormatException, ParseException {
        // cWeatherList holds the observation when it falls before sMorning, sWeatherList the
        // morning range, eWeatherList the afternoon range and nWeatherList the night range, which
        // is also split into eeWeatherList before hour 21 and nnWeatherList from 21 on.
        List<String> cWeatherList = new ArrayList<String>();
        List<String> sWeatherList = new ArrayList<String>();
        List<String> eWeatherList = new ArrayList<String>();

        List<String> nWeatherList = new ArrayList<String>();
        List<String> eeWeatherList = new ArrayList<String>();
        List<String> nnWeatherList = new ArrayList<String>();

        // 16: snowy, 1: rainy
        int r_weather = 0;
        // -1: before morning (or unknown), 0: morning, 1: afternoon, 2: night
        int currentTimeSlot = -1;

        // Each cloud sum pairs with the list in the same position above: morningCloud with
        // cWeatherList, afternoonCloud with sWeatherList, and so on; each becomes a mean once all
        // entries are in.
        double morningCloud = 0;
        double afternoonCloud = 0;
        double eveningCloud = 0;
        double nightCloud = 0;
        double eeveningCloud = 0;
        double nnightCloud = 0;

        // All three periods start at entry 0 of cloudSummaryStatus; each is replaced below when
        // that default is null or the range's own entry is non-null.
        dS.setMorning(rule.cloudSummaryStatus[0]);
        dS.setAfternoon(rule.cloudSummaryStatus[0]);
        dS.setNight(rule.cloudSummaryStatus[0]);

        CurrentWeatherData cWeatherData = parser.currentData;
        List<HourlyWeatherData> hW_Data_List = parser.hwDataList;
        // Reading the size dereferences hwDataList, so this path needs a non-null hourly list; an
        // empty list leaves every range with at most the current observation.
        int m_c_hours = parser.hwDataList.size();
        // The current observation goes into the range containing its hour and sets
        // currentTimeSlot. The slot stays -1 when the icon gives no cloud cover or the hour falls
        // between ranges.
        if (parser.bAvailCw) {
            // The observation counts toward the rain/snow flag whatever its hour and whether or
            // not its icon gives a cloud cover.
            int curHour = cWeatherData.getCurrentHour();
            String cWeautherConverted = convertIcon2Weather(type, cWeatherData.getWeatherIcon());
            Integer cCloudCover = convertIcon2Cloudcover(type, cWeatherData.getWeatherIcon());

            int cwr = getTimeRangedCloudSummarySub(cWeautherConverted);

            if (cwr == WeatherFieldCode.Snowy.value) {
                r_weather |= 16;
            } else if (cwr == WeatherFieldCode.Rainy.value) {
                r_weather |= 1;
            }
            if (cCloudCover != null) {
                // An observation before sMorning goes to cWeatherList, which never becomes a
                // period status itself; its code only serves as the preceding range when the
                // morning description is built.
                if (curHour < rule.sMorning) {
                    cWeatherList.add(cWeautherConverted);
                    morningCloud += cCloudCover;
                    currentTimeSlot = -1;
                } else if (curHour >= rule.sMorning && curHour <= rule.eMorning) {
                    sWeatherList.add(cWeautherConverted);
                    afternoonCloud += cCloudCover;
                    currentTimeSlot = 0;
                } else if (curHour >= rule.sAfternoon && curHour <= rule.eAfternoon) {
                    eWeatherList.add(cWeautherConverted);
                    eveningCloud += cCloudCover;
                    currentTimeSlot = 1;
                } else if (curHour >= rule.sNight && curHour <= rule.eNight) {
                    nWeatherList.add(cWeautherConverted);
                    nightCloud += cCloudCover;
                    currentTimeSlot = 2;

                    // Night hours before 21 also count toward the evening half and 21 or later
                    // toward the late-night half; with a night range of 18 to 23, for example, 18
                    // to 20 feed eeWeatherList and 21 to 23 nnWeatherList.
                    if (curHour < 21) {
                        eeWeatherList.add(cWeautherConverted);
                        eeveningCloud += cCloudCover;
                    } else {
                        nnWeatherList.add(cWeautherConverted);
                        nnightCloud += cCloudCover;
                    }
                }
            }
        }

        double afternoonRain = 0;
        double eveningRain = 0;
        double nightRain = 0;
        double afternoonSnow = 0;
        double eveningSnow = 0;
        double nightSnow = 0;

        // cTime is one hour ahead of the observation, so an interval ending within the next hour
        // already counts as past.
        Long cTime = cWeatherData.getEpochTime() + 3600L;
        Long eTime;
        Long nTime;
        // tTimeInterval starts at three hours and is overwritten with each gap, so the last entry
        // borrows the gap before it. Entries at 09:00, 10:00 and 13:00 give intervals of 1 h, 3 h
        // and again 3 h, the last ending at 16:00; a one-entry list ends three hours after its
        // only entry.
        Long tTimeInterval = 3600L * 3;

        for (int i = 0; i < m_c_hours; i++) {
            HourlyWeatherData oHeather = hW_Data_List.get(i);
            int n_hour = oHeather.getHour();

            eTime = oHeather.getEpochTime();
            if (i < m_c_hours - 1)
                nTime = hW_Data_List.get(i + 1).getEpochTime();
            else
                nTime = eTime + tTimeInterval;
            tTimeInterval = nTime - eTime;

            String wea = convertIcon2Weather(type, oHeather.getWeatherIcon());
            Integer dw = convertIcon2Cloudcover(type, oHeather.getWeatherIcon());
            Double rn, sn;
            boolean bBeforeNoon = false;

            // The rain and snow readers are told whether the hour is before noon: hour 11 passes
            // true, hour 12 false.
            if (n_hour < 12)
                bBeforeNoon = true;
            rn = WeatherHourlyParser.getRainFall(oHeather, bBeforeNoon);
            sn = WeatherHourlyParser.getSnowFall(oHeather, bBeforeNoon);

            // whether the current time (plus one hour) is past the end of this forecast interval
            Boolean isAfter = null;
            if (cTime != null && nTime != null) {
                isAfter = TimeStringUtil.isAfter(cTime, nTime);
            }

            if ((n_hour >= rule.sMorning) && (n_hour <= rule.eMorning)) {
                // For today, the range holding the current observation takes hourly entries only
                // once their interval ended before now plus one hour; later ones are skipped
                // because the observation already stands for that range. Other ranges, and every
                // range on other days, take all entries in their hours.
                if ((currentTimeSlot != 0) || !bToday || (isAfter != null && isAfter)) {
                    if (dw != null) {
                        sWeatherList.add(wea);
                        afternoonCloud += dw;
                    }

                    // Rain and snow maxima are taken even for entries without cloud cover; such
                    // entries only stay out of the code list and the cloud mean.
                    afternoonRain = SummaryReasonerSub.getMax(afternoonRain, rn);
                    afternoonSnow = SummaryReasonerSub.getMax(afternoonSnow, sn);
                }
            }
            if ((n_hour >= rule.sAfternoon) && (n_hour <= rule.eAfternoon)) {
                if ((currentTimeSlot != 1) || !bToday || (isAfter != null && isAfter)) {
                    if (dw != null) {
                        eWeatherList.add(wea);
                        eveningCloud += dw;
                    }
                    eveningRain = SummaryReasonerSub.getMax(eveningRain, rn);
                    eveningSnow = SummaryReasonerSub.getMax(eveningSnow, sn);
                }
            }

            // Night entries feed the night totals and, when they carry cloud cover, the evening or
            // late-night half split at hour 21 as for the observation.
            if ((n_hour >= rule.sNight) && (n_hour <= rule.eNight)) {
                if ((currentTimeSlot != 2) || !bToday || (isAfter != null && isAfter)) {
                    if (dw != null) {
                        nWeatherList.add(wea);
                        nightCloud += dw;
                    }

                    nightRain = SummaryReasonerSub.getMax(nightRain, rn);
                    nightSnow = SummaryReasonerSub.getMax(nightSnow, sn);

                    if (dw != null) {
                        if (n_hour < 21) {
                            eeWeatherList.add(wea);
                            eeveningCloud += dw;
                        } else {
                            nnWeatherList.add(wea);
                            nnightCloud += dw;
                        }
                    }
                }
            }
            // Only intervals already past add to the flag, so a shower forecast for later in the
            // day does not set it; a Rainy entry that ended before now plus one hour sets bit 1.
            if (isAfter != null && isAfter) {
                int r = getTimeRangedCloudSummarySub(wea);
                if (r == WeatherFieldCode.Snowy.value) {
                    r_weather |= 16;
                } else if (r == WeatherFieldCode.Rainy.value) {
                    r_weather |= 1;
                }
            }
        }

        // Each range's code is the highest-valued WeatherFieldCode among its words, and none when
        // its list is empty.
        WeatherFieldCode cw = getTimeRangedCloudSummary2(cWeatherList);
        WeatherFieldCode sw = getTimeRangedCloudSummary2(sWeatherList);
        WeatherFieldCode ew = getTimeRangedCloudSummary2(eWeatherList);

        WeatherFieldCode nw = getTimeRangedCloudSummary2(nWeatherList);
        WeatherFieldCode enw = getTimeRangedCloudSummary2(eeWeatherList);
        WeatherFieldCode nnw = getTimeRangedCloudSummary2(nnWeatherList);

        Log.d(TAG, " W : " + cw.value+ ":"+morningCloud+":"+cWeatherList.size()
                + " W : " + sw.value+":"+afternoonCloud+":"+sWeatherList.size()
                + " W : " + ew.value+":"+eveningCloud+":"+eWeatherList.size()
                + " W : " + nw.value+":"+nightCloud+":"+nWeatherList.size());

        // Cloudy is turned into Sunny when the mean cover is below 50: two Cloudy entries with
        // covers 40 and 50 give 90 / 2 = 45 and become Sunny, while 60 and 50 give 55 and stay
        // Cloudy. An empty list keeps its code, which is none.
        if (cWeatherList.size() > 0) {
            double avg = morningCloud / cWeatherList.size();
            if ((cw == WeatherFieldCode.Cloudy) && (avg < 50)) {
                cw = WeatherFieldCode.Sunny;
            }
        }

        // The sums are replaced by their means in place, so the descriptions below receive mean
        // cover rather than totals.
        if (sWeatherList.size() > 0) {
            afternoonCloud = afternoonCloud / sWeatherList.size();
            if ((sw == WeatherFieldCode.Cloudy) && (afternoonCloud < 50)) {
                sw = WeatherFieldCode.Sunny;
            }
        }
        if (eWeatherList.size() > 0) {
            eveningCloud = eveningCloud / eWeatherList.size();
            if ((ew == WeatherFieldCode.Cloudy) && (eveningCloud < 50)) {
                ew = WeatherFieldCode.Sunny;
            }
        }
        if (nWeatherList.size() > 0) {
            nightCloud = nightCloud / nWeatherList.size();
            if ((nw == WeatherFieldCode.Cloudy) && (nightCloud < 50)) {
                nw = WeatherFieldCode.Sunny;
            }
        }
        if (eeWeatherList.size() > 0) {
            eeveningCloud = eeveningCloud / eeWeatherList.size();
            if ((enw == WeatherFieldCode.Cloudy) && (eeveningCloud < 50)) {
                enw = WeatherFieldCode.Sunny;
            }
        }
        if (nnWeatherList.size() > 0) {
            nnightCloud = nnightCloud / nnWeatherList.size();
            if ((nnw == WeatherFieldCode.Cloudy) && (nnightCloud < 50)) {
                nnw = WeatherFieldCode.Sunny;
            }
        }

        // Morning status and description come from sWeatherList's code, with cw from the
        // pre-morning observation as the preceding range; afternoon likewise pairs ew with sw and
        // night pairs nw with ew. A none code still writes its table entry as status when that
        // entry is non-null, but builds no description.
        if ((dS.getMorning() == null) || (rule.cloudSummaryStatus[sw.value] != null)) {
            dS.setMorning(rule.cloudSummaryStatus[sw.value]);
            if (!sw.equals(WeatherFieldCode.none)) {
                String desc = SummaryReasonerSub.getWeatherDesc(sw, cw, afternoonCloud, afternoonRain, afternoonSnow, rule);
                if (desc != null)
                    dS.setMorningDesc(desc);
            }
        }

        if ((dS.getAfternoon() == null) || (rule.cloudSummaryStatus[ew.value] != null)) {
            dS.setAfternoon(rule.cloudSummaryStatus[ew.value]);
            if (!ew.equals(WeatherFieldCode.none)) {
                String desc = SummaryReasonerSub.getWeatherDesc(ew, sw, eveningCloud, eveningRain, eveningSnow, rule);
                if (desc != null)
                    dS.setAfternoonDesc(desc);
            }
        }

        // The evening-night pair is only written when the night range has a code other than none.
        if ((dS.getNight() == null) || (rule.cloudSummaryStatus[nw.value] != null)) {
            dS.setNight(rule.cloudSummaryStatus[nw.value]);
            if (!nw.equals(WeatherFieldCode.none)) {
                String desc = SummaryReasonerSub.getWeatherDesc(nw, ew, nightCloud, nightRain, nightSnow, rule);
                if (desc != null)
                    dS.setNightDesc(desc);

                // When only one half of the night has a code it is copied into the other, so a
                // Rainy evening with an empty late night is stored as the Rainy status twice,
                // joined by a colon.
                if ((enw != WeatherFieldCode.none) || (nnw != WeatherFieldCode.none)) {
                    if (nnw == WeatherFieldCode.none)
                        nnw = enw;
                    else if (enw == WeatherFieldCode.none)
                        enw = nnw;

                    dS.setEveningNight(rule.cloudSummaryStatus[enw.value] + ":"
                            + rule.cloudSummaryStatus[nnw.value]);
                }
            }
        }

        // The flag goes back to getWeatherSummary, which hands it unchanged to the event step.
        return r_weather;
    }

    /**
     * Maps a provider icon to a weather word for the hourly paths; types other than "kweather" and
     * "weathernews" log a warning and return null, which later maps to none.
     */
    public static String convertIcon2Weather(String type, String icon) {
        if (type.equalsIgnoreCase("kweather")) {
            return WeatherDataConverter.convertKWeatherIcon2Weather(icon);
        } else if (type.equalsIgnoreCase("weathernews")) {
            // The icon must be numeric here, or Integer.parseInt throws NumberFormatException; an
            // icon missing from the table yields null.
            return WeatherIconHashTable.weatherNewsIconWeather.get(Integer.parseInt(icon));
        } else {
            Log.w(TAG, "Wrong CP information for converting icon.");
        }
        return null;
    }

    /**
     * Same dispatch as convertIcon2Weather but yields a cloud-cover number; a null result keeps
     * the entry out of the code lists and cloud means.
     */
    public static Integer convertIcon2Cloudcover(String type, String icon) {
        if (type.equalsIgnoreCase("kweather")) {
            return WeatherDataConverter.convertKWeatherIcon2Cloudcover2(icon);
        } else if (type.equalsIgnoreCase("weathernews")) {
            return WeatherIconHashTable.weatherNewsIconCloudcover.get(Integer.parseInt(icon));
        } else {
            Log.w(TAG, "Wrong CP information for converting icon.");
        }
        return null;
    }

    /**
     * Field step for the daily provider. The day half yields morning and afternoon, the night half
     * yields night. Each half starts from its icon word, then the short and long phrases can name
     * a code per half, with the icon overruling phrases that claim rain or snow it does not show.
     * With a current observation, the range holding the current hour can be adjusted from the
     * current icon. Returns 16 if any period is Snowy, else 1 if any is Rainy, else 0; never both.
     */
    public static int getWeatherFieldSummaryUsingDaily(DSSummaryWeather dS,
            DSWeatherInfo parser, WeatherRuleResource rule)
            throws NumberFormatException, ParseException {

        // 16: snowy, 1: rainy
        int r_weather = 0;

        // Defaults are written before the null check, so a missing daily forecast still leaves
        // entry 0 in all three periods and a flag of 0.
        dS.setMorning(rule.cloudSummaryStatus[0]);
        dS.setAfternoon(rule.cloudSummaryStatus[0]);
        dS.setNight(rule.cloudSummaryStatus[0]);

        DailyForecastType dW_Data = parser.dwData;
        if (dW_Data == null)
            return r_weather;

        CurrentWeatherData cWeatherData = parser.currentData;

        // Both halves must exist; otherwise the defaults stand and the flag stays 0.
        if ((dW_Data.getDay() != null) && (dW_Data.getNight() != null)) {
            DayNightType day = dW_Data.getDay();
            DayNightType night = dW_Data.getNight();

            // The icon is read together with cloud cover, the day's hours of sun, hours of rain
            // and precipitation and the rain and snow probabilities; a null or empty answer falls
            // back to a word derived from cloud cover alone.
            String dayResultByIcon = WeatherDataConverter.convertAccuWeatherIcon2Weather(day.getIcon(),
                    day.getCloudCover(), dW_Data.getHoursOfSun(), day.getHoursOfRain(),
                    day.getHoursOfPrecipitation(), day.getRainProbability(),
                    day.getSnowProbability());
            if (dayResultByIcon == null || dayResultByIcon.length() == 0) {
                if (day.getCloudCover() != null)
                    dayResultByIcon = WeatherDataConverter.convertAccuWeathercloudCover2Weather(day.getCloudCover());
            }

            String nightResultByIcon = WeatherDataConverter.convertAccuWeatherIcon2Weather(night.getIcon(),
                    night.getCloudCover(), dW_Data.getHoursOfSun(), night.getHoursOfRain(),
                    night.getHoursOfPrecipitation(), night.getRainProbability(),
                    night.getSnowProbability());
            if (nightResultByIcon == null || nightResultByIcon.length() == 0) {
                if (night.getCloudCover() != null)
                    nightResultByIcon = WeatherDataConverter.convertAccuWeathercloudCover2Weather(night.getCloudCover());
            }

            String daydaysPhrase = null;
            String dayDayPhrase = null;

            // Phrases are lower-cased with Locale.US so the parsers see the same text whatever the
            // default locale; a null phrase stays null.
            daydaysPhrase = ((day.getShortPhrase() != null) ? day.getShortPhrase().toLowerCase(
                    Locale.US) : null);
            dayDayPhrase = ((day.getLongPhrase() != null) ? day.getLongPhrase().toLowerCase(
                    Locale.US) : null);
            AccuWeatherPhraseParser oPhraseParser = new AccuWeatherPhraseParser();
            WeatherFieldCode[] daysPhraseResult = null;
            WeatherFieldCode[] daydayPhraseResult = null;

            Integer dayIcon = null;
            // A non-numeric or null icon leaves dayIcon null instead of aborting, and the phrase
            // parsers receive the null.
            try {
                dayIcon = Integer.valueOf(day.getIcon());
            } catch (NumberFormatException e){
            }

            daysPhraseResult = oPhraseParser.dayShortPhraseParser(daydaysPhrase, day.getCloudCover(), dayIcon, false);
            daydayPhraseResult = oPhraseParser.dayLongPhraseParser(dayDayPhrase, day.getCloudCover(), dayIcon);

            // The merged array is read with index 0 as the first part of the day and index 1 as
            // the second; null or fewer than two entries leaves both at the icon word.
            WeatherFieldCode[] dayWeatherCode = oPhraseParser.weatherCodeMerger(daysPhraseResult, daydayPhraseResult);

            // Both parts of the day start from the same icon word and change only where the
            // phrases say something.
            String morningResult = dayResultByIcon;
            String afternoonResult = dayResultByIcon;

            if ((dayWeatherCode != null) && (dayWeatherCode.length >= 2)) {
                if ((dayWeatherCode[0] != WeatherFieldCode.none) || (dayWeatherCode[1] != WeatherFieldCode.none)) {
                    if (dayWeatherCode[0] != WeatherFieldCode.none) {
                        // the icon wins when the phrase reports rain or snow but the icon does not
                        if ((WeatherFieldCode.Rainy.equals(dayWeatherCode[0])
                                    && (dayResultByIcon != null)
                                    && !WeatherFieldCode.Rainy.name().equals(dayResultByIcon) && !"rainsnowy"
                                        .equals(dayResultByIcon)) || (WeatherFieldCode.Snowy
                                    .equals(dayWeatherCode[0])
                                    && (dayResultByIcon != null)
                                    && !WeatherFieldCode.Snowy.name().equals(dayResultByIcon) && !"rainsnowy"
                                        .equals(dayResultByIcon))) {
                            morningResult = dayResultByIcon;
                        } else {
                            morningResult = dayWeatherCode[0].name();
                        }

                        // Only the first half was named by the phrases, so the afternoon falls
                        // back to the cloud cover: 50 or less is Sunny, e.g. 50 gives Sunny and 51
                        // Cloudy. Without a cover the afternoon keeps the icon result.
                        if (dayWeatherCode[1] == WeatherFieldCode.none && day.getCloudCover() != null)
                            afternoonResult = (day.getCloudCover() <= 50) ? WeatherFieldCode.Sunny
                                    .name() : WeatherFieldCode.Cloudy.name();
                    }

                    // The second phrase code replaces the afternoon unless it is Rainy or Snowy
                    // while the icon word is neither that nor rainsnowy, the same rule as for the
                    // morning; when overruled, the afternoon keeps the icon word.
                    if (dayWeatherCode[1] != WeatherFieldCode.none) {
                        if (!(WeatherFieldCode.Rainy.equals(dayWeatherCode[1])
                                    && (dayResultByIcon != null)
                                    && !WeatherFieldCode.Rainy.name().equals(dayResultByIcon) && !"rainsnowy"
                                        .equals(dayResultByIcon))
                                && !(WeatherFieldCode.Snowy.equals(dayWeatherCode[1])
                                    && (dayResultByIcon != null)
                                    && !WeatherFieldCode.Snowy.name().equals(dayResultByIcon) && !"rainsnowy"
                                        .equals(dayResultByIcon))) {
                            afternoonResult = dayWeatherCode[1].name();
                        }

                        // With only the second part named, the morning takes the cloud-cover
                        // fallback: 50 or less is Sunny, above is Cloudy; without a cover it keeps
                        // the icon word.
                        if (dayWeatherCode[0] == WeatherFieldCode.none && day.getCloudCover() != null)
                            morningResult = (day.getCloudCover() <= 50) ? WeatherFieldCode.Sunny
                                    .name() : WeatherFieldCode.Cloudy.name();
                    }
                }
            }

            // The night uses only the first phrase code; the second matters only when the first is
            // none, and then the night falls back to cloud cover, so a cover of 30 gives Sunny.
            String nightREsult = nightResultByIcon;
            String nightPhrase = null;
            String nightLongPhrase = null;

            nightPhrase = ((night.getShortPhrase() != null) ? night.getShortPhrase().toLowerCase(
                    Locale.US) : null);

            nightLongPhrase = ((night.getLongPhrase() != null) ? night.getLongPhrase()
                    .toLowerCase(Locale.US) : null);

            Integer nightIcon = null;
            try {
                nightIcon = Integer.valueOf(night.getIcon());
            } catch (NumberFormatException e){
            }
            // The same parser object and result variables are reused for the night phrases.
            daysPhraseResult = oPhraseParser.nightShortPhraseParser(nightPhrase, night.getCloudCover(), nightIcon, false);
            daydayPhraseResult = oPhraseParser.nightLongPhraseParser(nightLongPhrase, night.getCloudCover(), nightIcon);
            WeatherFieldCode[] nightWeatherCode = oPhraseParser.weatherCodeMerger(daysPhraseResult, daydayPhraseResult);

            if ((nightWeatherCode != null) && (nightWeatherCode.length >= 2)) {
                if ((nightWeatherCode[0] != WeatherFieldCode.none)
                        || (nightWeatherCode[1] != WeatherFieldCode.none)) {
                    // As for the morning, a Rainy or Snowy phrase code loses to an icon word that
                    // is neither that nor rainsnowy.
                    if ((WeatherFieldCode.Rainy.equals(nightWeatherCode[0])
                            && (nightResultByIcon != null)
                            && !WeatherFieldCode.Rainy.name().equals(nightResultByIcon) && !"rainsnowy"
                                .equals(nightResultByIcon))
                            || (WeatherFieldCode.Snowy.equals(nightWeatherCode[0])
                                    && (nightResultByIcon != null)
                                    && !WeatherFieldCode.Snowy.name().equals(nightResultByIcon) && !"rainsnowy"
                                        .equals(nightResultByIcon))) {
                        nightREsult = nightResultByIcon;
                    } else {
                        nightREsult = nightWeatherCode[0].name();
                    }

                    if (nightWeatherCode[1] != WeatherFieldCode.none && nightWeatherCode[0] == WeatherFieldCode.none
                            && night.getCloudCover() != null)
                        nightREsult = (night.getCloudCover() <= 50) ? WeatherFieldCode.Sunny.name()
                                : WeatherFieldCode.Cloudy.name();
                }
            }

            if (morningResult == WeatherFieldCode.none.name) {
                morningResult = dayResultByIcon;
            }
            if (afternoonResult == WeatherFieldCode.none.name) {
                afternoonResult = dayResultByIcon;
            }
            if (nightREsult == WeatherFieldCode.none.name) {
                nightREsult = nightResultByIcon;
            }

            // Words map to codes through getTimeRangedCloudSummarySub2; a null or unknown word
            // becomes none.
            WeatherFieldCode cw = getTimeRangedCloudSummarySub2(morningResult);
            WeatherFieldCode sw = getTimeRangedCloudSummarySub2(afternoonResult);
            WeatherFieldCode nw = getTimeRangedCloudSummarySub2(nightREsult);

            // At most one period is adjusted: the first range, from sMorning on, whose end is not
            // before the current hour. Before sMorning or after eNight nothing changes. Any
            // exception here is swallowed and leaves the codes as they were.
            if (parser.bAvailCw) {
                try {
                    int curHour = parser.currentData.getCurrentHour();
                    if (curHour >= rule.sMorning) {
                        if (curHour <= rule.eMorning) {
                            // Morning and afternoon compare against the day icon, the night
                            // against the night icon.
                            WeatherFieldCode c = adaptAccuweatherCurrentIcon(day.getIcon(),
                                    cWeatherData.getWeatherIcon(), cw);
                            cw = ((c != null) ? c : cw);
                        } else if (curHour <= rule.eAfternoon) {
                            WeatherFieldCode c = adaptAccuweatherCurrentIcon(day.getIcon(),
                                    cWeatherData.getWeatherIcon(), sw);
                            sw = ((c != null) ? c : sw);
                        } else if (curHour <= rule.eNight) {
                            WeatherFieldCode c = adaptAccuweatherCurrentIcon(night.getIcon(),
                                    cWeatherData.getWeatherIcon(), nw);
                            nw = ((c != null) ? c : nw);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Snow outranks rain: a Rainy morning with a Snowy night gives 16, not 17.
            if ((cw == WeatherFieldCode.Snowy) || (sw == WeatherFieldCode.Snowy)
                    || (nw == WeatherFieldCode.Snowy))
                r_weather = 16;
            else if ((cw == WeatherFieldCode.Rainy) || (sw == WeatherFieldCode.Rainy) || (nw == WeatherFieldCode.Rainy))
                r_weather = 1;

            // Day amounts serve both the morning and afternoon descriptions; night amounts serve
            // the night.
            Double mRain = WeatherDayNightParser.getRainFall(day);
            Double mSnow = WeatherDayNightParser.getSnowFall(day);
            Double nRain = WeatherDayNightParser.getRainFall(night);
            Double nSnow = WeatherDayNightParser.getSnowFall(night);

            dS.setMorning(rule.cloudSummaryStatus[cw.value]);
            if (!cw.equals(WeatherFieldCode.none)) {
                // The morning has no preceding range on this path, so none is passed where the
                // hourly path passes the pre-morning code.
                String desc = SummaryReasonerSub.getWeatherDesc(cw, WeatherFieldCode.none,
                        day.getCloudCover(), mRain, mSnow, rule);
                if (desc != null)
                {
                    dS.setMorningDesc(desc);
                }
            }

            dS.setAfternoon(rule.cloudSummaryStatus[sw.value]);

            if (!sw.equals(WeatherFieldCode.none)) {
                String desc = SummaryReasonerSub.getWeatherDesc(sw, cw, day.getCloudCover(), mRain,
                        mSnow, rule);
                if (desc != null)
                    dS.setAfternoonDesc(desc);
            }

            dS.setNight(rule.cloudSummaryStatus[nw.value]);
            if (!nw.equals(WeatherFieldCode.none)) {
                String desc = SummaryReasonerSub.getWeatherDesc(nw, sw, night.getCloudCover(), nRain,
                        nSnow, rule);
                if (desc != null)
                    dS.setNightDesc(desc);

                // The daily forecast has no finer split, so evening and late night both repeat the
                // night status.
                dS.setEveningNight(rule.cloudSummaryStatus[nw.value] + ":"
                        + rule.cloudSummaryStatus[nw.value]);
            }
        }

        return r_weather;
    }

    /**
     * Lets the current icon refine a period code. When the daily icon word is not rainy, snowy or
     * rainsnowy, icon 1 or 33 turns Cloudy into Sunny, 7 or 8 turns Sunny into Cloudy, and a
     * partlyCloudy or mostlyCloudy day lets a sunny or cloudy current word flip the code the same
     * way. Otherwise a current snowy or rainsnowy word gives Snowy and rainy gives Rainy. Null
     * means keep the code.
     */
    private static WeatherFieldCode adaptAccuweatherCurrentIcon(String dIcon, String cIcon,
            WeatherFieldCode w) {
        try {

            // Parsing first means a non-numeric current icon ends in the catch and returns null
            // before any conversion.
            int icon = Integer.parseInt(cIcon);

            String ds = WeatherDataConverter.convertAccuWeatherIcon2Weather(dIcon);
            String cs = WeatherDataConverter.convertAccuWeatherIcon2Weather(cIcon);

            // If either icon has no word, the code is kept.
            if ((ds == null) || (cs == null))
                return null;

            // Word comparisons in this method are exact and case-sensitive.
            if (!ds.equals("rainy") && !ds.equals("snowy") && !ds.equals("rainsnowy")) {
                if (((icon == 1) || (icon == 33)) && WeatherFieldCode.Cloudy.equals(w))
                    return WeatherFieldCode.Sunny;

                if (((icon == 7) || (icon == 8)) && WeatherFieldCode.Sunny.equals(w))
                    return WeatherFieldCode.Cloudy;

                // For example, day word mostlyCloudy, current word sunny and w Cloudy give Sunny;
                // current word cloudy with w Sunny gives Cloudy.
                if (ds.equals("partlyCloudy") || ds.equals("mostlyCloudy")) {
                    if (cs.equals("sunny") && WeatherFieldCode.Cloudy.equals(w))
                        return WeatherFieldCode.Sunny;

                    if (cs.equals("cloudy") && WeatherFieldCode.Sunny.equals(w))
                        return WeatherFieldCode.Cloudy;
                }
            }

            // Reached when no flip applied or the day itself is wet; a current snowy word is
            // checked before rainy.
            if ("snowy".equals(cs) || "rainsnowy".equals(cs))
                return WeatherFieldCode.Snowy;
            if ("rainy".equals(cs))
                return WeatherFieldCode.Rainy;

        } catch (NumberFormatException e) {
        }
        return null;
    }

    /**
     * Event step for the "kweather" path. It folds the observation and the hourly entries passing
     * the isEqualOrAfter test against the current epoch into maxima of rain, snow and wind, high
     * and low temperature, and the largest rise and fall against the previous day's hourly
     * temperatures, then hands these to SummaryReasonerSub checks. Humidity is averaged over the
     * observation and every hourly entry at a multiple of three hours, in either branch. High, low
     * and an alert go into dS; the flags are returned.
     */
    public static EventField getEventFieldSummary(DSSummaryWeather dS, DSWeatherInfo parser,
            String type, int day, WeatherRuleResource rule, int r_weather)
            throws NumberFormatException, ParseException {
        EventField eInfo = new EventField();

        // Rain, snow and wind maxima start at 0, so a lack of readings reaches the checks as 0
        // rather than null; temperature and difference trackers start as null.
        Double max_rain = 0.0;
        Double max_snow = 0.0;
        Double max_wind = 0.0;
        Double max_diff_temp_value = null;
        Double min_diff_temp_value = null;
        Double max_feel_diff = null;
        Double min_feel_diff = null;
        Double max_feel_temp = null;
        Double min_feel_temp = null;
        // The hours of the largest rise and fall stay -1 when no comparison with the previous day
        // was possible.
        int max_diff_temp_value_hour = -1;
        int min_diff_temp_value_hour = -1;
        Double high_temp = null;
        Double low_temp = null;
        double humidity_sum = 0;
        int humidity_count = 0;
        double diff_sum_temp = 0;
        int diff_count_temp = 0;
        double td;

        // temps and humidities feed the alert levels; on this path only the observation adds a
        // pair.
        List<Double> temps = new ArrayList<Double>();
        List<Double> humidities = new ArrayList<Double>();

        CurrentWeatherData cWeatherData = parser.currentData;
        int curHour = cWeatherData.getCurrentHour();
        int curMonth = cWeatherData.getCurrentMonth();

        List<HourlyWeatherData> hW_Data_List = parser.hwDataList;

        int m_c_hours = hW_Data_List.size();

        // tdh bounds hourly indexing into both previous-day arrays by the length of the
        // air-temperature array.
        int tdh = parser.tempArrayOfBeforeDay != null ? parser.tempArrayOfBeforeDay.length : 0;
        if (parser.bAvailCw) {
            Double temp = WeatherCurrentParser.getTemperature(cWeatherData);
            if (temp != null) {
                high_temp = SummaryReasonerSub.getMax(high_temp, temp);
                low_temp = SummaryReasonerSub.getMin(low_temp, temp);

                // The observation's hour indexes the previous day's temperatures; a zero
                // difference is recorded as a fall.
                if ((parser.tempArrayOfBeforeDay != null)
                        && (curHour < parser.tempArrayOfBeforeDay.length)
                        && (parser.tempArrayOfBeforeDay[curHour] != null)) {
                    td = temp - parser.tempArrayOfBeforeDay[curHour];

                    if (td > 0) {
                        max_diff_temp_value = td;
                        max_diff_temp_value_hour = curHour;
                    } else {
                        min_diff_temp_value = td;
                        min_diff_temp_value_hour = curHour;
                    }

                }

            }
            Double hum = cWeatherData.getRelativeHumidity();

            // Until the average is computed, avgHumidity holds the larger of its initial value and
            // the current humidity; it keeps that only when no humidity sample is counted.
            eInfo.avgHumidity = SummaryReasonerSub.getMax(eInfo.avgHumidity, hum);
            if ((temp != null) && (hum != null)) {
                temps.add(temp);
                humidities.add(hum);

                humidity_count++;
                humidity_sum += hum;
            }

            // Unit code 10 or 24 is used as is, 9 goes through convertMph2Mps and 7 through
            // convertKph2Mps; any other code leaves w null and the reading is skipped, and a
            // missing unit code uses the raw value. Exceptions are swallowed, so a malformed wind
            // object only loses the wind value.
            try {
                WindTypeCurrent oWind = cWeatherData.getWind();
                if (oWind != null) {
                    if (oWind.Speed != null) {
                        if (oWind.Speed.Metric != null) {
                            Double w = null;
                            try {
                                if (oWind.Speed.Metric.UnitType != null) {
                                    if (oWind.Speed.Metric.UnitType.equals(10)
                                            || oWind.Speed.Metric.UnitType.equals(24)) {
                                        w = oWind.Speed.Metric.Value;
                                    } else if (oWind.Speed.Metric.UnitType.equals(9)) {
                                        w = UnitType.convertMph2Mps(oWind.Speed.Metric.Value);
                                    } else if (oWind.Speed.Metric.UnitType.equals(7)) {
                                        w = UnitType.convertKph2Mps(oWind.Speed.Metric.Value);
                                    }
                                } else
                                    w = oWind.Speed.Metric.Value;
                                if (w != null)
                                    max_wind = SummaryReasonerSub.getMax(max_wind, w);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        for (int i = 0; i < m_c_hours; i++) {

            HourlyWeatherData oHeather = hW_Data_List.get(i);

            int n_hour = oHeather.getHour();
            // An hour-0 entry is counted only in first position; any later one is skipped for
            // every statistic, humidity included.
            if ((i > 0) && (n_hour == 0))
                continue;

            // Entries passing this test feed every maximum and difference; the others, in the else
            // branch, feed only the humidity average.
            if (TimeStringUtil.isEqualOrAfter(cWeatherData.getEpochTime(), oHeather.getEpochTime())) {
                Double humidity = WeatherHourlyParser.getHumidity(oHeather);

                // Only hours divisible by three enter the average: with the observation at 60 and
                // readings 50 at hour 3, 55 at hour 4 and 70 at hour 6, the mean is (60 + 50 + 70)
                // / 3 = 60.
                if (((n_hour % 3) == 0) && (humidity != null)) {
                    humidity_count++;
                    humidity_sum += humidity;
                }

                Double wind = WeatherHourlyParser.getWindSpeed(oHeather);

                if (wind != null)
                    max_wind = SummaryReasonerSub.getMax(max_wind, wind);

                boolean bBeforeNoon = false;
                if (n_hour < 12)
                    bBeforeNoon = true;

                Double rain = WeatherHourlyParser.getRainFall(oHeather, bBeforeNoon);
                if (rain != null)
                    max_rain = SummaryReasonerSub.getMax(max_rain, rain);

                Double snow = WeatherHourlyParser.getSnowFall(oHeather, bBeforeNoon);
                if (snow != null)
                    max_snow = SummaryReasonerSub.getMax(max_snow, snow);

                Double temp = WeatherHourlyParser.getTemperature(oHeather);
                if (temp != null) {

                    high_temp = SummaryReasonerSub.getMax(high_temp, temp);
                    low_temp = SummaryReasonerSub.getMin(low_temp, temp);

                    // Hourly differences also feed the average difference; the observation's
                    // difference does not.
                    if ((parser.tempArrayOfBeforeDay != null) && (n_hour < tdh)
                            && (parser.tempArrayOfBeforeDay[n_hour] != null)) {
                        td = temp - parser.tempArrayOfBeforeDay[n_hour];

                        diff_sum_temp += td;
                        diff_count_temp++;

                        // Positive differences compete for the rise and zero or negative ones for
                        // the fall, each keeping the hour of its extreme: +2 at hour 10 and +4 at
                        // hour 14 leave +4 at hour 14.
                        if (td > 0) {
                            if ((max_diff_temp_value == null) || (max_diff_temp_value < td)) {
                                max_diff_temp_value = td;
                                max_diff_temp_value_hour = n_hour;
                            }
                        } else {
                            if ((min_diff_temp_value == null) || (td < min_diff_temp_value)) {
                                min_diff_temp_value = td;
                                min_diff_temp_value_hour = n_hour;
                            }
                        }

                    }

                }
                Double fTemp = WeatherHourlyParser.getRealFeelTemperature(oHeather);
                if (fTemp != null) {

                    max_feel_temp = SummaryReasonerSub.getMax(max_feel_temp, fTemp);
                    min_feel_temp = SummaryReasonerSub.getMin(min_feel_temp, fTemp);

                    // Feels-like differences are kept without hours and are merged into the rise
                    // and fall later.
                    if ((parser.RealFeelTempArrayOfBeforeDay != null) && (n_hour < tdh)
                            && (parser.RealFeelTempArrayOfBeforeDay[n_hour] != null)) {
                        td = fTemp - parser.RealFeelTempArrayOfBeforeDay[n_hour];
                        if (td > 0)
                            max_feel_diff = SummaryReasonerSub.getMax(max_feel_diff, td);
                        else
                            min_feel_diff = SummaryReasonerSub.getMin(min_feel_diff, td);
                    }
                }

            } else {
                Double humidity = WeatherHourlyParser.getHumidity(oHeather);

                if (((n_hour % 3) == 0) && (humidity != null)) {
                    humidity_count++;
                    humidity_sum += humidity;
                }

            }
        }
        // With no counted sample, avgHumidity keeps the value set from the observation.
        if (humidity_count > 0)
            eInfo.avgHumidity = humidity_sum / humidity_count;

        // avgTempDiff is set only when at least one hourly difference exists, so the divisor is
        // never zero.
        if (diff_count_temp > 0) {
            eInfo.avgTempDiff = diff_sum_temp / diff_count_temp;
        }

        // High and low differences come from the observed and hourly extremes before any daily
        // value is folded in.
        eInfo.highTempDiff = SummaryReasonerSub.chkDiffHT(high_temp, curHour, parser, day, true,
                rule);
        eInfo.lowTempDiff = SummaryReasonerSub
                .chkDiffLT(low_temp, curHour, parser, day, true, rule);

        // Heavy snow and rain are checked only when the field step reported rain or snow; heavy
        // rain is skipped once heavy snow is found.
        if (r_weather > 0) {

            eInfo.bHeavySnow = SummaryReasonerSub.chkSnowEvent(max_snow, rule);

            if (!eInfo.bHeavySnow) {
                eInfo.bHeavyRain = SummaryReasonerSub.chkRainEvent(max_rain, rule);
            }

        }

        // The temperature gap also uses the extremes before the daily fold.
        eInfo.bTempGap = SummaryReasonerSub.chkTempgapEvent(high_temp, low_temp, curMonth,
                curHour, parser, day, rule, type);

        // Daily extremes join on later days always and today only from kweatherDailyUpdateHour on;
        // with that hour at 11, a run at 9 ignores lowTempOfDay and highTempOfDay, and a run at 11
        // includes them.
        if ((day != 0) || (curHour >= rule.kweatherDailyUpdateHour)) {
            low_temp = SummaryReasonerSub.getMin(low_temp, parser.lowTempOfDay);
            high_temp = SummaryReasonerSub.getMax(high_temp, parser.highTempOfDay);
        }

        // Feels-like differences can widen the rise or fall, but the stored hours stay those of
        // the air temperature.
        max_diff_temp_value = SummaryReasonerSub.getMax(max_diff_temp_value, max_feel_diff);
        min_diff_temp_value = SummaryReasonerSub.getMin(min_diff_temp_value, min_feel_diff);

        eInfo.compTemp = SummaryReasonerSub.chkDifftempEvent(max_diff_temp_value,
                min_diff_temp_value, high_temp, low_temp, max_diff_temp_value_hour,
                min_diff_temp_value_hour, eInfo.avgTempDiff, eInfo.highTempDiff, eInfo.lowTempDiff,
                curHour, day, rule);

        // Dryness is only judged without heavy precipitation; true is passed here, while the other
        // two paths pass false.
        if (!eInfo.bHeavySnow && !eInfo.bHeavyRain) {
            eInfo.bDry = SummaryReasonerSub.chkHumidityEvent(eInfo.avgHumidity,
                    parser.prevHumidityArray, rule, true);
        }

        eInfo.bWindy = SummaryReasonerSub.chkWindEvent(max_wind, rule);
        // Alert data is attached only when type equals "kweather" exactly, case included.
        if(type.equals("kweather")) {
            DSSummaryWeather.AlertEventData alertData = getAlertEventData(dS, parser, temps, humidities);
            if(alertData != null){
                dS.setAlertEvent(alertData);
            }
        }

        // The stored high and low include the daily fold when it applied.
        dS.setHighTemp(high_temp);
        dS.setLowTemp(low_temp);

        return eInfo;
    }

    /**
     * Event step for the "weathernews" path, following the "kweather" routine with these
     * differences: the observation is used when day is 0 rather than when bAvailCw is set, and its
     * humidity stays out of the average; no hour-0 entry is skipped; heavy rain is decided per
     * hourly entry from its icon or the rain so far; every counted hour with temperature and
     * humidity feeds the alerts, which are always attached; and daily extremes are always folded
     * into the stored high and low.
     */
    public static EventField getEventFieldSummaryWeatherNews(DSSummaryWeather dS, DSWeatherInfo parser,
            String type, int day, WeatherRuleResource rule, int r_weather)
            throws NumberFormatException, ParseException {
        EventField eInfo = new EventField();

        Double max_rain = 0.0;
        Double max_snow = 0.0;
        Double max_wind = 0.0;
        Double max_diff_temp_value = null;
        Double min_diff_temp_value = null;
        Double max_feel_diff = null;
        Double min_feel_diff = null;
        Double max_feel_temp = null;
        Double min_feel_temp = null;
        int max_diff_temp_value_hour = -1;
        int min_diff_temp_value_hour = -1;
        Double high_temp = null;
        Double low_temp = null;
        double humidity_sum = 0;
        int humidity_count = 0;
        double diff_sum_temp = 0;
        int diff_count_temp = 0;
        double td;

        List<Double> temps = new ArrayList<Double>();
        List<Double> humidities = new ArrayList<Double>();

        CurrentWeatherData cWeatherData = parser.currentData;
        int curHour = cWeatherData.getCurrentHour();
        int curMonth = cWeatherData.getCurrentMonth();

        List<HourlyWeatherData> hW_Data_List = parser.hwDataList;

        int m_c_hours = hW_Data_List.size();

        int tdh = parser.tempArrayOfBeforeDay != null ? parser.tempArrayOfBeforeDay.length : 0;
        // On day 0 the observation is read even if bAvailCw is false.
        if (day == 0) {
            Double temp = WeatherCurrentParser.getTemperature(cWeatherData);
            if (temp != null) {
                high_temp = SummaryReasonerSub.getMax(high_temp, temp);
                low_temp = SummaryReasonerSub.getMin(low_temp, temp);

                if ((parser.tempArrayOfBeforeDay != null)
                        && (curHour < parser.tempArrayOfBeforeDay.length)
                        && (parser.tempArrayOfBeforeDay[curHour] != null)) {
                    td = temp - parser.tempArrayOfBeforeDay[curHour];

                    if (td > 0) {
                        max_diff_temp_value = td;
                        max_diff_temp_value_hour = curHour;
                    } else {
                        min_diff_temp_value = td;
                        min_diff_temp_value_hour = curHour;
                    }

                }

            }
            Double hum = cWeatherData.getRelativeHumidity();

            // The observation only raises the initial humidity; once any hourly sample is counted,
            // the average replaces it.
            eInfo.avgHumidity = SummaryReasonerSub.getMax(eInfo.avgHumidity, hum);
            if ((temp != null) && (hum != null)) {
                temps.add(temp);
                humidities.add(hum);
            }
            try {
                WindTypeCurrent oWind = cWeatherData.getWind();
                if (oWind != null) {
                    if (oWind.Speed != null) {
                        if (oWind.Speed.Metric != null) {
                            Double w = null;
                            try {
                                if (oWind.Speed.Metric.UnitType != null) {
                                    if (oWind.Speed.Metric.UnitType.equals(10)
                                            || oWind.Speed.Metric.UnitType.equals(24)) {
                                        w = oWind.Speed.Metric.Value;
                                    } else if (oWind.Speed.Metric.UnitType.equals(9)) {
                                        w = UnitType.convertMph2Mps(oWind.Speed.Metric.Value);
                                    } else if (oWind.Speed.Metric.UnitType.equals(7)) {
                                        w = UnitType.convertKph2Mps(oWind.Speed.Metric.Value);
                                    }
                                } else
                                    w = oWind.Speed.Metric.Value;
                                if (w != null)
                                    max_wind = SummaryReasonerSub.getMax(max_wind, w);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        for (int i = 0; i < m_c_hours; i++) {

            HourlyWeatherData oHeather = hW_Data_List.get(i);

            int n_hour = oHeather.getHour();
            if (TimeStringUtil.isEqualOrAfter(cWeatherData.getEpochTime(), oHeather.getEpochTime())) {
                Double humidity = WeatherHourlyParser.getHumidity(oHeather);

                if (((n_hour % 3) == 0) && (humidity != null)) {
                    humidity_count++;
                    humidity_sum += humidity;
                }

                Double wind = WeatherHourlyParser.getWindSpeed(oHeather);

                if (wind != null)
                    max_wind = SummaryReasonerSub.getMax(max_wind, wind);

                boolean bBeforeNoon = false;
                if (n_hour < 12)
                    bBeforeNoon = true;

                Double rain = WeatherHourlyParser.getRainFall(oHeather, bBeforeNoon);
                if (rain != null)
                    max_rain = SummaryReasonerSub.getMax(max_rain, rain);
                Double snow = WeatherHourlyParser.getSnowFall(oHeather, bBeforeNoon);
                if (snow != null)
                    max_snow = SummaryReasonerSub.getMax(max_snow, snow);

                Double temp = WeatherHourlyParser.getTemperature(oHeather);
                if (temp != null) {

                    high_temp = SummaryReasonerSub.getMax(high_temp, temp);
                    low_temp = SummaryReasonerSub.getMin(low_temp, temp);

                    if ((parser.tempArrayOfBeforeDay != null) && (n_hour < tdh)
                            && (parser.tempArrayOfBeforeDay[n_hour] != null)) {
                        td = temp - parser.tempArrayOfBeforeDay[n_hour];

                        diff_sum_temp += td;
                        diff_count_temp++;

                        if (td > 0) {
                            if ((max_diff_temp_value == null) || (max_diff_temp_value < td)) {
                                max_diff_temp_value = td;
                                max_diff_temp_value_hour = n_hour;
                            }
                        } else {
                            if ((min_diff_temp_value == null) || (td < min_diff_temp_value)) {
                                min_diff_temp_value = td;
                                min_diff_temp_value_hour = n_hour;
                            }
                        }

                    }

                }
                Double fTemp = WeatherHourlyParser.getRealFeelTemperature(oHeather);
                if (fTemp != null) {

                    max_feel_temp = SummaryReasonerSub.getMax(max_feel_temp, fTemp);
                    min_feel_temp = SummaryReasonerSub.getMin(min_feel_temp, fTemp);

                    if ((parser.RealFeelTempArrayOfBeforeDay != null) && (n_hour < tdh)
                            && (parser.RealFeelTempArrayOfBeforeDay[n_hour] != null)) {
                        td = fTemp - parser.RealFeelTempArrayOfBeforeDay[n_hour];
                        if (td > 0)
                            max_feel_diff = SummaryReasonerSub.getMax(max_feel_diff, td);
                        else
                            min_feel_diff = SummaryReasonerSub.getMin(min_feel_diff, td);
                    }
                }

                // Checked inside the loop, so the running rain maximum at each entry decides, and
                // once set heavy rain stays set. The icon must parse as an integer, or
                // NumberFormatException leaves the method.
                if (r_weather > 0) {
                    int weather = Integer.parseInt(oHeather.getWeatherIcon());
                    Log.d(TAG, "weathernews maxRainfall : " + max_rain + " rainSnowyCode : "+r_weather);
                    // Heavy rain is set by any icon from 850 to 884 or equal to 568, or when the
                    // flag is exactly 1 and the running maximum passes chkRainEvent; any other
                    // flag value relies on the icon alone.
                    if (!eInfo.bHeavySnow
                            && ((weather >= 850 && weather <= 884) || (weather == 568) || ((r_weather == 1) && SummaryReasonerSub
                                    .chkRainEvent(max_rain, rule)))) {
                        eInfo.bHeavyRain = true;
                    }
                }

                // Each counted hour with both temperature and humidity adds a pair for the alert
                // levels.
                if ((temp != null) && (humidity != null)) {
                    temps.add(temp);
                    humidities.add(humidity);
                }

            } else {
                Double humidity = WeatherHourlyParser.getHumidity(oHeather);

                if (((n_hour % 3) == 0) && (humidity != null)) {
                    humidity_count++;
                    humidity_sum += humidity;
                }

            }
        }
        if (humidity_count > 0)
            eInfo.avgHumidity = humidity_sum / humidity_count;

        if (diff_count_temp > 0) {
            eInfo.avgTempDiff = diff_sum_temp / diff_count_temp;
        }

        eInfo.highTempDiff = SummaryReasonerSub.chkDiffHT(high_temp, curHour, parser, day, true,
                rule);
        eInfo.lowTempDiff = SummaryReasonerSub
                .chkDiffLT(low_temp, curHour, parser, day, true, rule);

        eInfo.bTempGap = SummaryReasonerSub.chkTempgapEvent(high_temp, low_temp, curMonth,
                curHour, parser, day, rule, type);

        // Daily extremes are always folded in here, on any day and at any hour.
        Double minTemp = SummaryReasonerSub.getMin(low_temp, parser.lowTempOfDay);
        Double maxTemp = SummaryReasonerSub.getMax(high_temp, parser.highTempOfDay);

        max_diff_temp_value = SummaryReasonerSub.getMax(max_diff_temp_value, max_feel_diff);
        min_diff_temp_value = SummaryReasonerSub.getMin(min_diff_temp_value, min_feel_diff);

        // The difference check sees the folded extremes, while the gap check above saw the
        // unfolded ones.
        eInfo.compTemp = SummaryReasonerSub.chkDifftempEvent(max_diff_temp_value,
                min_diff_temp_value, maxTemp, minTemp, max_diff_temp_value_hour,
                min_diff_temp_value_hour, eInfo.avgTempDiff, eInfo.highTempDiff, eInfo.lowTempDiff,
                curHour, day, rule);

        if (!eInfo.bHeavySnow && !eInfo.bHeavyRain) {
            eInfo.bDry = SummaryReasonerSub.chkHumidityEvent(eInfo.avgHumidity,
                    parser.prevHumidityArray, rule, false);
        }

        eInfo.bWindy = SummaryReasonerSub.chkWindEvent(max_wind, rule);

        DSSummaryWeather.AlertEventData alertData = getAlertEventData(dS, parser, temps, humidities);
        if(alertData != null){
            dS.setAlertEvent(alertData);
        }

        dS.setHighTemp(maxTemp);
        dS.setLowTemp(minTemp);

        return eInfo;
    }

    /**
     * Event step for the daily path. Extremes and previous-day differences come first from the
     * daily minimum and maximum, rain, snow and wind from the day and night halves, and the hourly
     * list can then raise the maxima and extend the differences. Heavy precipitation, gap and
     * difference checks use the daily figures; the stored high and low also fold in lowTempOfDay
     * and highTempOfDay. Without a daily forecast only the observation's figures remain and
     * nothing is written to dS.
     */
    public static EventField getEventFieldSummaryUsingDaily(DSSummaryWeather dS,
                DSWeatherInfo parser, String type, int day, WeatherRuleResource rule, int r_weather) {
        EventField eInfo = new EventField();

        List<Double> temps = new ArrayList<Double>();
        List<Double> humidities = new ArrayList<Double>();
        // Unlike the hourly paths, the wind maximum starts as null.
        Double max_wind = null;
        Double max_diff_temp_value = null;
        Double min_diff_temp_value = null;
        int max_diff_temp_value_hour = -1;
        int min_diff_temp_value_hour = -1;
        Double high_temp = null;
        Double low_temp = null;

        // temps1 holds the daily minimum at index 0 and maximum at index 1, and stays {null, null}
        // when the forecast has no temperature.
        Double[] temps1 = new Double[] { null, null };

        CurrentWeatherData cWeatherData = parser.currentData;
        int curHour = cWeatherData.getCurrentHour();
        int curMonth = cWeatherData.getCurrentMonth();

        Double td;
        // Only today uses the observation, for extremes, its previous-day difference, a humidity
        // starting value, an alert pair and wind.
        if (day == 0) {
            if (cWeatherData != null) {
                Double temp = WeatherCurrentParser.getTemperature(cWeatherData);
                if (temp != null) {
                    high_temp = SummaryReasonerSub.getMax(high_temp, temp);
                    low_temp = SummaryReasonerSub.getMin(low_temp, temp);

                    if ((parser.tempArrayOfBeforeDay != null)
                            && (curHour < parser.tempArrayOfBeforeDay.length)
                            && (parser.tempArrayOfBeforeDay[curHour] != null)) {
                        td = temp - parser.tempArrayOfBeforeDay[curHour];

                        if (td > 0) {
                            max_diff_temp_value = td;
                            max_diff_temp_value_hour = curHour;
                        } else {
                            min_diff_temp_value = td;
                            min_diff_temp_value_hour = curHour;
                        }

                    }

                }
                Double hum = cWeatherData.getRelativeHumidity();

                eInfo.avgHumidity = SummaryReasonerSub.getMax(eInfo.avgHumidity, hum);

                if ((temp != null) && (hum != null)) {
                    temps.add(temp);
                    humidities.add(hum);
                }

                try {
                    WindTypeCurrent oWind = cWeatherData.getWind();
                    if (oWind != null) {
                        if (oWind.Speed != null) {
                            if (oWind.Speed.Metric != null) {
                                Double w = null;
                                try {
                                    if (oWind.Speed.Metric.UnitType != null) {
                                        if (oWind.Speed.Metric.UnitType.equals(10)
                                                || oWind.Speed.Metric.UnitType.equals(24)) {
                                            w = oWind.Speed.Metric.Value;
                                        } else if (oWind.Speed.Metric.UnitType.equals(9)) {
                                            w = UnitType.convertMph2Mps(oWind.Speed.Metric.Value);
                                        } else if (oWind.Speed.Metric.UnitType.equals(7)) {
                                            w = UnitType.convertKph2Mps(oWind.Speed.Metric.Value);
                                        }
                                    } else
                                        w = oWind.Speed.Metric.Value;
                                    if (w != null)
                                        max_wind = SummaryReasonerSub.getMax(max_wind, w);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        DailyForecastType dW_Data = parser.dwData;
        if (dW_Data == null)
            return eInfo;

        if (dW_Data.getTemperature() != null) {
            temps1 = WeatherDailyParser.getMinMaxTemperatureAccuweatherDaily(dW_Data);

            // Both daily bounds must be present; one missing skips the daily extremes and
            // differences.
            if ((temps1[0] != null) && (temps1[1] != null)) {
                high_temp = SummaryReasonerSub.getMax(high_temp, temps1[1]);
                low_temp = SummaryReasonerSub.getMin(low_temp, temps1[0]);

                // Against yesterday's daily low and high, the larger change becomes the rise and
                // the smaller the fall, replacing any difference from the observation. If the low
                // rose by 2 and the high by 5, the rise 5 is tagged sAfternoon, the fall 2
                // sMorning, and avgTempDiff is (5 + 2) / 2 = 3.5.
                if ((parser.highTempOfBeforeDay != null) && (parser.lowTempOfBeforeDay != null)) {
                    double amtl, amth;
                    amtl = temps1[0] - parser.lowTempOfBeforeDay;
                    amth = temps1[1] - parser.highTempOfBeforeDay;
                    max_diff_temp_value = SummaryReasonerSub.getMax(amtl, amth);
                    min_diff_temp_value = SummaryReasonerSub.getMin(amtl, amth);
                    if (amtl <= amth) {
                        max_diff_temp_value_hour = rule.sAfternoon;
                        min_diff_temp_value_hour = rule.sMorning;
                    } else {
                        max_diff_temp_value_hour = rule.sMorning;
                        min_diff_temp_value_hour = rule.sAfternoon;
                    }
                    eInfo.avgTempDiff = ((amth) + (amtl)) / 2;
                    // These direct differences take the place of the chkDiffHT and chkDiffLT calls
                    // on the hourly paths; without yesterday's values both keep their EventField
                    // initial values.
                    eInfo.lowTempDiff = amtl;
                    eInfo.highTempDiff = amth;
                }

            }

        }

        // The array always has two slots, so only the null checks decide.
        DayNightType[] dW_ND_Data = new DayNightType[] { dW_Data.getDay(), dW_Data.getNight() };
        Double mRain = null;
        Double mSnow = null;
        if ((dW_ND_Data.length == 2) && (dW_ND_Data[0] != null) && (dW_ND_Data[1] != null)) {

            // At or after sunset only the night half supplies wind, rain and snow, replacing any
            // wind from the observation; before sunset, or without sun or time data, the larger of
            // each day and night value is used.
            if ((parser.currentData != null) && (parser.dwData.getSun() != null)
                    && (parser.currentData.getEpochTime() != null)
                    && (parser.dwData.getSun().EpochSet != null)
                    && (parser.currentData.getEpochTime() >= parser.dwData.getSun().EpochSet)) {
                max_wind = WeatherDayNightParser.getWindSpeed(dW_ND_Data[1]);

                mRain = WeatherDayNightParser.getRainFall(dW_ND_Data[1]);
                mSnow = WeatherDayNightParser.getSnowFall(dW_ND_Data[1]);

            } else {
                Double amWind, pmWind, amRain, amSnow, pmRain, pmSnow;

                amWind = WeatherDayNightParser.getWindSpeed(dW_ND_Data[0]);
                pmWind = WeatherDayNightParser.getWindSpeed(dW_ND_Data[1]);
                max_wind = SummaryReasonerSub.getMax(amWind, pmWind);

                amRain = WeatherDayNightParser.getRainFall(dW_ND_Data[0]);
                pmRain = WeatherDayNightParser.getRainFall(dW_ND_Data[1]);
                mRain = SummaryReasonerSub.getMax(amRain, pmRain);

                amSnow = WeatherDayNightParser.getSnowFall(dW_ND_Data[0]);
                pmSnow = WeatherDayNightParser.getSnowFall(dW_ND_Data[1]);
                mSnow = SummaryReasonerSub.getMax(amSnow, pmSnow);

            }
        }
        // Every non-null hourly entry is read with no time filter, and each can only raise the
        // maxima or extend the differences.
        List<HourlyWeatherData> hW_Data_List = parser.hwDataList;
        if (hW_Data_List != null) {
            int m_c_hours = hW_Data_List.size();
            if (m_c_hours > 0) {

                for (int i = 0; i < m_c_hours; i++) {
                    int n_hour;
                    if (parser.hwDataList.get(i) != null) {

                        HourlyWeatherData oHeather = parser.hwDataList.get(i);
                        n_hour = oHeather.getHour();

                        Double temp;

                        temp = WeatherHourlyParser.getTemperature(oHeather);
                        if (temp != null) {

                            // Hourly differences follow the same rise and fall rule, competing
                            // with the daily values; they do not enter avgTempDiff.
                            if ((parser.tempArrayOfBeforeDay != null)
                                    && (n_hour < parser.tempArrayOfBeforeDay.length)
                                    && (parser.tempArrayOfBeforeDay[n_hour] != null)) {
                                td = temp - parser.tempArrayOfBeforeDay[n_hour];

                                if (td > 0) {
                                    if ((max_diff_temp_value == null)
                                            || (max_diff_temp_value < td)) {
                                        max_diff_temp_value = td;
                                        max_diff_temp_value_hour = n_hour;
                                    }
                                } else {
                                    if ((min_diff_temp_value == null)
                                            || (td < min_diff_temp_value)) {
                                        min_diff_temp_value = td;
                                        min_diff_temp_value_hour = n_hour;
                                    }
                                }

                            }
                        }

                        // Humidity on this path is the largest hourly reading rather than an
                        // average.
                        Double hum = parser.hwDataList.get(i).getRelativeHumidity();

                        eInfo.avgHumidity = SummaryReasonerSub.getMax(eInfo.avgHumidity, hum);

                        try {

                            // Hourly wind uses the same unit codes as the observation, read from
                            // Speed directly.
                            WindType ow = parser.hwDataList.get(i).getWind();
                            Double wind;

                            if (ow != null) {
                                if (ow.Speed != null) {
                                    if (ow.Speed.Value != null) {
                                        wind = null;
                                        if (ow.Speed.UnitType != null) {
                                            if (ow.Speed.UnitType.equals(10)
                                                    || ow.Speed.UnitType.equals(24))
                                                wind = ow.Speed.Value;
                                            else if (ow.Speed.UnitType.equals(9)) {
                                                wind = UnitType.convertMph2Mps(ow.Speed.Value);
                                            } else if (ow.Speed.UnitType.equals(7)) {
                                                wind = UnitType.convertKph2Mps(ow.Speed.Value);
                                            }
                                        } else
                                            wind = ow.Speed.Value;
                                        if (wind != null)
                                            max_wind = SummaryReasonerSub.getMax(max_wind, wind);
                                    }
                                }
                            }

                        } catch (Exception e) {
                        }

                        try {
                            VUpair orain = parser.hwDataList.get(i).getRain();
                            Double rain;

                            if (orain != null) {
                                if (orain.Value != null) {
                                    rain = null;

                                    // Unit code 1 goes through convertInch2Mm, 4 through
                                    // convertCm2Mm and 3 is used as is; other codes add nothing,
                                    // and a null code throws inside the try so that entry's rain
                                    // is lost.
                                    if (orain.UnitType.equals(1)) {
                                        rain = UnitType.convertInch2Mm(orain.Value);
                                    } else if (orain.UnitType.equals(4)) {
                                        rain = UnitType.convertCm2Mm(orain.Value);
                                    } else if (orain.UnitType.equals(3))
                                        rain = orain.Value; // mm

                                    if (rain != null) {
                                        mRain = SummaryReasonerSub.getMax(mRain, rain);
                                    }

                                }
                            }
                        } catch (Exception e) {
                        }

                        try {
                            VUpair osnow = parser.hwDataList.get(i).getSnow();
                            Double snow;

                            if (osnow != null) {
                                if (osnow.Value != null) {
                                    snow = null;

                                    // Snow uses the same unit codes and the same handling as rain.
                                    if (osnow.UnitType.equals(1)) {
                                        snow = UnitType.convertInch2Mm(osnow.Value);
                                    } else if (osnow.UnitType.equals(4)) {
                                        snow = UnitType.convertCm2Mm(osnow.Value);
                                    } else if (osnow.UnitType.equals(3))
                                        snow = osnow.Value; // mm

                                    if (snow != null) {
                                        mSnow = SummaryReasonerSub.getMax(mSnow, snow);
                                    }

                                }
                            }
                        } catch (Exception e) {
                        }

                    }

                }
            }
        }
        // Same gating as the hourly paths: heavy checks only when the field step found rain or
        // snow, snow first.
        if (r_weather > 0) {

            eInfo.bHeavySnow = SummaryReasonerSub.chkSnowEvent(mSnow, rule);

            if (!eInfo.bHeavySnow) {
                eInfo.bHeavyRain = SummaryReasonerSub.chkRainEvent(mRain, rule);
            }

        }

        // The gap and difference checks use only the daily bounds, not the observation's or the
        // folded extremes.
        eInfo.bTempGap = SummaryReasonerSub.chkTempgapEvent(temps1[0], temps1[1], curMonth,
                curHour, parser, day, rule, type);

        // The stored values also fold in the observation and the provided day extremes; the event
        // checks below do not see them.
        Double minTemp = SummaryReasonerSub.getMin(low_temp, parser.lowTempOfDay);
        Double maxTemp = SummaryReasonerSub.getMax(high_temp, parser.highTempOfDay);

        eInfo.compTemp = SummaryReasonerSub.chkDifftempEvent(max_diff_temp_value,
                min_diff_temp_value, temps1[1], temps1[0], max_diff_temp_value_hour,
                min_diff_temp_value_hour, eInfo.avgTempDiff, eInfo.highTempDiff, eInfo.lowTempDiff,
                curHour, day, rule);

        if (!eInfo.bHeavySnow && !eInfo.bHeavyRain) {
            eInfo.bDry = SummaryReasonerSub.chkHumidityEvent(eInfo.avgHumidity,
                    parser.prevHumidityArray, rule, false);
        }

        // Alerts come only from the observation's pair, so on later days both lists are empty.
        eInfo.bWindy = SummaryReasonerSub.chkWindEvent(max_wind, rule);
        DSSummaryWeather.AlertEventData alertData = getAlertEventData(dS, parser, temps, humidities);
        if(alertData != null){
            dS.setAlertEvent(alertData);
        }

        dS.setHighTemp(maxTemp);
        dS.setLowTemp(minTemp);

        return eInfo;
    }

    /**
     * Builds alert levels from paired temperatures and humidities. getDiscomportHeatLevel must
     * return exactly two entries, discomfort first and heat second; any other shape leaves the
     * event empty. A level below BAD clears its field, a null level leaves it as constructed. The
     * result is never null, so callers always attach it.
     */
    public static DSSummaryWeather.AlertEventData getAlertEventData(DSSummaryWeather dS, DSWeatherInfo parser, List<Double> temps, List<Double> humidities){

        // AlertEventData is an inner class of DSSummaryWeather, so it is created through dS.
        DSSummaryWeather.AlertEventData event = dS.new AlertEventData();

        List<Integer> events = SummaryReasonerSub.getDiscomportHeatLevel(temps, humidities);
        if (events != null && events.size() == 2) {
            if(events.get(0)!=null){
                if(events.get(0) >= WeatherReasonerResource.AlertLevelEnum.BAD.getLevel()){
                    event.setDiscomport(events.get(0));
                } else {
                    event.setDiscomport(null);
                }
            }
            if(events.get(1)!=null){
                if(events.get(1) >= WeatherReasonerResource.AlertLevelEnum.BAD.getLevel()){
                    event.setHeat(events.get(1));
                } else {
                    event.setHeat(null);
                }
            }
        }

        return event;
    }

    /**
     * Instance variant returning the highest integer code among a list's words; an empty list
     * gives 0.
     */
    public int getTimeRangedCloudSummary(List<String> weather) {
        int c = 0;
        int n_weather = weather.size();
        int n_day = 0;

        for (n_day = 0; n_day < n_weather; n_day++) {
            int r = getTimeRangedCloudSummarySub(weather.get(n_day));
            if (c < r)
                c = r;
        }

        return c;
    }

    /**
     * Static variant used by the field steps. The winning code is the one with the highest value,
     * so the ranking of Snowy, Rainy, Cloudy and Sunny comes from WeatherFieldCode's values. An
     * empty list returns none.
     */
    public static WeatherFieldCode getTimeRangedCloudSummary2(List<String> weather) {
        WeatherFieldCode r = WeatherFieldCode.none;

        int n_weather = weather.size();
        int n_day = 0;

        for (n_day = 0; n_day < n_weather; n_day++) {
            WeatherFieldCode ret = getTimeRangedCloudSummarySub2(weather.get(n_day));

            // A tie keeps the earlier code.
            if (r.value < ret.value) {
                r = ret;
            }

        }

        return r;
    }

    /**
     * Mixed rain and snow counts as Snowy, thunder as Rainy, fog as Cloudy and partly cloudy as
     * Sunny; matching ignores case, and null or any other word stays none.
     */
    public static int getTimeRangedCloudSummarySub(String weather) {
        int r = WeatherFieldCode.none.value;

        if (weather != null) {

            if (weather.equalsIgnoreCase("snowy") || weather.equalsIgnoreCase("rainsnowy"))
                r = WeatherFieldCode.Snowy.value;
            else if (weather.equalsIgnoreCase("rainy") || weather.equalsIgnoreCase("thunder"))
                r = WeatherFieldCode.Rainy.value;
            else if (weather.equalsIgnoreCase("cloudy") || weather.equalsIgnoreCase("mostlyCloudy")
                    || weather.equalsIgnoreCase("foggy"))
                r = WeatherFieldCode.Cloudy.value;
            else if (weather.equalsIgnoreCase("sunny") || weather.equalsIgnoreCase("partlyCloudy"))
                r = WeatherFieldCode.Sunny.value;
        }
        return r;
    }

    /**
     * Returns the enum for the same word table as getTimeRangedCloudSummarySub, whose integer
     * result the rain/snow flags compare against WeatherFieldCode values.
     */
    public static WeatherFieldCode getTimeRangedCloudSummarySub2(String weather) {
        WeatherFieldCode r = WeatherFieldCode.none;

        if (weather != null) {
            if (weather.equalsIgnoreCase("snowy") || weather.equalsIgnoreCase("rainsnowy"))
                r = WeatherFieldCode.Snowy;
            else if (weather.equalsIgnoreCase("rainy") || weather.equalsIgnoreCase("thunder"))
                r = WeatherFieldCode.Rainy;
            else if (weather.equalsIgnoreCase("cloudy") || weather.equalsIgnoreCase("mostlyCloudy")
                    || weather.equalsIgnoreCase("foggy"))
                r = WeatherFieldCode.Cloudy;
            else if (weather.equalsIgnoreCase("sunny") || weather.equalsIgnoreCase("partlyCloudy"))
                r = WeatherFieldCode.Sunny;
        }

        return r;
    }
}
