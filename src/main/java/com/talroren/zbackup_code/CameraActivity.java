package com.talroren.zbackup_code;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.talroren.utils.MediaHelper;
import com.talroren.utils.Utils;
import com.talroren.whiteboard_view_library.R;

import java.io.File;

/**
 * Captures an image with the camera app and returns the path of the saved file.
 */
public class CameraActivity extends Activity implements Camera.PictureCallback, View.OnClickListener
{
	private int captureState = 0;
	private Camera camera;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_camera);

		final Button btn = (Button) findViewById(R.id.btnCapture);
		btn.setOnClickListener(this);
	}


	@Override
	public void onClick(View v)
	{
		// The capture intent has no EXTRA_OUTPUT, so the camera app returns only a small bitmap in
		// the "data" extra.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Without this check, startActivityForResult throws when no app handles image capture. In
		// that case the click does nothing.
		if (cameraIntent.resolveActivity(getPackageManager()) != null)
			startActivityForResult(cameraIntent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 0 matches the one used in onClick. On a cancelled capture no result is set
		// and the activity stays open.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK)
		{
			Bundle extras = data.getExtras();
			Bitmap imageBitmap = (Bitmap) extras.get("data");
			// The same file name is passed on every capture.
			String file_path = Utils.saveBitmapToAppData(imageBitmap, "temp_capture", Bitmap.CompressFormat.JPEG);
			// The result must be set before finish() or the caller does not receive it.
			returnImagePath(file_path);
			finish();
		}
	}

	/**
	 * This runs only for changes the activity declares in its manifest. Otherwise the activity is
	 * recreated.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Treat an undefined orientation as portrait
		if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED)
		{
			newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
		}
		super.onConfigurationChanged(newConfig);
	}


	/**
	 * Camera API callback: saves the taken picture and returns its path.
	 */
	@Override
	public void onPictureTaken(final byte[] data, final Camera camera)
	{
		// The path is set as the result before finishing so the caller receives it.
		returnImagePath(saveImageBytes(data));

		// Finish this activity
		finish();
	}

	/**
	 * Save the image bytes to a new image file and return its path.
	 */
	private static String saveImageBytes(final byte[] data)
	{
		final File image_file = MediaHelper.createImageFile();
		MediaHelper.writeBytesToFile(data, image_file);
		return image_file.getAbsolutePath();
	}

	/**
	 * Send the image path back as the result of this activity.
	 */
	private void returnImagePath(final String imagePath)
	{
		Intent intent = new Intent();
		// Callers must read the path under exactly this key.
		intent.putExtra("com.talroren.custom_dialog.CameraActivity.EXTRA_IMAGE_PATH", imagePath);
		setResult(RESULT_OK, intent);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		releaseCamera();
	}

	private void releaseCamera()
	{
		// Clearing the field after release makes a second onPause a no-op.
		if (camera != null)
		{
			camera.release();
			camera = null;
		}
	}

}
