/*
 * Exercises the company list screen on seeded data. It covers the hot ranking and its row fields,
 * footer paging and the two ways to reload, and the search popup. It also covers switching
 * location through LocationActivity, photo download and the local photo cache, the failure toast
 * and the quit dialog. load builds the seed and names reads the adaptor's current order. Native
 * graphics mode lets the photo test write and decode real bitmaps.
 */
package com.taobao.itucao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.itucao.activity.CompanyActivity;
import com.taobao.itucao.activity.LocationActivity;
import com.taobao.itucao.adaptor.CompanyAdaptor;
import com.taobao.itucao.http.HttpConnection;
import com.taobao.itucao.model.Company;
import com.taobao.itucao.util.Const;
import com.taobao.itucao.util.FileUtils;
import com.taobao.itucao.util.ImageUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyListTest extends AppTestCase {

	/** n companies; company i (from 0) has i comments of score 2, and lies at location i % 3 + 1. */
	private void load(int n) {
		// For n = 3 the seed is company 0 at location 1 with no comments, company 1 at location 2
		// with one, and company 2 at location 3 with two. The company field is an index into the
		// companies array.
		StringBuilder companies = new StringBuilder(), comments = new StringBuilder();
		for (int i = 0; i < n; i++) {
			companies.append(i == 0 ? "" : ",").append("{\"companyName\":\"公司" + i
					+ "\",\"site\":\"s\",\"description\":\"d\",\"locationId\":" + (i % 3 + 1) + "}");
			for (int c = 0; c < i; c++) {
				comments.append(comments.length() == 0 ? "" : ",").append("{\"company\":" + i
						+ ",\"comment\":\"c\",\"createdDate\":1,\"score\":2,\"parentId\":-1}");
			}
		}
		server.load("{\"companies\":[" + companies + "],\"comments\":[" + comments + "]}");
	}

	private static CompanyAdaptor adaptor(Activity app) {
		return items((ListView) app.findViewById(R.id.company_list));
	}

	private static String names(Activity app) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adaptor(app).size(); i++) {
			names.append(adaptor(app).getItem(i).getCompanyName()).append(' ');
		}
		return names.toString().trim();
	}

	private static void awaitNames(Activity app, String expected) {
		waitFor(expected, () -> names(app).equals(expected));
	}

	@Test
	public void hotListShowsMostCommentedFirstWithCountScoreAndLogo() {
		load(3);
		CompanyActivity app = startApp();
		// Hot order puts the most-commented company first, so company 2 leads. Its two comments of
		// score 2 give a total of 4, and with no photo the logo is the default drawable.
		awaitNames(app, "公司2 公司1 公司0");
		assertEquals("热门公司", text(app, R.id.company_title));
		assertEquals(View.GONE, app.findViewById(R.id.company_add).getVisibility());
		View row = adaptor(app).getView(0, null, null);
		assertEquals("公司2", text(row, R.id.company));
		assertEquals("(2)", text(row, R.id.comment_count));
		assertEquals("总分：4", text(row, R.id.totle_score));
		ImageView logo = (ImageView) row.findViewById(R.id.company_logo_image);
		assertEquals(R.drawable.company_default, shadowOf(logo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void footerLoadsNextPageAndPullDownOrRefreshReloadsTheFirst() {
		load(12);
		CompanyActivity app = startApp();
		// With 12 companies the first hot page holds 10, companies 11 down to 2, and the footer
		// adds 1 and 0.
		waitFor("first page", () -> adaptor(app).size() == 10);
		ListView list = (ListView) app.findViewById(R.id.company_list);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		awaitNames(app, "公司11 公司10 公司9 公司8 公司7 公司6 公司5 公司4 公司3 公司2 公司1 公司0");
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// A third page is empty, which shows a toast and keeps the 12 rows.
		waitFor("empty page toast", () -> "没有更多公司了，看看别的地区吧！".equals(latestToast()));
		assertEquals(12, adaptor(app).size());

		// A 400-pixel pull-down and the refresh button each replace the list with the first page,
		// so the count drops back to 10.
		swipe(list, 10, 410, 410);
		waitFor("refreshed first page", () -> adaptor(app).size() == 10);

		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("second page", () -> adaptor(app).size() == 12);
		app.findViewById(R.id.company_refresh).performClick();
		waitFor("refresh button", () -> adaptor(app).size() == 10);
	}

	@Test
	public void searchPopupFindsByNameRejectsEmptyTextAndClosesOnFlingUp() throws Exception {
		load(12);
		CompanyActivity app = startApp();
		waitFor("first page", () -> adaptor(app).size() == 10);
		app.findViewById(R.id.company_search).performClick();
		// The popup is held in a private field and is read by reflection to reach its content
		// view.
		Field field = CompanyActivity.class.getDeclaredField("filterPopupWindow");
		field.setAccessible(true);
		PopupWindow popup = (PopupWindow) field.get(app);
		View content = popup.getContentView();
		TextView edit = (TextView) content.findViewById(R.id.search_edittext);
		View clear = content.findViewById(R.id.search_edit_delete);

		// An empty search shows a toast and keeps the popup open. Typing shows the clear button,
		// and clearing hides it again.
		content.findViewById(R.id.search_btn).performClick();
		assertEquals("公司名不能为空", latestToast());
		assertTrue(popup.isShowing());
		edit.setText("公司1");
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", edit.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());

		edit.setText("公司1");
		content.findViewById(R.id.search_btn).performClick();
		assertFalse(popup.isShowing());
		assertEquals("公司1", text(app, R.id.company_title));
		// Search returns every company whose name contains the query, in id order, so companies 1,
		// 10 and 11.
		awaitNames(app, "公司1 公司10 公司11");

		app.findViewById(R.id.company_search).performClick();
		assertTrue(popup.isShowing());
		// An upward drag from 500 to 100 on the popup's root closes it.
		swipe(content.getRootView(), 500, 300, 100);
		assertFalse(popup.isShowing());
	}

	/** Opens LocationActivity from the title, waits for its rows and picks one. */
	private static void pickLocation(CompanyActivity app, int row) {
		app.findViewById(R.id.company_title).performClick();
		// peek leaves the intent queued, so it can be handed back with the result; the request
		// code must be 312.
		Intent intent = shadowOf(app).peekNextStartedActivityForResult().intent;
		assertEquals(312, shadowOf(app).getNextStartedActivityForResult().requestCode);
		LocationActivity locations = (LocationActivity) follow(app);
		ListView list = (ListView) locations.findViewById(R.id.locationList);
		// Locations load asynchronously, and row 0 is the hot-company entry.
		waitFor("locations", () -> list.getAdapter().getCount() > 3);
		assertEquals("热门公司", ((com.taobao.itucao.model.Location) list.getAdapter().getItem(0))
				.getLocationName());
		list.performItemClick(null, row, 0);
		assertTrue(locations.isFinishing());
		// LocationActivity's result code and intent are delivered back to the company screen.
		shadowOf(app).receiveResult(intent, shadowOf(locations).getResultCode(),
				shadowOf(locations).getResultIntent());
	}

	@Test
	public void locationChoiceListsItsCompaniesAndShowsAddButtonExceptForIdOne() {
		load(12);
		CompanyActivity app = startApp();
		waitFor("first page", () -> adaptor(app).size() == 10);
		// Row 2 lists location id 2, holding the companies where i % 3 + 1 = 2 (1, 4, 7 and 10),
		// and the add button shows. Row 1 lists location id 1, where the button stays hidden. Row
		// 0 returns to the hot list.
		pickLocation(app, 2);
		assertEquals("北京", text(app, R.id.company_title));
		awaitNames(app, "公司1 公司4 公司7 公司10");
		assertEquals(View.VISIBLE, app.findViewById(R.id.company_add).getVisibility());
		pickLocation(app, 1);
		awaitNames(app, "公司0 公司3 公司6 公司9");
		assertEquals(View.GONE, app.findViewById(R.id.company_add).getVisibility());
		pickLocation(app, 0);
		assertEquals("热门公司", text(app, R.id.company_title));
		waitFor("hot list", () -> adaptor(app).size() == 10);
	}

	@Test
	public void companyPhotoIsDownloadedOnceThenReadFromItsCacheFile() {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.jpg");
		ImageUtils.saveAsFile(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), photo, 100);
		Map<String, Object> parts = new HashMap<String, Object>();
		parts.put("json", "{\"companyName\":\"有图公司\",\"site\":\"s\",\"description\":\"d\",\"locationId\":2}");
		parts.put("file", photo);
		// A multipart post creates the company with a 40 × 20 photo before the app starts.
		new HttpConnection().post("api/saveCompany.do", parts, null);
		CompanyActivity app = startApp();
		waitFor("the downloaded photo",
				() -> adaptor(app).size() == 1 && adaptor(app).getItem(0).getBitmap() != null);
		Company company = adaptor(app).getItem(0);
		assertEquals(40, company.getBitmap().getWidth());
		// The downloaded photo must also be written to this cache path, which is derived from the
		// photo name.
		File cache = FileUtils.getRealFile(Const.getCompanyPhoto(company.getPhoto()));
		waitFor("the cache file", cache::exists);

		// The cache file is overwritten with a 10 × 30 image while the server still holds the 40 ×
		// 20 one. A height of 30 after the refresh therefore shows the bitmap was read from the
		// cache.
		ImageUtils.saveAsFile(Bitmap.createBitmap(10, 30, Bitmap.Config.ARGB_8888), cache, 100);
		app.findViewById(R.id.company_refresh).performClick();
		// A refresh builds new Company objects, so a different instance signals the reload.
		waitFor("the reloaded list", () -> adaptor(app).getItem(0) != company);
		assertEquals(30, adaptor(app).getItem(0).getBitmap().getHeight());
	}

	@Test
	public void failedListRequestShowsItsToast() {
		server.stop();
		CompanyActivity app = startApp();
		waitFor("failure toast", () -> "获取公司列表失败，请检查网络".equals(latestToast()));
		assertEquals(0, adaptor(app).size());
	}

	@Test
	public void backAsksBeforeQuittingAndCancelStays() {
		CompanyActivity app = startApp();
		app.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("真的要退出吗？", shadowOf(dialog).getMessage().toString());
		// Cancelling dismisses the dialog, and idling runs anything it posted before the check
		// that the activity is still open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.isFinishing());
	}
}
