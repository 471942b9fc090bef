package com.bratelor.findm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import taskserver.TaskServer;

/** Shared by the tests: a fresh server stand-in, and waiting for the app's background requests. */
public final class TestSupport {

	public static void freshServer() {
		TaskServer.reset();
	}

	/** Runs the main looper until the condition holds; the app's requests finish on their own threads. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
