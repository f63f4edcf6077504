/*
 * Dispatches on requestId alone, since requestType is never read. Each request is answered to the
 * engine through the handler before anything is reported, so a report that fails later cannot
 * change the answer. The sign-in service's user id is the state the requests share: login sets it,
 * logout clears it and recharge reads it for the payment report. Lifecycle and activity results
 * are forwarded to both services in the order of the services array.
 */
package com.jarworld.support;

import android.content.Context;
import android.content.Intent;

import com.dorrevan.platform.GSPlatform;
import com.dorrevan.platform.model.LoginResult;
import com.dorrevan.platform.model.PayResult;
import com.jarworld.thirdparty.join.ThirdpartyHandler;
import com.jarworld.thirdparty.join.ThirdpartyHelper;
import com.jarworld.thirdparty.join.ThirdpartySupporter;

import org.json.JSONObject;

import standin.BillingService;
import standin.Service;
import standin.SignInService;

/**
 * Serves the engine's platform requests through the sign-in and billing services, answers each
 * one to the engine (1 success, 0 failure) and reports logins and payments to the platform.
 */
public class ThirdpartyResponseSupporter extends ThirdpartySupporter {
	private final Context context;
	private final ThirdpartyHandler handler;
	private final ThirdpartyHelper helper;
	/**
	 * Only params[0] is read; an empty array makes the login request throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private final String[] params;
	private final SignInService signIn = new SignInService();
	private final BillingService billing = new BillingService();
	/**
	 * The order here is the forwarding order: sign-in first, then billing, which JobsTest checks
	 * event by event.
	 */
	private final Service[] services = {signIn, billing};

	/** @param params params[0] is the app id that request type 0 signs in with */
	public ThirdpartyResponseSupporter(Context context, ThirdpartyHandler handler, ThirdpartyHelper helper, String[] params) {
		this.context = context;
		this.handler = handler;
		this.helper = helper;
		this.params = params;
	}

	@Override
	public void handlePlatformRequest(int requestType, int requestId, String param) {
		// Ids are matched in hex but answered in decimal, so 0x0a comes back to the engine as
		// "10|<user id>|1".
		switch (requestId) {
			case 0x0a: //登录
				// A failed sign-in is answered 0 with empty text, and no login is reported.
				if (!signIn.signIn(params[0])) {
					handler.thirdpartyPlatformResponse(requestId, "", 0);
					break;
				}
				handler.thirdpartyPlatformResponse(requestId, signIn.getUserId(), 1);
				LoginResult loginResult = new LoginResult();
				loginResult.setImei(helper.getIMEI());
				loginResult.setUserId(signIn.getUserId());
				loginResult.setUserType(signIn.getUserType());
				loginResult.setGameName(helper.getApplicationName());
				loginResult.setGamePackage(context.getPackageName());
				GSPlatform.getInstance().loginResult(loginResult);
				break;
			case 0x14: //登出
				signIn.signOut();
				handler.thirdpartyPlatformResponse(requestId, "", 1);
				break;
			case 0x28: //充值
				recharge(requestId, param);
				break;
			// These four ids touch no service and are always acknowledged with 1.
			case 0x146: case 0x145: case 0xdc: case -200: // exit, pause, init, destroy
				handler.thirdpartyPlatformResponse(requestId, "", 1);
				break;
			// Any other id is refused, e.g. 0x63 is answered "99||0".
			default:
				handler.thirdpartyPlatformResponse(requestId, "", 0);
		}
	}

	/** @param param the product as JSON: {"id": ..., "description": ..., "price": ...} */
	private void recharge(int requestId, String param) {
		JSONObject product;
		try {
			product = new JSONObject(param);
		} catch (Exception e) { // no product
			// A null or malformed param ends up here, so every optString below gives "" and the
			// request is refused as "40||0".
			product = new JSONObject();
		}
		String productId = product.optString("id");
		// The short-circuit means no purchase is attempted without an id; a refusal still echoes
		// the id, e.g. "40|gem|0" when unpaid.
		if (productId.isEmpty() || !billing.purchase(productId)) {
			handler.thirdpartyPlatformResponse(requestId, productId, 0);
			return;
		}
		handler.thirdpartyPlatformResponse(requestId, productId, 1);
		PayResult payResult = new PayResult();
		// Null if no login has happened or after logout; the report is sent anyway.
		payResult.setUserId(signIn.getUserId());
		payResult.setProjectId(productId);
		payResult.setProjectDes(product.optString("description"));
		payResult.setProjectPrice(product.optString("price"));
		GSPlatform.getInstance().payResult(payResult);
	}

	@Override
	public void resume() {
		// Each service receives the call in array order; an exception from one stops the rest.
		for (Service service : services) service.resume();
	}

	@Override
	public void pause() {
		for (Service service : services) service.pause();
	}

	@Override
	public void destroy() {
		for (Service service : services) service.destroy();
	}

	@Override
	public void activityResult(int requestCode, int resultCode, Intent data) {
		for (Service service : services) service.activityResult(requestCode, resultCode, data);
	}
}
