/*
 * Shows a photo for editing, lets the user rotate it either way as often as they like, and hands
 * the saved result back to the calling activity. The picture comes either from a file path,
 * decoded at a sample size that fits the screen area above the button bar, or from a Bitmap passed
 * in the intent. Rotations build up in editBitmap while originalBitmap stays as loaded. Confirm
 * saves whichever is current under a timestamped name and returns its path as editPhotoKey with
 * RESULT_OK; delete or a failed save returns RESULT_CANCELED. Both bitmaps are recycled when the
 * activity is destroyed.
 */
package com.taobao.itucao.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.taobao.itucao.DeviceInfo;
import com.taobao.itucao.Itucao;
import com.taobao.itucao.R;
import com.taobao.itucao.util.Const;
import com.taobao.itucao.util.ImageUtils;

import java.io.File;

/**
 * 图片编辑界面
 */
public class ImageEditActivity extends Activity {
    
    private static final String TAG = "ImageEditActivity";
    
    /**
     * Message code on which MyHandler puts editBitmap into the ImageView.
     */
    private static final int REFRESH_IMAGE = 0;
    
    /**
     * Height of the button bar in dp; initBitmap multiplies it by the density to get pixels, e.g.
     * 43.7 at density 2.0 gives 87 after the int cast.
     */
    private static final float IMAGE_OPTIONS_LAYOUT_HEIGHT = 43.7f;
    
    /**
     * Created on the main thread in initView, so its messages are handled on the main looper.
     */
    private MyHandler myHandler;
    
    private ImageButton deleteBtn;
    private ImageButton anticlockwiseBtn;
    private ImageButton clockwiseBtn;
    private ImageButton confirmBtn;
    
    private ImageView image;
    
    private String originalFilePath;
    /**
     * Decoded or received once and never rotated; confirm saves it when no rotation was made.
     */
    private Bitmap originalBitmap;
    /**
     * Null until the first rotation, afterwards the latest rotated copy.
     */
    private Bitmap editBitmap;
    
    /**
     * Passed straight to ImageUtils.saveAsFile as its quality argument.
     */
    private int photoQuality = 100;
    
    /**
     * Shown while the photo is decoded at startup and again around the save on confirm.
     */
    private ProgressDialog loadingDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout must be set before initView looks up views, and initView must run before
        // setViewActions, which attaches listeners to the buttons it found.
        setContentView(R.layout.image_edit_layout);
        
        initView();
        
        setViewActions();
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageUtils.recycleBitmap(originalBitmap);
        ImageUtils.recycleBitmap(editBitmap);
    }
    
    private void initView() {
        
        myHandler = new MyHandler();
        
        // Indeterminate and cancelable; it stays up until setViewActions dismisses it.
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.loading_photo), true, true);
        
        // Fills originalBitmap, which the next lines put on screen.
        initBitmap();
        
        image = (ImageView) findViewById(R.id.image_show);
        image.setImageBitmap(originalBitmap);
        
        deleteBtn = (ImageButton) findViewById(R.id.image_delete);
        anticlockwiseBtn = (ImageButton) findViewById(R.id.image_anticlockwise);
        clockwiseBtn = (ImageButton) findViewById(R.id.image_clockwise);
        confirmBtn = (ImageButton) findViewById(R.id.image_confirm);
        
    }
    
    private void setViewActions() {
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Leaving without saving gives the caller RESULT_CANCELED and no data.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        
        anticlockwiseBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // 0: 逆时针旋转
                editBitmap(0);
            }
        });
        
        clockwiseBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // 1: 顺时针旋转
                editBitmap(1);
            }
        });
        
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Joins ITUCAO_FILE_PATH, "before_upload/", the current time in ms and ".jpg"; a
                // click at time 12345 names the file before_upload/12345.jpg.
                String filePathString = new StringBuilder(Const.ITUCAO_FILE_PATH).append("before_upload/")
                        .append(System.currentTimeMillis()).append(".jpg").toString();
                
                loadingDialog.show();
                // The save runs inside the click handler, between showing and dismissing the
                // dialog; an unrotated photo is saved from originalBitmap.
                boolean isSucceed = ImageUtils.saveAsFile(editBitmap == null ? originalBitmap : editBitmap, new File(
                        filePathString), photoQuality);
                loadingDialog.dismiss();
                
                // The activity finishes either way; only a successful save returns the new file's
                // path under editPhotoKey.
                if (!isSucceed) {
                    Toast.makeText(ImageEditActivity.this, R.string.save_photo_failed, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                }
                else {
                    Intent data = new Intent();
                    
                    data.putExtra("editPhotoKey", filePathString);
                    
                    setResult(RESULT_OK, data);
                }
                
                finish();
            }
        });
        
        // Closes the dialog opened in initView, now that the bitmap is decoded and the buttons are
        // wired.
        loadingDialog.dismiss();
    }
    
    private void initBitmap() {
        Bundle extras = getIntent().getExtras();
        
        // Chooses the source: true reads the file named by photoFilePath, false takes a Bitmap
        // from the data extra.
        boolean isDirectEdit = extras.getBoolean("directEdit", false);
        
        if (isDirectEdit) {
            originalFilePath = getIntent().getStringExtra("photoFilePath");
            
            // 获取bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds the first decode only fills the image's width and height
            // into options, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(originalFilePath, options);
            // 计算获取按屏幕大小缩放的sampleSize
            int maxHeight = DeviceInfo.getInstance().getScreenHeight() - Itucao.statusBarHeight
                    - (int) (DeviceInfo.getInstance().getDeviceDensity() * IMAGE_OPTIONS_LAYOUT_HEIGHT);// imageOptions的高度
                                                                                                         
            int maxWidth = DeviceInfo.getInstance().getScreenWidth();
            
            int sampleSize = ImageUtils.computeSampleSize(options, Math.min(maxHeight, maxWidth), maxWidth
                    * maxHeight);
            options.inSampleSize = sampleSize;
            // Switched back so the second decode returns real pixels at the computed sample size.
            options.inJustDecodeBounds = false;
            
            try
            {
                originalBitmap = BitmapFactory.decodeFile(originalFilePath, options);
            }
            catch (OutOfMemoryError e)
            {
                // An image too large to decode ends the screen with a toast and RESULT_CANCELED
                // instead of crashing.
                Log.w(TAG, "OutOfMemoryError");
                
                Toast.makeText(this, R.string.handle_photo_error, Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
        else {
            // Bitmap passed directly in the intent under data; it is shown as received, without
            // scaling.
            originalBitmap = extras.getParcelable("data");
        }
    }
    
    /**
     * Rotations accumulate on editBitmap. The first one rotates originalBitmap, which is never
     * recycled here. Later ones rotate the previous result and recycle it only after the new
     * bitmap exists and is shown. Direction 0 turns anticlockwise, 1 clockwise.
     */
    private void editBitmap(int direction) {
        if (editBitmap != null) {
            Bitmap tmp = editBitmap;
            
            editBitmap = ImageUtils.rotateImage(tmp, direction);
            // The ImageView lets go of the old bitmap before it is recycled.
            image.setImageBitmap(editBitmap);
            ImageUtils.recycleBitmap(tmp);
        }
        else {
            editBitmap = ImageUtils.rotateImage(originalBitmap, direction);
        }
        
        // In the first-rotation branch this message is what puts the new bitmap on screen; it is
        // handled after the click returns.
        myHandler.sendEmptyMessage(REFRESH_IMAGE);
    }
    
    /**
     * Inner class, so it reads the activity's image and editBitmap fields directly.
     */
    private class MyHandler extends Handler {
        
        @Override
        public void handleMessage(Message msg) {
            // Only REFRESH_IMAGE does anything; other codes are ignored.
            switch (msg.what)
            {
                case REFRESH_IMAGE:
                    image.setImageBitmap(editBitmap);
                    break;
                default:
                    break;
            }
        }
    }
}
