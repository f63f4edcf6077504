/*
 * Drives GameActivity under Robolectric and checks both what the engine is answered and what
 * reaches a stats server on the loopback address. Engine answers are read from the static
 * Cocos2dxHelper.responses list, and reports from the server's lists, which outlive each test, so
 * tests index from counts taken first. Messages run only when the main looper is idled, while
 * reports arrive from other threads, so those are waited on with timeouts.
 */
package com.elterex.heroes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.dorrevan.platform.http.HttpRequestUtil;
import com.dorrevan.platform.http.IApiCallBack;
import com.dorrevan.platform.model.LoginResult;
import com.dorrevan.platform.model.PayResult;
import com.dorrevan.stats.StatsServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import standin.BillingService;
import standin.Service;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Static and declared above the static block, because static initialisers run in textual order
	 * and the block reads it.
	 */
	private static final StatsServer stats = StatsServer.start();
	private final List<String> engine = Cocos2dxHelper.responses;
	private GameActivity activity;

	static {
		// Set once before any activity is built, so the reports the tests wait for come to this
		// server.
		System.setProperty("platform.url.base", stats.baseUrl());
	}

	@Before
	public void setUp() {
		Launcher.prepareDevice();
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Cleared after setup so engine.get(0) is the first answer caused by the test itself.
		engine.clear();
	}

	private void send(int... ids) {
		for (int id : ids) {
			activity.sendMessage(id);
		}
		// sendMessage only queues work; idle runs it before the test looks at the answers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsWithTheGameViewAndLogsTheKeyHash() {
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof LuaGLSurfaceView);
		assertFalse(ShadowLog.getLogsForTag("KeyHash:").isEmpty());
	}

	@Test
	public void loginAnswersTheEngineAndIsReported() throws Exception {
		// The server's lists keep reports from earlier tests, so the new report is at index
		// before.
		int before = stats.logins.size();
		send(0);
		// The user id is new on each sign-in, so it is taken from the answer "10|<id>|1" and
		// reused to check the report.
		String userId = engine.get(0).split("\\|")[1];
		assertEquals("10|" + userId + "|1", engine.get(0));
		assertTrue(stats.await(StatsServer.LOGIN_PATH, before, 5000));
		assertEquals(Map.of("imei", "358240051111110", "userId", userId, "userType", "guest", "gameName", "Heroes",
				"gamePackage", "com.elterex.heroes"), stats.logins.get(before));
	}

	@Test
	public void requestsAreAnsweredOtherIdsIgnoredOtherMessagesGoToTheEngine() {
		// The expected list shows messages 1, 3, 4 and 5 answered as 20, 326, 325 and 220 in
		// sending order, while 6 and -1 give no answer.
		send(1, 3, 4, 5, 6, -1);
		activity.handlePlatformRequest(0, 0x63, null);
		assertEquals(List.of("20||1", "326||1", "325||1", "220||1", "99||0"), engine);
		Message message = new Message();
		// A message carrying an AlertDialogMessage is shown as a dialog instead of being answered.
		message.obj = new Cocos2dxHandler.AlertDialogMessage("t", "m", "ok", "no");
		activity.sendMessage(message);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("m", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
	}

	@Test
	public void rechargeIsRefusedUnlessPaid() throws Exception {
		String product = "{\"id\":\"gem\",\"description\":\"100 gems\",\"price\":\"0.99\"}";
		int before = stats.payments.size();
		// Message 0 signs in (engine[0]) and message 2 recharges with no product, giving "40||0"
		// at engine[1].
		send(0, 2);
		activity.handlePlatformRequest(0, 0x28, product);
		// Static, so it is reset at once for the other tests.
		BillingService.paid = true;
		activity.handlePlatformRequest(0, 0x28, product);
		BillingService.paid = false;
		// subList(1, 4) skips the login answer: no product, then unpaid, then paid.
		assertEquals(List.of("40||0", "40|gem|0", "40|gem|1"), engine.subList(1, 4));
		assertTrue(stats.await(StatsServer.PAY_PATH, before, 5000));
		assertEquals(Map.of("userId", engine.get(0).split("\\|")[1], "projectId", "gem", "projectDes", "100 gems",
				"projectPrice", "0.99"), stats.payments.get(before));
		// Only the paid purchase is reported, so exactly one payment is new.
		assertEquals(before + 1, stats.payments.size());
	}

	@Test
	public void systemInfoComesFromTheContext() {
		// Joined in a fixed order: name, the device id set by prepareDevice, version name, version
		// code, width x height.
		assertEquals("Heroes 358240051111110 1.0 1 320x470", String.join(" ", activity.getApplicationName(),
				activity.getIMEI(), activity.getVersion()[0], activity.getVersion()[1], activity.getDisplayMetrics()));
	}

	@Test
	public void exitDialogCancelKeepsTheGame() {
		activity.showExitDialog();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("提示 是否退出遊戲？ 確定 取消", shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage() + " "
				+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + " " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing() || activity.isFinishing());
	}

	@Test
	public void toBackAnswersThenKills() {
		// ShadowProcess records the kill instead of ending the test JVM, so the answer "210||0" is
		// still checkable afterwards.
		activity.toBack(false);
		assertEquals(List.of("210||0"), engine);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void lifecycleResultsAndUncaughtExceptionsAreHandedOn() {
		// The events list is static and shared, so it is cleared first; every event shows sign-in
		// reached before billing.
		Service.events.clear();
		activity.onActivityResult(7, 1, null);
		activity.onPause();
		activity.onDestroy();
		assertEquals(List.of("SignInService result 7 1", "BillingService result 7 1", "SignInService pause",
				"BillingService pause", "SignInService destroy", "BillingService destroy"), Service.events);
		activity.handleUncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		assertEquals("boom", ShadowLog.getLogsForTag("Cocos2dxActivity").get(0).throwable.getMessage());
	}

	@Test
	public void callbackGetsTheRequestCodeAndTheStatusOrTheFailure() throws Exception {
		List<Object> got = new CopyOnWriteArrayList<>();
		IApiCallBack<Object> callBack = new IApiCallBack<Object>() {
			@Override
			public void onSuccess(Object response, Object... params) {
				// params[0] carries the HTTP status, as IApiCallBack documents.
				got.add(response + " " + params[0]);
			}

			@Override
			public void onFailure(Throwable error, Object errorResponse) {
				got.add(errorResponse);
			}
		};
		PayResult pay = new PayResult();
		pay.setUserId("u");
		pay.setProjectId("p");
		pay.setProjectDes("d");
		pay.setProjectPrice("9");
		HttpRequestUtil.getPayResult(pay, callBack);
		HttpRequestUtil.getPayResult(new PayResult(), callBack); // no parameters: the server refuses it
		HttpRequestUtil.getLoginResult(new LoginResult(), callBack);
		// Waits up to 5 seconds for all three callbacks, idling the main looper each pass so
		// callbacks posted there run.
		for (long end = System.currentTimeMillis() + 5000; got.size() < 3 && System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Callbacks arrive in any order; sorting fixes it, and "1001 200" sorts first because
		// digits precede letters.
		got.sort(null);
		assertEquals(List.of("1001 200", "error 400", "error 400"), got);
	}
}
