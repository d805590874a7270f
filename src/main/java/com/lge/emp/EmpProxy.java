/*
 * Talks to the OAuth server for one process-wide instance: it exchanges an authorization code or a
 * refresh token for tokens, checks an access token by fetching the user profile, and fetches a
 * session string. Every request first fetches the server's datetime, signs the request path plus
 * that datetime with HMAC-SHA1, and sends signature, date and app headers that depend on the
 * service's grant type. getAccountInfo and getEmpSession run their network work on two
 * single-thread executors and block on the result. Account data, stored tokens, service info and
 * the base URL all come from the shared EmpContext.
 */
package com.lge.emp;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EmpProxy manages EMP Auth Server access.
 * 
 * It operates as a singleton and handles access to the EMP authentication server, 
 * such as access_token, refresh_token management, and access_token renewal.
 * 
 * @see AccountInfo
 *
 */
class EmpProxy {	
	private final String TAG = EmpProxy.class.getSimpleName();
	/**
	 * Created lazily by getsInstance and kept for the life of the process.
	 */
	private static EmpProxy sInstance = null;
	/**
	 * Each executor has one worker thread, and callers block on the Future, so at most one token
	 * check or session fetch runs at a time.
	 */
	private final ExecutorService mCheckTokenThread;
	private final ExecutorService mEmpSessionThread;
	/**
	 * Used for both the key spec and the Mac in getSignature, so the two always match.
	 */
	private final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
	private final Context mContext;
	/**
	 * Holds the stored account and refresh token, the service info and the OAuth base URL that
	 * every request is built from.
	 */
	private EmpContext mEmpContext;
	private ServiceInfo mServiceInfo;
	private HttpUrlProxy mHttpUrlProxy = null;	
	
	/**
	 * Once the instance exists, later calls return it and ignore their context and serviceInfo
	 * arguments.
	 */
	static synchronized EmpProxy getsInstance(Context context, ServiceInfo serviceInfo) {
		if (sInstance == null) {
			sInstance = new EmpProxy(context, serviceInfo);
		}
		
		return sInstance;
	}
	
	EmpProxy(Context context, ServiceInfo serviceInfo) {
		mContext = context;
		mServiceInfo = serviceInfo;
		mEmpContext = EmpContext.getInstance(mContext, mServiceInfo);

		mCheckTokenThread = Executors.newSingleThreadExecutor();
		mEmpSessionThread = Executors.newSingleThreadExecutor();

		mHttpUrlProxy = HttpUrlProxy.getInstance();
	}

	/**
	 * Checks the stored access token by fetching the profile. If that fails, it renews the token
	 * with the stored refresh token and returns the AccountInfo that EmpContext builds from the
	 * new token.
	 */
	private class CheckTokenThread implements Callable<AccountInfo> {

		private AccountInfo info;

		// Constructor
		public CheckTokenThread(AccountInfo info) { this.info = info;}

		@Override
		public AccountInfo call() throws Exception {

			EmpLog.d(TAG, String.format("CheckTokenThread (%s)", info));

			JSONObject join_profile = getUserProfile(info.getToken());
			// A null profile covers server status 2, a non-200 reply and any IO or JSON failure,
			// and all of these lead to a refresh.
			if (join_profile == null) {
				String refreshToken =  mEmpContext.getStoredRefreshToken();
				// A null return here reaches getAccountInfo as a normal result, and getEmpSession
				// then turns it into 1001.
				if (refreshToken == null) {
					EmpLog.e(TAG, "refreshToken is null");
					return null;
				}

				JSONObject result = updateAccessToken(refreshToken);

				// If the refresh reply body was empty, updateAccessToken returns an empty object
				// and getString throws a JSONException, which getAccountInfo reports as 503.
				String accessToken = result.getString("access_token");
				// registered_time is not sent by the server; updateAccessToken adds it from the
				// datetime it used for signing.
				String registered_time = result.getString("registered_time");
				int expiresIn = result.getInt("expires_in");

				info = mEmpContext.updateAccessToken(refreshToken, accessToken, registered_time, expiresIn);
			}

			return info;
		}
	}	

	/**
	 * Makes a signed GET for the session string with the bearer token. Failures are thrown, and
	 * getEmpSession maps them all to 520.
	 */
	private class SessionThread implements Callable<String> {
		
		private AccountInfo info;
		/**
		 * Set when the task is constructed, so it reflects the service info at submit time.
		 */
		final ServiceInfo serviceInfo = mEmpContext.getServiceInfo();

		// Constructor
		public SessionThread(AccountInfo info) { this.info = info;}

		@Override
		public String call() throws Exception {
			BufferedReader reader = null;
			String emp_session = "";
			
			// setting URL
			StringBuilder sb = new StringBuilder();
			sb.append("/users/emp_session");
			// The query is added only for a positive id. For example, id 7 gives
			// "/users/emp_session?service_id=7", and that whole string is what gets signed.
			if (serviceInfo.getServiceId() > 0)
				sb.append("?service_id=" + serviceInfo.getServiceId());
			String path = sb.toString();
			
			String datetime = getCurrentDatetime();
			if (datetime == null) {
				throw new EmpException(520);
			}

			String signature = getSignature(path, datetime);

			URL url = new URL(mEmpContext.getOAuthUrl() + path);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setUseCaches(false);
			connection.setRequestMethod("GET");	   		

			if (serviceInfo.getOauthGrantType() == ServiceInfo.OauthGrantType.PASSWORD_GRANT_TYPE.getType()) {
				connection.setRequestProperty("lgemp-x-signature", signature);
				connection.setRequestProperty("lgemp-x-date", datetime);
				connection.setRequestProperty("Authorization", "Bearer " + info.getToken());	   		
				setEMPRequestHeaderForPwdGrantType(connection);
			} else {
				connection.setRequestProperty("x-lge-oauth-signature", signature);
				connection.setRequestProperty("x-lge-oauth-date", datetime);
				connection.setRequestProperty("Authorization", "Bearer " + info.getToken());
				setEMPRequestHeaderForCodeGrantType(connection);
			}   

	    	EmpLog.d(TAG, String.format("%s, %s, %s, %s", 
    				serviceInfo.getServiceCode(), serviceInfo.getApplicationKey(), signature, datetime));	    		    	
					   	
			// getResponseCode sends the request, so every header must be set before this call.
			int status = connection.getResponseCode();
			EmpLog.d(TAG, "[get] status: " + status);
			if (status != HttpURLConnection.HTTP_OK) {
				EmpLog.e(TAG, String.format("Error status: %d", status));
				throw new IOException("GET failed with error code " + status);

			} else {

				reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream(), "UTF-8"));
				StringBuilder sb1 = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					sb1.append(line + "\n");
				}
				reader.close();

				String result = sb1.toString();				

				EmpLog.d(TAG, String.format("http get response: %s", result));
				JSONObject jsonobj = new JSONObject(result);

				// Any status other than 1 leaves the result as the empty string, not null.
				if (jsonobj.getInt("status") == 1) {
					emp_session = jsonobj.getString("emp_session");
				}							
			}

			return emp_session;
		}
	}
	
	/**
	 * Returns the checked or renewed account. A missing stored account gives 1001.
	 */
	public synchronized AccountInfo getAccountInfo() throws EmpException {		

		EmpLog.d(TAG, "getAccountInfo()");
		AccountInfo info = mEmpContext.getAccountInfo();
		
		if (info == null)  
			throw new EmpException(1001);
		
    	AccountInfo accountInfo = null;
    	Future<AccountInfo> future = mCheckTokenThread.submit(new CheckTokenThread(info));
    	
    	try {
			accountInfo = future.get();
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
			
			// The ExecutionException cause is the exception the task threw. Only a 520
			// EmpException keeps its code; other codes such as 503, other exceptions and
			// interruption all become 503.
			if (e.getCause() instanceof EmpException) {
				EmpLog.d(TAG, "e.getCause().getErrorCode() " + ((EmpException)e.getCause()).getErrorCode());
				if (520 == ((EmpException)e.getCause()).getErrorCode()) {
					throw new EmpException(520);
				}
			}								
			throw new EmpException(503);						
		}    	
		
		return accountInfo;
	}
	
	/**
	 * Gets the server's "date" from the OAuth URL with "datetime" appended directly. Returns null
	 * when the reply has no "date" key; a failed request throws its EmpException. JSON errors
	 * become 520.
	 */
	String getCurrentDatetime() throws EmpException {
		String currentDatetime = null;
		JSONObject result = null;
		String time_server = "";
		try {
			time_server = mEmpContext.getOAuthUrl() + "datetime";
			result = mHttpUrlProxy.httpGet(time_server, null);  
		} catch(JSONException e) {
			e.printStackTrace();
			throw new EmpException(520);				
		}
		EmpLog.d(TAG, String.format("getCurrentDatetime(%s)", result));
		// A null reply from httpGet is handled the same way as a reply without "date".
		if (result == null || !result.has("date"))  {
			return currentDatetime;
		} else {
			try {
				currentDatetime = result.getString("date");
			} catch(JSONException e) {
				e.printStackTrace();
				throw new EmpException(520);				
			}
		}

		return currentDatetime;
	}

	/**
	 * Exchanges an authorization code for tokens by POSTing it to the token endpoint. Any failure,
	 * including the 520 thrown inside, reaches the outer catch and comes out as 520.
	 */
	JSONObject getToken(String code) throws EmpException {
		// get user datetime
				
		JSONObject result = null;
		String signature = null;
		HttpURLConnection connection = null;
		
		ServiceInfo serviceInfo = mEmpContext.getServiceInfo();
    	
		try {			
			String userDatetime = getCurrentDatetime();
			if (userDatetime == null) {					
				// The outer catch turns this into 520.
				throw new Exception();
			}		

			String redirectUri = serviceInfo.getRedirectUri();

	    	// setting URL
			String path = "/oauth/1.0/oauth2/token?code=" + URLEncoder.encode(code, "UTF-8") 
    			+ "&grant_type=" +  URLEncoder.encode("authorization_code", "UTF-8")  
    			+ "&redirect_uri=" +  URLEncoder.encode(redirectUri, "UTF-8");    	

	    	signature = getSignature(path, userDatetime);		        

	    	// setting body	    	
	    	StringBuilder sb = new StringBuilder();	    	
	    	sb.append("code="+URLEncoder.encode(code, "UTF-8")+"&grant_type=authorization_code");
	    	sb.append("&redirect_uri="+ URLEncoder.encode(redirectUri, "UTF-8"));

	    	// setting body
	    	byte[] bodyData = sb.toString().getBytes("UTF-8");

			try {
		    	// setting URL
		    	URL url = new URL(mEmpContext.getOAuthUrl() + "/oauth/1.0/oauth2/token");
		    	connection = (HttpURLConnection) url.openConnection();
		    	connection.setDoOutput(true);
		    	connection.setUseCaches(false);
		    	connection.setFixedLengthStreamingMode(bodyData.length);	    	
		    	connection.setRequestMethod("POST");

		    	if (serviceInfo.getOauthGrantType() == ServiceInfo.OauthGrantType.PASSWORD_GRANT_TYPE.getType()) {
		    		connection.setRequestProperty("lgemp-x-signature", signature);
		    		connection.setRequestProperty("lgemp-x-date", userDatetime);	    
		    		setEMPRequestHeaderForPwdGrantType(connection);	    		
		    	} else {
		    		connection.setRequestProperty("x-lge-oauth-signature", signature);
		    		connection.setRequestProperty("x-lge-oauth-date", userDatetime);
		    		setEMPRequestHeaderForCodeGrantType(connection);
		    	}   		    	

				OutputStream os = connection.getOutputStream();
				os.write(bodyData);
				os.close();	

				// status code
				int status = connection.getResponseCode();
				EmpLog.d(TAG, "[post] status: " + status);
				if (status != HttpURLConnection.HTTP_OK) {
					// On a non-200 reply, every response header and the error body are logged
					// before the method fails.
					StringBuffer sb1 = new StringBuffer();
					sb1.append("[Header]\n");
					Map<String, List<String>> headers = connection.getHeaderFields() ;	    		        			    

					for (String key : headers.keySet()) {
						List<String>list = headers.get(key);
						for (int i = 0; i < list.size(); i++) {
							sb1.append(String.format("%s = %s \n", key, list.get(i)));
						}
					}
					
					// Read HTTP Response Body
					sb1.append("[Body]\n");
					// If there is no error body, getErrorStream returns null and the reader
					// throws; the outer catch maps that to 520 as well.
					BufferedReader reader = new BufferedReader(new InputStreamReader(
							connection.getErrorStream(), "UTF-8"));
					String line;    		        			     
					while ((line = reader.readLine())!= null) {
						sb1.append(line + "\n");
					}
					reader.close();
					EmpLog.e(TAG, sb1.toString());
					throw new EmpException(520);
				} 

				BufferedReader reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream(), "UTF-8"));		    	
				StringBuilder sb1 = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					sb1.append(line + "\n");
				}
				reader.close();

				EmpLog.d(TAG, "response is " + sb1.toString());
				
				// Because readLine appends "\n" for every line, the buffer is empty only when the
				// body had no lines at all.
				if (sb1.length() == 0) {
					result = new JSONObject();
				} else {
					result = new JSONObject(sb1.toString());
				}
				
				EmpLog.d(TAG, "response is " + result.toString());
				
				// The signing datetime is recorded as the token's registration time, and only in
				// non-empty replies.
				if (result.length() > 0)
					result.put("registered_time", userDatetime);
				EmpLog.d(TAG, String.format("http post response: %s", result));
			} finally {
				// Runs on success and on failure, so the connection is released before any
				// exception is rewrapped.
				if(connection != null) {
					connection.disconnect(); 
		        }
				EmpLog.d(TAG, String.format("RESULT response(%s)", result));
			}
			
		} catch(Exception e) {
			e.printStackTrace();
			throw new EmpException(520);
		}

		return result;
	}

	/**
	 * Same signed POST flow as getToken but with the refresh_token grant. A non-200 reply logs
	 * only the status. Every failure becomes 520.
	 */
	private JSONObject updateAccessToken(String refreshToken) throws EmpException {

		JSONObject result = null;
		String signature = null;		
		HttpURLConnection connection = null;
			
		ServiceInfo serviceInfo = mEmpContext.getServiceInfo();
		
		try {			
			String userDatetime = getCurrentDatetime();
			if (userDatetime == null)  {					
				throw new Exception();
			} 

	    	// setting URL
			String path = "/oauth/1.0/oauth2/token?grant_type=" + URLEncoder.encode("refresh_token", "UTF-8") 
											+ "&refresh_token=" + URLEncoder.encode(refreshToken, "UTF-8");

	    	signature = getSignature(path, userDatetime);		        

	    	// setting body	    	
	    	StringBuilder sb = new StringBuilder();
	    	sb.append("grant_type=refresh_token&");
	    	sb.append("refresh_token="+URLEncoder.encode(refreshToken, "UTF-8"));

	    	// setting body
	    	byte[] bodyData = sb.toString().getBytes("UTF-8");

			try {
		    	// setting URL
		    	URL url = new URL(mEmpContext.getOAuthUrl() + "/oauth/1.0/oauth2/token");
		    	connection = (HttpURLConnection) url.openConnection();
		    	connection.setDoOutput(true);
		    	connection.setUseCaches(false);
		    	connection.setFixedLengthStreamingMode(bodyData.length);	    	
		    	connection.setRequestMethod("POST");

		    	if (serviceInfo.getOauthGrantType() == ServiceInfo.OauthGrantType.PASSWORD_GRANT_TYPE.getType()) {
		    		connection.setRequestProperty("lgemp-x-signature", signature);
		    		connection.setRequestProperty("lgemp-x-date", userDatetime);	    
		    		setEMPRequestHeaderForPwdGrantType(connection);	    		
		    	} else {
		    		connection.setRequestProperty("x-lge-oauth-signature", signature);
		    		connection.setRequestProperty("x-lge-oauth-date", userDatetime);
		    		setEMPRequestHeaderForCodeGrantType(connection);
		    	}   		    	

				OutputStream os = connection.getOutputStream();
				os.write(bodyData);
				os.close();	

				// status code
				int status = connection.getResponseCode();
				EmpLog.d(TAG, "[post] status: " + status);
				if (status != HttpURLConnection.HTTP_OK) {
					EmpLog.e(TAG, String.format("Error status: %d", status));
					throw new EmpException(520);
				} 

				BufferedReader reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream(), "UTF-8"));		    	
				StringBuilder sb1 = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					sb1.append(line + "\n");
				}		    
				reader.close();
				
				// An empty object is returned without registered_time, and the caller's getString
				// calls then fail.
				if (sb1.length() == 0) {
					result = new JSONObject();	
				} else {
					result = new JSONObject(sb1.toString());
				}
				
				if (result.length() > 0)
					result.put("registered_time", userDatetime);			
				EmpLog.d(TAG, String.format("http post response: %s", result));
			} finally {
				if(connection != null) {
					connection.disconnect(); 
		        }
				EmpLog.d(TAG, String.format("RESULT response(%s)", result));
			}
		} catch(Exception e) {
			e.printStackTrace();
			throw new EmpException(520);
		}

		return result;
	}

	/**
	 * Returns the profile JSON, or null when the server reports status 2, the reply is not 200, or
	 * signing, network or JSON handling fails. Only the server datetime step throws: 503 when it
	 * is missing, or the failed request's EmpException, because the catch below does not include
	 * EmpException.
	 */
	public JSONObject getUserProfile(String accessToken) throws Exception {
		// get user datetime

		HttpURLConnection connection = null;
    	ServiceInfo serviceInfo = mEmpContext.getServiceInfo();

    	JSONObject result = null;
    	
    	try {
			String currentDatetime = getCurrentDatetime();
			        	
        	if (currentDatetime == null) {
    			EmpLog.e(TAG, "datetime is null, before emp oauth server's request user profile");
    			throw new EmpException(503);
        	}

        	String path = "/users/profile";
			String signature = getSignature(path, currentDatetime);

	    	URL url = new URL(mEmpContext.getOAuthUrl() + "/users/profile");	    	
	    	connection = (HttpURLConnection) url.openConnection();	    	
	    	connection.setUseCaches(false);	    	
	    	connection.setRequestMethod("GET");	   		

	    	if (serviceInfo.getOauthGrantType() == ServiceInfo.OauthGrantType.PASSWORD_GRANT_TYPE.getType()) {
	    		connection.setRequestProperty("lgemp-x-signature", signature);
	    		connection.setRequestProperty("lgemp-x-date", currentDatetime);
	    		connection.setRequestProperty("Authorization", "Bearer " + accessToken);	    		    		

	    		setEMPRequestHeaderForPwdGrantType(connection);	    		
	    	} else {
	    		connection.setRequestProperty("x-lge-oauth-signature", signature);
	    		connection.setRequestProperty("x-lge-oauth-date", currentDatetime);
	    		connection.setRequestProperty("Authorization", "Bearer " + accessToken);	    	
	    		
	    		setEMPRequestHeaderForCodeGrantType(connection);	    		
	    	}   
	    	
	    	EmpLog.d(TAG, String.format("%s, %s, %s, %s", 
	    			serviceInfo.getServiceCode(), serviceInfo.getApplicationKey(), signature, currentDatetime));	    			    	

			int status = connection.getResponseCode();
			EmpLog.d(TAG, "[get] status: " + status);
			// This IOException is caught below, so a non-200 reply gives null, and
			// CheckTokenThread treats that as a token needing renewal.
			if (status != HttpURLConnection.HTTP_OK) {
				EmpLog.e(TAG, String.format("Error status: %d", status));
				throw new IOException("GET failed with error code " + status);

			} else {
			    BufferedReader reader = new BufferedReader(new InputStreamReader(
			    		connection.getInputStream(), "UTF-8"));
			    StringBuilder sb1 = new StringBuilder();
			    String line;
			    while ((line = reader.readLine()) != null) {
			      sb1.append(line + "\n");
			    }
			    reader.close();

			    String r = sb1.toString();

			    EmpLog.d(TAG, String.format("http get response: %s", r));
			    JSONObject json = new JSONObject(r);
			    // Status 2 is treated as an invalid token, so null is returned. Any other status
			    // returns the whole reply.
			    if (json.getInt("status") == 2) {
			    	result = null;
			    } else {
				    result = new JSONObject(r);			    	
			    }
			   }
			
		} catch (NoSuchAlgorithmException | InvalidKeyException | IOException | JSONException e) {
			e.printStackTrace();
			result = null;
		}
    	
    	return result;
	}
	
	/*
	 * get EMP session
	 */
	public synchronized String getEmpSession() throws EmpException {
		EmpLog.d(TAG, "getEmpSession()");
		String emp_session = null;
		// The monitor is reentrant, so calling the synchronized getAccountInfo from here does not
		// deadlock; it may renew the token first.
		AccountInfo accountInfo = getAccountInfo();
		
		// Null here means CheckTokenThread found no stored refresh token.
		if (accountInfo == null)  
			throw new EmpException(1001);
		
		Future<String> task = mEmpSessionThread.submit(new SessionThread(accountInfo));
		try{
			emp_session = task.get();
		} catch (Exception e) {
			e.printStackTrace();
			throw new EmpException(520);
		}					
		
		return emp_session;
	}
	
	/**
	 * Signs path, newline, datetime with HMAC-SHA1 under the service secret key and returns the
	 * Base64 result without line wraps. For example, "/users/profile" and datetime D sign
	 * "/users/profile\nD". Both strings are converted with the platform default charset.
	 */
	private String getSignature(String path, String userDatetime) 
			throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {

		// generate SecretKeySpec
		String stringToSign = path + "\n" + userDatetime;
		
		ServiceInfo serviceInfo = mEmpContext.getServiceInfo();
		String secretKey = serviceInfo.getSecretKey();	

		SecretKeySpec signingKey = new SecretKeySpec(secretKey.getBytes(), HMAC_SHA1_ALGORITHM);	    			    	
	    // generate HMAC using HmacSHA1 algorithm	    
	    Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
	    mac.init(signingKey);		
	   		    	  
	    // signature
	    String signature = Base64.encodeToString(mac.doFinal(stringToSign.getBytes()), Base64.NO_WRAP);
	    EmpLog.d(TAG, String.format("signature:= %s", signature));
	    EmpLog.d(TAG, String.format("String to sign(%s) %n", stringToSign));

		return signature;
	}

	private void setEMPRequestHeaderForPwdGrantType(HttpURLConnection connection) {
		ServiceInfo serviceInfo = mEmpContext.getServiceInfo();	
				
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		connection.setRequestProperty("X-Device-Type", "M01");
		connection.setRequestProperty("X-Device-Platform", "ADR");		
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.setRequestProperty("Accept", "application/json");
		connection.setRequestProperty("X-Lge-Svccode", serviceInfo.getServiceCode());
		connection.setRequestProperty("X-Application-Key", serviceInfo.getApplicationKey());
		connection.setRequestProperty("lgemp-x-app-key", serviceInfo.getApplicationKey());
	}
	
	/**
	 * Code-grant requests get only content type, accept and app key here; the caller sets
	 * signature, date and authorization.
	 */
	private void setEMPRequestHeaderForCodeGrantType(HttpURLConnection connection) {
		ServiceInfo serviceInfo = mEmpContext.getServiceInfo();
		
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		connection.setRequestProperty("Accept", "application/json");
		connection.setRequestProperty("x-lge-appkey", serviceInfo.getApplicationKey());
	}

}
