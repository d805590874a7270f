/*
 * Looks up Korean weather warnings for the device's current location and reports at most one new,
 * still-relevant warning to a callback. run calls getWeatherAlert, which first builds the lookup
 * tables with init and maps the stored country, state, district and city to an uppercase English
 * region key with getRegionFromKWeather. getWeatherData then fetches the warning XML over HTTP, or
 * fake JSON from a test content provider, and turns each warning into a JSON object keyed by
 * English region name. It does this through divideContentByRegion and convertEnglishName. The
 * first warning holding the device's key decides the result, after a duplicate check in
 * AlertSPHandler and a one-hour grace check on the effective time.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.Kweather;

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
 * Runnable whose result always goes to the callback given at construction, including null when
 * nothing is sent; the lookup tables below stay null until init runs.
 */
public class KWeatherWarningWorker implements Runnable {
    private final static String TAG = KWeatherWarningWorker.class.getSimpleName();
    private final String alarmUrl = ServiceUri.KWEATHER_WARNING.getUrl();
    /**
     * Matches one or more '(' followed by digits and ')', such as "(1)" or "((2)"; it splits both
     * the region and the content strings into numbered pieces.
     */
    private final String regex = "\\(+\\d+\\)";
    /**
     * Only a current country equal to one of these two names, ignoring case, is looked up at all;
     * any other country yields no region and no alert.
     */
    private final String KwCountryStringKr = "대한민국";
    private final String KwCountryStringEn = "SouthKorea";

    // attributes - Original
    private final String OriginalKeyWarn = "warn";
    /**
     * Root element of the warning document; each of its warn children becomes one entry in the
     * list getWeatherData returns.
     */
    private final String OriginalKeyWarnWeather = "warn_weather";
    private final String OriginalKeyRegion = "region";
    private final String OriginalKeyTitle = "title";
    private final String OriginalKeyContent = "content";
    private final String OriginalKeyEffttime = "effttime";
    private final String OriginalKeyAnnounceDate = "announce_date";
    private final String OriginalKeySeq = "seq";
    private final String OriginalKeyOther = "other";
    private final String OriginalKeyEfftsatusRre = "efftsatus_pre";
    private final String OriginalKeyEfftsatus = "efftsatus";

    // attributes - Convert
    private final String ConvertKeyTitle = "Title";
    private final String ConvertKeyRegion = "Region";
    private final String ConvertKeyContent = "Content";
    private final String ConvertKeySeq = "Seq";
    private final String ConvertKeyEffectiveTime = "EffectiveTime";
    private final String ConvertKeyAnnounceDate = "AnnounceDate";

    // address key
    private final String AddressKeyCountryCode = "countryCode";

    /**
     * One hour in milliseconds (1000 * 60 * 60 = 3,600,000), added to the effective time before
     * comparing it with the current time.
     */
    private final Long marginTime = (long)1000 * 60 * 60;

    /**
     * Wherever this letter occurs in a content part, the text before it becomes the title in
     * divideContentByRegion, and convertEnglishName then swaps every occurrence for ReplaceSymbol.
     */
    private final String OriginalSymbol = "o"; // for content
    private final String ReplaceSymbol = "/";  // for content

    private Context mContext = null; // Service Context

    private volatile AlertWorkDone mWorkCallBack = null;
    private volatile String mRoamingCountry = null;
    private volatile String mCurCountry = null;
    /**
     * Can be overwritten with the district by getRegionFromKWeather when the state is "NA", so the
     * value differs after the first run.
     */
    private volatile String mCurState = null;
    private volatile String mCurDistrict = null;
    private volatile String mCurCity = null;

    /**
     * Korean area names checked against each detail name, in list order; its entries are exactly
     * the keys of KoToEnMap, so every region that divideContentByRegion produces has an English
     * name.
     */
    private ArrayList<String> locationDB;
    private Map<String, String> KoToEnMap;
    private Map<String, String> KwStateMap;
    private Map<String, String> KwDistrictMap;
    private ArrayList<String> KwDistrictRefArray;
    private Map<String, String> KwCitytMap;

    /**
     * Only stores the arguments; the lookup tables are built later by init, which getWeatherAlert
     * calls on each run.
     */
    public KWeatherWarningWorker(Context context, AlertWorkDone callBack, String roamingCountry, String curCountry, String curState, String curDistrict, String curCity) {
        mContext = context;
        mWorkCallBack = callBack;
        mRoamingCountry = roamingCountry;
        mCurCountry = curCountry;
        mCurState = curState;
        mCurDistrict = curDistrict;
        mCurCity = curCity;
    }

    /**
     * Rebuilds every lookup table from scratch, so repeated calls replace the old tables rather
     * than adding duplicates.
     */
    public void init(){
        locationDB = new ArrayList<String>();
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
        // "서해5도" sits before "서해" so that a detail holding "서해5도" is matched by the longer name
        // first; the loop in divideContentByRegion stops at the first location found.
        locationDB.add("서해5도");
        locationDB.add("흑산도.홍도");
        locationDB.add("울릉도.독도");
        locationDB.add("동해");
        locationDB.add("서해");
        locationDB.add("남해");

        KoToEnMap = new HashMap<String, String>();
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

        // Maps Korean and English state names to the same uppercase keys that KoToEnMap produces,
        // so the key found here can be looked up directly in the converted warnings.
        KwStateMap = new HashMap<String, String>();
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

        // District fallback, tried only when the city lookup found nothing or was rejected.
        KwDistrictMap = new HashMap<String, String>();
        KwDistrictMap.put("울릉군", "ULLEUNG");
        KwDistrictMap.put("옹진군", "SEOHAE5");

        KwDistrictMap.put("Ulleung", "ULLEUNG");
        KwDistrictMap.put("Ongjin-gun", "SEOHAE5");

        // Prefixes of districts inside which a city match from KwCitytMap is accepted.
        KwDistrictRefArray = new ArrayList<String>();
        KwDistrictRefArray.add("옹진");
        KwDistrictRefArray.add("강화");
        KwDistrictRefArray.add("신안");
        KwDistrictRefArray.add("Ongjin");
        KwDistrictRefArray.add("Ganghwa");
        KwDistrictRefArray.add("Sinan");

        // City-level keys, checked first because they are the most specific.
        KwCitytMap = new HashMap<String, String>();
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
     * Returns null when the download fails or is empty, or when fake mode finds no row for "kr";
     * otherwise it returns a list, possibly empty, with one object per warning.
     */
    public List<JSONObject> getWeatherData() {
        String weatherKeywords = null;
        boolean fakeAlertSrc = false;

        // Either of these two marker values replaces the live download with data read from the
        // test content provider.
        if("IgnoreRoamingCountry".equals(mRoamingCountry) || "IgnoreRoamingCountryFake".equals(mRoamingCountry)) {
            fakeAlertSrc = true;
            Log.d(TAG, "Fake Alert Src Mode!!");
        }

        if(!fakeAlertSrc) { // Real Time case.
            try {
                weatherKeywords = getOriginalWeatherData(alarmUrl);
            } catch (Exception e) {
                Log.w(TAG, "Exception", e);
            }
            // An exception above leaves weatherKeywords null, so a failed request falls through to
            // the final return null.
            if (weatherKeywords != null && !weatherKeywords.isEmpty()) {
                return translateWeatherAlarm(weatherKeywords);
            }
        }else{ // Fake case, read from the test portal
            Cursor fakeCursor = null;
            try{
                // Only the first row is read; its alertCountry column must be exactly "kr" for its
                // alertString to be used.
                fakeCursor = mContext.getContentResolver().query(S4USummaryWeatherConst.TEST_ALERT_PLATFORM_URI, null, null, null, null);
                if (fakeCursor != null && fakeCursor.getCount() > 0 && fakeCursor.moveToFirst()) {
                    Log.d(TAG, "fakeCursor is available!!");
                    String fakeAlertCountry = CursorUtil.getStringFromCursor(fakeCursor, "alertCountry");
                    Log.d(TAG, "fakeAlertSP alertCountry : " + fakeAlertCountry);
                    if("kr".equals(fakeAlertCountry)) {
                        Log.d(TAG, "fakeAlertSP alert country is kr!!");
                        String fakeJsonString = CursorUtil.getStringFromCursor(fakeCursor, "alertString");
                        Log.d(TAG, "fakeAlertSP alertJsonString : " + fakeJsonString);
                        fakeCursor.close();
                        // The cursor is closed before returning here, because this return skips
                        // the close after the catch block.
                        return translateWeatherAlarm4Fake(fakeJsonString);
                    }

                }
            } catch (Exception e) {
                Log.w(TAG, "TestPortal is not available!!");
            }
            if(fakeCursor != null)
                fakeCursor.close();
        }
        return null;
    }

    private String getOriginalWeatherData(String url) throws Exception {
        return  HttpProxy.requestGet(url);
    }

    /**
     * Produces one JSONObject per warn element, keyed by English region name; a JSONException or
     * ParseException ends the loop and returns whatever was built up to that point.
     */
    private List<JSONObject> translateWeatherAlarm(String data) {
        // Removing the CDATA markers lets the XML parser treat the enclosed text as plain element
        // content.
        data = data.replace("<![CDATA[", "");
        data = data.replace("]]>", "");
        data = makeFormalXML(data);

        List<JSONObject> jsonArray = new ArrayList<JSONObject>();
        try {
            JSONObject result = XML.toJSONObject(data).getJSONObject(OriginalKeyWarnWeather);
            JSONArray jArray =  result.optJSONArray(OriginalKeyWarn);
            // A single warn element comes back from the XML conversion as an object rather than an
            // array, so it is wrapped to keep the loop below uniform.
            if (jArray == null) jArray = new JSONArray().put(result.getJSONObject(OriginalKeyWarn));

            int length = jArray.length();
            for(int i = 0; i < length; i++){
                JSONObject jobj = jArray.getJSONObject(i);
                // Splits one warning into one object per main area, and convertEnglishName then
                // keys those objects by English name.
                ArrayList<JSONObject> groupChangeArray = divideContentByRegion(jobj);
                jsonArray.add(convertEnglishName(groupChangeArray));
            }
        } catch (JSONException e) {
            Log.w(TAG, "JSONException", e);
        } catch (ParseException e) {
            Log.w(TAG, "ParseException", e);
        }
        return jsonArray;
    }

    /**
     * Same conversion as translateWeatherAlarm, but the input is already JSON and warn must be an
     * array; a single warn object fails getJSONArray and yields an empty list.
     */
    private List<JSONObject> translateWeatherAlarm4Fake(String data) {

        List<JSONObject> jsonArray = new ArrayList<JSONObject>();
        try {
            JSONObject result = new JSONObject(data).getJSONObject(OriginalKeyWarnWeather);
            JSONArray jArray =  result.getJSONArray(OriginalKeyWarn);

            int length = jArray.length();
            for(int i = 0; i < length; i++){
                JSONObject jobj = jArray.getJSONObject(i);
                ArrayList<JSONObject> groupChangeArray = divideContentByRegion(jobj);
                jsonArray.add(convertEnglishName(groupChangeArray));
            }
        } catch (JSONException e) {
            Log.w(TAG, "JSONException", e);
        } catch (ParseException e) {
            Log.w(TAG, "ParseException", e);
        }
        return jsonArray;
    }

    /**
     * Renames the fields of each per-area object in place and gathers them under their English
     * area names; because objects are added by reference before the renames, the returned map
     * holds the renamed objects.
     */
    private JSONObject convertEnglishName(ArrayList<JSONObject> array) throws JSONException, ParseException {
        JSONObject newObj = new JSONObject();
        for(JSONObject jobj : array){
            if(jobj.has(OriginalKeyEffttime)){
                // Both dates go through WeatherUtil.getISODate; a ParseException from it stops
                // conversion of the whole warning.
                jobj.put(ConvertKeyEffectiveTime, WeatherUtil.getISODate(jobj.get(OriginalKeyEffttime).toString(), 9));
                jobj.remove(OriginalKeyEffttime);
            }
            if(jobj.has(OriginalKeyAnnounceDate)){
                jobj.put(ConvertKeyAnnounceDate, WeatherUtil.getISODate(jobj.get(OriginalKeyAnnounceDate).toString(), 9));
                jobj.remove(OriginalKeyAnnounceDate);
            }
            if(jobj.has(OriginalKeyRegion)){
                String region = jobj.get(OriginalKeyRegion).toString();
                // Area names here come from locationDB, whose entries all appear as keys of
                // KoToEnMap, and the English values are all distinct, so no two objects overwrite
                // each other.
                String location = KoToEnMap.get(region);
                newObj.put(location, jobj);

                jobj.put(ConvertKeyRegion, region);
                jobj.remove(OriginalKeyRegion);
            }
            if(jobj.has(OriginalKeyTitle)){
                String title = jobj.get(OriginalKeyTitle).toString();
                jobj.put(ConvertKeyTitle, title);
                jobj.remove(OriginalKeyTitle);
            }
            if(jobj.has(OriginalKeyContent)){
                String content = jobj.get(OriginalKeyContent).toString();
                // Every content is turned into a string first, so numeric values from the XML
                // conversion are stored as text as well.
                if(content != null)
                    content = content.replace(OriginalSymbol, ReplaceSymbol);
                jobj.put(ConvertKeyContent, content);
                jobj.remove(OriginalKeyContent);
            }
            if(jobj.has(OriginalKeySeq)){
                String seq = jobj.get(OriginalKeySeq).toString();
                jobj.put(ConvertKeySeq, seq);
                jobj.remove(OriginalKeySeq);
            }
            // The other, efftsatus_pre and efftsatus fields are dropped and never reach the
            // result.
            if(jobj.has(OriginalKeyOther)){
                jobj.remove(OriginalKeyOther);
            }
            if(jobj.has(OriginalKeyEfftsatusRre)){
                jobj.remove(OriginalKeyEfftsatusRre);
            }
            if(jobj.has(OriginalKeyEfftsatus)){
                jobj.remove(OriginalKeyEfftsatus);
            }
        }
        return newObj;
    }

    /**
     * Splits one warning whose region and content strings hold numbered parts like "(1) … (2) …"
     * into one copied warning per main area from locationDB, each with content "detail : text";
     * parts for the same area are merged, grouped by identical text and given a title when the
     * content holds OriginalSymbol.
     */
    private ArrayList<JSONObject> divideContentByRegion(JSONObject jsonObj) throws JSONException {
        ArrayList<JSONObject> arrayListJson = new ArrayList<JSONObject>();
        String strRegion = jsonObj.getString(OriginalKeyRegion);
        String strContent = jsonObj.getString(OriginalKeyContent);

        // Piece 0 is whatever comes before the first number, and the later loops start at index 1,
        // so it is used only for length comparison.
        String[] region = strRegion.split(regex);
        String[] content = strContent.split(regex);
        String[] modifyContent = new String[content.length];

        boolean needToParsing = false;
        // A piece under 3 characters after index 0 means two numbers were adjacent, as in "(1)(2)
        // text", whose split gives ["", "", " text"].
        for(int i = 1; i < content.length; i++){
            if(content[i].length() < 3){
                needToParsing = true;
                break;
            }
        }

        // Rebuilds content so that each text sits at the index given by its own number; adjacent
        // numbers share the text that follows them.
        if(needToParsing) {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(strContent);

            ArrayList<String> order = new ArrayList<String>();
            // Index 0 of order stands for piece 0, which has no number, so order.get(i) lines up
            // with content[i].
            order.add("0");
            while (m.find()) {
                String target = m.group();
                int firstIndex = target.lastIndexOf("(");
                int lastIndex = target.indexOf(")");
                String orderNum = target.substring(firstIndex + 1, lastIndex);
                order.add(orderNum);
            }

            // Walking backwards copies each text into the short piece before it, so in ["", "", "
            // text"] index 1 also becomes " text".
            for (int i = content.length - 1; i > 1; i--) {
                if(content[i-1].length() < 3){
                    content[i-1] = content[i];
                }
            }

            // With numbers 1 and 2, order is ["0", "1", "2"] and the pieces keep their places;
            // with numbers 2 then 1, the first text moves to index 2 and the second to index 1.
            for (int i = 0; i < content.length; i++) {
                int index = Integer.parseInt(order.get(i));
                modifyContent[index] = content[i];
            }

            content = modifyContent;
        }

        // When the counts still differ, each region piece's text before its first colon stands in
        // for the content, so content[i] always exists for region[i].
        if(region.length != content.length){
            String[] newContent = new String[region.length];
            for(int i = 0; i < region.length; i++) {
                String[] tempArray = region[i].split(":");
                newContent[i] = tempArray[0];
            }
            content = newContent;
        }

        for(int i = 0; i < content.length; i++){
            content[i] = content[i].trim();
        }

        List<ArrayList<String>> totalList = new ArrayList();

        // Get Detail Name By Region Array
        for(String detail : region){
            // Each entry holds the detail names found after the colon of one region piece, such as
            // "서울특별시(강남구)" or "경기도".
            totalList.add(getDetailRegionName(detail));
        }

        // Check Array by location DB, only the first matching location is taken
        List<ArrayList<String>> totalResultList = new ArrayList();
        List<ArrayList<String>> totalMatchedDetailList = new ArrayList();
        for(ArrayList<String> detailList : totalList){
            ArrayList<String> finalResult = new ArrayList<String>();
            ArrayList<String> matchedDetail = new ArrayList<String>();
            for(String detail : detailList){
                for(String location : locationDB){
                    // The two checks skip names of cities or counties that only begin with an area
                    // name; a detail "동해시" contains "동해" but also "동해시", so it is not counted as
                    // 동해, and "남해군" is skipped the same way.
                    if(detail.contains(location) && !detail.contains(location+"시") && !detail.contains(location+"군")){
                        finalResult.add(location);
                        matchedDetail.add(detail);
                        break;
                    }
                }
            }
            totalResultList.add(finalResult);
            totalMatchedDetailList.add(matchedDetail);
        }

        List<JSONObject> tempJSONArray = new ArrayList();
        Set<String> containedRegion = new HashSet<String>();
        // Starting at 1 skips piece 0, which precedes the first numbered part.
        for(int i = 1; i < region.length; i++){
            for(int a = 0; a < totalResultList.get(i).size(); a++) {
                String mainRegion = totalResultList.get(i).get(a);
                String detailRegion = totalMatchedDetailList.get(i).get(a);

                JSONObject newObj = new JSONObject();
                Iterator iter = jsonObj.keys(); // copy the source
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    newObj.put(key, jsonObj.get(key));
                }

                // Each copy keeps every original field but gets its own main area and a content of
                // the form "detail : text".
                newObj.put(OriginalKeyRegion, mainRegion);
                containedRegion.add(mainRegion);
                newObj.put(OriginalKeyContent, detailRegion + " : " + content[i]);

                tempJSONArray.add(newObj);
            }
        }

        Set<JSONObject> result = new HashSet();
        Set<String> tempSet = new HashSet();
        // For each area, the first copy collects the content of every other copy with the same
        // area, skipping any content already contained in its own; later copies of that area are
        // then skipped through tempSet.
        for (int i = 0; i < tempJSONArray.size(); i++) {
            JSONObject temp = tempJSONArray.get(i);
            String strRegion2 = tempJSONArray.get(i).getString(OriginalKeyRegion);
            String strContent2 = tempJSONArray.get(i).getString(OriginalKeyContent);
            for (int j = 0; j < tempJSONArray.size(); j++) {
                if (i == j) continue;
                String checkRegion = tempJSONArray.get(j).getString(OriginalKeyRegion);
                String checkContent = tempJSONArray.get(j).getString(OriginalKeyContent);

                if (strRegion2.equals(checkRegion) && !strContent2.contains(checkContent)) {
                    strContent2 += ";" + checkContent;
                }
            }
            if (tempSet.contains(strRegion2)) continue;
            else {
                JSONObject newObj = new JSONObject(temp.toString());
                newObj.put(OriginalKeyContent, strContent2);
                result.add(newObj);
                tempSet.add(strRegion2);
            }
        }

        // Contents are regrouped by identical text: "A : x;B : x;C : y" becomes "A.B : x;C : y",
        // in the iteration order of the HashMap.
        for(JSONObject object : result){
            String str = object.getString(OriginalKeyContent);
            String temp[] = str.split(";");

            Map<String, String> regionMap = new HashMap<String, String>();
            if(temp.length > 1) {
                for (String regionC : temp) {
                    // Only t[0] and t[1] are used, so text after a second " : " is dropped, and
                    // parts without " : " are left out of the rebuilt content.
                    String t[] = regionC.split(" : ");
                    if (t.length > 1) {
                        String region1 = t[0];
                        if (regionMap.containsKey(t[1])) {
                            region1 = regionMap.get(t[1]).concat("." + t[0]);
                        }
                        regionMap.put(t[1], region1);
                    }
                }

                Set regions = regionMap.keySet();
                str = "";
                for (Object r : regions) {
                    str = str + regionMap.get(r) + " : " + r + ";";
                }

                if (str.endsWith(";"))
                    str = str.substring(0, str.length() - 1); // delete ';'

                object.put(OriginalKeyContent, str);
            }
        }

        // For content "X o Y;Z o W" the title becomes "X, Z"; parts without the symbol add
        // nothing, and the existing title is kept when the content has no symbol at all.
        for(JSONObject object : result){
            String c = object.getString(OriginalKeyContent);
            if(c.contains(OriginalSymbol)){
                String[] temp = c.split(";");
                String t = "";
                for(String st : temp){
                    if(st.contains(OriginalSymbol)){
                        String[] tt = st.split(OriginalSymbol);
                        tt[0] = tt[0].trim();

                        t = t.concat(tt[0] + ", ");
                    }
                }
                if(t.endsWith(", ")) t = t.substring(0, t.length()-2);
                object.put(OriginalKeyTitle, t);
            }
        }

        arrayListJson.addAll(result);

        return arrayListJson;
    }

    /**
     * Returns the names after the first colon of one region piece, splitting at commas but keeping
     * bracketed groups together; a piece without a colon yields an empty list.
     */
    private ArrayList<String> getDetailRegionName(String x){
        String[] temp = x.split(":");
        ArrayList<String> refinedName = new ArrayList<String>();
        if(temp.length > 1) {
            // Each helper returns the unconsumed rest of temp[1], and the loop runs until nothing
            // is left; the bracket-free branch always returns an empty string.
            while (temp[1].length() > 0){
                if(temp[1].contains("(")){
                    temp[1] = splitAndAdd(temp[1], refinedName);
                }else{
                    temp[1] = splitAndAddwithoutBracket(temp[1], refinedName);
                }
            }
        }
        return refinedName;
    }

    /**
     * Counts '(' and ')' separately; "a(b(c)" gives 2 and 1, so it returns false.
     */
    private boolean isOpenAndCloseBracketNumMatch(String origin){
        Pattern pattern = Pattern.compile("\\(");
        Matcher matcher = pattern.matcher(origin);

        int numOfOpen = 0;
        while (matcher.find()) {
            matcher.group();
            numOfOpen++;
        }

        pattern = Pattern.compile("\\)");
        matcher = pattern.matcher(origin);

        int numOfClose = 0;
        while (matcher.find()) {
            matcher.group();
            numOfClose++;
        }

        if(numOfClose == numOfOpen) return true;
        else return false;
    }

    /**
     * Returns the shortest prefix of s that ends at a ')' and holds as many ')' as '('. For
     * "서울(강남구(일부)), 경기도(수원시)" the first prefix "서울(강남구(일부)" is unbalanced, so it grows to
     * "서울(강남구(일부))".
     */
    private String findStringWithBracket(String s) {
        int numOfCloseBracket = 0;
        String target = "";
        String now = s;
        do{
            numOfCloseBracket = now.indexOf(")")+1;
            now = now.substring(numOfCloseBracket);
            // target.length() plus the latest step gives the total length consumed so far, because
            // now has already been cut past each previous ')'.
            target = s.substring(0, target.length() + numOfCloseBracket);
        }while(!isOpenAndCloseBracketNumMatch(target));
        return target;
    }

    /**
     * Adds the names from the first bracketed group and any comma-separated names before it, then
     * returns the text after that group.
     */
    private String splitAndAdd(String s, ArrayList<String> refined){
        String found = findStringWithBracket(s);
        String target = found;
        if(target.startsWith(",")){
            target = target.substring(1);
        }

        if(target.contains("(")) {
            String name;
            int index = target.indexOf("(");
            name = target.substring(0, index);

            // For " 울산광역시, 부산광역시(기장군)" this adds "울산광역시" and then "부산광역시(기장군)", so only the last
            // name keeps the bracket text.
            if(name.contains(",")) {
                String[] temp = name.split(",");

                for(int i = 0; i < temp.length-1; i++){
                    temp[i] = temp[i].trim();
                    refined.add(temp[i]);
                }

                refined.add(target.substring(name.lastIndexOf(",")+1).trim());
            }else{
                refined.add(target.trim());
            }
        }

        // Cuts by the untrimmed group, including any leading comma, so the next call starts just
        // after its ')'.
        return s.substring(found.length());
    }

    /**
     * Called only when the remainder has no '('; every comma-separated name is added trimmed, and
     * empty names from doubled commas are added as empty strings.
     */
    private String splitAndAddwithoutBracket(String s, ArrayList<String> refined){
        if(s.startsWith(",")){
            s = s.substring(1);
        }

        String[] temp = s.split(",");
        for(int i = 0; i < temp.length; i++){
            temp[i] = temp[i].trim();
            refined.add(temp[i]);
        }
        // Always returns an empty string, which ends the loop in getDetailRegionName.
        return s.substring(s.length());
    }

    /**
     * Prepends a UTF-8 XML declaration to the downloaded text before it is parsed.
     */
    private String makeFormalXML(String data) {
        String temp = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        return temp + data;
    }

    /**
     * Any exception, including a missing Seq, AnnounceDate, EffectiveTime, Region, Content or
     * Title key in the matched object, is logged and yields null.
     */
    public WarningWeatherStatus getWeatherAlert(Context context) {
        WarningWeatherStatus warningWeatherStatus = null;

        try {
            // The lookup tables must exist before getRegionFromKWeather and the conversion methods
            // use them.
            init();

            // A null key, meaning a country other than Korea or no matching name, skips the
            // download entirely.
            String region = getRegionFromKWeather();
            String country = "kr";
            JSONObject regionInfo = null;

            if(region != null){
                if(region == null){
                    region = WeatherUtil.getRegion(regionInfo);
                    country = regionInfo.getString(AddressKeyCountryCode);
                }

                List<JSONObject> weatherWarningArray = getWeatherData();
                if (weatherWarningArray != null && weatherWarningArray.size() > 0) {
                    if (region != null && !region.isEmpty()) {
                        int arrayLength = weatherWarningArray.size();
                        boolean ret = false;

                        for (int i = 0; i < arrayLength; i++) {
                            JSONObject jobj = weatherWarningArray.get(i);

                            // Only the first warning that holds the device's key is examined;
                            // whatever its outcome, the method returns right after it.
                            if(jobj.has(region)) {
                                JSONObject regionObj = jobj.getJSONObject(region);
                                warningWeatherStatus = new WarningWeatherStatus();

                                WarningWeatherStatus.DSWarningWeather wwc = warningWeatherStatus.new DSWarningWeather();

                                String seq = regionObj.getString(ConvertKeySeq);
                                String announceDate = regionObj.getString(ConvertKeyAnnounceDate);
                                String effectiveTime = regionObj.getString(ConvertKeyEffectiveTime);
                                Log.d(TAG, "EffectiveTime : " + effectiveTime);
                                // AlertSPHandler decides from seq, announce date, effective time
                                // and region whether this warning was already reported.
                                ret = AlertSPHandler.isNewAlert(context, seq, announceDate, effectiveTime, region);
                                if (ret) {
                                    Long effectiveTimeMillis = WeatherUtil.convertTimeToMillis(effectiveTime);
                                    Long nowTime = System.currentTimeMillis();

                                    // A warning is still sent up to one hour after its effective
                                    // time: effective at 10:00 and checked at 10:59 it is sent, at
                                    // 11:01 it is not.
                                    if((effectiveTimeMillis+marginTime) > nowTime) {
                                        Log.d(TAG, (effectiveTimeMillis+marginTime) + "(efft) > " + nowTime + "(curr) : Send ok");

                                        wwc.setSeq(seq);
                                        wwc.setRegion(regionObj.getString(ConvertKeyRegion));
                                        wwc.setContent(regionObj.getString(ConvertKeyContent));
                                        wwc.setTitle(regionObj.getString(ConvertKeyTitle));
                                        wwc.setAnnounceDate(announceDate);
                                        wwc.setEffectiveTime(effectiveTime);
                                        warningWeatherStatus.setWarningWeather(wwc);
                                        warningWeatherStatus.setCountry(country);
                                        return warningWeatherStatus;
                                    }else{
                                        Log.d(TAG, (effectiveTimeMillis+marginTime) + "(efft) < " + nowTime + "(curr) : Not send");
                                    }

                                } else {
                                    Log.d(TAG, "This alert is existed one!");
                                }
                                return null;
                            }
                        }
                        // Reached only when no warning holds the region; AlertSPHandler is then
                        // called with null seq and dates for that region.
                        ret = AlertSPHandler.isNewAlert(context, null, null, null, region);
                    }else{
                        Log.w(TAG, "region is null or empty!");
                    }
                }else{
                    Log.w(TAG, "weather alert string is null or empty!");
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getWeatherAlert exception", e);
        }
        return null;
    }

    /**
     * Returns the most specific key found: city first, accepted only inside a district listed in
     * KwDistrictRefArray, then district, then state.
     */
    private String getRegionFromKWeather(){
        String regionKeyword = null;
        try {
            // The lookup runs only when the current country matches one of the two Korean country
            // names, ignoring case.
            if (mCurCountry != null && (KwCountryStringKr.equalsIgnoreCase(mCurCountry) || KwCountryStringEn.equalsIgnoreCase(mCurCountry))) {
                // When the state is "NA", the district stands in for it, so the state lookup below
                // uses the district name.
                if ("NA".equalsIgnoreCase(mCurState)) {
                    mCurState = mCurDistrict;
                }

                // City Mapping
                regionKeyword = getMatchedRegion(KwCitytMap, mCurCity);

                // A city match counts only inside a known district
                if (regionKeyword != null && getMatchedRegion(KwDistrictRefArray, mCurDistrict) == null) {
                    // A city name matched outside the listed districts is discarded, so the
                    // district and state lookups below decide instead.
                    regionKeyword = null;
                    Log.d(TAG, "Not matched region");
                }

                // District Mapping
                if(regionKeyword == null)
                    regionKeyword = getMatchedRegion(KwDistrictMap, mCurDistrict);

                // State Mapping
                if(regionKeyword == null)
                    regionKeyword = getMatchedRegion(KwStateMap, mCurState);
            }
        } catch (Exception e) {
            Log.w(TAG, "Abnormal kw region info");
        }
        return regionKeyword;
    }

    /**
     * Matches when location starts with a map key, ignoring case; "서울특별시" starts with "서울" and
     * gives SEOUL, while a location shorter than the key never matches.
     */
    private String getMatchedRegion(Map<String, String> map, String location){
        String result = null;

        if(map == null || location == null || location.isEmpty()) {
            return null;
        }

        Set set = map.keySet();
        Iterator i = set.iterator();
        while(i.hasNext()){
            String key = (String)i.next();
            // When several keys match, the one reached last in the HashMap's iteration order wins.
            if(location.regionMatches(true, 0, key, 0, key.length()))
                result = map.get(key);
        }

        return result;
    }

    /**
     * Same prefix rule as the map version, but it returns the matching entry itself; a non-null
     * result only tells that some prefix matched.
     */
    private String getMatchedRegion(ArrayList<String> array, String location){
        String result = null;

        if(array == null || location == null || location.isEmpty()) {
            return null;
        }

        for(String key : array){
            if(location.regionMatches(true, 0, key, 0, key.length()))
                result = key;
        }

        return result;
    }

    /**
     * Runs on whatever thread executes this Runnable, and the callback is invoked on that same
     * thread.
     */
    @Override
    public void run() {
        WarningWeatherStatus warningWeatherStatus = getWeatherAlert(mContext);
        mWorkCallBack.alertWorkDone(warningWeatherStatus);
    }

    /**
     * Receives the warning to show, or null when nothing new, recent and matching was found or an
     * error occurred.
     */
    public interface AlertWorkDone {
        void alertWorkDone(WarningWeatherStatus warningWeatherStatus);
    }
}
