/*
 * Sends login and payment reports as HTTP GET requests through one shared AsyncHttpClient and maps
 * the JSON handler callbacks onto IApiCallBack. Each method copies the model's fields into query
 * parameters, sets a five-second timeout on the shared client and fires the request. Results
 * arrive later through the callback, never as a return value.
 */
package com.dorrevan.platform.http;

import com.dorrevan.platform.model.LoginResult;
import com.dorrevan.platform.model.PayResult;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class HttpRequestUtil {
	/**
	 * Created lazily under the class lock by getInstance and shared by both request methods, so a
	 * timeout set for one request also holds for the other's later requests.
	 */
	private static AsyncHttpClient asyncHttpClient;

	// The system property platform.url.base, or the default.
	public static final String URL_BASE = System.getProperty("platform.url.base", "http://hao123.com");
	/**
	 * These ids are passed to onSuccess as the response argument, with the HTTP status as the
	 * extra param, so one callback can tell which request succeeded; the JSON body itself is not
	 * passed on.
	 */
	public static final int PAY_RESULT = 1001;
	public static final int LOGIN_RESULT = 1002;
	public static int errorCode = 0;
	public static int successCode = 1;
	
	/**
	 * Both URLs are fixed when the class loads, so platform.url.base must be set before then; a
	 * base B gives B + "/api/payinfos" and B + "/api/userinfos/index".
	 */
	public static final String URL_PAY_RESULT =  (URL_BASE + "/api/payinfos");
	public static final String URL_LOGIN_RESULT = (URL_BASE + "/api/userinfos/index");
			
	private synchronized static AsyncHttpClient getInstance() {
		if(asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		
		return asyncHttpClient;
	}
	
	/**
	 * PAY 支付专用
	 * @param payResult 支付结果（用户id、项目id、商品介绍、商品价格）
	 * @param apiCallBack 回调
	 */
	public static void getPayResult(PayResult payResult, final IApiCallBack<Object> apiCallBack) {
		RequestParams params = new RequestParams();
		params.put("userId", payResult.getUserId());
		params.put("projectId", payResult.getProjectId());
		params.put("projectDes", payResult.getProjectDes());
		params.put("projectPrice", payResult.getProjectPrice());
		
		// The library takes the timeout in milliseconds, so 5 * 1000 is five seconds.
		getInstance().setTimeout(5 * 1000);
		getInstance().get(URL_PAY_RESULT, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,	JSONObject response) {
				apiCallBack.onSuccess(PAY_RESULT, statusCode);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Two onFailure overloads exist because the handler reports a failure with either
				// a plain text body or a parsed JSON body; both go out as errorResponse, so the
				// callback may see a String or a JSONObject.
				apiCallBack.onFailure(throwable, responseString);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				apiCallBack.onFailure(throwable, errorResponse);
			}
		});
	};
	
	/**
	 * 登录结果
	 * @param loginResult 登录结果（手机串号、用户id、用户类型、游戏名、游戏包名）
	 * @param apiCallBack 回调
	 */
	public static void getLoginResult(LoginResult loginResult, final IApiCallBack<Object> apiCallBack) {
		// Builds five query parameters from the login model and then follows the same timeout and
		// callback mapping as getPayResult.
		RequestParams params = new RequestParams();
		params.put("imei", loginResult.getImei());
		params.put("userId", loginResult.getUserId());
		params.put("userType", loginResult.getUserType());
		params.put("gameName", loginResult.getGameName());
		params.put("gamePackage", loginResult.getGamePackage());
		
		getInstance().setTimeout(5 * 1000);
		getInstance().get(URL_LOGIN_RESULT, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,	JSONObject response) {
				apiCallBack.onSuccess(LOGIN_RESULT, statusCode);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				apiCallBack.onFailure(throwable, responseString);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				apiCallBack.onFailure(throwable, errorResponse);
			}
		});
	}

	
	
}
