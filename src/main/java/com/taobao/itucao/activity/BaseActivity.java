/*
 * Base class for the app's screens that sets the window mode, owns a loading dialog, builds custom
 * toasts and runs a shared picture pipeline. getImageFromGallery (request 326) or
 * getImageFromCamera (328) yields a File in onActivityResult. handlePhoto then either launches the
 * system crop intent (336) or goes straight to ImageEditActivity (338). The edited file comes
 * back, is re-saved and is handed to subclasses through the two onImageResult hooks. Crop ratio,
 * output size and whether to crop are instance state set by the protected setters, and capturefile
 * holds the camera's target between launch and result.
 */
package com.taobao.itucao.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.itucao.R;
import com.taobao.itucao.exception.ItucaoException;
import com.taobao.itucao.util.Const;
import com.taobao.itucao.util.ImageUtils;
import com.taobao.itucao.view.DialogLoading;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 所有Activity的父类
 */
public abstract class BaseActivity extends Activity {

	protected LayoutInflater inflater;
	private DialogLoading dialogLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogLoading = new DialogLoading(this, R.style.LoadingDialog);
		this.inflater = getLayoutInflater();
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// requestWindowFeature only takes effect before content is set, which is why subclasses
		// call super.onCreate before setContentView; override hideTitle to return false to keep
		// the title bar.
		if (this.hideTitle()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	protected boolean hideTitle() {
		return true;
	}

	protected void startLoading() {
		if (dialogLoading != null) {
			dialogLoading.show();
		}
	}

	protected void sleep(long sleep) {
		try {
			Thread.sleep(sleep);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * endLoading does nothing when the dialog is not showing, so it is harmless to call after a
	 * request that never showed it.
	 */
	protected void endLoading() {
		if (null != dialogLoading && dialogLoading.isShowing()) {
			dialogLoading.dismiss();
		}
	}

	protected final void displayToast(String msg) {
		displayToast(msg, false);
	}

	protected final void displayToast(String msg, boolean inCenter) {
		// A null or empty message falls back to the plain connection-timeout toast; any other text
		// goes into the my_toast layout, centred only when inCenter is true.
		if (TextUtils.isEmpty(msg)) {
			Toast.makeText(this, R.string.connect_to_server_timeout,
					Toast.LENGTH_SHORT).show();
		} else {
			View toastRoot = inflater.inflate(R.layout.my_toast, null);
			Toast toast = new Toast(this.getApplicationContext());
			toast.setView(toastRoot);
			TextView tv = (TextView) toastRoot.findViewById(R.id.toast_message);
			tv.setText(msg);
			if (inCenter) {
				toast.setGravity(Gravity.CENTER, 0, 0);
			}
			toast.show();
		}
	}

	protected final void displayToast(int msg) {
		displayToast(msg, inflater, this, false);
	}

	protected final void displayToast(int msg, boolean inCenter) {
		displayToast(msg, inflater, this, inCenter);
	}

	/**
	 * This static form takes the inflater and activity as arguments, so it needs no instance
	 * state; the instance overloads pass their own.
	 */
	protected final static void displayToast(int msg, LayoutInflater inflater,
			Activity activity, boolean inCenter) {
		View toastRoot = inflater.inflate(R.layout.my_toast, null);
		Toast toast = new Toast(activity);
		toast.setView(toastRoot);
		TextView tv = (TextView) toastRoot.findViewById(R.id.toast_message);
		tv.setText(msg);
		if (inCenter) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

	protected final void handle(Throwable t) {
		Log.e(getClass().getName(), new ItucaoException(t).toStackTrace());
	}

	@Override
	protected void onDestroy() {
		if (dialogLoading != null && dialogLoading.isShowing()) {
			dialogLoading.dismiss();
		}
		super.onDestroy();
	}

	protected final void getImageFromGallery() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// request code: pick image from gallery
		this.startActivityForResult(intent, 326);
	}

	/**
	 * Set each time the camera is launched and read when its result arrives, since the capture
	 * result itself is not used to find the photo.
	 */
	private File capturefile;

	private String getPhotoFileName() {
		// The quoted 'IMG' is literal text, so names are IMG_ plus the date and time to the second
		// plus .png; two captures in the same second get the same name.
		StringBuilder builder = new StringBuilder(DateFormat.format(
				"'IMG'_yyyyMMdd_HHmmss", new Date()));
		builder.append(".png");
		return builder.toString();
	}

	protected final void getImageFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (!Const.PHOTO_DIR.exists())
			Const.PHOTO_DIR.mkdirs();
		capturefile = new File(Const.PHOTO_DIR, getPhotoFileName());
		try {
			// The file is made before launch so EXTRA_OUTPUT has a target; the camera writes
			// there, which is why case 328 reads capturefile instead of data.
			capturefile.createNewFile();
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(capturefile));
		} catch (IOException e) {
			// Without a file for its output the camera is not started.
			handle(e);
			displayToast(R.string.photo_process_fail);
			return;
		}
		// request code: capture image with camera
		this.startActivityForResult(intent, 328);
	}

	protected final boolean hasSDCard() {
		// Only the fully mounted state counts; storage mounted read-only fails this check.
		return Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * These four fields become the crop intent's extras when it launches; the defaults give a
	 * square crop scaled to 150 by 150.
	 */
	private int imageWidthWeight = 1; // image aspectX
	private int imageHeightWeight = 1; // image aspectY

	private int imageWidth = 150; // output X
	private int imageHeight = 150; // output Y

	private boolean needCut = true;

	private void startImageZoom(Uri photo_uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photo_uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", imageWidthWeight);
		intent.putExtra("aspectY", imageHeightWeight);
		intent.putExtra("outputX", imageWidth);
		intent.putExtra("outputY", imageHeight);
		// With return-data the crop screen returns its result in the intent extras, and case 336
		// forwards those extras unchanged to ImageEditActivity.
		intent.putExtra("return-data", true);
		// request code: crop image
		startActivityForResult(intent, 336);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as the user backing out, is ignored with no
		// message.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 326:
				if (data == null) {
					displayToast(R.string.photo_process_fail);
				} else {
					File file = getPhotoFromGallery(data);
					if (file == null) {
						displayToast(R.string.photo_process_fail);
					} else {
						handlePhoto(file);
					}
				}
				break;
			case 328:
				if (capturefile == null) {
					displayToast(R.string.photo_process_fail);
				} else {
					handlePhoto(capturefile);
				}
				break;
			case 336:
				if (data == null) {
					displayToast(R.string.photo_process_fail);
				} else {
					startPhotoEdit(data.getExtras());
				}
				break;
			case 338:
				if (data == null) {
					displayToast(R.string.photo_process_fail);
				} else {
					// The edit screen returns the path of its output under "editPhotoKey", which
					// becomes the final file.
					File file_final = new File(data.getStringExtra("editPhotoKey"));
					onGetFinalImage(file_final);
				}
				break;
			}
		}
	}

	private void handlePhoto(File file) {
		if (needCut) {
			startImageZoom(Uri.fromFile(file));
		} else {
			startPhotoEditDirect(file);
		}
	}

	/**
	 * A file URI is used as is; a content URI is resolved through the MediaStore DATA column.
	 * Other schemes, a missing column or an empty cursor leave file null, which the caller reports
	 * as a failure.
	 */
	private File getPhotoFromGallery(Intent data) {
		Uri originalUri = data.getData();
		String scheme = originalUri.getScheme();
		File file = null;
		if (scheme.equalsIgnoreCase("file")) {
			String absolutePath = originalUri.getPath();
			file = new File(absolutePath);
		} else if (scheme.equalsIgnoreCase("content")) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(originalUri, proj, null,
					null, null);
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				if (-1 != column_index && cursor.moveToFirst()) {
					String path = cursor.getString(column_index);
					if (!TextUtils.isEmpty(path)) {
						file = new File(path);
					} else {
						displayToast(R.string.handle_photo_error);
					}
				}
				cursor.close();
			}
		}
		return file;
	}

	/**
	 * The direct route sends the path with directEdit set, while the crop route sends the crop
	 * result's extras, so ImageEditActivity gets one form or the other.
	 */
	private void startPhotoEditDirect(File file) {
		Bundle bundle = new Bundle();
		bundle.putString("photoFilePath", file.getAbsolutePath());
		bundle.putBoolean("directEdit", true);
		startPhotoEdit(bundle);
	}

	private void startPhotoEdit(Bundle data) {
		Intent intent = new Intent();
		intent.setClass(this, ImageEditActivity.class);
		intent.putExtras(data);
		// request code: edit image
		this.startActivityForResult(intent, 338);
	}

	private void onGetFinalImage(File file) {
		// The edited image is decoded and written back to the same file at quality 100, then given
		// to both hooks, file first; each hook does nothing unless a subclass overrides it.
		Bitmap bitmap = ImageUtils.decodeFile(file);
		ImageUtils.saveAsFile(bitmap, file, 100);
		onImageResult(file);
		onImageResult(bitmap);
	}

	protected void onImageResult(Bitmap bitmap) {
	}

	protected void onImageResult(File file) {
	}

	/**
	 * These setters only matter if called before an image is requested, since startImageZoom reads
	 * the fields when it builds the crop intent.
	 */
	protected final void setOutputWeight(int widthWeight, int heightWeight) {
		this.imageWidthWeight = widthWeight;
		this.imageHeightWeight = heightWeight;
	}

	protected final void setOutputSize(int width, int height) {
		this.imageWidth = width;
		this.imageHeight = height;
	}

	protected final void setNeedCut(boolean need) {
		this.needCut = need;
	}

	protected View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			BaseActivity.this.finish();
		}
	};

	/**
	 * The handler holds its activity weakly so queued messages do not keep a finished screen in
	 * memory; handleMessage is empty and subclasses override it.
	 */
	protected static class MyHandler extends Handler {
		WeakReference<BaseActivity> mActivity;

		MyHandler(BaseActivity activity) {
			mActivity = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
		}
	}

}
