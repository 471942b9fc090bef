/*
 * Starts MainActivity against the local task server, which answers the update check, and waits
 * until the loading dialog has been shown and dismissed. It then looks the resulting dialogs up by
 * their text. The first test follows the newer-version answer through the download to the install
 * intent. The second changes the server's update info between two starts and clears Robolectric's
 * dialog record between them, so the second check cannot see the first check's dialogs.
 */
package com.bratelor.findm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratelor.findm.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import taskserver.TaskServer;

/** Update check on start: updateinfo.json, the update dialog, the apk download and the install intent. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Before
	public void setUp() {
		// The server's update info is reset, so a setUpdate made by another test does not carry
		// over.
		TestSupport.freshServer();
	}

	/** Starts Main and waits until the update info has been answered (the loading dialog is gone). */
	private static MainActivity startMain() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The condition is false until the loading dialog has appeared, so it cannot pass before
		// the check has even begun.
		TestSupport.waitUntil(() -> {
			Dialog loading = dialogWith(R.id.tv_alertdia_content, "正在加载中，请稍后...");
			return loading != null && !loading.isShowing();
		});
		return activity;
	}

	private static Dialog dialogWith(int id, String text) {
		// Shown dialogs are kept even after dismissal, which is what lets the dismissed loading
		// dialog be found; the first dialog whose view matches wins.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView t = d.findViewById(id);
			if (t != null && text.equals(t.getText().toString()))
				return d;
		}
		return null;
	}

	@Test
	public void newerVersionDownloadsTheApkAndStartsItsInstall() throws Exception {
		MainActivity activity = startMain();
		Dialog update = dialogWith(R.id.tv_alertdia_title, "检测到更新");
		assertNotNull(update);
		assertEquals("1. 新增每日抽奖\n2. 修复已知问题",
				((TextView) update.findViewById(R.id.tv_alertdia_content)).getText().toString());
		// A non-forced update keeps its cancel button.
		assertEquals(View.VISIBLE, update.findViewById(R.id.bt_alertdia_cancel).getVisibility());

		update.findViewById(R.id.bt_alertdia_submit).performClick();
		assertEquals("apk在后台下载中...", ShadowToast.getTextOfLatestToast());
		// Peeking leaves the intent queued, so the next line can take it once the download has
		// finished.
		TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		File apk = new File("/data/data/com.bratelor.findm/apkfile/findm-2.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk.getPath(), install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// ISO-8859-1 maps each byte to one char, so the first two chars are the first two bytes;
		// an apk is a zip archive and starts with "PK".
		assertEquals("PK", new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1").substring(0, 2));
	}

	@Test
	public void forcedHasNoCancelFailedDownloadToastsEqualVersionShowsNothing() {
		// forced, and its apk url is one the server answers 404 for
		TaskServer.setUpdate(2, true, "/taskmanager/apk/findm-2.apk");
		startMain();
		Dialog update = dialogWith(R.id.tv_alertdia_title, "检测到更新");
		// A forced update hides its cancel button entirely, as GONE.
		assertEquals(View.GONE, update.findViewById(R.id.bt_alertdia_cancel).getVisibility());
		update.findViewById(R.id.bt_alertdia_submit).performClick();
		TestSupport.waitUntil(() -> "更新失败，请检查网络并重启应用尝试".equals(ShadowToast.getTextOfLatestToast()));

		// Clearing the dialog record keeps the first start's update dialog from satisfying the
		// lookup after the second start.
		ShadowDialog.reset();
		// Version 1, non-forced: an answer after which the check must show no update dialog.
		TaskServer.setUpdate(1, false, "/taskmanager/update/findm-1.apk");
		startMain();
		assertNull(dialogWith(R.id.tv_alertdia_title, "检测到更新"));
	}
}
