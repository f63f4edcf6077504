/*
 * Device and app details; the supporter reads IMEI and application name.
 */
package com.jarworld.thirdparty.join;

public interface ThirdpartyHelper {

	String getApplicationName();

	String getDisplayMetrics();

	String getIMEI();

	String[] getVersion();
}
