/*
 * Fetches weather JSON over HTTP GET. getAccuWeatherData first resolves a location key from
 * coordinates when none is given, then requests current and weekly data with that key.
 * getAccuWeatherAlertData requests alerts for a key, or for two special alertSrc values reads a
 * stored alert from a content provider instead. Every request goes through requestGet, which opens
 * an HttpURLConnection with 5 s timeouts and a gzip Accept-Encoding header, reads the body only on
 * HTTP 200, and disconnects in a finally block. Failures are logged and surface as null results
 * rather than thrown exceptions.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.AccuWeather;

import android.content.Context;
import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.S4USummaryWeatherConst;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.ServiceUri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AccuWeatherHttpGet {
	final static String TAG = AccuWeatherHttpGet.class.getSimpleName();
	/**
	 * Used for both the connect and the read timeout, in milliseconds, so one request can wait
	 * about 5 s to connect and then up to 5 s for each stalled read.
	 */
	private static final int CONNECTIONTIMEOUT = 5000;

	public AccuWeatherHttpGet() {
	}


	// http get connection.
	public List<String> getAccuWeatherData(String latitude, String longitude, String locationKey) {
		Log.d(TAG, "Get Weather CP Data");
		// The result list keeps a fixed order: item 0 is the key-lookup JSON, item 1 is the
		// current-weather JSON and item 2 is the weekly JSON; null is returned instead when no key
		// can be found or the lookup JSON fails to parse.
		JSONObject locKeyJsonObj;
		String locKeyJson = null;
		String resultTemp = null;
		// The same header list is reused for all requests here; because requestGet is given true,
		// the Content-Encoding header decides whether the body is unzipped.
		List<HttpHeader> headers = new ArrayList<HttpHeader>();
		headers.add(new HttpHeader("Accept-Encoding", "gzip"));

		try {
			// 1. request location key.
			if(locationKey == null || locationKey.isEmpty()) {
				// The coordinates are joined as "q=lat,lon" and inserted unencoded; for example,
				// latitude 37.5 and longitude 127.0 yield "...q=37.5,127.0" followed by the key
				// part.
				String locKeyRequestURL = ServiceUri.LOCKEY_ACCUWEATHER.getUrl() + "q=" + latitude + "," + longitude + ServiceUri.LOCKEY_ACCUWEATHER.getKey();
				Log.v(TAG, "request url : " + locKeyRequestURL);
				resultTemp = requestGet(locKeyRequestURL, headers, true);

				// requestGet gives null on a non-200 status or an I/O failure; a null or empty
				// body leaves locationKey null, so the method returns null below.
				if(resultTemp != null && resultTemp.length() > 0) {
					locKeyJsonObj = new JSONObject(resultTemp);
					// The raw lookup JSON becomes item 0 of the result; when the caller passes a
					// key in, no lookup is made and item 0 stays null.
					locKeyJson = resultTemp;

					// getString throws JSONException when "Key" is absent, and the catch at the
					// end turns that into a null return.
					String locKey = locKeyJsonObj.getString("Key");
					Log.v(TAG, "locationKey : " + locKey);
					locationKey = locKey;
				} else {
					locationKey = null;
				}
			}

			// 2. request weather data from AccuWeather
			if(locationKey != null && locationKey.length() > 0) {
				List<String> result = new ArrayList<String>();
				result.add(locKeyJson);
				String curWeatherJson 		= 
						requestGet(ServiceUri.CURRENT_ACCUWEATHER.getUrl() + locationKey + ServiceUri.CURRENT_ACCUWEATHER.getKey(), headers, true);
				String weeklyWeatherJson	= 
						requestGet(ServiceUri.WEEKLY_ACCUWEATHER.getUrl() + locationKey + ServiceUri.WEEKLY_ACCUWEATHER.getKey(), headers, true);

				// Each fetch can fail on its own and add null, but the list always has three items
				// once a key exists.
				result.add(curWeatherJson);
				result.add(weeklyWeatherJson);
				return result;
			} else {
				return null;
			}

		} catch(JSONException e) {
			// Only a parse failure reaches here, because requestGet already handles its own
			// network exceptions.
			Log.w(TAG, "AccuWeather HttpGet JSON Exception!! Null return as Input Json", e);
			return null;
		}
	}
	
	/**
	 * Returns alert JSON, or null when the key is empty, the request fails, or the provider has no
	 * matching row.
	 */
	public String getAccuWeatherAlertData(String locKeyJson, Context context, String alertSrc) {
		Log.d(TAG, "Get Weather Alert Data");
		String alertJsonString = null;
		boolean fakeAlertSwitch = false;
		// Either of these two alertSrc values switches from the network to the
		// TEST_ALERT_PLATFORM_URI provider.
		if("IgnoreRoamingCountry".equals(alertSrc) || "IgnoreRoamingCountryFake".equals(alertSrc)) {
			Log.d(TAG, "Fake Alert Src Mode!!" );
			fakeAlertSwitch = true;
		}
		if(!fakeAlertSwitch) {
			if(locKeyJson != null && locKeyJson.length() > 0) {
				// locKeyJson is inserted as-is between the URL and the key parts, just as
				// locationKey is in getAccuWeatherData.
				String alertRequestURL = ServiceUri.ALERT_ACCUWEATHER.getUrl() + locKeyJson + ServiceUri.ALERT_ACCUWEATHER.getKey();
				String stime = "";
				List<HttpHeader> headers = new ArrayList<HttpHeader>();
				headers.add(new HttpHeader("Accept-Encoding", "gzip"));
				alertJsonString = requestGet(alertRequestURL + stime, headers, true);
			}
		} else {
			Cursor fakeCursor = null;
			try {
				// The query uses no projection or selection, and only the first row is read.
				fakeCursor = context.getContentResolver().query(S4USummaryWeatherConst.TEST_ALERT_PLATFORM_URI, null, null, null, null);
				// provider connect!
				if(fakeCursor != null && fakeCursor.getCount() > 0 && fakeCursor.moveToFirst()) {
					Log.d(TAG, "fakeCursor is available!!");
					String alertCountry = CursorUtil.getStringFromCursor(fakeCursor, "alertCountry");
					String alertLocation = CursorUtil.getStringFromCursor(fakeCursor, "alertLocation");
					Log.d(TAG, "fakeAlertSP alertCountry : " + alertCountry);
					// A string is returned only when the row's alertCountry is "us" and its
					// alertLocation equals locKeyJson; otherwise the result stays null.
					if("us".equals(alertCountry)) {
						Log.d(TAG, "fakeAlertSP alert country is us!!");
						if(locKeyJson != null) {
							if(alertLocation != null) {
								if(alertLocation.equals(locKeyJson)) {
									// alertJson = alertString from Content Provider.
									alertJsonString = CursorUtil.getStringFromCursor(fakeCursor, "alertString");
									Log.d(TAG, "fakeAlertSP alertJsonString : " + alertJsonString);
								}
							}
						}
					}
				}
			} catch(Exception e) {
				// Any failure, including a provider that is not installed, is logged and leaves
				// the result null.
				Log.w(TAG, "TestPortal is not available!!" );
			}
			// The close sits outside the try so the cursor is released whether or not the query or
			// the reads threw.
			if(fakeCursor != null) {
				fakeCursor.close();
			}
		}
		return alertJsonString;
	}

	/**
	 * Each pair is copied into a request property by getHttpURLConnection, which reads the private
	 * fields directly.
	 */
	public static class HttpHeader {
		private final String name;
		private final String value;

		public HttpHeader(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}

	/**
	 * Reads the stream as UTF-8 lines and joins them without separators, so "{\n}" becomes "{}". A
	 * read error, including gzip=true on a body that is not gzip, is logged, and the text read so
	 * far, possibly "", is returned.
	 */
	public static String decompress(InputStream is, boolean gzip) throws IOException {
		StringBuffer stringBuffer = new StringBuffer();

		BufferedReader br = null;
		try {
			Log.d(TAG, "gzip : " + gzip);
			br = gzip ? new BufferedReader(new InputStreamReader(new GZIPInputStream(is), Charset.forName("UTF-8")))
			: new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
			String str = null;
			while((str = br.readLine()) != null) {
				stringBuffer.append(str);
			}
		} catch(Exception e) {
			Log.w(TAG, "alert decompress error!");
		}
		if(br != null) {
			try {
				// Closing the outermost reader also closes the wrapped gzip and input streams.
				br.close();
			} catch(Exception e) {
				Log.w(TAG, "alert br close error!");
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * Returns null for a non-200 status or any exception; handleCompressionFlag chooses between
	 * the gzip-aware reader and the plain reader.
	 */
	private static String requestGet(String urlStr, List<HttpHeader> headers, boolean handleCompressionFlag) {
		HttpURLConnection connection = null;
		String text = null;
		try {
			connection = getHttpURLConnection("GET", urlStr, headers);
			// The request is actually sent here, since getHttpURLConnection only configures the
			// connection.
			int responseCode = connection.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK) {
				if(handleCompressionFlag) {
					text = getHttpResponceNew(connection);
				} else {
					text = getHttpResponce(connection);
				}
			}
		} catch(IOException e) {
			Log.w(TAG, "HTTPGet IOException", e);
		} catch(Exception e) {
			Log.w(TAG, "Exception by other reason...");
		} finally {
			if(connection != null) {
				connection.disconnect();
			}
		}
		return text;
	}

	private static HttpURLConnection getHttpURLConnection(String requestMethod, String urlStr, List<HttpHeader> headers) throws IOException {
		URL url = new URL(urlStr);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Timeouts must be set before the connection is opened by getResponseCode to take effect.
		connection.setReadTimeout(CONNECTIONTIMEOUT);
		connection.setConnectTimeout(CONNECTIONTIMEOUT);
		connection.setRequestMethod(requestMethod);
		if(headers != null) {
			for(HttpHeader header : headers) {
				connection.setRequestProperty(header.name, header.value);
			}
		}

		return connection;
	}

	/**
	 * On 200 this returns the body; if getInputStream throws, it returns the error-stream text
	 * instead, so a caller can get a non-null string that is not JSON.
	 */
	private static String getHttpResponceNew(HttpURLConnection conn) {
		String resultData = "No response message";

		if(conn != null) {
			InputStream is = null;

			try {
				String contentEncoding = conn.getHeaderField("Content-Encoding");
				// The check ignores case and matches substrings, so "GZIP" or "x-gzip" both count
				// as gzip.
				boolean gzip = contentEncoding != null && contentEncoding.toLowerCase(Locale.US).contains("gzip");
				is = conn.getInputStream();
				
				if(is != null) {
					try {
						resultData = decompress(is, gzip);
					} catch(IOException e) {
						Log.e(TAG, "getHttpResponce() : fail.", e);
					}
				}
			} catch(IOException e) {
				Log.e(TAG, "getHttpResponce() : Cannot get http response. Try to get http error.", e);
				resultData = getHttpErrorMessage(conn);
			}

			// release all resources.
			if(is != null) {
				try {
					is.close();
				} catch(IOException e) {
					Log.e(TAG, "getHttpResponce() : URLConnection InputStream close fail", e);
				}
			}

		} else {
			resultData = "getHttpResponce() : HttpURLConnection is null";
		}
		return resultData;
	}

	/**
	 * Works the same as getHttpResponceNew, but always reads plain UTF-8 with no gzip handling.
	 */
	private static String getHttpResponce(HttpURLConnection conn) {
		String resultData = "No response message";

		if(conn != null) {
			InputStream is = null;
			BufferedReader in = null;
			try {
				is = conn.getInputStream();
				if(is != null) {
					try {
						in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
						StringBuffer rstData = new StringBuffer();
						String responceMsg = null;
						while((responceMsg = in.readLine()) != null) {
							rstData.append(responceMsg);
						}
						resultData = rstData.toString();
					} catch(IOException e) {
						Log.e(TAG, "getHttpResponce() : fail.", e);
					}
				}
			} catch(IOException e) {
				Log.e(TAG, "getHttpResponce() : Cannot get http response. Try to get http error.", e);
				resultData = getHttpErrorMessage(conn);
			}

			// release all resources.
			if(in != null) {
				try {
					in.close();
				} catch(IOException e) {
					Log.e(TAG, "getHttpResponce() : BufferedReader close fail", e);
				}
			}

			if(is != null) {
				try {
					is.close();
				} catch(IOException e) {
					Log.e(TAG, "getHttpResponce() : URLConnection InputStream close fail", e);
				}
			}
		} else {
			resultData = "getHttpResponce() : HttpURLConnection is null";
		}

		return resultData;
	}

	/**
	 * getErrorStream can return null when there is no error body; in that case the "No error
	 * message" text is returned.
	 */
	private static String getHttpErrorMessage(HttpURLConnection conn) {
		String resultData = "No error message";

		if(conn != null) {
			InputStream es = null;
			BufferedReader in = null;

			es = conn.getErrorStream();
			if(es != null) {
				try {
					in = new BufferedReader(new InputStreamReader(es, "UTF-8"));
					StringBuffer rstData = new StringBuffer();
					String responceMsg = null;
					while((responceMsg = in.readLine()) != null) {
						rstData.append(responceMsg);
					}
					resultData = rstData.toString();
				} catch(IOException e) {
					Log.e(TAG, "getHttpErrorMessage() : fail.", e);
				}
			}

			// release all resources.
			if(in != null) {
				try {
					in.close();
				} catch(IOException e) {
					Log.e(TAG, "getHttpErrorMessage() : BufferedReader close fail", e);
				}
			}
			
			if(es != null) {
				try {
					es.close();
				} catch(IOException e) {
					Log.e(TAG, "getHttpErrorMessage() : URLConnection InputStream close fail", e);
				}
			}
		} else {
			resultData = "getHttpErrorMessage() : HttpURLConnection is null";
		}

		return resultData;
	}
}
