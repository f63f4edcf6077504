package com.elterex.heroes;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dorrevan.platform.GSPlatform;
import com.dorrevan.stats.StatsServer;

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
 * Runs a job in Robolectric against the stats-server stand-in, printing what the engine and the
 * server received. Arguments: "platform", or "game" and steps (see README).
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
		String[] args = System.getProperty("launcher.args").split("\n");
		if (args[0].equals("platform")) {
			GSPlatform.main(args);
		} else {
			prepareDevice();
			GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			ShadowLog.stream = System.out; // shows what the engine receives
			for (int i = 1; i < args.length; i++) {
				System.out.println("> " + args[i]);
				String[] request = args[i].split("=", 3);
				if (args[i].equals("back")) {
					activity.toBack(false);
				} else if (args[i].equals("exit")) {
					activity.showExitDialog();
					((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				} else if (request.length > 1) {
					activity.handlePlatformRequest(0, Integer.decode(request[1]), request.length > 2 ? request[2] : null);
				} else {
					activity.sendMessage(Integer.parseInt(args[i]));
				}
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		Thread.sleep(1000); // reports are sent in the background; the server prints them
	}

	/** The host device as a phone has it: a device id, and the game installed signed. */
	static void prepareDevice() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
				new Signature[] {new Signature("heroes release key".getBytes())};
	}
}
