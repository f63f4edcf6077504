package com.elterex.heroes;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.dorrevan.platform.GSPlatform;
import com.dorrevan.stats.StatsServer;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts a job in Robolectric, the Android host, against the stats-server stand-in, and prints
 * what the engine and the stats server received; asserts nothing. Arguments: "platform" runs
 * GSPlatform.main; "game STEP..." runs GameActivity, a STEP being a sendMessage id,
 * "request=ID[=PARAM]" (handlePlatformRequest), "back" or "exit".
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		System.setProperty("launcher.args", String.join("\n", args));
		new JUnitCore().run(Launcher.class).getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(0);
	}

	@Test
	public void run() throws Exception {
		StatsServer stats = StatsServer.start();
		System.setProperty("platform.url.base", stats.baseUrl());
		List<String> args = List.of(System.getProperty("launcher.args").split("\n"));
		if (args.get(0).equals("platform")) {
			GSPlatform.main(new String[0]);
			stats.await(StatsServer.LOGIN_PATH, 0, 5000);
		} else {
			prepareDevice();
			GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			System.out.println("view: " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
			for (String step : args.subList(1, args.size())) {
				System.out.println("> " + step);
				int seen = Cocos2dxHelper.responses.size();
				String[] request = step.split("=", 3);
				if (step.equals("back")) {
					activity.toBack(false);
				} else if (step.equals("exit")) {
					activity.showExitDialog();
					ShadowLog.stream = System.out; // the process ends in the click: the log shows what the engine gets
					((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				} else if (request[0].equals("request")) {
					activity.handlePlatformRequest(0, Integer.decode(request[1]), request.length > 2 ? request[2] : null);
				} else {
					activity.sendMessage(Integer.parseInt(step));
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(500); // reports are sent in the background
				Cocos2dxHelper.responses.stream().skip(seen).forEach(response -> System.out.println("engine received " + response));
			}
		}
		System.out.println("stats server logins: " + stats.logins() + ", payments: " + stats.payments());
		stats.stop();
	}

	/** The host device as a phone has it: a device id, and the game installed signed. */
	static void prepareDevice() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
				new Signature[] {new Signature("heroes release key".getBytes())};
	}
}
