/*
 * Gives the tests three helpers, used in this order: reset the local task server's state, write a
 * saved login into the app's preferences, then poll the main looper while the app's worker threads
 * answer. Robolectric tests run on the main looper thread, so nothing posted back from a worker is
 * delivered until waitUntil idles that looper.
 */
package com.bratelor.findm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.model.User;

import java.util.function.BooleanSupplier;

import taskserver.TaskServer;

/** Shared by the tests: a fresh server stand-in, and waiting for the app's background requests. */
public final class TestSupport {

	public static void freshServer() {
		TaskServer.reset();
	}

	/** Logs in as the app saves a login: a seeded user of the server stand-in (password 123456). */
	public static void loggedInAs(Context context, int clientId, String phone) {
		UserPrefs.saveUser(context, new User(clientId, phone, "123456", "", "", 0.0f), true);
	}

	/** Runs the main looper until the condition holds; the app's requests finish on their own threads. */
	public static void waitUntil(BooleanSupplier condition) {
		// The deadline is 15 seconds; a condition that never holds fails the test instead of
		// hanging it.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling first runs every posted callback, so a condition met by one is seen in this
			// same pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				// The short pause gives worker threads time to post results before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
