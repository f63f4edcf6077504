/*
 * Turns each login or payment report into an HttpRequestUtil call and supplies the callback that
 * receives the outcome. Both methods return as soon as the request is handed over, and the result
 * reaches only the anonymous callback given here.
 */
package com.dorrevan.platform;

import com.dorrevan.platform.http.HttpRequestUtil;
import com.dorrevan.platform.http.IApiCallBack;
import com.dorrevan.platform.model.LoginResult;
import com.dorrevan.platform.model.PayResult;

/**
 * 支持平台服务类
 * 主要用于调用具体接口完成各个支持平台需要请求的功能
 * 请求包括支付结果和登录结果
 * 
 */
public class GSPlatformService {
	/**
	 * Created on the first getInstance call and reused afterwards; GSPlatform reaches this class
	 * only through that accessor.
	 */
	private static GSPlatformService gsPlatformService;
	
	public static GSPlatformService getInstance() {
		if(null == gsPlatformService) {
			gsPlatformService = new GSPlatformService();
		}
		return gsPlatformService;
	}
	
	
	/**
	 * 支付结果
	 * @param payResult 支付结果（用户id、项目id、商品介绍、商品价格）
	 */
	public void payResult(PayResult payResult) {
		// On success the callback receives PAY_RESULT as response and the HTTP status code in
		// params; on failure it receives the error and either the text body or the JSON body.
		HttpRequestUtil.getPayResult(payResult, new IApiCallBack<Object>() {
			@Override
			public void onSuccess(Object response, Object... params) {
				
			}

			@Override
			public void onFailure(Throwable error, Object errorResponse) {
				
			}
		});
	}

	/**
	 * 登录结果
	 * @param loginResult 登录结果（手机串号、用户id、用户类型、游戏名、游戏包名）
	 */
	public void loginResult(LoginResult loginResult) {
		// Same callback shape as payResult, except that success reports LOGIN_RESULT as the
		// response.
		HttpRequestUtil.getLoginResult(loginResult, new IApiCallBack<Object>() {
			@Override
			public void onSuccess(Object response, Object... params) {

			}

			@Override
			public void onFailure(Throwable error, Object errorResponse) {
				
			}
		});
	}
	
	
}
