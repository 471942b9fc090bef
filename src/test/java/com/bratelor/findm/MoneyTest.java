/*
 * Drives the earnings tab, funds detail, fans list, withdraw form and withdrawal history screens
 * under Robolectric, and reads results back through view text, list adapters, toasts and started
 * intents. Each test logs a user in through TestSupport, builds an activity, then polls with
 * waitUntil until the asynchronous answers reach the views. The helpers change server data the way
 * another client would, by sending DES-encrypted JSON straight to the server host, so the screens
 * see data they did not create themselves. setUp clears static caches and timestamps first,
 * because statics outlive a single test in the same JVM.
 */
package com.bratelor.findm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.bratelor.findm.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bratelor.findm.activity.CashHistoryActivity;
import com.bratelor.findm.activity.FansListActivity;
import com.bratelor.findm.activity.LoginActivity;
import com.bratelor.findm.activity.MainActivity;
import com.bratelor.findm.activity.TiXianHistoryActivity;
import com.bratelor.findm.activity.WithDrawActivity;
import com.bratelor.findm.activity.WithDrawSelectActivity;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.data.BalanceCache;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.util.DesCipher;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import taskserver.TaskServer;

/** The money jobs against the server stand-in; user 1 has 18.5 yuan and the fans 2 and 3. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
	/**
	 * The Robolectric application serves as the context for login prefs and for building intents.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Resets the server data so every test starts from the same users, balances and fans.
		TestSupport.freshServer();
		// a new process: no balance, no request times, no recent share
		BalanceCache.reset();
		// Zeroing both request times sends the first load in each test to the server. One test
		// later moves them back by 180000 ms to get past the reuse window.
		DataCenter.lastRequestTime = 0;
		DataCenter.lastFansTime = 0;
		// lastShareTime is private and static, so reflection is the only way to reset it. Without
		// the reset, a share in the previous test could still hold the next one back.
		Field f = Class.forName("com.bratelor.findm.share.ShareHelper").getDeclaredField("lastShareTime");
		f.setAccessible(true);
		f.set(null, 0L);
		// Tests wait for lastShown to become non-null, so a value left over from an earlier test
		// would end that wait too early.
		OnekeyShare.lastShown = null;
	}

	@Test
	public void earningsTabShowsBalanceFansAndInvite() {
		loggedInAs(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl_tab_earn).performClick();
		// Balance and fan count come from separate requests, so the wait checks both before the
		// other fields are read.
		waitUntil(() -> text(main, R.id.tv_moneycanuse).equals("18.5") && text(main, R.id.tv_fanscount).equals("2"));
		assertEquals("18.5", text(main, R.id.tv_money));
		assertEquals("3", text(main, R.id.tv_tasks));
		assertEquals("1.5", text(main, R.id.tv_fansmoney));
		assertEquals("25.0%", text(main, R.id.tv_ratio));
		assertEquals("000001", text(main, R.id.tv_invitecode));
		// 25% of a 20 yuan task is the 5.0 yuan that appears in the detail text.
		assertEquals("好友完成任务，您可得其收益的25.0%作为奖励：好友每完成20元任务，您可获得5.0元", text(main, R.id.tv_invitedetail));
	}

	@Test
	public void earningsReusesLoadsForThreeMinutesAndButtonsNeedLogin() throws Exception {
		loggedInAs(1);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		main.findViewById(R.id.rl_tab_earn).performClick();
		waitUntil(() -> text(main, R.id.tv_moneycanuse).equals("18.5") && text(main, R.id.tv_fanscount).equals("2"));
		// assertOpens takes the started intent off the queue, so each check sees only the activity
		// its own click started.
		assertOpens(main, R.id.mybt_tixian, WithDrawSelectActivity.class);
		assertOpens(main, R.id.mybt_earndetail, CashHistoryActivity.class);
		assertOpens(main, R.id.tv_fansdetail, FansListActivity.class);
		main.findViewById(R.id.mybt_invite).performClick();
		assertEquals("我在用天天兼职做任务赚钱，注册时填写我的邀请码 000001 一起赚钱吧！", OnekeyShare.lastShown.text);

		// These server changes happen after the first load, so any reload would show different
		// numbers, and that is how reuse is told apart from a reload.
		register("13900000001", 1); // a new fan, and a withdrawal from another device
		withdrawElsewhere();
		// settle lets any request that did go out answer before the unchanged values are asserted.
		c.pause().resume();
		settle();
		assertEquals("18.5", text(main, R.id.tv_moneycanuse)); // within three minutes: no new requests
		assertEquals("2", text(main, R.id.tv_fanscount));
		// 180000 ms is three minutes. Moving both timestamps back makes the next resume treat the
		// loaded values as stale.
		DataCenter.lastRequestTime -= 180000; // three minutes later
		DataCenter.lastFansTime -= 180000;
		c.pause().resume();
		// 18.5 minus the 10 yuan pending withdrawal gives 8.5, and the new fan raises the count
		// from 2 to 3.
		waitUntil(() -> text(main, R.id.tv_moneycanuse).equals("8.5") && text(main, R.id.tv_fanscount).equals("3"));
		main.findViewById(R.id.mybt_tixian).performClick(); // leftm told of the pending withdrawal
		assertEquals("请等上次提现操作完成后才能提现！", ShadowToast.getTextOfLatestToast());
		// The refusal is only a toast: no withdraw screen is started.
		assertNull(shadowOf(main).getNextStartedActivity());

		UserPrefs.clearLogin(main); // logged out: every button opens login
		c.pause().resume();
		assertEquals("0.0", text(main, R.id.tv_moneycanuse));
		assertEquals("", text(main, R.id.tv_invitecode));
		// With nobody logged in, each of the four buttons must both start LoginActivity and show
		// the login toast.
		for (int id : new int[] { R.id.mybt_tixian, R.id.mybt_earndetail, R.id.tv_fansdetail, R.id.mybt_invite }) {
			assertOpens(main, id, LoginActivity.class);
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void fundsDetailListsMutationPages() {
		loggedInAs(1);
		CashHistoryActivity a = Robolectric.buildActivity(CashHistoryActivity.class).setup().get();
		ListView list = a.findViewById(R.id.lv_cashhistory);
		// The first page holds 20 rows. Scrolling to the end loads the rest of user 1's 34
		// mutations.
		waitUntil(() -> count(list) == 20);
		assertEquals("完成任务：转发活动文章", rowText(list, 0, R.id.tv_name));
		assertEquals("+1.0", rowText(list, 0, R.id.tv_money));
		assertEquals("-5.0", rowText(list, 1, R.id.tv_money));
		scrollToEnd(list);
		waitUntil(() -> count(list) == 34);
		assertEquals(View.GONE, a.findViewById(R.id.tv_nodata).getVisibility());
	}

	@Test
	public void fundsDetailPendingFirstNoDuplicatePageEmptyView() throws Exception {
		loggedInAs(1);
		withdrawElsewhere();
		CashHistoryActivity a = Robolectric.buildActivity(CashHistoryActivity.class).setup().get();
		ListView list = a.findViewById(R.id.lv_cashhistory);
		waitUntil(() -> count(list) == 20);
		assertEquals("-10.0", rowText(list, 0, R.id.tv_money));
		assertEquals("提现到支付宝 a@b.cn（x）", rowText(list, 0, R.id.tv_name));
		assertEquals(Color.GRAY, ((TextView) row(list, 0).findViewById(R.id.tv_money)).getCurrentTextColor()); // pending: grey
		// Selecting the last row and then firing SCROLL_STATE_IDLE twice simulates two scroll
		// stops before page 2 has answered. The count staying at 35 after settle proves page 2 was
		// appended only once.
		list.setSelection(19); // at the end, the scroll stops twice before page 2 arrives
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The list's scroll listener can only be reached through this private AbsListView field.
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		for (int i = 0; i < 2; i++)
			((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(() -> count(list) == 35);
		settle();
		assertEquals(35, count(list)); // 1 pending + 34 done, page 2 once

		// A freshly registered user with no inviter has no mutations, so the list must fall back
		// to its empty view.
		register("13800000004", 0);
		loggedInAs(4);
		CashHistoryActivity empty = Robolectric.buildActivity(CashHistoryActivity.class).setup().get();
		waitUntil(() -> empty.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void fansListShowsFans() {
		loggedInAs(1);
		FansListActivity a = Robolectric.buildActivity(FansListActivity.class).setup().get();
		ListView list = a.findViewById(R.id.lv_cashhistory);
		// Fans come newest first, which puts fan 3 above fan 2.
		waitUntil(() -> count(list) == 2);
		assertEquals("13800000003", rowText(list, 0, R.id.tv_fansname));
		assertEquals("13800000002", rowText(list, 1, R.id.tv_fansname));
		assertEquals("2", rowText(list, 1, R.id.tv_taskcount));
		// 25% of 5.5 is 1.375, which the row shows rounded as 1.38.
		assertEquals("+1.38", rowText(list, 1, R.id.tv_takememoney)); // 25% of 5.5
	}

	@Test
	public void fansListPagesWithoutRepeatedNamesAndEmptyView() throws Exception {
		// Adds 21 fans to user 1's two, which is more than one page of 20.
		for (int i = 101; i <= 121; i++)
			register("13900000" + i, 1);
		loggedInAs(1);
		FansListActivity a = Robolectric.buildActivity(FansListActivity.class).setup().get();
		ListView list = a.findViewById(R.id.lv_cashhistory);
		waitUntil(() -> count(list) == 20);
		// Page 2 is fetched from offset 20 of the list 122, 121, …, 102, 101, 3, 2, so it returns
		// 102, 101, 3, 2. Fan 102 already ended page 1; dropping it leaves 3 new rows, 20 + 3 =
		// 23. Fan 122 is never shown, and fan 2 lands at row 22.
		register("13900000122", 1); // newest first: page 2 now starts with page 1's last fan
		scrollToEnd(list);
		waitUntil(() -> count(list) > 20);
		Set<String> names = new HashSet<>();
		for (int i = 0; i < count(list); i++)
			assertTrue(names.add(rowText(list, i, R.id.tv_fansname)));
		assertEquals(23, names.size());
		assertEquals("13800000002", rowText(list, 22, R.id.tv_fansname));

		// User 2 has no fans, so the empty view must appear.
		loggedInAs(2);
		FansListActivity empty = Robolectric.buildActivity(FansListActivity.class).setup().get();
		waitUntil(() -> empty.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void withdrawToAlipaySharesAndRefusesASecond() {
		loggedInAs(1);
		WithDrawSelectActivity select = Robolectric.buildActivity(WithDrawSelectActivity.class).setup().get();
		select.findViewById(R.id.rl_alipay).performClick();
		// The intent started by the Alipay row carries the withdraw way, and WithDrawActivity is
		// built from it as the app would start it.
		WithDrawActivity w = Robolectric.buildActivity(WithDrawActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
		waitUntil(() -> text(w, R.id.tv_suggess).equals("目前账户余额为：  18.5(元)"));
		assertEquals("支付宝提现", text(w, R.id.tv_title));
		fill(w, "13800000001", "张三", "10", "123456");
		waitUntil(() -> "恭喜，提现申请成功,请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("恭喜您提现申请成功！", ((TextView) done.findViewById(R.id.tv_alertdia_content)).getText().toString());
		// Confirming the success dialog is what starts the share of the withdrawn amount, and it
		// also closes the dialog.
		done.findViewById(R.id.bt_alertdia_submit).performClick();
		waitUntil(() -> OnekeyShare.lastShown != null);
		assertEquals("我在天天兼职成功提现10.0元，快来一起赚钱吧！", OnekeyShare.lastShown.text);
		assertFalse(done.isShowing());

		// Submitting again on the same screen is refused through the reminder text. A new screen
		// sees the lower 8.5 balance and refuses through a toast instead.
		fill(w, "13800000001", "张三", "5", "123456"); // the first is pending
		assertEquals("请等上次提现操作完成后才能提现！", text(w, R.id.tv_withdraw_remind));
		WithDrawActivity again = Robolectric.buildActivity(WithDrawActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
		waitUntil(() -> text(again, R.id.tv_suggess).equals("目前账户余额为：  8.5(元)"));
		fill(again, "13800000001", "张三", "5", "123456");
		assertEquals("请等上次提现操作完成后才能提现！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withdrawChecksInOrderAndServerAnswers() throws Exception {
		Intent bank = new Intent(app, WithDrawActivity.class).putExtra("withdrawway", "BANK");
		WithDrawActivity out = Robolectric.buildActivity(WithDrawActivity.class, bank).setup().get();
		// Logged out, applying shows a toast, starts LoginActivity and finishes the withdraw
		// screen.
		fill(out, "6222020212345678", "张三", "2", "123456");
		assertEquals("提现需要先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
		assertTrue(out.isFinishing());

		loggedInAs(1);
		WithDrawActivity w = Robolectric.buildActivity(WithDrawActivity.class, bank).setup().get();
		assertEquals("银行卡提现", text(w, R.id.tv_title));
		waitUntil(() -> text(w, R.id.tv_suggess).contains("18.5"));
		// Each case is checked against the 18.5 balance and fails at a different check: empty,
		// malformed, above the balance, zero, and below the 1 yuan minimum. The reminder shows
		// which check fired first.
		String[][] cases = { { "", "请将信息填写完整" }, { "1.2.3", "金额输入格式错误" }, { "100", "金额不能大于现有总金额" },
				{ "0", "金额不能为0" }, { "0.5", "提现需要大于1元！" } };
		for (String[] c : cases) {
			fill(w, "6222020212345678", "张三", c[0], "123456");
			assertEquals(c[1], text(w, R.id.tv_withdraw_remind));
		}
		// The form passes every local check, so the wrong password can only be reported by the
		// server's answer.
		fill(w, "6222020212345678", "张三", "2", "654321");
		waitUntil(() -> text(w, R.id.tv_withdraw_remind).equals("密码错误"));

		Intent alipay = new Intent(app, WithDrawActivity.class).putExtra("withdrawway", "ALIPAY");
		WithDrawActivity a = Robolectric.buildActivity(WithDrawActivity.class, alipay).setup().get();
		waitUntil(() -> text(a, R.id.tv_suggess).contains("18.5"));
		fill(a, "abc", "张三", "2", "123456");
		assertEquals("支付宝账号格式不正确，请输入正确电话号码或者邮箱地址", text(a, R.id.tv_withdraw_remind));
		withdrawElsewhere();
		// The server's refusal surfaces as the generic submit-failure message, not as the
		// pending-withdrawal one.
		fill(a, "zhang@b.cn", "张三", "2", "123456"); // the server refuses: one is pending from another device
		waitUntil(() -> text(a, R.id.tv_withdraw_remind).equals("提交失败，请检查网络连接"));
	}

	@Test
	public void withdrawalHistoryPagesWithStates() throws Exception {
		loggedInAs(1);
		withdrawElsewhere();
		TiXianHistoryActivity a = Robolectric.buildActivity(TiXianHistoryActivity.class, new Intent(app, TiXianHistoryActivity.class)).setup().get();
		ListView list = a.findViewById(R.id.lv_cashhistory);
		waitUntil(() -> count(list) == 20);
		// The withdrawal just made from elsewhere is pending and sorts first, ahead of the
		// finished ones.
		assertEquals("￥10.0", rowText(list, 0, R.id.tv_money));
		assertEquals("等待处理", rowText(list, 0, R.id.tv_state));
		assertEquals("成功", rowText(list, 1, R.id.tv_state));
		assertEquals("￥2.0", rowText(list, 2, R.id.tv_money));
		assertEquals("失败", rowText(list, 2, R.id.tv_state));
		scrollToEnd(list);
		// 20 rows on the first page plus 3 on the second.
		waitUntil(() -> count(list) == 23);
	}

	// ---- helpers

	/** Fills the withdraw form and taps apply. */
	private static void fill(WithDrawActivity w, String account, String name, String amount, String password) {
		((EditText) w.findViewById(R.id.edt_account)).setText(account);
		((EditText) w.findViewById(R.id.edt_accountname)).setText(name);
		((EditText) w.findViewById(R.id.edt_money)).setText(amount);
		((EditText) w.findViewById(R.id.edt_code)).setText(password);
		// Every validation and the server request start from this one click, so each call of fill
		// is one full attempt.
		w.findViewById(R.id.mybt_applywithdraw).performClick();
	}

	private void loggedInAs(int id) {
		// Builds the phone from the id, so user 1 is 13800000001, the same form register uses.
		TestSupport.loggedInAs(app, id, "1380000000" + id);
	}

	private static int count(ListView list) {
		// Counts through the adapter, which includes rows scrolled off screen.
		return list.getAdapter().getCount();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void assertOpens(Activity a, int id, Class<?> screen) {
		a.findViewById(id).performClick();
		assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	private static View row(ListView list, int position) {
		// With a null convertView, getView builds a fresh row, so any position can be read
		// regardless of what is on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** Scrolls the list to its last row; the app loads the next page when the scroll stops there. */
	private static void scrollToEnd(ListView list) {
		// Two seconds of main-looper time let the smooth scroll finish and its scroll-state
		// changes reach the list's listener.
		list.smoothScrollToPosition(count(list) - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Lets answers still on their way arrive. */
	private static void settle() throws InterruptedException {
		// Gives requests already sent in the background time to answer, so an assertion cannot
		// pass before a late reload lands.
		Thread.sleep(300);
		waitUntil(() -> true);
	}

	/** A request to the stand-in as another device makes it. */
	private static void call(String name, String json, String extra) throws Exception {
		// The JSON is DES-encrypted into the json parameter, and extra adds plain parameters after
		// it. Reading the stream to the end makes the server handle the request, and
		// try-with-resources closes it.
		try (InputStream in = new URL(AppConstants.serverHost + "/taskmanager/client/" + name + ".html?json=" + DesCipher.encrypt(json) + extra).openStream()) {
			in.readAllBytes();
		}
	}

	/** User 1 asks for 10 yuan to Alipay from another device: pending from then on. */
	private static void withdrawElsewhere() throws Exception {
		// realname travels outside the encrypted JSON, as a plain parameter.
		call("clienttixian", "{\"clientId\":1,\"money\":10,\"account\":\"a@b.cn\",\"way\":\"ALIPAY\",\"password\":\"123456\"}", "&realname=x");
	}

	/** Registers a user with the given inviter's code (0: none). */
	private static void register(String phone, int inviter) throws Exception {
		// The SMS code must be requested first, because register sends the code the server
		// recorded for this phone. The inviter id becomes a code such as 000001, the code user 1
		// shows, and 0 becomes an empty code.
		call("sendcode", "{\"username\":\"" + phone + "\",\"fromRegister\":\"YES\"}", "");
		call("register", "{\"username\":\"" + phone + "\",\"password\":\"123456\",\"code\":\"" + TaskServer.lastSmsCode(phone)
				+ "\",\"invitecode\":\"" + (inviter == 0 ? "" : "00000" + inviter) + "\"}", "");
	}
}
