package com.dorrevan.platform.http;

/**
 * 接口回调
 * @param <T> 结果类型
 */
public interface IApiCallBack<T> {

	/** response: 请求码, params[0]: HTTP状态码 */
	void onSuccess(T response, Object... params);

	void onFailure(Throwable error, T errorResponse);
}
