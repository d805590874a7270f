/*
 * Adapts the shared archive-update framework to the health-tip database. It supplies the default
 * requester, downloader and extractor, builds a per-language server configuration, and converts
 * between the server's JSON description and ArchiveParameter objects. The database language from
 * DBupdater drives all of it: it picks the JSON file on the server, the database path, and the
 * preference key that holds the installed version. getArchiveParameter() reports the locally
 * stored version, getArchiveParameter(String) reads the server's url, version and checksum, and
 * setArchiveParameter writes a given version back under the language key. A static helper unpacks
 * the language's zip archive into the directory that holds it.
 */
package com.lge.ia.drg.healthtip.proto.updater;

import android.content.Context;
import android.util.Log;

import com.lge.ia.conciergescript.constant.Constant;
import com.lge.ia.conciergescript.requester.config.AVCConfiguration;
import com.lge.ia.exception.LIARuntimeException;
import com.lge.ia.util.archivemanager.ArchiveManager;
import com.lge.ia.util.archivemanager.ArchiveManagerType;
import com.lge.ia.util.archivemanager.ArchiveParameter;
import com.lge.ia.util.archivemanager.downloader.ArchiveDownloader;
import com.lge.ia.util.archivemanager.downloader.DefaultArchiveDownloader;
import com.lge.ia.util.archivemanager.extractor.ArchiveExtractor;
import com.lge.ia.util.archivemanager.extractor.DefaultArchiveExtractor;
import com.lge.ia.util.archivemanager.requester.ArchiveRequester;
import com.lge.ia.util.archivemanager.requester.DefaultArchiveRequester;
import com.lge.ia.util.archivemanager.requester.config.ServerConfiguration;
import com.lge.ia.util.archivemanager.scheduler.ArchiveScheduler;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthTipArchiveManager extends ArchiveManager {

    private static final String TAG = HealthTipArchiveManager.class.getSimpleName();

    private Context mContext;

    /**
     * Base URLs for the operational and QA servers; setJsonURL appends "<language>.json" to one of
     * them, so each ends with a slash.
     */
    public static final String AVC_URL_OP = "https://assets.healthtip.example/avc/asset/HealthTip/ALICE/";
    public static final String AVC_URL_QA = "https://qa-assets.healthtip.example/qa/asset/HealthTip/ALICE/";

    /**
     * Single archive type whose getName() is the constant's own name, "HealthTip", taken from
     * toString().
     */
    public enum Type implements ArchiveManagerType {
        HealthTip;

        @Override
        public String getName() {
            return this.toString();
        }
    }

    /**
     * The context is kept after super(context) so the overridden callbacks can resolve the
     * language, paths and preferences later.
     */
    public HealthTipArchiveManager(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected ArchiveScheduler createScheduler(Context context) {
        Log.d(TAG, "createScheduler()");
        return null;
    }

    @Override
    protected List<String> getMessages() {
        return null;
    }

    @Override
    protected ArchiveRequester createRequester() {
        return new DefaultArchiveRequester();
    }

    @Override
    protected ArchiveDownloader createDownloader() {
        return DefaultArchiveDownloader.INSTANCE;
    }

    @Override
    protected ArchiveExtractor createExtractor() {
        return DefaultArchiveExtractor.INSTANCE;
    }

    @Override
    protected ServerConfiguration getServerConfiguration() {
        // A new configuration is built on every call from the language DBupdater returns at that
        // moment, so a language change affects the next request.
        String jsonUrl = setJsonURL(DBupdater.getDBLanguage(mContext));
        Log.d(TAG, "getServerConfiguration() - option: " + DBupdater.getDBLanguage(mContext));
        return new AVCConfiguration(jsonUrl);
    }

    // Builds the JSON URL for the given language on the current server (OP or QA)
    private String setJsonURL(String language) {
        String jsonUrl;
        // Any mode other than OP_SERVER selects QA. For example, language "ko" on the QA server
        // gives the QA base followed by "ko.json".
        if (Constant.ServerMode.OP_SERVER.equals(Constant.getServerMode())) {
            jsonUrl = AVC_URL_OP + language + ".json";
        } else {
            Log.d(TAG, "QA Server URL setting");
            jsonUrl = AVC_URL_QA + language + ".json";
        }
        Log.d(TAG, "setJsonURL() - url: " + jsonUrl);
        return jsonUrl;
    }

    protected ServerConfiguration setServerConfiguration(String jsonUrl) {
        return new AVCConfiguration(jsonUrl);
    }

    //==============================================================================================
    // Archive Parameter for checksum
    //==============================================================================================
    @Override
    protected ArchiveParameter getArchiveParameter(String jsonStr) {
        Log.d(TAG, "getArchiveParameter() : " + jsonStr);
        JSONObject jsonTemp = null;
        String url = null;
        String version = null;
        String checksum = null;

        try {

            // The JSONObject constructor throws JSONException on malformed text, and get() throws
            // it for a missing key. Fields read before the failure keep their values and the later
            // ones stay null.
            jsonTemp = new JSONObject(jsonStr);
            url = (String) jsonTemp.get("url");
            version = (String) jsonTemp.get("version");
            checksum = (String) jsonTemp.get("checksum");

        } catch (JSONException e) {
            Log.e(TAG, "json parsing failed(not push): " + e.getMessage());
        }

        // A parse failure and a partial object are treated alike. For example,
        // {"url":"u","version":"3"} has no checksum, so the result carries "0" in all three fields
        // rather than the url and version that were read.
        if (url == null || checksum == null || version == null) {
            Log.d(TAG, " JSON object (no network):  version: " + version + " checksum: " + checksum);
            // Incomplete response: fall back to '0' parameters
            return new ArchiveParameter.ArchiveParameterBuilder().setArchiveUrl("0").setChecksum("0").setVersion("0").build();
        }
        Log.d(TAG, " JSON object version: " + version + " checksum: " + checksum);

        return new ArchiveParameter.ArchiveParameterBuilder().setArchiveUrl(url).setChecksum(checksum).setVersion(version).build();
    }

    //==============================================================================================
    // getDownloadPath
    //==============================================================================================
    @Override
    protected String getDownloadPath() {
        // Builds the database path for the current language and splits it at the last '/'. For
        // example, "/data/db/tips_en.db" gives directory "/data/db" and name "tips_en". The method
        // returns the directory part.
        String pathnameStr = DBupdater.getDBPathname(mContext, DBupdater.getDataBaseName(DBupdater.getDBLanguage(mContext)));
        String fileNameStr = getFileName(pathnameStr);
        String absolutePathStr = getFileDir(pathnameStr);
        String downloadPath = absolutePathStr + File.separator + fileNameStr + ".zip";
        Log.d(TAG, "downloadPath: " + downloadPath + " absolutepath: " + absolutePathStr);
        Log.d(TAG, "getDownloadPath(): " + fileNameStr);
        return absolutePathStr;
    }

    //==============================================================================================
    // set Archive Parameter
    //==============================================================================================
    @Override
    protected void setArchiveParameter(ArchiveParameter arParam) {
        // Overwrites the version stored under the language key with arParam's version.
        // getArchiveParameter() reads the same key back, so the two agree only while the language
        // stays the same.
        Log.d(TAG, "The situation of present DB - key name : " + DBupdater.getDBLanguage(mContext) + ", currentVersion : " + SharedPreference.getSharedPreference(mContext, DBupdater.getDBLanguage(mContext)));
        SharedPreference.setSharedPreference(mContext, DBupdater.getDBLanguage(mContext), arParam.getVersion());
        Log.d(TAG, "The situation of updated DB - key name : " + DBupdater.getDBLanguage(mContext) + ", update Version : " + arParam.getVersion());
    }

    @Override
    protected ArchiveParameter getArchiveParameter() {

        ArchiveParameter arParam = null;
        String currentVersion = null;

        // The key is the language string itself, so each language keeps its own installed version
        // in the HealthTip preferences file.
        String key = DBupdater.getDBLanguage(mContext);
        currentVersion = SharedPreference.getSharedPreference(mContext, key);

        // A stored "0" is only logged as absent. It still takes the non-null branch below, which
        // gives the same version "0" as the null branch.
        if ("0".equals(currentVersion)) {
            Log.d(TAG, "key name : " + key + ", and no key in SP");
        } else {
            Log.d(TAG, "key name : " + key + " key value : " + currentVersion);
        }
        // Url and checksum are always "0" on the local side, and only the version reflects stored
        // state. A stored "5" gives version "5"; nothing stored gives "0".
        if (currentVersion == null) {
            Log.d(TAG, " currentVersion(null): " + currentVersion);
            arParam = new ArchiveParameter.ArchiveParameterBuilder().setArchiveUrl("0").setChecksum("0").setVersion("0").build();
        } else {
            arParam = new ArchiveParameter.ArchiveParameterBuilder().setArchiveUrl("0").setChecksum("0").setVersion(currentVersion).build();
        }

        return arParam;
    }

    //==============================================================================================
    // override methods for result processing of GCM registration / unregistration
    //==============================================================================================
    @Override
    protected void onGcmManagerRegistered(boolean isSuccess, int responseCode) throws LIARuntimeException {
        Log.d(TAG, "GCM Registration : " + isSuccess + " / CloudID : " + responseCode);
    }

    @Override
    protected void onGcmManagerUnregistered(boolean isSuccess, int responseCode) throws LIARuntimeException {
        Log.d(TAG, "GCM Unregistration : " + isSuccess + " / CloudID : " + responseCode);
    }

    //==============================================================================================
    // getFileName(String file)
    //==============================================================================================
    public static String getFileName(String file) {
        // Takes the text after the last '/' (the whole string when there is none, since
        // lastIndexOf returns -1), then cuts at the first '.'. For example, "a/b.tar.gz" gives
        // "b".
        if (file == null) {
            return null;
        }
        String fileName = file.substring(file.lastIndexOf("/") + 1, file.length());
        return fileName.split("\\.")[0];
    }

    /**
     * Returns everything before the last '/', so "a/b/c.db" gives "a/b". The input must be
     * non-null and contain a '/', otherwise substring or the call itself throws.
     */
    public static String getFileDir(String file) {
        return file.substring(0, file.lastIndexOf("/"));
    }

    public static boolean extractorArchiveFile(Context context) {

        boolean isExtracted = false;
        // Resolves the full path of the language's zip file and extracts it into the zip's own
        // directory, so the unpacked files land beside the archive.
        String zipFolderName = DBupdater.getDBPathname(context, DBupdater.getDataBaseNameZip(context));
        String zipFilePath = getFileDir(zipFolderName);
        isExtracted = DefaultArchiveExtractor.INSTANCE.extract(zipFolderName, zipFilePath);

        if (isExtracted) {
            Log.d(TAG, "archive extracting done!");
        } else {
            Log.d(TAG, "archive extracting failed!");
        }
        return isExtracted;
    }

    @Override
    public boolean setInitializeOptionParams(Object options) {
        return true;
    }
}
