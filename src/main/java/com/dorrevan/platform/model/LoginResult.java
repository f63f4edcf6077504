/*
 * Carries one login's imei, user id, user type, game name and game package as plain strings, with
 * no checks and every field null until set. ThirdpartyResponseSupporter fills it after a
 * successful sign-in and passes it to GSPlatform.loginResult, and JobsTest finds the fields at the
 * stats server under these same names.
 */
package com.dorrevan.platform.model;

/**
 * 登录结果（手机串号、用户id、用户类型、游戏名、游戏包名）
 */
public class LoginResult {
	private String imei;
	private String userId;
	private String userType;
	private String gameName;
	private String gamePackage;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGamePackage() {
		return gamePackage;
	}

	public void setGamePackage(String gamePackage) {
		this.gamePackage = gamePackage;
	}
}
