/*
 * Entry point for reporting a login or a payment. Each call passes the model unchanged to the
 * GSPlatformService singleton, which builds and sends the HTTP request asynchronously, so these
 * methods return before any reply arrives.
 */
package com.dorrevan.platform;

import com.dorrevan.platform.model.LoginResult;
import com.dorrevan.platform.model.PayResult;

/**
 * 支持平台类
 * 上报登录结果和支付结果，具体请求由GSPlatformService负责
 */
public class GSPlatform {
	
	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static GSPlatform gsPlatform;
	
	public static GSPlatform getInstance() {
		if(null == gsPlatform) {
			gsPlatform = new GSPlatform();
		}
		return gsPlatform;
	}
	
	/**
	 * 支付结果 
	 * @param payResult 支付结果（用户id、项目id、商品介绍、商品价格）
	 */
	public void payResult(PayResult payResult) {
		GSPlatformService.getInstance().payResult(payResult);
	}
	
	/**
	 * 登录结果
	 * @param loginResult 登录结果（手机串号、用户id、用户类型、游戏名、游戏包名）
	 */
	public void loginResult(LoginResult loginResult) {
		GSPlatformService.getInstance().loginResult(loginResult);
	}
	
/**
 * main builds a LoginResult from fixed strings and sends it through getInstance().loginResult, the
 * same path any caller takes.
 */
public static void main(String[] args) {
		
		LoginResult loginResult = new LoginResult();
		loginResult.setUserId("用户id");
		loginResult.setGameName("游戏名");
		loginResult.setGamePackage("游戏包名");
		loginResult.setUserType("用户类型");
		loginResult.setImei("imei号码");
		System.out.println("执行了么");
		getInstance().loginResult(loginResult);
	}

}
