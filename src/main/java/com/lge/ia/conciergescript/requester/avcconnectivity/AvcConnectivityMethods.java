/*
 * Asks a configured server for archive parameters (url, version, checksum) as JSON and turns the
 * answer into an ArchiveParameter. receivedJSONByAVCRequest calls requestForAVC, which runs
 * requestGet on a worker with the TIME_OUT_JSON limit; the worker leaves its body in the static
 * responsefromJson, and the caller parses it once the worker result comes back. A timeout or an
 * absent body yields an ArchiveParameter whose url, checksum and version are "0", while an HTTP
 * 403 or a body that fails JSON parsing raises LanguageNotSupportedException.
 */
package com.lge.ia.conciergescript.requester.avcconnectivity;

import android.os.Build;

import com.lge.ia.conciergescript.exception.LanguageNotSupportedException;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.util.HttpProxy;
import com.lge.ia.util.WorkerService;
import com.lge.ia.util.WorkerServiceHelper;
import com.lge.ia.util.archivemanager.ArchiveParameter;
import com.lge.ia.util.archivemanager.requester.config.ServerConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * It makes function for Avc Connectivity check.
 *
 */
public class AvcConnectivityMethods {
    private static final String TAG = AvcConnectivityMethods.class.getSimpleName();

    /**
     * Used as the worker's wait limit and, in milliseconds, as the connection's connect and read
     * timeouts.
     */
    private static final int TIME_OUT_JSON = 1000;

    /**
     * Hand-off slot from the worker thread to the caller; null means no usable body.
     */
    private static volatile String responsefromJson;

    /**
     * The request whose worker may still write responsefromJson. Guarded by the class lock.
     */
    private static Object currentRequest;

    /**
     * If all condition is satisfied then AVC is Ok.
     * 
     * @param config
     *            ServerConfiguration
     * @return ArchiveParameter
     * @throws LanguageNotSupportedException
     *             response when language is not supported
     */
    public static ArchiveParameter receivedJSONByAVCRequest(ServerConfiguration config)
            throws LanguageNotSupportedException {

        // Server response 1sec
        WorkerService.Result requestAVCResult = requestForAVC(config);

        // A false worker result is handled as a timeout and returns the all-"0" parameter.
        if (requestAVCResult.get().equals(false)) {
            // time out
            Log.w(TAG, "receivedJSONByAVCRequest() - update process : problem! timeout(" + TIME_OUT_JSON
                    + ")");
            return new ArchiveParameter.ArchiveParameterBuilder().setArchiveUrl("0").setChecksum("0")
                    .setVersion("0").build();
        } else if (responsefromJson == null) {
            if (!Build.TYPE.equals("user")) {
                Log.w(TAG, " JSON object (no network): " + "version: " + null + " checksum: " + null);
            }
            return new ArchiveParameter.ArchiveParameterBuilder().setArchiveUrl("0").setChecksum("0")
                    .setVersion("0").build();
        } else {
            String archiveurl = null;
            String checkSum = null;
            String version = null;
            try {
                // A 403 arrives here as the plain text LANGUAGE_NOT_SUPPORTED, which is not a JSON
                // object, so the JSONException below turns it into LanguageNotSupportedException;
                // a missing url, version or checksum key fails the same way.
                final JSONObject json = new JSONObject(responsefromJson);
                archiveurl = (String) json.get("url");
                version = (String) json.get("version");
                checkSum = (String) json.get("checksum");
            } catch (final JSONException e) {
                Log.w(TAG, "json parsing failed");
                throw new LanguageNotSupportedException();
            } finally {
                // Cleared after every parse, success or failure, so this body is not read again by
                // a later call.
                responsefromJson = null;
            }

            if (archiveurl != null && checkSum != null && version != null) {

                if (!Build.TYPE.equals("user")) {
                    Log.d(TAG, " JSON object : " + "version: " + version + " checksum: " + checkSum);
                }

                return new ArchiveParameter.ArchiveParameterBuilder().setArchiveUrl(archiveurl)
                        .setChecksum(checkSum).setVersion(version).build();

            } else {
                if (!Build.TYPE.equals("user")) {
                    Log.w(TAG, " JSON object (access denied): " + "version: " + version + " checksum: "
                            + checkSum);
                }
                return new ArchiveParameter.ArchiveParameterBuilder().setArchiveUrl("0").setChecksum("0")
                        .setVersion("0").build();
            }
        }
    }

    private static WorkerService.Result requestForAVC(final ServerConfiguration config)
            throws LanguageNotSupportedException {

        // A fresh token per call: a worker stores its body only while its token is still
        // currentRequest, so if call A times out and call B starts, A's late body is dropped
        // instead of landing in B's slot.
        final Object request = new Object();
        synchronized (AvcConnectivityMethods.class) {
            currentRequest = request;
            responsefromJson = null;
        }
        final WorkerService workerService = WorkerServiceHelper.newWorkerService();
        return workerService.doWorkWithResult(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "response");
                String response = null;
                try {
                    response = requestGet(config.url());
                } catch (LanguageNotSupportedException e) {
                    // A marker that receivedJSONByAVCRequest cannot parse, which carries the 403
                    // case back to the caller's thread as LanguageNotSupportedException.
                    response = "LANGUAGE_NOT_SUPPORTED";
                    Log.d(TAG, "response result: LANGUAGE_NOT_SUPPORTED");
                } catch (Exception e) {
                    // Other failures leave response null.
                    Log.d(TAG, "" + e);
                }
                synchronized (AvcConnectivityMethods.class) {
                    if (currentRequest == request) {
                        responsefromJson = response;
                    }
                }

            }
        }, TIME_OUT_JSON);
    }

    /**
     * Returns the body for 200, throws LanguageNotSupportedException for 403, and returns null for
     * any other status or an IOException; the finally block disconnects the connection in each
     * case.
     */
    private static String requestGet(String requestServerUrl) throws LanguageNotSupportedException {
        HttpURLConnection httpURLConnection = null;
        String response = null;
        try {

            httpURLConnection = getHttpURLConnection("GET", requestServerUrl, null);
            int httpResponseCode = httpURLConnection.getResponseCode();

            if (httpResponseCode == HttpURLConnection.HTTP_OK) {
                response = getHttpResponce(httpURLConnection);
            } else if (httpResponseCode == 403) {
                // Access Denied case.
                throw new LanguageNotSupportedException();
            }
        } catch (IOException e) {
            // Network failure: no response is returned.
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return response;
    }

    /**
     * Reads the body as UTF-8 and joins the lines without separators, so line breaks are dropped.
     */
    private static String getHttpResponce(HttpURLConnection httpURLConnection) throws IOException {

        BufferedReader br = new BufferedReader(new InputStreamReader(
                httpURLConnection.getInputStream(), "UTF-8"));
        StringBuffer response = new StringBuffer();

        String readLine = null;
        while ((readLine = br.readLine()) != null) {
            response.append(readLine);
        }
        br.close();

        return response.toString();
    }

    private static HttpURLConnection getHttpURLConnection(String method, String httpUrl,
            List<HttpProxy.HttpHeader> httpHeaders) throws IOException {

        URL url = new URL(httpUrl);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        // Connect and read each get TIME_OUT_JSON milliseconds.
        urlConnection.setReadTimeout(TIME_OUT_JSON);
        urlConnection.setConnectTimeout(TIME_OUT_JSON);

        urlConnection.setRequestMethod(method);

        return urlConnection;
    }

}
