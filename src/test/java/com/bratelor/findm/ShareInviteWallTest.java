/*
 * Checks the header share icons, the invite buttons and the offers and share walls under
 * Robolectric. Shares go through ShareHelper to OnekeyShare, whose lastShown field records what
 * was shown. assertShared waits for that record and the success toast, then clears both and sleeps
 * past the repeat guard so the next share is not dropped. The walls are checked through counters
 * and listener sets on OffersManager and PointsManager.
 */
package com.bratelor.findm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bratelor.findm.activity.AllTaskActivity;
import com.bratelor.findm.activity.CashHistoryActivity;
import com.bratelor.findm.activity.FansListActivity;
import com.bratelor.findm.activity.LoginActivity;
import com.bratelor.findm.activity.MainActivity;
import com.bratelor.findm.activity.MyTaskHistory;
import com.bratelor.findm.share.ShareHelper;
import com.bratelor.findm.youmi.YoumiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import wr.oi.db.os.OffersManager;
import wr.oi.db.os.PointsManager;

/** Sharing and invites through ShareUtils / ShareHelper to the share stand-in; the offers and share walls. */
@RunWith(RobolectricTestRunner.class)
public class ShareInviteWallTest {
	/**
	 * Built around user 1's invite code, 000001.
	 */
	private static final String INVITE = "我在用天天兼职做任务赚钱，注册时填写我的邀请码 000001 一起赚钱吧！";
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		// a new process: no share yet, so none falls within ShareHelper's 330 ms repeat guard
		java.lang.reflect.Field last = ShareHelper.class.getDeclaredField("lastShareTime");
		last.setAccessible(true);
		last.setLong(null, 0L);
		OnekeyShare.lastShown = null;
	}

	/** Waits for the stand-in's report (ShareListener's toast) and checks what was shared. */
	private static OnekeyShare assertShared(String title, String text) throws InterruptedException {
		// Both must hold: lastShown alone does not show that the share was reported as successful.
		TestSupport.waitUntil(() -> OnekeyShare.lastShown != null && "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		OnekeyShare shared = OnekeyShare.lastShown;
		assertEquals(title, shared.title);
		assertEquals(text, shared.text);
		// Clearing both lets the next assertShared wait for a new share and not match this one.
		OnekeyShare.lastShown = null;
		ShadowToast.reset();
		// 340 ms is just past the guard's 330 ms.
		Thread.sleep(340); // past the repeat guard for the next share
		return shared;
	}

	private static void assertOpensLogin(Activity activity, int id, String toast) {
		activity.findViewById(id).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void headerShareIconsShareTheAppAndToastTheResult() throws Exception {
		Activity out = Robolectric.buildActivity(AllTaskActivity.class).setup().get();
		// Logged out, the header hides the share icon and shows the login button instead.
		assertEquals(View.GONE, out.findViewById(R.id.iv_share).getVisibility());
		assertEquals(View.VISIBLE, out.findViewById(R.id.mybt_tologin).getVisibility());

		TestSupport.loggedInAs(app, 1, "13800000001");
		String tasks = "天天兼职：做任务就能赚钱，快来一起试试吧！";
		Object[][] screens = { { AllTaskActivity.class, tasks }, { FansListActivity.class, tasks },
				{ CashHistoryActivity.class, tasks }, { MyTaskHistory.class, "我在天天兼职做任务赚到钱了，快来一起赚钱吧！" } };
		for (Object[] screen : screens) {
			// An unchecked cast from the Object table; each entry's first element is an Activity
			// class.
			Activity a = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
			View share = a.findViewById(R.id.iv_share);
			assertEquals(View.VISIBLE, share.getVisibility());
			share.performClick();
			OnekeyShare shared = assertShared("天天兼职", (String) screen[1]);
			// the customization callback appends the link for the platform picked (SinaWeibo)
			assertEquals(screen[1] + "http://share.example/app", shared.shareParams.text);
			assertEquals("/data/data/com.bratelor.findm/share/share.png", shared.imagePath);
		}
	}

	@Test
	public void invitesShareTheInviteCode() throws Exception {
		TestSupport.loggedInAs(app, 1, "13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.iv_post).performClick();
		assertShared("<天天兼职>土豪秘诀", INVITE);

		main.findViewById(R.id.rl_tab_earn).performClick();
		main.findViewById(R.id.mybt_invite).performClick();
		assertShared("<天天兼职>土豪秘诀", INVITE);

		// twice from one worker thread: it gets a looper once
		ShareHelper helper = new ShareHelper(main, null);
		Throwable[] error = new Throwable[1];
		Thread worker = new Thread(() -> {
			try {
				helper.share("<天天兼职>土豪秘诀", "", INVITE, "", "", null);
				helper.share("<天天兼职>土豪秘诀", "", INVITE, "", "", null);
			} catch (Throwable e) {
				error[0] = e;
			}
		});
		worker.start();
		worker.join();
		assertNull(error[0]);
		assertShared("<天天兼职>土豪秘诀", INVITE);
	}

	@Test
	public void wallsOpenWhenLoggedInAndDestroyUnregisters() {
		TestSupport.loggedInAs(app, 1, "13800000001");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		OffersManager offers = OffersManager.getInstance(main);
		// Counters are compared before and after, so opening each wall must add exactly one.
		int offersShown = offers.offersWallShown, shareShown = offers.shareWallShown;
		main.findViewById(R.id.item_tasktype1).performClick();
		main.findViewById(R.id.item_tasktype4).performClick();
		assertEquals(offersShown + 1, offers.offersWallShown);
		assertEquals(shareShown + 1, offers.shareWallShown);
		// Opening a wall starts no activity of the app's own.
		assertNull(shadowOf(main).getNextStartedActivity());

		PointsManager points = PointsManager.getInstance(main);
		// Both listeners are registered while MainActivity lives. Destroying it must remove them
		// and clear launched.
		assertTrue(points.changeNotifies.contains(YoumiManager.balanceListener));
		assertTrue(points.earnNotifies.contains(YoumiManager.earnListener));
		assertTrue(offers.launched);
		controller.pause().stop().destroy();
		assertFalse(points.changeNotifies.contains(YoumiManager.balanceListener));
		assertFalse(points.earnNotifies.contains(YoumiManager.earnListener));
		assertFalse(offers.launched);
	}

	@Test
	public void loggedOutInvitesAndWallsOpenLogin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		OffersManager offers = OffersManager.getInstance(main);
		// An unchanged sum proves no wall opened while logged out.
		int shown = offers.offersWallShown + offers.shareWallShown;
		assertOpensLogin(main, R.id.item_tasktype1, "请先登录才能完成任务");
		assertOpensLogin(main, R.id.item_tasktype4, "请先登录才能完成任务");
		assertOpensLogin(main, R.id.item_tasktype3, "请先登录");
		main.findViewById(R.id.rl_tab_earn).performClick();
		assertOpensLogin(main, R.id.mybt_invite, "请先登录");
		assertEquals(shown, offers.offersWallShown + offers.shareWallShown);
		// The invite button must not share anything without a login.
		assertNull(OnekeyShare.lastShown);
	}
}
