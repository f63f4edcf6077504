/*
 * Carries one payment's user id, product id, description and price as unchecked strings.
 * ThirdpartyResponseSupporter fills it after a paid purchase, taking the last three from the
 * product JSON, and passes it to GSPlatform.payResult.
 */
package com.dorrevan.platform.model;

/**
 * 支付结果（用户id、项目id、商品介绍、商品价格）
 */
public class PayResult {
	private String userId;
	private String projectId;
	private String projectDes;
	private String projectPrice;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectDes() {
		return projectDes;
	}

	public void setProjectDes(String projectDes) {
		this.projectDes = projectDes;
	}

	public String getProjectPrice() {
		return projectPrice;
	}

	public void setProjectPrice(String projectPrice) {
		this.projectPrice = projectPrice;
	}
}
