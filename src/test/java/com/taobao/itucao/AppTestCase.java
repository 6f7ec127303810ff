/*
 * Base for the app tests: each test gets a fresh backend server on its own port, and the JVM's
 * HTTP proxy settings point at it. The helpers drive the paused main looper. waitFor polls a
 * condition while running queued work, and startApp and follow turn recorded start intents into
 * live activities. The rest read toasts, fake swipes and unwrap list adaptors.
 */
package com.taobao.itucao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.itucao.activity.CompanyActivity;
import com.taobao.itucao.activity.ITucaoActivity;
import com.taobao.itucao.adaptor.ItucaoAdaptor;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.BackendStub;

/**
 * Runs the app under Robolectric against a fresh stand-in backend (stubs/) that the app reaches
 * through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected BackendStub server;

	@Before
	public void startServer() {
		// Port 0 lets the system pick a free port; port() reports the one actually bound.
		server = BackendStub.start(0);
		// These are the standard java.net proxy properties, and they apply to the whole JVM.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		// The properties are process-wide, so they are cleared to keep the next test from being
		// pointed at a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/** Idles the main looper until the condition holds, for at most 10 s. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		// The condition is checked before any idling, so one that already holds returns at once.
		// Otherwise each pass runs the main looper's due work and sleeps 5 ms so background
		// threads can progress.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the launcher activity and follows it, after its 3 s splash, to the company list. */
	protected static CompanyActivity startApp() {
		ITucaoActivity splash = Robolectric.buildActivity(ITucaoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return (CompanyActivity) follow(splash);
	}

	/** Creates and shows the activity that the given one started last. */
	protected static Activity follow(Activity from) {
		// This takes the intent off the queue of started activities; with none recorded it is null
		// and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// The intent is passed on so the new activity sees the extras it was started with.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The text of the latest toast, whether plain or built on the my_toast layout. */
	protected static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View view = toast.getView();
		return view == null ? ShadowToast.getTextOfLatestToast()
				: ((TextView) view.findViewById(R.id.toast_message)).getText().toString();
	}

	/** A touch gesture: down at the first y, a move through each middle one, up at the last, 20 ms apart. */
	protected static void swipe(View view, int... ys) {
		// All events share down time t and are 20 ms apart at x = 50; ys {100, 500, 500} gives
		// down at 100, a move to 500 at t+20 and up at 500 at t+40. A single y sends only a down.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 50, ys[i], 0));
		}
	}

	/** The adaptor of an XListView, under its header and footer rows. */
	@SuppressWarnings("unchecked")
	protected static <T extends ItucaoAdaptor<?>> T items(ListView list) {
		// The list's adapter must be the header-and-footer wrapper, and T is unchecked, so a wrong
		// type fails only where the caller uses the result.
		return (T) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}
}
