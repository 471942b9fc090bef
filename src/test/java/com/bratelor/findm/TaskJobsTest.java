/*
 * Drives the task screens as a user would. Each test resets the local task server and DataCenter's
 * static task cache, saves a login when one is needed and builds an activity with Robolectric. It
 * then waits through TestSupport.waitUntil until answers from the app's worker threads have filled
 * a list or a text. Rows are read by asking the list's adapter for fresh views, and each screen an
 * action opens is taken from the shadow's queue of started intents and checked by class name.
 * AppConstants.searchTaskUrl, OnekeyShare.lastShown and the latest toast are process-wide, so a
 * test that relies on one resets or restores it itself.
 */
package com.bratelor.findm;

import static com.bratelor.findm.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelor.findm.activity.AllTaskActivity;
import com.bratelor.findm.activity.MainActivity;
import com.bratelor.findm.activity.MyTaskHistory;
import com.bratelor.findm.activity.TaskDetailActivity;
import com.bratelor.findm.activity.TaskSubmitActivity;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.model.Task;
import com.bratelor.findm.model.TaskTotal;
import com.bratelor.findm.view.RotateTextView;

import java.io.OutputStream;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Task list, detail, submit and my submitted tasks, through the real screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
	/**
	 * The Robolectric application serves as the context for saved logins, for intents and for the
	 * media store inserts of picked images.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.freshServer();
		// a new process: DataCenter's task cache is static
		ReflectionHelpers.setStaticField(DataCenter.class, "taskList", new TaskTotal());
	}

	@Test
	public void taskTabListsPagesInOrderAndOpensDetail() {
		// The login is saved before the screen is built, because the order asserted below depends
		// on the user's own submissions.
		TestSupport.loggedInAs(app, 1, "13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl_tab_alltask).performClick();
		ListView list = main.findViewById(R.id.lv_alltask);
		// The first page holds 20 tasks; the count is polled because the list is filled from a
		// worker thread's answer.
		waitUntil(() -> list.getAdapter().getCount() == 20);
		// user 1: task 1 (single) passed, task 10 waiting for review: both go last
		assertEquals("[2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 1, 10]", ids(list));
		// Positions map to ids through the order above: position 18 is task 1 (passed), 5 is task
		// 7, and 1 is task 3.
		View done = row(list, 18), rich = row(list, 5), multi = row(list, 1);
		assertEquals("已完成", text(done, R.id.rtv_taskstate));
		assertEquals("您已经成功完成该任务", text(done, R.id.tv_restcount));
		assertEquals(Color.GRAY, ((TextView) done.findViewById(R.id.tv_taskprice)).getCurrentTextColor());
		assertEquals("￥30.0", text(rich, R.id.tv_taskprice));
		assertEquals("该任务还可以完成1次", text(rich, R.id.tv_restcount));
		assertEquals("高富帅", text(rich, R.id.rtv_taskstate));
		assertEquals("该任务可以完成多次，您已完成0次", text(multi, R.id.tv_restcount));
		assertEquals(View.GONE, multi.findViewById(R.id.rtv_taskstate).getVisibility());

		// Reaching the last row asks for the next page; 24 means four more tasks arrived after the
		// first 20.
		scrollToEnd(list);
		waitUntil(() -> list.getAdapter().getCount() == 24);
		// The new tasks are placed before 1 and 10, so the user's finished tasks stay last after
		// paging.
		assertTrue(ids(list).endsWith("20, 21, 22, 23, 24, 1, 10]"));

		// Position 5 is still task 7, since the second page only added rows after the first 20.
		list.performItemClick(null, 5, 5);
		assertEquals(7, started(main, TaskDetailActivity.class).getIntExtra("taskid", 0));
	}

	@Test
	public void homeEntryListPagesThenFallsBackToThePageCache() {
		// No login is saved here, so nothing is moved to the end and position 0 is task 1.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.item_tasktype2).performClick();
		Intent entry = started(main, AllTaskActivity.class);
		AllTaskActivity online = Robolectric.buildActivity(AllTaskActivity.class, entry).setup().get();
		ListView list = online.findViewById(R.id.lv_alltask);
		waitUntil(() -> list.getAdapter().getCount() == 20);
		scrollToEnd(list);
		waitUntil(() -> list.getAdapter().getCount() == 24);
		list.performItemClick(null, 0, 0);
		assertEquals(1, started(online, TaskDetailActivity.class).getIntExtra("taskid", 0));

		// a new process while the server answers nothing: both pages come from the prefs cache
		ReflectionHelpers.setStaticField(DataCenter.class, "taskList", new TaskTotal());
		// The field is static and outlives this test, so the finally block restores it even when
		// an assertion fails.
		String url = AppConstants.searchTaskUrl;
		// Every task request now goes to a page the local server does not serve, so the offline
		// screen can fill only from what the first run cached.
		AppConstants.searchTaskUrl = AppConstants.serverHost + "/taskmanager/client/gone.html";
		try {
			AllTaskActivity offline = Robolectric.buildActivity(AllTaskActivity.class, entry).setup().get();
			ListView cached = offline.findViewById(R.id.lv_alltask);
			waitUntil(() -> cached.getAdapter().getCount() == 20);
			scrollToEnd(cached);
			waitUntil(() -> cached.getAdapter().getCount() == 24);
			// Equal id strings show that both cached pages came back whole and in the same order.
			assertEquals(ids(list), ids(cached));
		} finally {
			AppConstants.searchTaskUrl = url;
		}
	}

	@Test
	public void detailShowsTheTaskWithServerImagesAndGoesOn() {
		TestSupport.loggedInAs(app, 1, "13800000001");
		TaskDetailActivity detail = detail(7);
		assertEquals("￥30.0", text(detail, R.id.tv_taskprice));
		// A finish date that is not on its last day is shown in gray; the last-day case below
		// turns red.
		assertEquals("任务结束还有45天", text(detail, R.id.tv_finishtime));
		assertEquals(Color.GRAY, ((TextView) detail.findViewById(R.id.tv_finishtime)).getCurrentTextColor());
		ImageView icon = detail.findViewById(R.id.iv_taskicon);
		// Waiting for a 64-pixel-wide bitmap tells the loaded server image apart from whatever
		// drawable the view held before it arrived.
		waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 64);
		TextView desc = detail.findViewById(R.id.tv_taskdetail);
		waitUntil(() -> desc.getText().toString().contains("在线申请信用卡，审核通过后截图提交。"));
		// The description carries its images as ImageSpans; if none was inserted, the array is
		// empty and images[0] throws.
		ImageSpan[] images = ((Spanned) desc.getText()).getSpans(0, desc.length(), ImageSpan.class);
		assertEquals(64, images[0].getDrawable().getIntrinsicWidth());

		detail.findViewById(R.id.mybt_link).performClick();
		// The link button starts an ACTION_VIEW intent with the task's web address as its data.
		Intent link = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// Submitting from a valid detail screen opens the submit screen for the same task id.
		assertEquals("https://example.com/tasks/t07", link.getDataString());
		detail.findViewById(R.id.mybt_submittask).performClick();
		assertEquals(7, started(detail, TaskSubmitActivity.class).getIntExtra("taskid", 0));
	}

	@Test
	public void detailRefusesToGoOnAndSaysWhy() {
		TestSupport.loggedInAs(app, 1, "13800000001");
		// Task 999 does not exist, so the price is filled with no task behind it and submitting is
		// refused with the no-data toast.
		assertSubmitToast(detail(999), "没有获取到任务信息，请退出检查网络后再尝试");
		// Task 10 is still waiting for review for user 1, so a second submit is refused.
		assertSubmitToast(detail(10), "暂时不能提交，上次提交正在处理中...");
		TaskDetailActivity expired = detail(8);
		assertEquals("任务已过期", text(expired, R.id.tv_finishtime));
		assertSubmitToast(expired, "该任务已过期，不能提交！");
		TaskDetailActivity lastDay = detail(5);
		assertEquals("任务最后一天", text(lastDay, R.id.tv_finishtime));
		assertEquals(Color.RED, ((TextView) lastDay.findViewById(R.id.tv_finishtime)).getCurrentTextColor());
		// Task 3 has no web address, so the link button only toasts and starts nothing.
		TaskDetailActivity noLink = detail(3);
		noLink.findViewById(R.id.mybt_link).performClick();
		assertEquals("该任务不是在网页上完成的任务！", ShadowToast.getTextOfLatestToast());

		// With the login cleared, task 7, which went on earlier, is refused for want of a login.
		UserPrefs.clearLogin(app);
		assertSubmitToast(detail(7), "登录后才能提交任务");
	}

	private TaskDetailActivity detail(int taskId) {
		Intent intent = new Intent(app, TaskDetailActivity.class).putExtra("taskid", taskId);
		TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
		TextView price = detail.findViewById(R.id.tv_taskprice), desc = detail.findViewById(R.id.tv_taskdetail);
		// a seeded task's description comes from a thread of its own: let it finish within the test
		waitUntil(() -> price.getText().length() > 0 && (taskId == 999 || desc.getText().length() > 0));
		return detail;
	}

	private static void assertSubmitToast(Activity detail, String toast) {
		detail.findViewById(R.id.mybt_submittask).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// The refusal must start no screen; a queued intent here would fail the test.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void submitPostsPickedImagesCompressingTheLargeOne() throws Exception {
		TestSupport.loggedInAs(app, 1, "13800000001");
		TaskSubmitActivity submit = submitScreen(7);
		View[] slots = { submit.findViewById(R.id.iv_img1), submit.findViewById(R.id.iv_img2), submit.findViewById(R.id.iv_img3) };
		// One million random pixels at JPEG quality 95 compress poorly, so the file is far larger
		// than the small one.
		pick(submit, slots[0], image("big.jpg", 1000, 1000)); // noise: far above 100 KB
		// Filling the first slot reveals the second one only; the third stays invisible until the
		// second is filled.
		assertEquals(View.VISIBLE, slots[1].getVisibility());
		assertEquals(View.INVISIBLE, slots[2].getVisibility());
		assertTrue(((BitmapDrawable) ((ImageView) slots[0]).getDrawable()).getBitmap().getWidth() < 100); // a thumbnail
		pick(submit, slots[1], image("small.jpg", 40, 30));

		ExecutorService background = Executors.newSingleThreadExecutor();
		// AsyncTask work is routed to this executor, so the test can wait for the upload's
		// background part on its own; its result is posted to the main looper and is handled only
		// when waitUntil idles it.
		ShadowPausedAsyncTask.overrideExecutor(background);
		submit.findViewById(R.id.mybt_submittask).performClick();
		background.shutdown();
		// A 30-second bound: if the upload is still running then, awaitTermination returns false
		// and the test fails.
		assertTrue(background.awaitTermination(30, TimeUnit.SECONDS));
		// the files uploaded, removed once the main thread handles the answer
		Bitmap sent1 = BitmapFactory.decodeFile("/data/data/com.bratelor.findm/taskimgs/img1.png");
		Bitmap sent2 = BitmapFactory.decodeFile("/data/data/com.bratelor.findm/taskimgs/img2.png");
		// A sample size of 2 turns the 1000x1000 picture into 500x500, the largest size this bound
		// accepts.
		assertTrue(sent1.getWidth() <= 500 && sent1.getHeight() <= 500); // sampled down towards 480x480
		// The small picture is sent at its full 40-pixel width, neither sampled nor cut down to a
		// thumbnail.
		assertEquals(40, sent2.getWidth());
		waitUntil(submit::isFinishing);
		assertEquals("恭喜，提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitWarnsWhenEmptyAndStaysWhenRefused() {
		TestSupport.loggedInAs(app, 1, "13800000001");
		TaskSubmitActivity submit = submitScreen(10); // task 10 still waits for review
		// With no description and no image, the screen shows a warning dialog instead of sending
		// anything.
		submit.findViewById(R.id.mybt_submittask).performClick();
		Dialog warning = ShadowDialog.getLatestDialog();
		assertEquals("任务完成提交信息不全，请补充！", text(warning.getWindow().getDecorView(), R.id.tv_alertdia_content));
		// The dialog's confirm button only closes the dialog; the screen stays open for more
		// input.
		warning.findViewById(R.id.bt_alertdia_submit).performClick();
		assertFalse(warning.isShowing());

		((TextView) submit.findViewById(R.id.edt_taskdescribe)).setText("已完成，见截图");
		// With a description the request is sent, but task 10 is refused, so the failure toast
		// appears and the screen does not finish.
		submit.findViewById(R.id.mybt_submittask).performClick();
		waitUntil(() -> "提交失败，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(submit.isFinishing());
	}

	private TaskSubmitActivity submitScreen(int taskId) {
		Intent intent = new Intent(app, TaskSubmitActivity.class).putExtra("taskid", taskId);
		return Robolectric.buildActivity(TaskSubmitActivity.class, intent).setup().get();
	}

	/** A noise photo in the media store (far above 100 KB when large), as a gallery app finds it. */
	private Uri image(String name, int w, int h) throws Exception {
		int[] pixels = new int[w * h];
		// A fixed seed of 1 gives the same pixels, and so the same file size, on every run.
		Random random = new Random(1);
		for (int i = 0; i < pixels.length; i++) {
			// The alpha byte is forced opaque and only the 24 colour bits are random.
			pixels[i] = 0xff000000 | random.nextInt(0x1000000);
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
			// The JPEG is written through the content resolver into the new media store entry, so
			// the app reads it from the uri as it would from a gallery.
			Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return uri;
	}

	/** A tap on the slot, then the gallery answers with the picked image. */
	private static void pick(Activity submit, View slot, Uri image) {
		slot.performClick();
		// Taking the pending request also removes it from the queue, so each pick sees only its
		// own tap.
		Intent request = shadowOf(submit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, request.getAction());
		// The result is delivered as the gallery would send it: RESULT_OK with the image's uri as
		// data.
		shadowOf(submit).receiveResult(request, Activity.RESULT_OK, new Intent().setData(image));
	}

	@Test
	public void mySubmittedTasksShowStatesInOrderAndShareAPassedOne() {
		TestSupport.loggedInAs(app, 1, "13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl_tab_mine).performClick();
		// The history entry lives on the mine tab, so that tab is opened first.
		main.findViewById(R.id.rl_taskhistory).performClick();
		Intent intent = started(main, MyTaskHistory.class);
		MyTaskHistory history = Robolectric.buildActivity(MyTaskHistory.class, intent).setup().get();
		ListView list = history.findViewById(R.id.lv_mytasks);
		waitUntil(() -> list.getAdapter().getCount() == 4);
		assertEquals("[10, 6, 1, 4]", ids(list)); // waiting, passed (newest first), rejected
		View waiting = row(list, 0), passed = row(list, 1), rejected = row(list, 3);
		assertEquals("审核中", text(waiting, R.id.rtv_state));
		assertEquals("已通过", text(passed, R.id.rtv_state));
		assertEquals("未通过", text(rejected, R.id.rtv_state));
		assertEquals("失败原因：截图不完整，请重新提交", text(rejected, R.id.tv_failreason));
		// A rejected task hides its share button but keeps its space, as INVISIBLE rather than
		// GONE.
		assertEquals(View.INVISIBLE, rejected.findViewById(R.id.mybt_share).getVisibility());

		// lastShown is static and shared across tests, so it is cleared to make sure only this
		// click's share is seen.
		OnekeyShare.lastShown = null;
		passed.findViewById(R.id.mybt_share).performClick();
		// No looper idle is needed: show() stores lastShown at once, and the text was set before
		// show was called.
		assertEquals("我在“天天兼职”里完成任务，赚了1.0元，如果你不怕做土豪，就赶紧来试试吧！", OnekeyShare.lastShown.text);

		// Position 3 is task 4, the rejected one, and it still opens its detail screen.
		list.performItemClick(null, 3, 3);
		assertEquals(4, started(history, TaskDetailActivity.class).getIntExtra("taskid", 0));
	}

	@Test
	public void mySubmittedTasksLoadTheNextPageAndKeepTheOrder() {
		TestSupport.loggedInAs(app, 2, "13800000002"); // 20 newer rejections, then 2 passed tasks
		// No intent extras are given; the screen finds the user from the saved login.
		MyTaskHistory history = Robolectric.buildActivity(MyTaskHistory.class).setup().get();
		ListView list = history.findViewById(R.id.lv_mytasks);
		waitUntil(() -> list.getAdapter().getCount() == 20);
		scrollToEnd(list);
		waitUntil(() -> list.getAdapter().getCount() == 22);
		// Once the second page arrives, its two passed tasks lead the list ahead of the 20
		// rejections, and task 3 shows up more than once.
		assertTrue(ids(list).startsWith("[2, 1, 3, 3,"));
	}

	private static Intent started(Activity from, Class<?> screen) {
		// getNextStartedActivity takes the intent off the queue; if no screen was started it
		// returns null, and the next line fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String ids(ListView list) {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The cast assumes every adapter item is a Task, as in both list screens under test.
			sb.append(i > 0 ? ", " : "").append(((Task) list.getAdapter().getItem(i)).getTaskId());
		}
		return sb.append("]").toString();
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a new row, so the result does not depend on
		// which rows the list has laid out.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View root, int id) {
		View view = root.findViewById(id);
		// The state labels are RotateTextViews, read through their own getText; any other id must
		// be a TextView or the cast throws.
		return view instanceof RotateTextView ? ((RotateTextView) view).getText() : ((TextView) view).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Lays the list out on its last row, then a fling comes to rest there. */
	private static void scrollToEnd(ListView list) {
		// Selecting the last row and idling the looper lays the list out with that row visible.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// AbsListView reports a scroll state only when it differs from the last one, so FLING is
		// sent first to make the following IDLE count as a change that reaches the list's scroll
		// listener.
		for (int state : new int[] { AbsListView.OnScrollListener.SCROLL_STATE_FLING,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE }) {
			ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
					ClassParameter.from(int.class, state));
		}
	}
}
