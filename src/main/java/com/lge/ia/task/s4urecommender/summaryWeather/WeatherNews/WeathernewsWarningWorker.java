/*
 * Fetches Korean weather warnings, either as XML over HTTP or as JSON from a test content
 * provider. It splits each warning into one alert per area it names, then keeps the alert for the
 * device's area. run() drives getWeatherAlert, which calls init() to build the lookup tables and
 * resolves the area with getRegionFromKWeather. It then pulls data through getWeatherData,
 * translateWeatherAlarm, divideContentByRegion and convertEnglishName. The chosen alert must pass
 * AlertSPHandler.isNewAlert and a one-hour freshness check before it reaches the AlertWorkDone
 * callback; otherwise null does.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.WeatherNews;

import android.content.Context;
import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.S4USummaryWeatherConst;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WarningWeatherStatus;
import com.lge.ia.task.s4urecommender.summaryWeather.util.AlertSPHandler;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.ServiceUri;
import com.lge.ia.task.s4urecommender.summaryWeather.util.WeatherUtil;
import com.lge.ia.util.HttpProxy;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * Runnable that yields at most one alert per run for the location given at construction; each
 * instance holds its own lookup tables, filled by init().
 */
public class WeathernewsWarningWorker implements Runnable {
    private static final String TAG = WeathernewsWarningWorker.class.getSimpleName();

    /**
     * Receives the result of run(); the argument is null when no new, current alert was found or
     * any step failed.
     */
    public interface AlertWorkDone {

        void alertWorkDone(WarningWeatherStatus w);
    }

    /**
     * Matches a numbered marker such as "(1)" or "((2)"; splitting on it puts the text before the
     * first marker at index 0, which later loops skip.
     */
    private final String regex = "\\(+\\d+\\)"; //NON-NLS

    /**
     * Country names, compared ignoring case, that allow an area to be resolved; any other country
     * yields no region.
     */
    private final String KwCountryStringKr = "대한민국";
    private final String KwCountryStringEn = "SouthKorea";

    /**
     * Key names as they arrive in the feed; convertEnglishName renames the kept ones to the
     * capitalized keys below and drops other, efftsatus_pre and efftsatus.
     */
    private final String OriginalKeyWarn = "warn";
    private final String OriginalKeyWarnWeather = "weathernews";
    private final String OriginalKeyRegion = "region";
    private final String OriginalKeyTitle = "title";
    private final String OriginalKeyContent = "content";
    private final String OriginalKeyEffttime = "effttime";
    private final String OriginalKeyAnnounceDate = "announce_date";
    private final String OriginalKeySeq = "seq";
    private final String OriginalKeyOther = "other";
    private final String OriginalKeyEfftsatusRre = "efftsatus_pre";
    private final String OriginalKeyEfftsatus = "efftsatus";

    private final String ConvertKeyTitle = "Title";
    private final String ConvertKeyRegion = "Region";
    private final String ConvertKeyContent = "Content";
    private final String ConvertKeySeq = "Seq";
    private final String ConvertKeyEffectiveTime = "EffectiveTime";
    private final String ConvertKeyAnnounceDate = "AnnounceDate";
    private final String AddressKeyCountryCode = "countryCode";
    /**
     * Grace period after the effective time during which an alert is still sent: 1 * 60 * 60 *
     * 1000 = 3,600,000 ms.
     */
    private final Long marginTime = (long) (1 * 60 * 60 * 1000); // 1hour;
    /**
     * Content marker: text before its first occurrence in each part becomes the title, and
     * convertEnglishName later turns every occurrence into "/".
     */
    private final String OriginalSymbol = "o";
    private final String ReplaceSymbol = "/";

    private Context mContext = null;
    private volatile AlertWorkDone mWorkCallBack = null;

    /**
     * Device location from the constructor; mCurState may be overwritten with mCurDistrict when it
     * is "NA".
     */
    private volatile String mRoamingCountry = null;
    private volatile String mCurCountry = null;
    private volatile String mCurState = null;
    private volatile String mCurDistrict = null;
    private volatile String mCurCity = null;

    /**
     * Area names searched in list order inside each sub-area name, where the first contained entry
     * wins. "서해5도" sits before "서해", so a name containing the former is never taken as the latter.
     */
    private ArrayList<String> locationDB;

    /**
     * Gives every locationDB entry an English code that keys each converted alert. All values of
     * the Kw maps below come from the same codes, which is how the device area finds its alert.
     */
    private Map<String, String> KoToEnMap;
    /**
     * Korean and English state names, matched as case-insensitive prefixes of the device state;
     * tried last in getRegionFromKWeather.
     */
    private Map<String, String> KwStateMap;
    private Map<String, String> KwDistrictMap;
    /**
     * District prefixes inside which a city match from KwCitytMap is accepted.
     */
    private ArrayList<String> KwDistrictRefArray;
    private Map<String, String> KwCitytMap;

    public WeathernewsWarningWorker(Context context, AlertWorkDone acb, String roamingCountry, String curCountry, String state, String district, String city) {
        mContext = context;
        mWorkCallBack = acb;
        mRoamingCountry = roamingCountry;
        mCurCountry = curCountry;
        mCurState = state;
        mCurDistrict = district;
        mCurCity = city;
    }

    /**
     * Rebuilds all lookup tables; getWeatherAlert calls it each run, and the parsing path of
     * getWeatherData reads locationDB and KoToEnMap, so it must run before getWeatherData is used
     * directly.
     */
    public void init() {
        locationDB = new ArrayList<>();
        locationDB.add("서울특별시");
        locationDB.add("인천광역시");
        locationDB.add("대전광역시");
        locationDB.add("광주광역시");
        locationDB.add("대구광역시");
        locationDB.add("부산광역시");
        locationDB.add("울산광역시");
        locationDB.add("세종");
        locationDB.add("경기도");
        locationDB.add("강원도");
        locationDB.add("경상북도");
        locationDB.add("경상남도");
        locationDB.add("전라북도");
        locationDB.add("전라남도");
        locationDB.add("충청북도");
        locationDB.add("충청남도");
        locationDB.add("제주도");
        locationDB.add("서해5도");
        locationDB.add("흑산도.홍도");
        locationDB.add("울릉도.독도");
        locationDB.add("동해");
        locationDB.add("서해");
        locationDB.add("남해");

        KoToEnMap = new HashMap<>();
        KoToEnMap.put("서울특별시", "SEOUL");
        KoToEnMap.put("인천광역시", "INCHEON");
        KoToEnMap.put("대전광역시", "DAEJEON");
        KoToEnMap.put("광주광역시", "GWANGJU");
        KoToEnMap.put("대구광역시", "DAEGU");
        KoToEnMap.put("부산광역시", "BUSAN");
        KoToEnMap.put("울산광역시", "ULSAN");
        KoToEnMap.put("세종", "SEJONG");
        KoToEnMap.put("경기도", "GYEONGGI-DO");
        KoToEnMap.put("강원도", "GANGWON-DO");
        KoToEnMap.put("경상북도", "GYEONGSANGBUK-DO");
        KoToEnMap.put("경상남도", "GYEONGSANGNAM-DO");
        KoToEnMap.put("전라북도", "JEOLLABUK-DO");
        KoToEnMap.put("전라남도", "JEOLLANAM-DO");
        KoToEnMap.put("충청북도", "CHUNGCHEONGBUK-DO");
        KoToEnMap.put("충청남도", "CHUNGCHEONGNAM-DO");
        KoToEnMap.put("제주도", "JEJU-DO");
        KoToEnMap.put("서해5도", "SEOHAE5");
        KoToEnMap.put("흑산도.홍도", "HEUKSAN");
        KoToEnMap.put("울릉도.독도", "ULLEUNG");
        KoToEnMap.put("동해", "DONGHAE");
        KoToEnMap.put("서해", "SEOHAE");
        KoToEnMap.put("남해", "NAMHAE");

        /***********************/

        KwStateMap = new HashMap<>();
        KwStateMap.put("서울", "SEOUL");
        KwStateMap.put("인천", "INCHEON");
        KwStateMap.put("대전", "DAEJEON");
        KwStateMap.put("광주", "GWANGJU");
        KwStateMap.put("대구", "DAEGU");
        KwStateMap.put("부산", "BUSAN");
        KwStateMap.put("울산", "ULSAN");
        KwStateMap.put("세종", "SEJONG");
        KwStateMap.put("경기도", "GYEONGGI-DO");
        KwStateMap.put("강원도", "GANGWON-DO");
        KwStateMap.put("경상북도", "GYEONGSANGBUK-DO");
        KwStateMap.put("경상남도", "GYEONGSANGNAM-DO");
        KwStateMap.put("전라북도", "JEOLLABUK-DO");
        KwStateMap.put("전라남도", "JEOLLANAM-DO");
        KwStateMap.put("충청북도", "CHUNGCHEONGBUK-DO");
        KwStateMap.put("충청남도", "CHUNGCHEONGNAM-DO");
        KwStateMap.put("제주", "JEJU-DO");

        // English spellings map to the same codes, so a location reported in either language
        // resolves alike.
        KwStateMap.put("Seoul", "SEOUL");
        KwStateMap.put("Incheon", "INCHEON");
        KwStateMap.put("Daejeon", "DAEJEON");
        KwStateMap.put("Gwangju", "GWANGJU");
        KwStateMap.put("Daegu", "DAEGU");
        KwStateMap.put("Busan", "BUSAN");
        KwStateMap.put("Ulsan", "ULSAN");
        KwStateMap.put("Sejong", "SEJONG");
        KwStateMap.put("Gyeonggi-do", "GYEONGGI-DO");
        KwStateMap.put("Gangwon-do", "GANGWON-DO");
        KwStateMap.put("Gyeongsangbuk-do", "GYEONGSANGBUK-DO");
        KwStateMap.put("Gyeongsangnam-do", "GYEONGSANGNAM-DO");
        KwStateMap.put("Jeollabuk-do", "JEOLLABUK-DO");
        KwStateMap.put("Jeollanam-do", "JEOLLANAM-DO");
        KwStateMap.put("Chungcheongbuk-do", "CHUNGCHEONGBUK-DO");
        KwStateMap.put("Chungcheongnam-do", "CHUNGCHEONGNAM-DO");
        KwStateMap.put("Jeju", "JEJU-DO");

        KwDistrictMap = new HashMap<>();
        KwDistrictMap.put("울릉군", "ULLEUNG");
        KwDistrictMap.put("옹진군", "SEOHAE5");

        KwDistrictMap.put("Ulleung", "ULLEUNG");
        KwDistrictMap.put("Ongjin-gun", "SEOHAE5");

        KwDistrictRefArray  = new ArrayList<>();
        KwDistrictRefArray.add("옹진");
        KwDistrictRefArray.add("강화");
        KwDistrictRefArray.add("신안");

        KwDistrictRefArray.add("Ongjin");
        KwDistrictRefArray.add("Ganghwa");
        KwDistrictRefArray.add("Sinan");

        // Sub-district names for island areas; a hit here counts only when the district also
        // matches KwDistrictRefArray.
        KwCitytMap = new HashMap<>();
        KwCitytMap.put("흑산면", "HEUKSAN");
        KwCitytMap.put("비금면", "HEUKSAN");

        KwCitytMap.put("백령면", "SEOHAE5");
        KwCitytMap.put("대청면", "SEOHAE5");
        KwCitytMap.put("연평면", "SEOHAE5");
        KwCitytMap.put("서도면", "SEOHAE5");

        KwCitytMap.put("Heuksan-myeon", "HEUKSAN");
        KwCitytMap.put("Bigeum-myeon", "HEUKSAN");

        KwCitytMap.put("Baengnyeong-myeon", "SEOHAE5");
        KwCitytMap.put("Daecheong-myeon", "SEOHAE5");
        KwCitytMap.put("Yeonpyeong-myeon", "SEOHAE5");
        KwCitytMap.put("Seodo-myeon", "SEOHAE5");

    }

    /**
     * Returns one converted object per warning, or null when the live feed is empty or fails, or
     * the test source has no "kr" row.
     */
    public List<JSONObject> getWeatherData() {
        boolean isUseDatashare = false;
        // Either roaming value switches the source from the live feed to the test content
        // provider.
        if("IgnoreRoamingCountry".equals(mRoamingCountry) || "IgnoreRoamingCountryFake".equals(mRoamingCountry)) {
            isUseDatashare = true;
            Log.d(TAG, "Fake Alert Src Mode!!");
        }

        if(!isUseDatashare) {
            String alertStr = null;

            try {
                // A network failure is logged and leaves alertStr null, so the method ends by
                // returning null.
                alertStr = getOriginalWeatherData(ServiceUri.WEATHERNEWS_ALERET.getUrl());
            } catch (Exception e) {
                Log.w(TAG, "Exception", e);
            }

            if (alertStr != null && !alertStr.isEmpty()) {
                return translateWeatherAlarm(alertStr);
            }
        } else {
            Cursor fakeCursor = null;
            try{
                fakeCursor = mContext.getContentResolver().query(S4USummaryWeatherConst.TEST_ALERT_PLATFORM_URI, null, null, null, null);
                if(fakeCursor != null && fakeCursor.getCount() > 0) {
                    if(fakeCursor.moveToFirst()) {
                        Log.d(TAG, "fakeCursor is available!!");

                        String fakeAlertCountry = CursorUtil.getStringFromCursor(fakeCursor, "alertCountry");
                        Log.d(TAG, "fakeAlertSP alertCountry : " + fakeAlertCountry);

                        // Rows for any other country are ignored and the method returns null.
                        if("kr".equals(fakeAlertCountry)) {
                            Log.d(TAG, "fakeAlertSP alert country is kr!!");
                            String fakeAlertJsonStr = CursorUtil.getStringFromCursor(fakeCursor, "alertString");
                            Log.d(TAG, "fakeAlertSP alertJsonString : " + fakeAlertJsonStr);
                            // Closed here because the return below skips the close after the try
                            // block.
                            fakeCursor.close();
                            fakeCursor = null;
                            return translateWeatherAlarm4Fake(fakeAlertJsonStr);
                        }
                    }
                }
            }catch (Exception e) {
                Log.w(TAG, "TestPortal is not available!!");
            }

            // Reached when the test data was not used or the query threw; closes any cursor still
            // open.
            if(fakeCursor != null) {
                fakeCursor.close();
                fakeCursor = null;
            }
        }
        return null;
    }

    private String getOriginalWeatherData(String url) throws Exception {
        String resStr = HttpProxy.requestGet(url);

        return resStr;
    }

    /**
     * Turns every warn element under the weathernews root into one area-keyed object. A JSON or
     * date parse error stops the loop, and the objects built so far are returned.
     */
    private List<JSONObject> translateWeatherAlarm(String inputString) {
        String formalXmlString = makeFormalXML(inputString);

        List<JSONObject> alertData = new ArrayList<>();

        try {
            JSONObject jObj = XML.toJSONObject(formalXmlString);
            JSONObject obj = jObj.getJSONObject(OriginalKeyWarnWeather);
            // XML.toJSONObject yields an array only for several warn elements; a single one is an
            // object and is wrapped so the loop handles both.
            JSONArray warningArray = obj.optJSONArray(OriginalKeyWarn);
            if (warningArray == null) {
                warningArray = new JSONArray().put(obj.getJSONObject(OriginalKeyWarn));
            }

            int warningLength = warningArray.length();

            for (int loop = 0; loop < warningLength; loop++) {
                alertData.add(convertEnglishName(divideContentByRegion(warningArray.getJSONObject(loop))));
            }
        } catch (JSONException e) {
            Log.w(TAG, "JSONException", e);
        } catch (ParseException e) {
            Log.w(TAG, "ParseException", e);
        }

        return alertData;
    }

    /**
     * Same pipeline for the test source, which already supplies JSON; here warn must be an array,
     * so a lone object raises JSONException and yields an empty list.
     */
    private List<JSONObject> translateWeatherAlarm4Fake(String inputString) {
        List<JSONObject> alertData = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(inputString);
            JSONObject obj = jObj.getJSONObject(OriginalKeyWarnWeather);
            JSONArray warningArray = obj.getJSONArray(OriginalKeyWarn);

            int warningLength = warningArray.length();

            for (int loop = 0; loop < warningLength; loop++) {
                alertData.add(convertEnglishName(divideContentByRegion(warningArray.getJSONObject(loop))));
            }
        } catch (JSONException e) {
            Log.w(TAG, "JSONException", e);
        } catch (ParseException e) {
            Log.w(TAG, "ParseException", e);
        }

        return alertData;
    }

    /**
     * Merges the per-area objects of one warning into one object keyed by English code, so an area
     * "부산광역시" is stored under "BUSAN". It also renames feed keys and turns both dates into ISO
     * strings.
     */
    private JSONObject convertEnglishName(ArrayList<JSONObject> dividedObjects) throws JSONException, ParseException {
        JSONObject objAll = new JSONObject();
        for (JSONObject obj : dividedObjects) {
            if (obj.has(OriginalKeyEffttime)) {
                // WeatherUtil.getISODate gets the raw time and 9; its ParseException propagates
                // and ends the caller's loop.
                obj.put(ConvertKeyEffectiveTime, WeatherUtil.getISODate(obj.get(OriginalKeyEffttime).toString(), 9));
                obj.remove(OriginalKeyEffttime);
            }

            if (obj.has(OriginalKeyAnnounceDate)) {
                obj.put(ConvertKeyAnnounceDate, WeatherUtil.getISODate(obj.get(OriginalKeyAnnounceDate).toString(), 9));
                obj.remove(OriginalKeyAnnounceDate);
            }

            if (obj.has(OriginalKeyRegion)) {
                String oriRegion = obj.get(OriginalKeyRegion).toString();
                // Stored before the renames, but objAll holds this same instance, so the renamed
                // keys show up under the English code. Regions here always come from locationDB,
                // which KoToEnMap fully covers.
                objAll.put(KoToEnMap.get(oriRegion), obj);
                obj.put(ConvertKeyRegion, oriRegion);
                obj.remove(OriginalKeyRegion);
            }

            if (obj.has(OriginalKeyTitle)) {
                obj.put(ConvertKeyTitle, obj.get(OriginalKeyTitle).toString());
                obj.remove(OriginalKeyTitle);
            }
            if (obj.has(OriginalKeyContent)) {
                String oriStr = obj.get(OriginalKeyContent).toString();
                if(oriStr != null) {
                    oriStr = oriStr.replace(OriginalSymbol, ReplaceSymbol);
                }

                obj.put(ConvertKeyContent, oriStr);
                obj.remove(OriginalKeyContent);
            }
            if (obj.has(OriginalKeySeq)) {
                obj.put(ConvertKeySeq, obj.get(OriginalKeySeq).toString());
                obj.remove(OriginalKeySeq);
            }
            if (obj.has(OriginalKeyOther)) {
                obj.remove(OriginalKeyOther);
            }

            if (obj.has(OriginalKeyEfftsatusRre)) {
                obj.remove(OriginalKeyEfftsatusRre);
            }

            if (obj.has(OriginalKeyEfftsatus)) {
                obj.remove(OriginalKeyEfftsatus);
            }
        }

        return objAll;
    }

    /**
     * Splits one warning, whose region and content texts hold numbered sections like "(1) ... (2)
     * ...", into one object per locationDB area. Each object copies every original key and carries
     * "subArea : section" parts joined by ";". Result order follows HashSet iteration.
     */
    private ArrayList<JSONObject> divideContentByRegion(JSONObject jObj) throws JSONException {
        ArrayList<JSONObject> divideObjs = new ArrayList<>();

        String regionStr = jObj.getString(OriginalKeyRegion);
        String contentStr = jObj.getString(OriginalKeyContent);

        String[] regions = regionStr.split(regex);
        String[] contents = contentStr.split(regex);

        // Step 01. split regions and contents by REGEX like (number)
        boolean isNotMatched = false;
        // A section shorter than 3 characters means markers stood side by side with no text
        // between them, as in "(1)(2) text".
        for (int loop = 1; loop < contents.length; loop++) { // loop start 1
            if (contents[loop].length() < 3) {
                isNotMatched = true;
                break;
            }
        }

        // Rebuilds contents by marker number. For "(1)(2) A (3) B" the split gives ["", "", " A ",
        // " B "] and indexArr [0,1,2,3]. The backward loop copies " A " into slot 1, so sections 1
        // and 2 share text A.
        if (isNotMatched) {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(contentStr);
            ArrayList<String> indexArr = new ArrayList<>();
            indexArr.add("0");

            while (m.find()) {
                String tmpStr = m.group();
                String numberStr = tmpStr.substring(tmpStr.lastIndexOf("(") + 1, tmpStr.indexOf(")"));
                indexArr.add(numberStr);
            }

            // Runs from the end so an empty slot takes the next slot's text, which may itself have
            // just been filled, covering runs of adjacent markers.
            for (int delLoop = contents.length - 1; delLoop > 1; delLoop--) {
                if (contents[delLoop - 1].length() < 3) { // 예외일 경우
                    contents[delLoop - 1] = contents[delLoop];
                }
            }

            String tmpArr[] = new String[contents.length];

            // Puts each section at the index named by its own marker, with index 0 kept for the
            // leading text.
            for (int fixLoop = 0; fixLoop < contents.length; fixLoop++) {
                tmpArr[Integer.parseInt(indexArr.get(fixLoop))] = contents[fixLoop];
            }

            contents = tmpArr;
        }

        // exception
        if (regions.length != contents.length) {
            // When section and region counts still differ, each section becomes the part of its
            // region entry before the first ':', so every area keeps at least its heading.
            contents = new String[regions.length];

            for (int replace_loop = 0; replace_loop < regions.length; replace_loop++) {
                String region = regions[replace_loop];
                String replace_string = region.split(":")[0];

                contents[replace_loop] = replace_string;
            }
        }

        for (int trimLoop = 0; trimLoop < contents.length; trimLoop++) {
            contents[trimLoop] = contents[trimLoop].trim();
        }

        // Step 02-1. get sub region names of region
        List<ArrayList<String>> sub_regions = new ArrayList<>();

        for (String region : regions) {
            sub_regions.add(getDetailRegionName(region));
        }

        // Step 02-2. get regions string by list
        List<ArrayList<String>> matched_regions = new ArrayList<>();

        // For each sub-area name, finds the first locationDB entry it contains; sub_regions and
        // matched_regions stay parallel, index for index.
        for (ArrayList<String> subBoundaries : sub_regions) {
            ArrayList<String> subBoundary = new ArrayList<>();

            for (String curStr : subBoundaries) {
                String matchedReg = null;
                for (String regStr : locationDB) {
                    if (curStr.contains(regStr)) {

                        // An entry directly followed by "시" or "군" is read as part of a longer
                        // name, so the search moves on to later entries.
                        if (curStr.contains(regStr + "시") || curStr.contains(regStr + "군")) {
                            continue;
                        }

                        matchedReg = regStr;
                        break;
                    }
                }
                // An unmatched name keeps its slot as null so that names stay paired by index.
                subBoundary.add(matchedReg);
            }

            matched_regions.add(subBoundary);
        }

        // 2-3.
        List<JSONObject> splitedObjects = new ArrayList<>();
        Set<String> regionSet = new HashSet<>();

        // Starts at 1 to skip the text before the first marker; each matched sub-area becomes its
        // own object, paired with the section of the same index.
        for (int loop = 1; loop < regions.length; loop++) {

            for (int cityLoop = 0; cityLoop < matched_regions.get(loop).size(); cityLoop++) {
                String city = matched_regions.get(loop).get(cityLoop);
                if (city == null) {
                    continue;
                }
                String subBoundary = sub_regions.get(loop).get(cityLoop);

                JSONObject obj = new JSONObject();

                // Copies every original key, so seq, dates and title travel with each split
                // object.
                Iterator<String> iter = jObj.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    obj.put(key, jObj.get(key));
                }

                obj.put(OriginalKeyRegion, city);
                regionSet.add(city);
                obj.put(OriginalKeyContent, subBoundary + " : " + contents[loop]);
                splitedObjects.add(obj);
            }
        }

        // formatteds compares JSONObjects by identity, so the finished set of region names is what
        // keeps one object per region.
        Set<JSONObject> formatteds = new HashSet<>();
        Set<String> finished = new HashSet<>();

        // insert by Set foramtted and finished ,
        for (int fIndex = 0; fIndex < splitedObjects.size(); fIndex++) {
            // Joins the contents of every other object with the same region, skipping text already
            // contained. Two objects for one area, "A : x" and "B : y", give "A : x;B : y". Only
            // the first object seen per region is kept.
            JSONObject obj = splitedObjects.get(fIndex);
            String regionStr1 = splitedObjects.get(fIndex).getString(OriginalKeyRegion);
            String contentStr1 = splitedObjects.get(fIndex).getString(OriginalKeyContent);
            for (int wIndex = 0; wIndex < splitedObjects.size(); wIndex++) {
                if (fIndex == wIndex) {
                    continue;
                }

                String regionStr2 = splitedObjects.get(wIndex).getString(OriginalKeyRegion);
                String contentStr2 = splitedObjects.get(wIndex).getString(OriginalKeyContent);

                if (regionStr1.equals(regionStr2)) {
                    if (!contentStr1.contains(contentStr2)) {
                        contentStr1 += ";" + contentStr2;
                    }
                }
            }

            if (!finished.contains(regionStr1)) {
                // Rebuilt from its string form so the kept object is separate from the split one.
                JSONObject obj1 = new JSONObject(obj.toString());
                obj1.put(OriginalKeyContent, contentStr1);
                formatteds.add(obj1);
                finished.add(regionStr1);
            }

        }

        // Step 04. same regions
        for (JSONObject json : formatteds) {
            // Regroups joined parts by warning text: "A : x;B : x;C : y" becomes "A.B : x;C : y",
            // in HashMap order. Parts without " : " are dropped; single-part contents stay as they
            // are.
            String include_region = "";
            String content = json.getString(OriginalKeyContent);

            String[] content_list = content.split(";");

            Map<String, String> dup_map = new HashMap<>();

            if (content_list.length > 1) {
                for (String content_text : content_list) {
                    String[] ret = content_text.split(" : ");
                    if (ret.length > 1) {
                        String key = ret[0];
                        if (dup_map.containsKey(ret[1])) {
                            key = dup_map.get(ret[1]).concat("." + ret[0]);
                        }
                        dup_map.put(ret[1], key);
                    }
                }

                for (String key : dup_map.keySet()) {
                    include_region += dup_map.get(key) + " : " + key + ";";
                }

                if (include_region.endsWith(";")) {
                    include_region = include_region.substring(0, include_region.length() - 1);
                }
                json.put(OriginalKeyContent, include_region);
            }
        }

        // Step 03. make JSONObject by regions
        for (JSONObject formatted : formatteds) {
            // Only contents holding the "o" marker get a new title; the rest keep the title copied
            // from the warning.
            String formattedContentStr = formatted.getString(OriginalKeyContent);

            if(!formattedContentStr.contains(OriginalSymbol)){
                continue;
            }

            // The title joins, with ", ", the text before the first "o" of each part that has one;
            // the trailing ", " is cut below.
            String[] formattedContent1Str = formattedContentStr.split(";");
            String title = "";
            for (String content : formattedContent1Str) {
                if(content.contains(OriginalSymbol)) {
                    String[] splitContent = content.split(OriginalSymbol);
                    splitContent[0] = splitContent[0].trim();
                    title += (splitContent[0] + ", ");
                }
            }
            if (title.endsWith(", ")) {
                title = title.substring(0, title.length() - 2);
            }
            formatted.put(OriginalKeyTitle, title);
        }

        for (JSONObject json : formatteds) {
            divideObjs.add(json);
        }

        return divideObjs;
    }

    // get the sub region names listed after ':'
    private ArrayList<String> getDetailRegionName(String rStr) {
        // Splits the text after the first ':' into sub-area names; text after a further ':' is
        // ignored, and no ':' gives an empty list. " A(a, b), B, C" yields ["A(a, b)", "B", "C"].
        String[] rNames;
        rNames = rStr.split(":");

        ArrayList<String> rList = new ArrayList<>();
        if (rNames.length > 1) {

            String s = rNames[1];
            // Each helper consumes a leading slice of s and returns the rest;
            // splitAndAddwithoutBracket returns "", which ends the loop.
            while (s.length() > 0) {
                if (s.contains("(")) {
                    s = splitAndAdd(s, rList);
                } else {
                    s = splitAndAddwithoutBracket(s, rList);
                }
            }
        }

        return rList;
    }

    /**
     * True when the text holds as many '(' as ')', whatever their order.
     */
    private boolean isOpenAndCloseBracketNumMatch(String s) {
        Pattern pattern1 = Pattern.compile("\\(");
        Matcher matcher1 = pattern1.matcher(s);
        int openBracket = 0;
        while (matcher1.find()) {
            String findStr1 = matcher1.group();
            openBracket++;
        }

        Pattern pattern2 = Pattern.compile("\\)");
        Matcher matcher2 = pattern2.matcher(s);
        int closeBracket = 0;
        while (matcher2.find()) {
            String findStr2 = matcher2.group();
            closeBracket++;
        }

        return closeBracket == openBracket;
    }

    /**
     * Returns the shortest prefix of s ending at a ')' with balanced counts, keeping nested groups
     * whole. For "A(b(c)), D" the first ')' gives "A(b(c)" (2 vs 1), the next "A(b(c))". Requires
     * s to contain such a ')'.
     */
    private String findStringWithBracket(String s) {
        String all = s;
        String sub = s;
        int index = 0;

        do {
            // index counts characters of s consumed; sub holds what follows the last ')' taken.
            index += sub.indexOf(")") + 1;
            sub = sub.substring(sub.indexOf(")") + 1);

        } while (!(isOpenAndCloseBracketNumMatch(all.substring(0, index))));

        return s.substring(0, index);
    }

    /**
     * Adds the names in the bracketed slice and returns the text after it. Names before the
     * bracket split on commas, so ", P, Q(r, s)" adds "P" then "Q(r, s)"; commas inside brackets
     * never split.
     */
    private String splitAndAdd(String s, ArrayList<String> list) {
        String bracketContain = findStringWithBracket(s);

        String addableStr = bracketContain;

        // A leading comma is what remains after the previous slice was cut off.
        if (bracketContain.startsWith(",")) {
            addableStr = addableStr.substring(1);
        }

        // bracket contain!!!!!!!!!!!!!!!!!!!!!!
        if (addableStr.contains("(")) {
            String s0 = addableStr.substring(0, addableStr.indexOf("("));
            if (s0.contains(",")) {
                String commaCutPre[] = s0.split(",");

                for (int preLoop = 0; preLoop < commaCutPre.length - 1; preLoop++) {
                    commaCutPre[preLoop] = commaCutPre[preLoop].trim();
                    list.add(commaCutPre[preLoop]);
                }

                // Takes the text after the last comma before the bracket, without surrounding spaces.
                list.add(addableStr.substring(s0.lastIndexOf(",") + 1).trim());

            } else {
                addableStr = addableStr.trim();
                list.add(addableStr);
            }
        }
        // Cut by the untrimmed slice length so the remainder starts right after the balancing ')'.
        return s.substring(bracketContain.length());
    }

    /**
     * Splits the bracket-free rest on commas, adds each trimmed name and returns "" to end the
     * caller's loop.
     */
    private String splitAndAddwithoutBracket(String s, ArrayList<String> list) {
        String addableStr = s;

        if (s.startsWith(",")) {
            addableStr = addableStr.substring(1);
        }
        String commaCut[] = addableStr.split(",");
        for (int preLoop = 0; preLoop < commaCut.length; preLoop++) {
            commaCut[preLoop] = commaCut[preLoop].trim();

            list.add(commaCut[preLoop]);
        }

        return addableStr.substring(addableStr.length());
    }

    /**
     * Strips CDATA markers so the wrapped text becomes ordinary element content for
     * XML.toJSONObject, and prepends an XML declaration.
     */
    private String makeFormalXML(String originalAlert) {
        String headXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"; // NON-NLS
        originalAlert = originalAlert.replace("<![CDATA[", "");
        originalAlert = originalAlert.replace("]]>", "");
        return headXML + originalAlert;
    }

    /**
     * Returns the device area's alert only when AlertSPHandler.isNewAlert accepts it and it is
     * within an hour after its effective time. Every other outcome, including any exception,
     * returns null.
     */
    public WarningWeatherStatus getWeatherAlert(Context context) {
        WarningWeatherStatus weatherStatus = null;

        try {
            init();

            String region = getRegionFromKWeather();
            String country = "kr";

            // Without a resolvable Korean area, no request is made.
            if (region == null) {
                return null;
            }

            ArrayList<JSONObject> alertInfo = null;

            if(region == null) {
                JSONObject addrInfo = null;

                region = WeatherUtil.getRegion(addrInfo);
                country = addrInfo.getString(AddressKeyCountryCode);
            }

            List<JSONObject> tmpAlertInfo = getWeatherData();

            if(tmpAlertInfo == null || tmpAlertInfo.size() <= 0) {
                Log.w(TAG, "weather alert string is null or empty!");
                return null;
            } else {
                alertInfo = new ArrayList<>();

                // Takes only the first warning holding the device area's code; later warnings for
                // that area are not considered.
                if (region != null && !region.isEmpty()) {
                    int size = tmpAlertInfo.size();
                    for (int index = 0; index < size; index++) {
                        JSONObject tmpJsonObj = tmpAlertInfo.get(index);

                        if (tmpJsonObj.has(region)) {
                            alertInfo.add(tmpJsonObj);
                            break;
                        }
                    }
                } else {
                    Log.w(TAG, "region is null or empty!");
                    return null;
                }
            }

            // With no warning for this area the handler still gets the area with null sequence and
            // dates; its result is ignored.
            if (alertInfo == null || alertInfo.size() <= 0) {
                AlertSPHandler.isNewAlert(context, null, null, null, region);
                return null;
            }

            int size = alertInfo.size();

            // get alert data by region
            for (int index = 0; index < size; index++) {
                // alertInfo holds at most one object here, so this body runs once.
                JSONObject object = alertInfo.get(index);

                if (object.has(region)) {
                    JSONObject weatherObj = object.getJSONObject(region);

                    weatherStatus = new WarningWeatherStatus();
                    WarningWeatherStatus.DSWarningWeather warningWeather = weatherStatus.new DSWarningWeather();
                    String curSeqStr = weatherObj.getString(ConvertKeySeq);
                    String curAnnoDate = weatherObj.getString(ConvertKeyAnnounceDate);
                    String curEffDate = weatherObj.getString(ConvertKeyEffectiveTime);

                    Log.d(TAG, "EffectiveTime : " + curEffDate);

                    if (AlertSPHandler.isNewAlert(context, curSeqStr, curAnnoDate, curEffDate, region)) {
                        long curEffTimeMills = WeatherUtil.convertTimeToMillis(curEffDate);
                        long curTimeMills = System.currentTimeMillis();

                        // Example: effective at 10:00, the alert is sent at 10:59 but not at
                        // 11:01, since the margin closes the window at 11:00.
                        if (curEffTimeMills + marginTime > curTimeMills) {
                            Log.d(TAG, (curEffTimeMills + marginTime + "(efft) > " + curTimeMills + "(curr) : Send ok"));

                            warningWeather.setSeq(curSeqStr);
                            warningWeather.setRegion(weatherObj.getString(ConvertKeyRegion));
                            warningWeather.setContent(weatherObj.getString(ConvertKeyContent));
                            warningWeather.setTitle(weatherObj.getString(ConvertKeyTitle));
                            warningWeather.setAnnounceDate(curAnnoDate);
                            warningWeather.setEffectiveTime(curEffDate);

                            weatherStatus.setWarningWeather(warningWeather);
                            // The country is always "kr" on this path.
                            weatherStatus.setCountry(country);
                        } else {
                            Log.d(TAG, (curEffTimeMills + marginTime + "(efft) < " + curTimeMills + "(curr) : Not send"));
                            return null;
                        }
                    } else {
                        Log.d(TAG, "This alert is existed one!");
                        return null;
                    }

                    break;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getWeatherAlert exception", e);
            weatherStatus = null;
        }

        return weatherStatus;
    }

    /**
     * Turns the device location into an English code, trying the city, then the district, then the
     * state; it returns null outside Korea or with no match. City "Baengnyeong-myeon" gives
     * SEOHAE5 in district "Ongjin-gun", but in another district falls back to the district and
     * state maps.
     */
    private String getRegionFromKWeather() {
        String region = null;

        try {
            if (mCurCountry != null) {
                if (KwCountryStringKr.equalsIgnoreCase(mCurCountry) || KwCountryStringEn.equalsIgnoreCase(mCurCountry)) {
                    // Overwrites the field, so this and later lookups use the district as the
                    // state.
                    if ("NA".equalsIgnoreCase(mCurState)) {
                        mCurState = mCurDistrict;
                    }

                    region = getMatchedRegion(KwCitytMap, mCurCity);

                    // a city match only counts inside one of the reference districts
                    if (region != null) {
                        String matchStr = getMatchedRegion(KwDistrictRefArray, mCurDistrict);
                        if(matchStr == null) {
                            region = null;
                            Log.d(TAG, "Not matched region");
                        }
                    }

                    if (region == null) {
                        region = getMatchedRegion(KwDistrictMap, mCurDistrict);
                    }

                    if (region == null) {
                        region = getMatchedRegion(KwStateMap, mCurState);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Abnormal kw region info");
        }
        return region;
    }

    /**
     * Returns the value of a key that is a case-insensitive prefix of target, as "Ulleung-gun"
     * matches "Ulleung". Every key is checked and the last match in HashMap order wins; a null or
     * empty target gives null.
     */
    private String getMatchedRegion(Map<String, String> srcMap, String target) {
        String matchedRegion = null;

        if (srcMap != null && target != null && !target.isEmpty()) {
            Set<String> keys = srcMap.keySet();

            for (String key : keys) {
                if (target.regionMatches(true, 0, key, 0, key.length())) {
                    matchedRegion = srcMap.get(key);
                }
            }
        }

        return matchedRegion;
    }

    /**
     * List form: returns the matching reference string itself, the last match in list order.
     */
    private String getMatchedRegion(ArrayList<String> srcArray, String target) {
        String matchedRegion = null;

        if (srcArray != null && target != null && !target.isEmpty()) {
            for (String refStr : srcArray) {
                if (target.regionMatches(true, 0, refStr, 0, refStr.length())) {
                    matchedRegion = refStr;
                }
            }
        }

        return matchedRegion;
    }

    @Override
    public void run() {
        // The result, null included, goes straight to the callback, which must have been supplied.
        WarningWeatherStatus weatherStatus = getWeatherAlert(mContext);
        mWorkCallBack.alertWorkDone(weatherStatus);
    }
}
