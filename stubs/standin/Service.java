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
		add("resume");
	}

	public void pause() {
		add("pause");
	}

	public void destroy() {
		add("destroy");
	}

	public void activityResult(int requestCode, int resultCode, Intent data) {
		add("result " + requestCode + " " + resultCode);
	}

	private void add(String event) {
		events.add(getClass().getSimpleName() + " " + event);
	}
}
