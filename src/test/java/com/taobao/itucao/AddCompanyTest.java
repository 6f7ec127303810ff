/*
 * Robolectric tests that drive the add-company flow end to end: from the company list through the
 * location picker into the add form, then validation, the back confirmation, a save, a save
 * against a stopped server, and the photo path through camera, gallery, crop and editor. openForm
 * must run first, because it sets list and addRequest, which listAfterSave needs. A last test
 * checks computeSampleSize and rotateImage directly.
 */
package com.taobao.itucao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.taobao.itucao.activity.CompanyActivity;
import com.taobao.itucao.activity.ImageEditActivity;
import com.taobao.itucao.adaptor.CompanyAdaptor;
import com.taobao.itucao.util.Const;
import com.taobao.itucao.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AddCompanyTest extends AppTestCase {

	private CompanyActivity list;
	private Intent addRequest;

	/** Start -> title -> LocationActivity -> 北京 (id 2) -> add button -> AddCompanyActivity. */
	private Activity openForm() {
		list = startApp();
		list.findViewById(R.id.company_title).performClick();
		// Captured before follow, because this intent is needed later to hand the picker's result
		// back to the list.
		Intent toLocation = shadowOf(list).peekNextStartedActivityForResult().intent;
		Activity location = follow(list);
		ListView rows = location.findViewById(R.id.locationList);
		waitFor("locations", () -> rows.getCount() > 2);
		rows.performItemClick(null, 2, 2);
		// The picker's result code and data are passed to the list by hand.
		shadowOf(list).receiveResult(toLocation, shadowOf(location).getResultCode(),
				shadowOf(location).getResultIntent());
		// One toast per list is expected, because both lists come back empty.
		waitFor("hot and location lists (both empty)", () -> ShadowToast.shownToastCount() == 2);
		list.findViewById(R.id.company_add).performClick();
		IntentForResult add = shadowOf(list).peekNextStartedActivityForResult();
		// The add form is opened for result with request code 326.
		assertEquals(326, add.requestCode);
		addRequest = add.intent;
		return follow(list);
	}

	private static void fill(Activity form, String name, String site, String info) {
		((EditText) form.findViewById(R.id.company_name_edittext)).setText(name);
		((EditText) form.findViewById(R.id.company_website_edittext)).setText(site);
		((EditText) form.findViewById(R.id.company_info_edittext)).setText(info);
		form.findViewById(R.id.send).performClick();
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs the work the click posted to the main looper before the test checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands the form's close back to the list and waits for the refreshed list. */
	private CompanyAdaptor listAfterSave(Activity form) {
		waitFor("saved toast", () -> "公司保存成功".equals(latestToast()));
		assertTrue(form.isFinishing());
		// The form's result is relayed with no data; the list is then expected to show the new
		// company.
		shadowOf(list).receiveResult(addRequest, shadowOf(form).getResultCode(), null);
		ListView view = list.findViewById(R.id.company_list);
		CompanyAdaptor items = items(view);
		waitFor("new company listed", () -> items.getCount() == 1);
		// Adapter position 1 is the first company, because XListView's header takes position 0.
		assertEquals("Acme", text(view.getAdapter().getView(1, null, view), R.id.company));
		return items;
	}

	@Test
	public void validatesInOrderConfirmsBackAndSavesToTheList() {
		Activity form = openForm();
		// Each step fills one more field, so the toast names the first empty field in the order
		// name, site, description.
		String[][] steps = { { "", "", "", "公司名不能为空" }, { "Acme", "", "", "公司网址不能为空" },
				{ "Acme", "acme.cn", "", "公司简介不能为空" } };
		for (String[] s : steps) {
			int shown = ShadowToast.shownToastCount();
			fill(form, s[0], s[1], s[2]);
			assertEquals(shown + 1, ShadowToast.shownToastCount());
			assertEquals(s[3], latestToast());
		}
		// Back asks for confirmation; the negative button keeps the form open with its text
		// intact.
		form.findViewById(R.id.back).performClick();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(form.isFinishing());
		assertEquals("Acme", text(form, R.id.company_name_edittext));

		fill(form, "Acme", "acme.cn", "makes everything");
		click(DialogInterface.BUTTON_POSITIVE);
		assertNull(listAfterSave(form).getItem(0).getPhoto());
	}

	@Test
	public void saveFailureKeepsTheForm() {
		Activity form = openForm();
		fill(form, "Acme", "acme.cn", "makes everything");
		// Stopping the server before confirming makes the save request fail.
		server.stop();
		click(DialogInterface.BUTTON_POSITIVE);
		waitFor("failure toast", () -> "公司保存失败,请检查网络".equals(latestToast()));
		assertFalse(form.isFinishing());
	}

	@Test
	public void photoGoesThroughGalleryCropAndEditorAndIsUploaded() throws Exception {
		Activity form = openForm();
		View addImage = form.findViewById(R.id.add_image_btn);
		addImage.performClick();
		AlertDialog sources = ShadowAlertDialog.getLatestAlertDialog();
		// The source dialog offers two entries; with external storage not mounted, the first one
		// shows the no-SD-card toast.
		assertEquals(2, sources.getListView().getAdapter().getCount());
		shadowOf(sources).clickOnItem(0);
		assertEquals(form.getString(R.string.no_sdcard), latestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Mounts storage and registers the stub media provider under the MediaStore authority for
		// the camera step.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		addImage.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(328, camera.requestCode);
		// The camera request creates exactly one file in PHOTO_DIR before any result comes back.
		File[] shots = Const.PHOTO_DIR.listFiles();
		assertEquals(1, shots.length);
		shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// After a successful shot, the next request carries that file's Uri.
		assertEquals(Uri.fromFile(shots[0]), shadowOf(form).getNextStartedActivityForResult().intent.getData());

		addImage.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		assertEquals(326, gallery.requestCode);
		// Writes a 40x20 PNG and returns its Uri as the gallery's pick.
		File picked = new File(form.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(336, crop.requestCode);
		// The crop result returns a 60x30 bitmap in the data extra.
		shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888)));
		// Peeked rather than taken, so follow can still start this same editor below.
		IntentForResult edit = shadowOf(form).peekNextStartedActivityForResult();
		assertEquals(338, edit.requestCode);

		// A separate editor built from the same intent checks that delete cancels.
		Activity dropped = Robolectric.buildActivity(ImageEditActivity.class, edit.intent).setup().get();
		dropped.findViewById(R.id.image_delete).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dropped).getResultCode());

		Activity editor = follow(form);
		ImageView shown = editor.findViewById(R.id.image_show);
		editor.findViewById(R.id.image_clockwise).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap turned = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		// A clockwise turn swaps 60x30 to 30x60.
		assertEquals(30, turned.getWidth());
		assertEquals(60, turned.getHeight());
		editor.findViewById(R.id.image_anticlockwise).performClick();
		// After turning back, the shown bitmap must not be a recycled one.
		assertFalse(((BitmapDrawable) shown.getDrawable()).getBitmap().isRecycled());
		editor.findViewById(R.id.image_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		String path = shadowOf(editor).getResultIntent().getStringExtra("editPhotoKey");
		// The confirmed photo is saved as a file under before_upload, and its path comes back in
		// editPhotoKey.
		assertTrue(path, path.startsWith(Const.ITUCAO_FILE_PATH + "before_upload/") && new File(path).isFile());

		shadowOf(form).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		ViewGroup images = form.findViewById(R.id.add_company_image_layout);
		// The new preview is the last child of the image layout, and the add button is hidden once
		// the preview shows.
		ImageView preview = (ImageView) images.getChildAt(images.getChildCount() - 1);
		assertEquals(View.VISIBLE, preview.getVisibility());
		assertNotNull(preview.getDrawable());
		assertEquals(View.GONE, addImage.getVisibility());

		fill(form, "Acme", "acme.cn", "makes everything");
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(listAfterSave(form).getItem(0).getPhoto().endsWith(".png"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sampleSizeAndRotationDirection() {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// For 20000x15000: lowerBound is ceil(sqrt(325.5)) = 19 and upperBound is min(27, 20) =
		// 20; 20 exceeds 8 and rounds up to 24. For 100x80: upperBound is 0 and lowerBound is 1,
		// giving 1.
		int[][] cases = { { 4000, 3000, 4 }, { 100, 80, 1 }, { 20000, 15000, 24 } };
		for (int[] c : cases) {
			o.outWidth = c[0];
			o.outHeight = c[1];
			assertEquals(c[2], ImageUtils.computeSampleSize(o, 720, 720 * 1280));
		}
		Bitmap src = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		src.setPixel(0, 0, Color.RED); // top-left corner
		Bitmap left = ImageUtils.rotateImage(src, 0), right = ImageUtils.rotateImage(src, 1);
		// A quarter turn makes the 4x2 bitmap 2 wide and 4 tall.
		assertEquals(2, right.getWidth());
		assertEquals(Color.RED, left.getPixel(0, 3)); // anticlockwise: to bottom-left
		assertEquals(Color.RED, right.getPixel(1, 0)); // clockwise: to top-right
	}

	/** The device's media provider, as far as the camera intent needs it: it scans a file to a content Uri. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String s, String[] a) {
			return 0;
		}
	}
}
