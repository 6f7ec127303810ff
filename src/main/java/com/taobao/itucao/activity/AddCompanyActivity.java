/*
 * Collects a new company's name, website and description, plus an optional picture, for the
 * location id passed in the launching intent, and posts them to the server. The picture comes
 * through BaseActivity's gallery, camera, crop and edit chain, which ends in onImageResult(File).
 * That method decodes a screen-sized bitmap, puts it in place of the add button and keeps the file
 * for upload. Submitting needs all three text fields filled and a confirmation in a dialog;
 * postCompany then sends the company and file and closes the screen on success. The decoded bitmap
 * is recycled before it is replaced and again in onDestroy.
 */
package com.taobao.itucao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.itucao.DeviceInfo;
import com.taobao.itucao.R;
import com.taobao.itucao.http.HttpConnection;
import com.taobao.itucao.model.Company;
import com.taobao.itucao.util.ImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AddCompanyActivity extends BaseActivity {

	/**
	 * IMAGE_SIZE and SIDE_MARGIN are density-independent sizes that initView multiplies by the
	 * screen density; at density 2.0 the preview is a 300 by 300 pixel square with 16-pixel
	 * margins on each side.
	 */
	private static int IMAGE_SIZE = 150;
	private static int SIDE_MARGIN = 8;

	private long locationId;
	
	private File photoFile = null;
	private Bitmap bitmap;
	private Button addImageBtn;
	private ImageView companyImageView;
	private EditText companyName;
	private EditText companySite;
	private EditText companyInfo;
	private ViewGroup addLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_company);
		initView();
		// This runs after initView, so the views exist before the extras are read. The id is kept
		// and sent with the company in postCompany.
		locationId = this.getIntent().getExtras().getLong("location_id");
	}

	private void initView() {
		companyName = (EditText) findViewById(R.id.company_name_edittext);
		companySite = (EditText) findViewById(R.id.company_website_edittext);
		companyInfo = (EditText) findViewById(R.id.company_info_edittext);
		addImageBtn = (Button) findViewById(R.id.add_image_btn);
		addLayout = (ViewGroup) findViewById(R.id.add_company_image_layout);
		// The preview is built in code, placed right of and top-aligned with the upload label, and
		// stays hidden until a picture arrives; tapping it reopens the source dialog with the
		// reselect title.
		companyImageView = new ImageView(this);
		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		float density = deviceInfo.getDeviceDensity();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (IMAGE_SIZE * density), (int) (IMAGE_SIZE * density));
		lp.addRule(RelativeLayout.RIGHT_OF, R.id.upload_image_static);
		lp.addRule(RelativeLayout.ALIGN_TOP, R.id.upload_image_static);
		lp.leftMargin = (int) (SIDE_MARGIN * density);
		lp.rightMargin = (int) (SIDE_MARGIN * density);
		addLayout.addView(companyImageView, lp);
		companyImageView.setVisibility(View.GONE);
		companyImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAddImageDialog(true);
			}
		});
	}
	
	@Override
	protected void onImageResult(File file) {
		// A null file means the picture chain produced nothing usable, so any earlier picture and
		// file are kept as they were.
		if (file == null) {
			displayToast(R.string.handle_photo_error);
		} else {
			photoFile = file;
			String absoPath = file.getAbsolutePath();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass reads only the image's dimensions into options, so the sample size
			// can be chosen before any pixels are decoded.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(absoPath, options);
			int screenHeight = DeviceInfo.getInstance().getScreenHeight();
			int screenWidth = DeviceInfo.getInstance().getScreenWidth();
			// computeSampleSize gets the smaller screen side and the screen's pixel count as its
			// limits, so the second decode is scaled toward screen size instead of full camera
			// resolution.
			options.inSampleSize = ImageUtils.computeSampleSize(options,
					Math.min(screenHeight, screenWidth), screenWidth
							* screenHeight);
			options.inJustDecodeBounds = false;
			try {
				// The old bitmap is recycled before the new decode so both are not held at once;
				// if memory still runs out, the screen shows an error and closes.
				ImageUtils.recycleBitmap(bitmap);
				bitmap = BitmapFactory.decodeFile(absoPath, options);
				companyImageView.setImageBitmap(bitmap);
				// From here on the add button is gone and the preview is the only way to pick a
				// different picture.
				addImageBtn.setVisibility(View.GONE);
				companyImageView.setVisibility(View.VISIBLE);
			} catch (OutOfMemoryError e) {
				displayToast(R.string.handle_photo_error);
				finish();
			}
		}
	}

	public void onSubmitClicked(View v) {
		// Fields are checked in the order name, site, description, and only the first empty one is
		// reported; text made only of spaces passes, because isEmpty checks length alone.
		if (TextUtils.isEmpty(companyName.getEditableText().toString())) {
			displayToast("公司名不能为空");
		} else if (TextUtils.isEmpty(companySite.getEditableText().toString())) {
			displayToast("公司网址不能为空");
		} else if(TextUtils.isEmpty(companyInfo.getEditableText().toString())) {
			displayToast("公司简介不能为空");
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.add_company);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					postCompany(companyName.getEditableText().toString(), companySite.getEditableText().toString(), companyInfo.getEditableText().toString(), photoFile);
					// photoFile is cleared once the post starts, so a second submit without
					// choosing a picture again sends no file, although the preview still shows the
					// old bitmap.
					photoFile = null;
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	public void onAddImageBtnClicked(View v) {
		showAddImageDialog(false);
	}
	
	private void showAddImageDialog(boolean isEdit) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(isEdit ? R.string.reselect_image
				: R.string.select_image_source);
		builder.setItems(R.array.image_source_array,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						if (!hasSDCard()) {
							displayToast(R.string.no_sdcard);
						} else {
							// which is the index of the tapped entry in image_source_array: 0
							// opens the gallery picker and 1 the camera. Storage is checked first
							// because the camera path writes its capture file under
							// Const.PHOTO_DIR.
							switch (which) {
							case 0:
								getImageFromGallery();
								break;
							case 1:
								getImageFromCamera();
								break;
							}
						}
					}
				});
		builder.create().show();
	}
	
	private void postCompany(String companyName, String site, String companyInfo, File photo) {
		Company company = new Company();
		company.setLocationId(locationId);
		company.setCompanyName(companyName);
		company.setSite(site);
		company.setDescription(companyInfo);
		// The form carries the company as text from Company.toString() under "json" and, only when
		// a picture was chosen, the File under "file".
		Map<String, Object> map = new HashMap<String, Object>(2);
		map.put("json", company.toString());
		if(photo != null) {
			map.put("file", photo);
		}
		HttpConnection conn = new HttpConnection();
		conn.post("api/saveCompany.do", map, new HttpConnection.CallbackListener() {
			
			@Override
			public void callBack(Object object) {
				String content = (String) object;
				// A response starting with HttpConnection.FAIL leaves the form open for another
				// try; any other response counts as saved and closes the screen.
				if(content.startsWith(HttpConnection.FAIL)) {
					displayToast("公司保存失败,请检查网络");
				}else {
					displayToast("公司保存成功");
					finish();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageUtils.recycleBitmap(bitmap);
	}
	
	/**
	 * Leaving this screen first asks for confirmation, since the typed fields and the picture are
	 * discarded on finish.
	 */
	public void onBackBtnPressed(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.quit);
		builder.setMessage(R.string.quit_msg);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}
