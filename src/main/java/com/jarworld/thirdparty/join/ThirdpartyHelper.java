package com.jarworld.thirdparty.join;

/**
 * System information that the third-party platform reads.
 */
public interface ThirdpartyHelper {

	String getApplicationName();

	String getDisplayMetrics();

	String getIMEI();

	String[] getVersion();
}
