package com.jarworld.thirdparty.join;

import android.content.Intent;

/**
 * The supporter that serves the engine's platform requests; the one created last is the one in use.
 */
public abstract class ThirdpartySupporter {
	private static ThirdpartySupporter supporter;

	protected ThirdpartySupporter() {
		supporter = this;
	}

	public static ThirdpartySupporter getSupporter() {
		return supporter;
	}

	public abstract void handlePlatformRequest(int requestType, int requestId, String param);

	public abstract void resume();

	public abstract void pause();

	public abstract void destroy();

	public abstract void activityResult(int requestCode, int resultCode, Intent data);
}
