/*
 * Covers the message banner, list, detail and read flags, the daily lucky draw, an empty message
 * list, and the About screen. It works through MainActivity's pages and the activities they start.
 * Before each test the server is made fresh, the database singletons are dropped, and the balance
 * cache and last request time are cleared. Message reads persist in the database, and the draw
 * state persists in the normalcachefile preferences.
 */
package com.bratelor.findm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelor.findm.activity.AboutActivity;
import com.bratelor.findm.activity.LoginActivity;
import com.bratelor.findm.activity.MainActivity;
import com.bratelor.findm.activity.MessageDetailActivity;
import com.bratelor.findm.activity.MessageListActivity;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.data.BalanceCache;
import com.bratelor.findm.db.DatabaseHelper;
import com.bratelor.findm.db.MessageDbManager;
import com.bratelor.findm.view.AllTaskView;
import com.bratelor.findm.view.EarningsView;
import com.bratelor.findm.view.HomePageView;
import com.bratelor.findm.view.MinePageView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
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

@RunWith(RobolectricTestRunner.class)
public class MessagesDrawAboutTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		// Drops the database singletons so this test opens the message table again instead of
		// reusing an earlier test's handle.
		newProcess();
		BalanceCache.reset(); // no balance cached by an earlier test
		// Clears the time LeftMoneyTask stamped in an earlier test, so it does not carry into this
		// one.
		DataCenter.lastRequestTime = 0;
	}

	@Test
	public void messagesBannerListDetailAndReadFlag() {
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		HomePageView home = page(mc.get(), HomePageView.class);
		View banner = home.findViewById(R.id.rl_messages);
		// The banner becomes visible only once the messages have loaded; it then shows the newest
		// title, and both headers show the new-message icon.
		TestSupport.waitUntil(() -> banner.getVisibility() == View.VISIBLE);
		assertEquals("感谢有你", text(home, R.id.tv_message));
		assertEquals(R.drawable.img_messagenew, icon(home));
		assertEquals(R.drawable.img_messagenew, icon(page(mc.get(), AllTaskView.class)));

		home.findViewById(R.id.view_message).performClick();
		ActivityController<MessageListActivity> lc = Robolectric.buildActivity(MessageListActivity.class,
				shadowOf(mc.get()).getNextStartedActivity()).setup();
		ListView list = lc.get().findViewById(R.id.lv_allmessages);
		// The first page holds 20 rows; flinging to the bottom loads the next page, and the 5
		// remaining messages make 25.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 20);
		list.fling(10000);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 25);
		list.setSelection(24);
		idle();
		assertEquals("欢迎使用天天兼职", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_msgtitile));

		list.setSelection(0);
		idle();
		// Row 0 is the newest message, so its detail shows that same title and body.
		list.performItemClick(list.getChildAt(0), 0, 0);
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
				shadowOf(lc.get()).getNextStartedActivity()).setup().get();
		assertEquals("感谢有你", text(detail, R.id.tv_msgtitle));
		assertEquals("天天兼职感谢你的陪伴，更多任务持续上线中。", text(detail, R.id.tv_msgdetail));
		// Resuming the list redraws it, and the opened row now has the read colour while the next
		// row does not.
		lc.pause().resume();
		idle();
		assertTrue(isRead(list.getChildAt(0)));
		assertFalse(isRead(list.getChildAt(1)));
		mc.pause().resume();
		idle();
		// After the newest message is read, the home banner moves on to the next title.
		assertEquals("今日截止任务", text(home, R.id.tv_message));
	}

	@Test
	public void readFlagsOutliveARestartAndAllReadShowsThePlainIcon() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomePageView home = page(main, HomePageView.class);
		TestSupport.waitUntil(() -> home.findViewById(R.id.rl_messages).getVisibility() == View.VISIBLE);
		home.getViewHeader().findViewById(R.id.iv_message).performClick();
		MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = messages.findViewById(R.id.lv_allmessages);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 20);
		for (int i = 0; i < 20; i++) { // read the whole newest page
			list.setSelection(i);
			idle();
			// ListView reuses its child views, so the child index is the position minus the first
			// visible position.
			list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
		}
		list.fling(10000);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 25);
		list.fling(10000); // message 1 is the oldest: no further page
		idle();
		// Reaching the end must not leave a loading dialog showing.
		for (Dialog d : ShadowDialog.getShownDialogs()) // the list's loading dialog stays closed
			assertFalse(d instanceof ProgressDialog && d.isShowing());
		assertEquals(25, list.getAdapter().getCount());

		// As in a new process, the read flags now come from the database file.
		newProcess();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomePageView home2 = page(main, HomePageView.class);
		TestSupport.waitUntil(() -> home2.getViewHeader().getIvMessage().getVisibility() == View.VISIBLE);
		// With the newest twenty read, the banner is hidden and the separator shown, and both
		// headers show the plain icon, even though the five older messages were never opened.
		assertEquals(View.GONE, home2.findViewById(R.id.rl_messages).getVisibility());
		assertEquals(View.VISIBLE, home2.findViewById(R.id.seprate_taskitems).getVisibility());
		assertEquals(R.drawable.img_message, icon(home2));
		assertEquals(R.drawable.img_message, icon(page(main, AllTaskView.class)));
		home2.getViewHeader().getIvMessage().performClick();
		messages = Robolectric.buildActivity(MessageListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list2 = messages.findViewById(R.id.lv_allmessages);
		TestSupport.waitUntil(() -> list2.getAdapter().getCount() == 20);
		idle();
		// The first row of the reopened list keeps its read colour.
		assertTrue(isRead(list2.getChildAt(0)));
	}

	@Test
	public void luckyDrawAddsToTheBalance() throws Exception {
		TestSupport.loggedInAs(RuntimeEnvironment.getApplication(), 1, "13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl_tab_earn).performClick();
		EarningsView earn = page(main, EarningsView.class);
		// The balance must have loaded, shown as anything but 0.0, before it is read as the
		// starting amount.
		TestSupport.waitUntil(() -> !text(earn, R.id.tv_money).equals("0.0"));
		double before = Double.parseDouble(text(earn, R.id.tv_money));
		HomePageView home = page(main, HomePageView.class);
		home.findViewById(R.id.rl_luckydraw).performClick();
		TestSupport.waitUntil(() -> text(home, R.id.tv_luckydraw).equals("今天抽到"));
		// The first character of the amount label is dropped before parsing; the toast prints the
		// same amount as a float.
		double piece = Double.parseDouble(text(home, R.id.tv_luckydrawmoney).substring(1));
		assertEquals("恭喜您成功抽到：" + (float) piece, ShadowToast.getTextOfLatestToast());
		// The earnings page shows the old balance plus the drawn piece, within 0.001 for rounding.
		assertEquals(before + piece, Double.parseDouble(text(earn, R.id.tv_money)), 0.001);
	}

	@Test
	public void luckyDrawNeedsLoginIsOncePerUserAndDayAndToastsFailure() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		HomePageView home = page(mc.get(), HomePageView.class);
		View draw = home.findViewById(R.id.rl_luckydraw);
		draw.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(mc.get()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("抽奖需要先登录", ShadowToast.getTextOfLatestToast());

		// user 1's cached draw was a week ago, on this weekday
		SharedPreferences cache = app.getSharedPreferences("normalcachefile", 0);
		// The cached draw is a week old, so it does not count as today's.
		cache.edit().putString("luckdrawuser", "13800000001").putInt("luckdrawdate", date(-7)).putBoolean("luckdrawed", true).commit();
		TestSupport.loggedInAs(app, 1, "13800000001");
		mc.pause().resume();
		assertEquals("天天抽奖", text(home, R.id.tv_luckydraw));
		draw.performClick();
		TestSupport.waitUntil(() -> text(home, R.id.tv_luckydraw).equals("今天抽到"));
		String first = text(home, R.id.tv_luckydrawmoney);
		// The draw stores today's date as yyyyMMdd in the cache.
		assertEquals(date(0), cache.getInt("luckdrawdate", 0));
		draw.performClick();
		// A second draw the same day is refused locally, with no request.
		assertEquals("今天已经抽奖,明天再来吧！", ShadowToast.getTextOfLatestToast());

		TestSupport.loggedInAs(app, 2, "13800000002");
		mc.pause().resume();
		// The cache belongs to user 1, so user 2 starts with the draw open.
		assertEquals("天天抽奖", text(home, R.id.tv_luckydraw));
		draw.performClick();
		TestSupport.waitUntil(() -> text(home, R.id.tv_luckydraw).equals("今天抽到"));

		// back to user 1: the cache is user 2's, the server refuses a second draw
		TestSupport.loggedInAs(app, 1, "13800000001");
		mc.pause().resume();
		draw.performClick();
		TestSupport.waitUntil(() -> "今天已经抽奖了！".equals(ShadowToast.getTextOfLatestToast()));
		// The amount shown stays the one user 1 drew first.
		assertEquals(first, text(home, R.id.tv_luckydrawmoney));

		TestSupport.loggedInAs(app, 99, "13800000099");
		mc.pause().resume();
		// A snapshot of the live threads, so that only threads started by this draw are checked.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		draw.performClick();
		TestSupport.waitUntil(() -> "抱歉签到失败，请检查网络再尝试！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("天天抽奖", text(home, R.id.tv_luckydraw));
		// the failure toast came from a thread of its own, which ends once the toast has had its time
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			if (!before.contains(t.getKey()) && Arrays.toString(t.getValue()).contains("ToastRunnable")) {
				// Each new thread running ToastRunnable must have ended once the toast's time has
				// passed, and within the five-second join.
				t.getKey().join(5000);
				assertFalse(t.getKey().isAlive());
			}
	}

	@Test
	public void anEmptyMessageListStaysOpenWhenItsScrollStops() {
		String url = AppConstants.messagesUrl;
		// messagesUrl is a static field shared by all tests, so the finally block restores it.
		AppConstants.messagesUrl = AppConstants.serverHost + "/taskmanager/client/gone.html";
		try {
			MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
			TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
			ListView list = messages.findViewById(R.id.lv_allmessages);
			// An idle scroll on an empty list must not fetch more or close the activity.
			shadowOf(list).getOnScrollListener().onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
			assertEquals(0, list.getAdapter().getCount());
			assertFalse(messages.isFinishing());
		} finally {
			AppConstants.messagesUrl = url;
		}
	}

	@Test
	public void aboutShowsTheVersionWithItsColouredSpan() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		page(main, HomePageView.class).findViewById(R.id.rl_contactus).performClick();
		main.findViewById(R.id.rl_tab_mine).performClick();
		MinePageView mine = page(main, MinePageView.class);
		mine.findViewById(R.id.rl_about).performClick();
		mine.findViewById(R.id.rl_contact).performClick();
		// Three clicks queued three intents, from the home page's contact entry and the mine
		// page's about and contact entries; each must open AboutActivity with the same text.
		for (int i = 0; i < 3; i++) {
			Intent about = shadowOf(main).getNextStartedActivity();
			TextView version = Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(R.id.tv_version);
			assertEquals("欢迎使用天天兼职： 1.0", version.getText().toString());
			Spanned text = (Spanned) version.getText();
			// The version line has a red ForegroundColorSpan covering exactly 天天兼职.
			ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
			assertEquals(Color.RED, span.getForegroundColor());
			assertEquals("天天兼职", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
		}
	}

	/** yyyyMMdd, some days from today. */
	private static int date(int days) {
		// Uses the local calendar and date format, the same day boundary the draw cache is
		// compared against. For example, -7 gives the date one week back.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(c.getTime()));
	}

	/** As in a new process: MessageDbManager and DatabaseHelper open the database again. */
	private static void newProcess() throws Exception {
		// Both classes keep a static instance field; nulling them forces the next use to open the
		// database again.
		for (Class<?> c : new Class<?>[] {MessageDbManager.class, DatabaseHelper.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	private static <T extends View> T page(MainActivity main, Class<T> type) {
		ViewGroup pager = main.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (type.isInstance(pager.getChildAt(i)))
				return type.cast(pager.getChildAt(i));
		// Fails with the missing type when the page is not among the pager's current children.
		throw new AssertionError(type);
	}

	private static String text(Object root, int id) {
		// Accepts either a View or an Activity as the root, so the same helper reads page and
		// activity text.
		View v = root instanceof View ? ((View) root).findViewById(id) : ((Activity) root).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** The header message icon's image in this tab page. */
	private static int icon(View header) {
		ImageView iv = header.findViewById(R.id.iv_message);
		// The shadow reports which drawable resource the ImageView was given, so new-message and
		// plain icons can be told apart.
		return shadowOf(iv.getDrawable()).getCreatedFromResId();
	}

	private static void idle() {
		// Runs everything posted to the main looper so far, such as list layouts and adapter
		// updates, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean isRead(View row) {
		// A row counts as read when its title text has the light_gray colour.
		int gray = row.getContext().getResources().getColor(R.color.light_gray);
		return ((TextView) row.findViewById(R.id.tv_msgtitile)).getCurrentTextColor() == gray;
	}
}
