/*
 * Sends JSON requests over HttpURLConnection and turns the replies into JSONObjects or
 * EmpExceptions. The three public verbs all lead into connectHttp, which applies default and
 * caller headers, writes a POST body, reads the whole reply through readIt, then unwraps the
 * server's result envelope. Transport and parse failures become INTERNAL_SERVER_ERROR, while
 * server result codes known to ErrorCode are rethrown unchanged.
 */
package com.lge.emp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpUrlProxy
 *
 */
class HttpUrlProxy {

	private static HttpUrlProxy sInstance;
	private final String TAG = HttpUrlProxy.class.getSimpleName();

	/**
	 * Lazily creates the shared instance on first call; the only instance field is TAG, so every
	 * caller uses the same object.
	 */
	public static HttpUrlProxy getInstance() {
		if(sInstance == null) {
			sInstance = new HttpUrlProxy();
		}
		return sInstance;
	}

	public JSONObject httpGet(String url, JSONObject headers) throws JSONException, EmpException {
		EmpLog.d(TAG, String.format("httpGet(%s)", url));
		return connectHttp(url, headers, null, Method.GET);
	}

	public JSONObject httpPost(String url, JSONObject headers, JSONObject params) throws JSONException, EmpException {
		EmpLog.d(TAG, String.format("httpPost(%s)", url));
		return connectHttp(url, headers, params, Method.POST);
	}

	public JSONObject httpDelete(String url, JSONObject headers) throws JSONException, EmpException {
		EmpLog.d(TAG, String.format("httpDelete(%s)", url));
		return connectHttp(url, headers, null, Method.DELETE);
	}

	/*
	 * Set the REST method of HTTP
	 */
	private enum Method {
		GET(0), POST(1), DELETE(2);

		private final int type;
		Method(int i) {
			type = i;
		}
		public int getMethod() {
			return type;
		}
	}

	private JSONObject connectHttp(String urlString, JSONObject headers, JSONObject params, Method method) throws EmpException, JSONException {

		EmpLog.d(TAG, String.format("connectHttp(%s)", urlString));

		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			// Headers must be set before connect(); the defaults go first, so a caller header with
			// the same name replaces them.
			setHttpUrlHeader(headers, urlConnection);
			urlConnection.setReadTimeout(10000 /* milliseconds */);
			urlConnection.setConnectTimeout(15000 /* milliseconds */);
			urlConnection.setUseCaches(false);
			urlConnection.setDoInput(true);

			switch (method) {
				case GET:
					urlConnection.setRequestMethod("GET");
					break;
				case POST:
					urlConnection.setRequestMethod("POST");
					// With null params the POST is sent with no body at all.
					if(params != null) {
						urlConnection.setDoOutput(true);
						OutputStream os = urlConnection.getOutputStream();
						BufferedWriter writer = new BufferedWriter(
								new OutputStreamWriter(os, "UTF-8"));
						writer.write(params.toString());
						writer.flush();
						writer.close();
					}
					break;
				case DELETE:
					urlConnection.setRequestMethod("DELETE");
					break;
				default:
					break;
			}

			urlConnection.connect();

			int status = urlConnection.getResponseCode();
			EmpLog.d(TAG, "The response is: " + status);
			// For error statuses HttpURLConnection throws an IOException here, which the
			// IOException catch below turns into INTERNAL_SERVER_ERROR.
			InputStream input = urlConnection.getInputStream();
			JSONObject resObject = readIt(input);

			if(resObject == null){
				throw new EmpException(ErrorCode.INTERNAL_SERVER_ERROR);
			}

			// The body is parsed before this check, so a reply with a valid JSON body but any
			// status other than 200, including other 2xx codes, still fails.
			if(status != 200){
				throw new EmpException(ErrorCode.INTERNAL_SERVER_ERROR);
			}

			// Envelope handling, for example: result_code 200 returns the inner "result" object,
			// 1001 is known and throws EmpException(1001), and 404 is unknown and throws
			// EmpException(500); replies without result_code are returned whole.
			if(resObject.has("result_code")){
				try{
					int result_code = resObject.getInt("result_code");
					if(result_code == 200){
						resObject = resObject.getJSONObject("result");
					}
					else if(ErrorCode.CODE_TO_MESSAGE_MAP.containsKey(result_code)){
						throw new EmpException(result_code);
					}
					else{
						throw new EmpException(ErrorCode.INTERNAL_SERVER_ERROR);
					}
				} catch (JSONException e) {
					// unreadable result fields: return the whole response as is
				}
			}

			return resObject;

		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("[connectHttp] invalid url: " + urlString);
		} catch (ProtocolException e) {
			e.printStackTrace();
			throw new EmpException(ErrorCode.INTERNAL_SERVER_ERROR);
		} catch (IOException e) {
			e.printStackTrace();
			throw new EmpException(ErrorCode.INTERNAL_SERVER_ERROR);
		} finally {
			// Runs however the method exits, so the connection is released on success and on
			// failure.
			if(urlConnection != null)
				urlConnection.disconnect();
		}
	}

	private void setCommonHeaders(HttpURLConnection urlConnection){
		urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		urlConnection.setRequestProperty("Accept", "application/json");
	}

	private void setHttpUrlHeader(JSONObject headers, HttpURLConnection urlConnection) {

		setCommonHeaders(urlConnection);

		if(headers != null){
			Iterator<String> it = headers.keys();
			while(it.hasNext()){
				String key = it.next();
				try {
					// A value that cannot be read as a string is skipped with a stack trace; the
					// remaining headers are still applied.
					urlConnection.setRequestProperty(key, headers.getString(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Joins the lines without separators and parses the result; an empty or non-JSON body yields
	 * null instead of an exception.
	 */
	public JSONObject readIt(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        String line;
        StringBuilder resultString = new StringBuilder();
		while ((line = reader.readLine()) != null) {
			resultString.append(line);
		}
		JSONObject resultObject = null;
		try {
			resultObject = new JSONObject(resultString.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultObject;
	}
}
