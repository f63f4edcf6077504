/*
 * Stand-in for what the sign-in and billing services share: the activity's lifecycle and results
 * reach them here, and each keeps the last one it was given.
 */
package standin;

import android.content.Intent;

public abstract class Service {
	public String lastEvent = "";

	public void resume() {
		lastEvent = "resume";
	}

	public void pause() {
		lastEvent = "pause";
	}

	public void destroy() {
		lastEvent = "destroy";
	}

	public void activityResult(int requestCode, int resultCode, Intent data) {
		lastEvent = "result " + requestCode + " " + resultCode;
	}
}
