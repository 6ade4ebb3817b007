/*
 * Shows an ImageItem's bitmap. When the item has no bitmap yet, it shows a loading drawable while
 * a background task decodes a downsampled bitmap from the item's image path. The task writes that
 * bitmap back into the same item. Then, on the UI thread, it sets the bitmap on the view and marks
 * isLoaded.
 */
package com.talroren.custom_views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talroren.objects.ImageItem;
import com.talroren.utils.Utils;
import com.talroren.whiteboard_view_library.R;

public class SmartImageView extends ImageView
{
	public boolean isLoaded = false;

	public SmartImageView(Context context)
	{
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setImageItem(ImageItem imageItem)
	{
		// imageItem must be non-null, and an item that already holds a bitmap is shown at once
		// without decoding.
		if (imageItem.bitmap == null)
		{
			new LoadImageThubnailTask().execute(imageItem);
			setImageDrawable(getResources().getDrawable(R.drawable.loading));
		} else
			setImageBitmap(imageItem.bitmap);
	}

	class LoadImageThubnailTask extends AsyncTask<ImageItem, Object, ImageItem>
	{
		private LoadImageThubnailTask()
		{
		}

		@Override
		protected ImageItem doInBackground(ImageItem... imageItems)
		{
			ImageItem imageItem = loadThumbnail(imageItems);

			return imageItem;
		}

		@Override
		protected void onPostExecute(ImageItem imageItem)
		{
			showThumbnail(imageItem);
		}

		protected ImageItem loadThumbnail(ImageItem... imageItems)
		{
			ImageItem imageItem = imageItems[0];
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			// This runs off the UI thread, and the result is stored on the item itself, so a later
			// setImageItem call with the same item reuses the bitmap.
			imageItem.bitmap = Utils.decodeFileSampled(imageItem.imagePath, 2);

			return imageItem;
		}

		protected void showThumbnail(ImageItem imageItem)
		{
			setImageBitmap(imageItem.bitmap);
			postInvalidate();
			isLoaded = true;
			super.onPostExecute(imageItem);
		}
	}

}
