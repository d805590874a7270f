/*
 * Adapts the generic archive manager to the per-language corpus database by supplying the request
 * URL, the reading of the server reply, the download directory and the local version record. The
 * URL is built from the current DB language and the global server mode. The server's JSON reply
 * becomes an ArchiveParameter of url, version and checksum, while the local parameter comes from
 * getArchiveParameter(). setArchiveParameter writes the given version to shared preferences under
 * the DB language key, the same key getArchiveParameter() reads.
 */
package com.lge.ia.conciergescript;

import android.content.Context;
import android.os.Build;

import com.lge.ia.conciergescript.constant.Constant;
import com.lge.ia.conciergescript.constant.Language;
import com.lge.ia.conciergescript.requester.config.AVCConfiguration;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.SharedPreference;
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

/**
 * The Class ConciergeScriptArchiveManager.
 * 
 */
public class ConciergeScriptArchiveManager extends ArchiveManager {
    /** The Constant TAG. */
    private static final String TAG = ConciergeScriptArchiveManager.class.getSimpleName();

    /**
     * The Enum Type.
     */
    public static enum Type implements ArchiveManagerType {
        /**
         * The single constant; getName returns its name, "ConciergeScript".
         */
        ConciergeScript;

        @Override
        public String getName() {
            return toString();
        }
    };

    @Override
    public boolean setInitializeOptionParams(Object object) {
        // Accepts any options object and always reports success.
        return true;
    }

    /** The context. */
    private Context context;

    @Override
    protected ArchiveScheduler createScheduler(Context context) {
        Log.d(TAG, "createScheduler()");
        // Supplies no scheduler; ConciergeScript starts update checks itself through start() and
        // update().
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

    /**
     * Instantiates a new conciergescript archive manager.
     * 
     * @param context
     *            the context
     */
    public ConciergeScriptArchiveManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected ServerConfiguration getServerConfiguration() {
        // The DB language key set by ConciergeScript, e.g. "enus", becomes the JSON file name.
        String url = setJsonURL(Language.getDBLanguage());
        Log.d(TAG, "getServerConfiguration() - option: " + Language.getDBLanguage());

        return new AVCConfiguration(url);
    }

    /**
     * Sets the JSON URL.
     * 
     * @param value
     *            the value
     * @return the JSON url
     */
    private String setJsonURL(String value) {
        String JsonUrl = null;

        // Only OP_SERVER selects the operations host; every other mode uses the QA host.
        if (Constant.ServerMode.OP_SERVER.equals(Constant.getServerMode())) {
            JsonUrl = "https://assets.example/avc/asset/CONCIERGESCRIPT/LION/" + value + ".json";
            return JsonUrl;
        } else {
            Log.d(TAG, "QA Server URL setting");
            JsonUrl = "https://qa-assets.example/qa/asset/CONCIERGESCRIPT/LION/" + value + ".json";
        }

        return JsonUrl;
    }

    protected ServerConfiguration setServerConfiguration(String config) {
        return new AVCConfiguration(config);
    }

    @Override
    protected ArchiveParameter getArchiveParameter(String results) {
        String checksum = null;
        String version = null;
        String url = null;
        try {
            JSONObject jsonObject = new JSONObject(results);
            // A missing key throws JSONException, which leaves that field and any later fields
            // null. Example: if version is missing, url is set but version and checksum stay null.
            url = (String) jsonObject.get("url");
            version = (String) jsonObject.get("version");
            checksum = (String) jsonObject.get("checksum");
        } catch (JSONException e) {
            Log.e(TAG, "json parsing failed(not push): " + e.getMessage());
        }

        // If any of the three fields is null, all three are replaced by "0".
        if (null == url || null == checksum || null == version) {
            // Versions and checksums are logged only on builds whose type is not "user".
            if (!Build.TYPE.equals("user")) {
                Log.d(TAG, " JSON object (no network): " + " version: " + version + " checksum: " + checksum);
            }

            return new ArchiveParameter.ArchiveParameterBuilder().setArchiveUrl("0")
                    .setChecksum("0").setVersion("0").build();
        } else {
            if (!Build.TYPE.equals("user")) {
                Log.d(TAG, " JSON object" + " version: " + version + " checksum: " + checksum);
            }

            return new ArchiveParameter.ArchiveParameterBuilder().setArchiveUrl(url).setChecksum(checksum)
                    .setVersion(version).build();
        }
    }

    @Override
    protected List<String> getMessages() {
        return null;
    }

    @Override
    protected String getDownloadPath() {
        // Example: a DB path "/x/db/enus.db" gives the file name "enus" and the directory "/x/db".
        String path = Language.getDBPathname(context);
        String fileName = getFileName(path);
        String zipPath = getFileDir(path) + File.separator + fileName + ".zip";

        if (!Build.TYPE.equals("user")) {
            Log.d(TAG, "getDownloadPath(): " + fileName);
        }

        // Only the directory is returned; the file name goes only into the log.
        return getFileDir(path);
    }

    @Override
    protected void setArchiveParameter(ArchiveParameter param) {
        Log.d(TAG, "The situation of present DB - key name : " + Language.getDBLanguage() + ", currentVersion : "
                + SharedPreference.getSharedPreference(context, Language.getDBLanguage()));
        // Overwrites the stored version for the current DB language with the one in the parameter.
        SharedPreference.setSharedPreference(context, Language.getDBLanguage(), param.getVersion());
        Log.d(TAG, "The situation of updated DB - key name : " + Language.getDBLanguage() + ", update Version : "
                + param.getVersion());
    }

    @Override
    protected ArchiveParameter getArchiveParameter() {
        String product = Language.getDBLanguage();
        String currentVersion = SharedPreference.getSharedPreference(context, Language.getDBLanguage());
        // A stored "0" is treated in the log as no key for this language.
        if ("0".equals(currentVersion)) {
            Log.d(TAG, "key name : " + product + ", and no key in SP");
        } else {
            Log.d(TAG, "key name : " + product + " key value : " + currentVersion);
        }

        // A null stored version falls through to a parameter whose version is "0".
        if (null != currentVersion) {
            ArchiveParameter abParam = new ArchiveParameter.ArchiveParameterBuilder().setArchiveUrl("0")
                    .setChecksum("0").setVersion(currentVersion).build();

            return abParam;
        }

        Log.d(TAG, " currentVersion(null): " + currentVersion);
        ArchiveParameter abParam = new ArchiveParameter.ArchiveParameterBuilder().setArchiveUrl("0")
                .setChecksum("0").setVersion("0").build();

        return abParam;
    }

    @Override
    protected void onGcmManagerRegistered(boolean success, int cloudId) throws LIARuntimeException {
        Log.d(TAG, "GCM Registration : " + success + " / CloudID : " + cloudId);
    }

    @Override
    protected void onGcmManagerUnregistered(boolean success, int cloudId) throws LIARuntimeException {
        Log.d(TAG, "GCM Unregistration : " + success + " / CloudID : " + cloudId);
    }

    /**
     * Gets the file name without extension.
     * 
     * @param path
     *            the path
     * @return fileName without extension
     */
    static String getFileName(String path) {
        // Null in gives null out; the listener passes the archive name through this for logging.
        if (path == null) {
            return null;
        }

        // Example: "/x/db/enus.db" gives "enus.db", and splitting on dots keeps "enus". A name
        // without "/" is used whole, and "a.b.db" yields "a".
        String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());

        return fileName.split("\\.")[0];
    }

    /**
     * Gets the file path without file name.
     * 
     * @param path
     *            the path
     * @return file path without file name
     */
    String getFileDir(String path) {
        // Example: "/x/db/enus.db" gives "/x/db", without the trailing slash.
        return path.substring(0, path.lastIndexOf("/"));
    }
}
