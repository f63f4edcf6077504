/*
 * Stand-in for what the sign-in and billing services share: the activity's lifecycle and results
 * reach them here, and are kept in one list as "Service event".
 */
package standin;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Service {
	public static final List<String> events = new CopyOnWriteArrayList<>();

	public void resume() {
		events.add(getClass().getSimpleName() + " resume");
	}

	public void pause() {
		events.add(getClass().getSimpleName() + " pause");
	}

	public void destroy() {
		events.add(getClass().getSimpleName() + " destroy");
	}

	public void activityResult(int requestCode, int resultCode, Intent data) {
		events.add(getClass().getSimpleName() + " result " + requestCode + " " + resultCode);
	}
}
