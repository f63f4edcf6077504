/*
 * Stand-in for the sign-in service: signing in with an app id gives the user a new id; no account
 * or key is used.
 */
package standin;

import java.util.UUID;

public class SignInService extends Service {
	private String userId;

	/** There is no sign-in without an app id. */
	public boolean signIn(String appId) {
		userId = appId == null || appId.isEmpty() ? null : UUID.randomUUID().toString();
		return userId != null;
	}

	public void signOut() {
		userId = null;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserType() {
		return "guest";
	}
}
