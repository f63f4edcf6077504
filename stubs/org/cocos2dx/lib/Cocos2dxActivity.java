/*
 * Stand-in for the Cocos2d-x engine's activity (the native engine is not rebuilt): shows the
 * engine's view, runs its messages on the main looper, shows its dialogs and declares the hooks
 * that a game overrides.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext;
	private Handler mHandler;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		mHandler = new Handler(Looper.getMainLooper(), msg -> {
			handleMessage(msg);
			return true;
		});
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void sendMessage(Message msg) {
		mHandler.sendMessage(msg);
	}

	/** An AlertDialogMessage is shown as a dialog. */
	public void handleMessage(Message msg) {
		if (msg.obj instanceof Cocos2dxHandler.AlertDialogMessage) {
			Cocos2dxHandler.AlertDialogMessage dialog = (Cocos2dxHandler.AlertDialogMessage) msg.obj;
			new AlertDialog.Builder(this).setTitle(dialog.title).setMessage(dialog.message)
					.setPositiveButton(dialog.ok, null).setNegativeButton(dialog.cancel, null).show();
		}
	}

	public void showExitDialog(String title, String message, String ok, String cancel) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(ok, (dialog, which) -> finish())
				.setNegativeButton(cancel, (dialog, which) -> dialog.dismiss()).show();
	}

	public void toBack(boolean isDestroy) {
		moveTaskToBack(true);
	}

	public void destory() {
		Log.d("Cocos2dxActivity", "engine released");
	}

	public void handleUncaughtException(Thread thread, Throwable ex) {
		Log.e("Cocos2dxActivity", "uncaught exception in " + thread.getName(), ex);
	}

	// Hooks the engine calls into the game.
	public void sendMessage(int mesgId) {
	}

	public void handlePlatformRequest(int requestType, int requestId, String param) {
	}

	public void handleOpenURL(String url) {
	}

	public void showExitDialog() {
	}
}
