/*
 * Drives registration, login, password change and the mine tab's logout and entries through real
 * activities under Robolectric. Each test starts from TestSupport.freshServer() and reads SMS
 * codes back from TaskServer. It checks each outcome both in the tv_loginmsg line and in the
 * latest toast. Accounts 13800000001 and 13800000002 use the password 123456, and the first new
 * registration in a test gets client id 4.
 */
package com.bratelor.findm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.bratelor.findm.activity.CashHistoryActivity;
import com.bratelor.findm.activity.ChangePwdActivity;
import com.bratelor.findm.activity.FansListActivity;
import com.bratelor.findm.activity.LoginActivity;
import com.bratelor.findm.activity.MainActivity;
import com.bratelor.findm.activity.MyTaskHistory;
import com.bratelor.findm.activity.RegisterActivity;
import com.bratelor.findm.activity.WithDrawSelectActivity;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.model.Fans;
import com.bratelor.findm.model.FansList;
import com.bratelor.findm.model.User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import taskserver.TaskServer;

/** Register, log in, change password: the account jobs through their activities against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The Robolectric application; UserPrefs and DataCenter calls go through it so they see the
	 * same preferences as the activities.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		// a new process: the countdowns start at 0
		for (Class<?> c : new Class<?>[] {RegisterActivity.class, ChangePwdActivity.class}) {
			// The two activities keep their countdowns in static fields, which would otherwise
			// carry over from an earlier test in the same JVM and leave the SMS button disabled.
			// Each field is reset to 0 through reflection.
			java.lang.reflect.Field f = c.getDeclaredField(c == RegisterActivity.class ? "smsCountdown" : "counter");
			f.setAccessible(true);
			f.setInt(null, 0);
		}
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks and waits until the message line shows a result other than the given progress texts. */
	private static String clickForMessage(Activity a, int id, String... progress) {
		// Assumes the click replaces any earlier message at once, with either the outcome or one
		// of the progress texts; the wait then ends on the first other text. The toast check makes
		// sure the activity also toasted the same words.
		a.findViewById(id).performClick();
		TestSupport.waitUntil(() -> {
			String m = text(a, R.id.tv_loginmsg);
			if (m.isEmpty()) return false;
			for (String p : progress) if (m.equals(p)) return false;
			return true;
		});
		String m = text(a, R.id.tv_loginmsg);
		assertEquals(m, ShadowToast.getTextOfLatestToast());
		return m;
	}

	private static String requestCode(Activity a) {
		// No progress texts are given, so the first non-empty message is the answer.
		return clickForMessage(a, R.id.tv_getsmscode);
	}

	private static String started(Activity a) {
		// getNextStartedActivity removes the intent it returns, so each call checks the next
		// activity started, in order.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** User 1's fans, as the app asks the server for them. */
	private List<String> fansOfUser1() {
		// Side effect: the stored login becomes user 1, whatever the test had before.
		TestSupport.loggedInAs(app, 1, "13800000001");
		List<String> names = new ArrayList<>();
		FansList[] got = new FansList[1];
		// The one-element array lets the lambda store the callback's result; waitUntil then polls
		// until it arrives.
		DataCenter.getInstance().getFansList(app, 1, r -> got[0] = (FansList) r);
		TestSupport.waitUntil(() -> got[0] != null);
		for (Object f : got[0].getFans()) names.add(((Fans) f).getName());
		return names;
	}

	@Test
	public void registersWithInviteCodeAndCountsDownTheSmsButton() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		TextView sms = a.findViewById(R.id.tv_getsmscode);
		type(a, R.id.edt_tel, "13900000009");
		assertEquals("验证码发送成功", requestCode(a));
		assertFalse(sms.isEnabled());
		// After 110 of the 120 one-second ticks the button is still disabled and shows the retry
		// label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(110));
		assertFalse(sms.isEnabled());
		assertTrue(sms.getText().toString().startsWith("重新获取"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // 120 ticks of a second (and the frames they draw)
		assertTrue(sms.isEnabled());
		assertEquals("获取验证码", sms.getText().toString());

		type(a, R.id.edt_smscode, TaskServer.lastSmsCode("13900000009"));
		type(a, R.id.edt_password, "abc123");
		// The second password field carries user 1's invite code 000001, the same code the mine
		// tab shows for that user. The new account must therefore appear among user 1's fans.
		type(a, R.id.edt_password2, "000001");
		assertEquals("注册成功", clickForMessage(a, R.id.mybt_register, "正在注册中，请稍后..."));
		// A successful registration both finishes the activity and starts MainActivity, logged in
		// as the new number.
		assertTrue(a.isFinishing());
		assertEquals(MainActivity.class.getName(), started(a));
		assertTrue(UserPrefs.isLoggedIn(app));
		assertEquals("13900000009", UserPrefs.getUsername(app));
		assertEquals(4, UserPrefs.getClientId(app));
		assertTrue(fansOfUser1().contains("13900000009"));
	}

	@Test
	public void registerChecksItsInputAndTheServersAnswers() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String busy = "正在注册中，请稍后...";
		assertEquals("电话号码不能为空", requestCode(a));
		type(a, R.id.edt_tel, "03900000009");
		assertEquals("电话号码格式不对", clickForMessage(a, R.id.mybt_register));
		type(a, R.id.edt_tel, "1390000000x"); // passes the app's rule, the server sends nothing
		assertEquals("验证码发送失败", requestCode(a));
		// After a failed send the countdown never starts, so the code button stays clickable.
		assertTrue(a.findViewById(R.id.tv_getsmscode).isClickable());

		type(a, R.id.edt_tel, "13900000008");
		assertEquals("验证码发送成功", requestCode(a));
		String code = TaskServer.lastSmsCode("13900000008");
		type(a, R.id.edt_password, "abc123");
		assertEquals("验证码不能为空", clickForMessage(a, R.id.mybt_register, busy));
		type(a, R.id.edt_smscode, code);
		type(a, R.id.edt_password, "abc12");
		assertEquals("密码不得小于6位", clickForMessage(a, R.id.mybt_register, busy));
		type(a, R.id.edt_password, "abcdefghij1234567");
		assertEquals("密码不得大于16位", clickForMessage(a, R.id.mybt_register, busy));
		type(a, R.id.edt_password, "abc123");
		// Picks a six-digit code that differs from the real one, whichever of the two values that
		// is.
		type(a, R.id.edt_smscode, code.equals("111111") ? "222222" : "111111");
		assertEquals("注册失败，请检查输入信息", clickForMessage(a, R.id.mybt_register, busy));
		assertFalse(UserPrefs.isLoggedIn(app));

		type(a, R.id.edt_tel, "13800000001");
		assertEquals("账户已存在，可以在修改密码处重设密码找回账号", clickForMessage(a, R.id.mybt_register, busy));
		// A duplicate phone keeps the form open so the user can change the number.
		assertFalse(a.isFinishing());

		// without an invite code the new user is no fan of user 1
		type(a, R.id.edt_tel, "13900000008");
		// The code obtained before the failed attempts is still accepted. The second password
		// field is empty from the start of this test, so no invite code is sent.
		type(a, R.id.edt_smscode, code);
		assertEquals("注册成功", clickForMessage(a, R.id.mybt_register, busy));
		// Still 4: every earlier attempt in this test failed, so this is the first new account.
		assertEquals(4, UserPrefs.getClientId(app));
		assertFalse(fansOfUser1().contains("13900000008"));
	}

	@Test
	public void logsInWithTheSavedUsernamePrefilled() {
		TestSupport.loggedInAs(app, 2, "13800000002");
		// Clearing the login keeps the saved username, which is what LoginActivity prefills.
		UserPrefs.clearLogin(app);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000002", text(a, R.id.edt_username));
		type(a, R.id.edt_password, "123456");
		// The eye toggle switches the password field to HideReturnsTransformationMethod, which
		// shows the typed characters.
		a.findViewById(R.id.iv_eyes).performClick();
		assertTrue(((EditText) a.findViewById(R.id.edt_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
		assertEquals("登录成功", clickForMessage(a, R.id.mybt_login, "正在登录中，请稍后..."));
		assertTrue(a.isFinishing());
		assertTrue(UserPrefs.isLoggedIn(app));
		assertEquals(2, UserPrefs.getClientId(app));
	}

	@Test
	public void loginChecksItsInputAndAWrongPassword() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String busy = "正在登录中，请稍后...";
		// Nothing saved in this test, so the username starts empty.
		assertEquals("", text(a, R.id.edt_username));
		assertEquals("电话号码不能为空", clickForMessage(a, R.id.mybt_login, busy));
		// Ten digits: one short of the format the login form accepts.
		type(a, R.id.edt_username, "1380000000");
		assertEquals("电话号码格式不对", clickForMessage(a, R.id.mybt_login, busy));
		type(a, R.id.edt_username, "13800000001");
		assertEquals("密码不能为空", clickForMessage(a, R.id.mybt_login, busy));
		type(a, R.id.edt_password, "12345");
		assertEquals("密码不得小于6位", clickForMessage(a, R.id.mybt_login, busy));
		// Wrong password for user 1, whose password is 123456; the activity stays open and no
		// login is stored.
		type(a, R.id.edt_password, "654321");
		assertEquals("登录失败，请检查用户名和密码", clickForMessage(a, R.id.mybt_login, busy));
		assertFalse(a.isFinishing());
		assertFalse(UserPrefs.isLoggedIn(app));
		a.findViewById(R.id.tv_forgetpwd).performClick();
		assertEquals(ChangePwdActivity.class.getName(), started(a));
	}

	@Test
	public void changesThePasswordOfTheSavedUser() {
		TestSupport.loggedInAs(app, 2, "13800000002");
		ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		// When logged in, the phone field is filled with the saved username and disabled.
		assertEquals("13800000002", text(a, R.id.edt_tel));
		assertFalse(a.findViewById(R.id.edt_tel).isEnabled());
		assertEquals("验证码发送成功", requestCode(a));
		type(a, R.id.edt_smscode, TaskServer.lastSmsCode("13800000002"));
		type(a, R.id.edt_password, "654321");
		type(a, R.id.edt_password2, "654321");
		assertEquals("修改密码成功", clickForMessage(a, R.id.mybt_register, "正在修改中，请稍后..."));
		assertEquals(MainActivity.class.getName(), started(a));
		Integer[] id = new Integer[1];
		// Confirms the change on the server by logging in with the new password; the callback
		// result is the client id, 2 for this user.
		DataCenter.getInstance().login(new User(0, "13800000002", "654321", "", "", 0), app, r -> id[0] = (Integer) r);
		TestSupport.waitUntil(() -> id[0] != null);
		assertEquals(2, (int) id[0]);
	}

	@Test
	public void changePasswordChecksItsInputACodeAndAnUnregisteredPhone() {
		// Not logged in, so the phone field is editable. The checks run in this order: empty code,
		// empty password or confirmation, mismatch, length, wrong code, unregistered phone.
		ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		String busy = "正在修改中，请稍后...";
		assertTrue(a.findViewById(R.id.edt_tel).isEnabled());
		type(a, R.id.edt_tel, "13800000003");
		assertEquals("验证码发送成功", requestCode(a));
		String code = TaskServer.lastSmsCode("13800000003");
		assertEquals("验证码不能为空", clickForMessage(a, R.id.mybt_register, busy));
		type(a, R.id.edt_smscode, code);
		type(a, R.id.edt_password, "654321");
		assertEquals("密码或确认密码不能为空", clickForMessage(a, R.id.mybt_register, busy));
		type(a, R.id.edt_password2, "654322");
		assertEquals("密码输入不一致", clickForMessage(a, R.id.mybt_register, busy));
		type(a, R.id.edt_password, "65432");
		type(a, R.id.edt_password2, "65432");
		assertEquals("密码不得小于6位", clickForMessage(a, R.id.mybt_register, busy));
		type(a, R.id.edt_password, "654321");
		type(a, R.id.edt_password2, "654321");
		type(a, R.id.edt_smscode, code.equals("111111") ? "222222" : "111111");
		assertEquals("修改密码失败，请检查输入信息", clickForMessage(a, R.id.mybt_register, busy));
		type(a, R.id.edt_tel, "13900000007");
		// The unregistered phone is caught even though the code typed belongs to another number.
		assertEquals("账户未注册", clickForMessage(a, R.id.mybt_register, busy));
		assertFalse(a.isFinishing());
		assertFalse(UserPrefs.isLoggedIn(app));
	}

	@Test
	public void mineTabLogsOutThroughMainsListenerAndBackIn() {
		TestSupport.loggedInAs(app, 1, "13800000001");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = main.get();
		// Opening the mine tab loads the balance; a non-empty tv_moneycanuse shows the load has
		// finished.
		a.findViewById(R.id.rl_tab_mine).performClick();
		TestSupport.waitUntil(() -> !text(a, R.id.tv_moneycanuse).isEmpty());
		assertEquals("13800000001", text(a, R.id.tv_username));
		assertEquals("000001", text(a, R.id.tv_invitecode));
		assertEquals("退出登录", text(a, R.id.mybt_userexit));

		// Logging out clears the user fields at once, on this tab and on the earnings tab, and
		// resets the balance text to 0.0.
		a.findViewById(R.id.mybt_userexit).performClick();
		assertFalse(UserPrefs.isLoggedIn(app));
		assertEquals("", text(a, R.id.tv_username));
		assertEquals("登录", text(a, R.id.mybt_userexit));
		assertEquals("", text(a, R.id.tv_invitecode)); // the earnings tab refreshed too
		assertEquals("0.0", text(a, R.id.tv_moneycanuse));

		// The same button now reads as login and starts LoginActivity, whose intent is reused
		// below.
		a.findViewById(R.id.mybt_userexit).performClick();
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// MainActivity is paused while LoginActivity runs and resumed afterwards, so its onResume
		// puts the user back on the mine tab.
		main.pause();
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		assertEquals("13800000001", text(l, R.id.edt_username));
		type(l, R.id.edt_password, "123456");
		assertEquals("登录成功", clickForMessage(l, R.id.mybt_login, "正在登录中，请稍后..."));
		main.resume();
		assertEquals("13800000001", text(a, R.id.tv_username));
		assertEquals("退出登录", text(a, R.id.mybt_userexit));
	}

	@Test
	public void mineEntriesNeedALogin() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = main.get();
		a.findViewById(R.id.rl_tab_mine).performClick();
		// Every entry, while logged out, starts LoginActivity instead of its own screen.
		for (int id : new int[] {R.id.rl_taskhistory, R.id.rl_crashdetail, R.id.rl_fansdetail, R.id.rl_tixian, R.id.rl_changepd}) {
			a.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), started(a));
		}
		assertEquals("您还没登录呢", ShadowToast.getTextOfLatestToast());

		TestSupport.loggedInAs(app, 1, "13800000001");
		main.pause().resume(); // back from logging in: the balance loads, no withdrawal pending
		// Waits for the balance to differ from 0.0, so the entries are clicked with a loaded
		// balance.
		TestSupport.waitUntil(() -> !text(a, R.id.tv_moneycanuse).equals("0.0"));
		int[] ids = {R.id.rl_taskhistory, R.id.rl_crashdetail, R.id.rl_fansdetail, R.id.rl_tixian, R.id.rl_changepd};
		Class<?>[] opens = {MyTaskHistory.class, CashHistoryActivity.class, FansListActivity.class, WithDrawSelectActivity.class, ChangePwdActivity.class};
		// The entries and their activities are paired by index in the two arrays.
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			assertEquals(opens[i].getName(), started(a));
		}
	}
}
