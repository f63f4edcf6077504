/*
 * Takes the engine's answer: request id, text, and 1 or 0.
 */
package com.jarworld.thirdparty.join;

public interface ThirdpartyHandler {

	void thirdpartyPlatformResponse(int responseId, String pText, int pValue);
}
