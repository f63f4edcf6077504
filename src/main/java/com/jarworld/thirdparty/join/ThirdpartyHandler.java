package com.jarworld.thirdparty.join;

/**
 * Receives the third-party platform's responses for the engine.
 */
public interface ThirdpartyHandler {

	void thirdpartyPlatformResponse(int responseId, String pText, int pValue);
}
