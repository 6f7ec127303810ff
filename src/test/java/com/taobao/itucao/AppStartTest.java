/*
 * Checks the launcher splash: setting it up reports the app start to the backend with the
 * installation id, its delayed launch of CompanyActivity fires between 2900 and 3000 ms of looper
 * time, and backing out first means nothing is launched.
 */
package com.taobao.itucao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.itucao.activity.CompanyActivity;
import com.taobao.itucao.activity.ITucaoActivity;
import com.taobao.itucao.util.Installation;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppTestCase {

	@Test
	public void splashReportsStartAndOpensCompanyListAfterThreeSeconds() {
		ITucaoActivity splash = Robolectric.buildActivity(ITucaoActivity.class).setup().get();
		assertTrue(DeviceInfo.getInstance().getScreenWidth() > 0);
		String report = "新开应用：" + Installation.id(RuntimeEnvironment.getApplication());
		// The report arrives asynchronously, so the test polls the server's copy of the reports it
		// has received rather than asserting at once.
		waitFor("start report", () -> server.reports().contains(report));

		// Idling 2900 ms and then 100 more pins the launch delay to above 2900 ms and at most 3000
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		assertEquals(CompanyActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backDuringSplashOpensNothing() {
		ActivityController<ITucaoActivity> controller = Robolectric.buildActivity(ITucaoActivity.class).setup();
		ITucaoActivity splash = controller.get();
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		// The splash is destroyed before time moves past the 3 s mark, so any launch that followed
		// the back press would show up as a started intent.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
