/*
 * Stand-in for the Cocos2d-x engine's handler: only the dialog message it carries.
 */
package org.cocos2dx.lib;

public class Cocos2dxHandler {

	public static class AlertDialogMessage {
		public final String title;
		public final String message;
		public final String ok;
		public final String cancel;

		public AlertDialogMessage(String title, String message, String ok, String cancel) {
			this.title = title;
			this.message = message;
			this.ok = ok;
			this.cancel = cancel;
		}
	}
}
