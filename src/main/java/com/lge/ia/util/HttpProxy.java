/*
 * Sends HTTP requests through HttpURLConnection and returns the status code, the body, or both.
 * Every public request method builds its connection through getHttpURLConnection, which sets the
 * timeouts, method and headers, then reads the status and, where needed, the body via
 * getHttpResponce, falling back to getHttpErrorMessage when the normal stream cannot be opened.
 * Each method disconnects in a finally block and returns null or 0 instead of throwing when an
 * IOException occurs.
 */
package com.lge.ia.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Wrapper around HttpURLConnection for simple POST, GET and DELETE requests.
 */
public class HttpProxy {

    private static final String TAG = "HttpProxy";
    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int CONNECTIONTIMEOUT = 5000;

    /**
     * Posts body as UTF-8 text and returns a map whose code key holds the status as a string and
     * whose result key holds the response or error body; the map is null if any IOException
     * occurs.
     */
    public static HashMap<String, String> requestPost(String url, List<HttpHeader> headers, String body) {
        HashMap<String, String> result = null;
        HttpURLConnection conn = null;
        int responseCode = 0;

        try {
            conn = getHttpURLConnection("POST", url, headers);
            // Output must be enabled before getOutputStream, which is what lets the request carry
            // a body.
            conn.setDoOutput(true);
            OutputStream httpInputHeaders = conn.getOutputStream();
            OutputStreamWriter httpInputBody = new OutputStreamWriter(httpInputHeaders, "UTF-8");
            httpInputBody.write(body);
            httpInputBody.flush();
            httpInputBody.close();
            httpInputHeaders.close();

            // The body stream is closed before asking for the status, so the whole request is sent
            // first.
            responseCode = conn.getResponseCode();
            result = new HashMap<String, String>();
            result.put("code", Integer.toString(responseCode));
            // The body is read here, before the finally block calls disconnect and closes the
            // connection.
            result.put("result", getHttpResponce(conn));

        } catch (IOException e) {
            Log.w(TAG, "HTTPPost IOException", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
    /**
     * Same flow as the string overload, but the body is the form-encoded string built by getQuery.
     */
    public static HashMap<String, String> requestPost(String url, List<HttpHeader> headers, List<NameValuePair> params) {
        HashMap<String, String> result = null;
        HttpURLConnection conn = null;
        int responseCode = 0;

        try {
            conn = getHttpURLConnection("POST", url, headers);
            conn.setDoOutput(true);

            OutputStream httpInputHeaders = conn.getOutputStream();
            BufferedWriter httpInputBody = new BufferedWriter(new OutputStreamWriter(httpInputHeaders, "UTF-8"));
            httpInputBody.write(getQuery(params));
            httpInputBody.flush();
            httpInputBody.close();
            httpInputHeaders.close();

            responseCode = conn.getResponseCode();
            result = new HashMap<String, String>();
            result.put("code", Integer.toString(responseCode));
            result.put("result", getHttpResponce(conn));

        } catch (IOException e) {
            Log.w(TAG, "HTTPPost IOException", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Sends a GET without headers and returns the body only when the status is 200; any other
     * status or an IOException gives null.
     */
    public static String requestGet (String url) {
        HttpURLConnection conn = null;
        int responseCode = 0;
        String result = null;
        try {
            conn = getHttpURLConnection("GET", url, null);

            responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                result = getHttpResponce(conn);
            }
        } catch (IOException e) {
            Log.w(TAG, "HTTPGet IOException", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Returns the status code, or 0 if an IOException occurs, since responseCode then keeps its
     * starting value.
     */
    public static int requestDelete(String url, List<HttpHeader> headers) {
        HttpURLConnection conn = null;
        int responseCode = 0;
        try {
            conn = getHttpURLConnection("DELETE", url, headers);
            responseCode = conn.getResponseCode();
        } catch (IOException e) {
            Log.w(TAG, "HTTPDelete IOException", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return responseCode;
    }

    /**
     * Joins the pairs as name=value with & between them, each part encoded with URLEncoder in
     * UTF-8; for example (a, x y) and (b, 1&2) give a=x+y&b=1%262, and an empty list gives an
     * empty string.
     */
    private static String getQuery(List<NameValuePair> params)
            throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (NameValuePair pair : params) {
            // The first flag puts & only between pairs, never before the first one.
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));

        }
        return result.toString();
    }

    /**
     * Creates the connection object without connecting; the caller's first stream or status call
     * does the network work. A null header list is allowed and adds no headers.
     */
    private static HttpURLConnection getHttpURLConnection(String method, String url,
            List<HttpHeader> headers) throws IOException {

        URL getURL = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) getURL.openConnection();
        conn.setReadTimeout(CONNECTIONTIMEOUT);
        conn.setConnectTimeout(CONNECTIONTIMEOUT);
        conn.setRequestMethod(method);
        if (headers != null) {
            for (HttpHeader httpHeader : headers) {
                conn.setRequestProperty(httpHeader.name, httpHeader.value);
            }
        }
        return conn;
    }

    /**
     * Returns the body with lines joined and no line breaks, since readLine drops terminators. If
     * getInputStream throws, as HttpURLConnection does for error statuses, the error body from
     * getHttpErrorMessage is returned instead; if reading fails midway, the default text stays.
     */
    private static String getHttpResponce(HttpURLConnection httpURLConnection) {
        String result = "No response message";
        if (httpURLConnection != null) {
            BufferedReader httpResponseBody = null;
            InputStream in = null;
            try {
                in = httpURLConnection.getInputStream();
            } catch (IOException e) {
                Log.e(TAG, "getHttpResponce() : Cannot get http response. Try to get http error.", e);
                result = getHttpErrorMessage(httpURLConnection);
            }

            if (in != null) {
                try {
                    httpResponseBody = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    StringBuffer strBuffer = new StringBuffer();
                    String inputLine = "";
                    while ((inputLine = httpResponseBody.readLine()) != null) {
                        strBuffer.append(inputLine);
                    }
                    result = strBuffer.toString();
                } catch (IOException e) {
                    Log.e(TAG, "getHttpResponce() : fail.", e);
                }
            }

            // The reader and the raw stream are closed separately, each with its own catch, so one
            // failure does not skip the other.
            if (httpResponseBody != null) {
                try {
                    httpResponseBody.close();
                } catch (IOException e) {
                    Log.e(TAG, "getHttpResponce() : BufferedReader close fail", e);
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, "getHttpResponce() : URLConnection InputStream close fail", e);
                }
            }

        } else {
            result = "getHttpResponce() : HttpURLConnection is null";
        }

        return result;
    }

    /**
     * Reads getErrorStream the same way; when that stream is null, as it is when the server sent
     * no error data, the result stays No error message.
     */
    private static String getHttpErrorMessage(HttpURLConnection httpURLConnection) {
        String result = "No error message";
        if (httpURLConnection != null) {
            BufferedReader httpResponseBody = null;
            InputStream in = null;

            try {
                in = httpURLConnection.getErrorStream();

                if (in != null) {
                    httpResponseBody = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    StringBuffer strBuffer = new StringBuffer();
                    String inputLine = "";
                    while ((inputLine = httpResponseBody.readLine()) != null) {
                        strBuffer.append(inputLine);
                    }
                    result = strBuffer.toString();
                }
            } catch (IOException e) {
                Log.e(TAG, "getHttpErrorMessage() : fail.", e);
            }

            if (httpResponseBody != null) {
                try {
                    httpResponseBody.close();
                } catch (IOException e) {
                    Log.e(TAG, "getHttpErrorMessage() : BufferedReader close fail", e);
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, "getHttpErrorMessage() : URLConnection InputStream close fail", e);
                }
            }

        } else {
            result = "getHttpErrorMessage() : HttpURLConnection is null";
        }
        return result;
    }

    /**
     * Name and value are fixed at construction and read directly by getHttpURLConnection as a
     * request property.
     */
    public static class HttpHeader {

        private final String name;
        private final String value;

        public HttpHeader(String name, String value) {
            this.name = name;
            this.value = value;
        }

    }
}
