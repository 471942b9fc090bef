/*
 * Boots the real app under Robolectric with native graphics and lets its startup requests answer.
 * It then prints every non-empty text that is actually on screen and renders the whole window into
 * a PNG. The two waits flush the main looper on either side of a fixed pause, because the app's
 * requests finish on their own threads.
 */
package com.bratelor.findm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratelor.findm.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the server stand-in, then MyApplication and MainActivity from the
 * manifest; prints the texts the first screen shows and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.freshServer();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A condition that is already true returns after one idle of the main looper, so this only
		// runs the tasks posted so far; the sleep gives the worker threads time to answer, and the
		// second call delivers their results.
		TestSupport.waitUntil(() -> true);
		Thread.sleep(1500);
		TestSupport.waitUntil(() -> true);
		View root = activity.getWindow().getDecorView();
		System.out.println("Started " + activity.getClass().getName() + ", the first screen shows:");
		print(root);
		// The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
		// zero. The NATIVE graphics mode on the class is what makes draw put real pixels into it.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist
		// or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}

	private static void print(View v) {
		// A hidden view, or one under a hidden ancestor, ends the walk for its whole subtree, so
		// text inside a GONE container is never printed.
		if (v.getVisibility() != View.VISIBLE || !v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
