/*
 * Stand-in for the Cocos2d-x engine's helper: the engine's entry for platform responses, which logs
 * and keeps them, and system information read from the running context.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";

	/** Kept as "id|text|value". */
	public static final List<String> responses = new CopyOnWriteArrayList<>();

	public static void handlePlatformResponse(int responseId, String text, int value) {
		Log.i(TAG, "engine received " + responseId + "|" + text + "|" + value);
		responses.add(responseId + "|" + text + "|" + value);
	}

	public static class SystemInfoHelper {

		public static String getApplicationName() {
			Context context = Cocos2dxActivity.getContext();
			return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		}

		public static String getDisplayMetrics() {
			DisplayMetrics metrics = Cocos2dxActivity.getContext().getResources().getDisplayMetrics();
			return metrics.widthPixels + "x" + metrics.heightPixels;
		}

		public static String getIMEI() {
			TelephonyManager manager = (TelephonyManager) Cocos2dxActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			return manager.getDeviceId();
		}

		/** The version name and the version code. */
		public static String[] getVersion() {
			Context context = Cocos2dxActivity.getContext();
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				return new String[] {info.versionName, String.valueOf(info.versionCode)};
			} catch (PackageManager.NameNotFoundException e) {
				return new String[] {"", "0"};
			}
		}
	}
}
