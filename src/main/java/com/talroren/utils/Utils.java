package com.talroren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jni.bitmap_operations.JniBitmapHolder;
import com.larvalabs.svgandroid.SVGParser;
import com.talroren.extras.ICallback;
import com.talroren.fragments.NotepadFragment;
import com.talroren.objects.DrawLayer;
import com.talroren.objects.FreeStyleLayer;
import com.talroren.objects.PictureLayer;
import com.talroren.objects.Point;
import com.talroren.objects.emotions.EmotionsFactory;
import com.talroren.whiteboard_view_library.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Utils{
	
	/**
	 * One static holder serves every call to rotateAndScaleBitmap, so calls share its state.
	 */
	static JniBitmapHolder bitmapHolder = new JniBitmapHolder();
	
	/**
	 * Upper bound for the decoded width when a sampled decode falls back to down sampling.
	 */
	public static int maxBitmapWidth = 800;
	/**
	 * Marks a sample size that has not been chosen.
	 */
	public static int unsetSampleSize = -1;

	/**
	 * Finds the rotation degrees of a JPEG file via its EXIF header
	 * @return rotation degrees
	 */
	public static int getExifRotation(String path)
	{
		// Stays 0 when the file cannot be read or its orientation tag is missing or not one of the
		// three plain rotations.
		int rotation = 0;
		try {
			ExifInterface ei = new ExifInterface(path);
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				rotation = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				rotation = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				rotation = 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotation;
	}

	/**
	 * Reads a JPEG file's EXIF header to rotate it to normal orientation
	 * @param path path to image
	 * @param bitmap bitmap loaded from the file at 'path' 
	 * @return path to the rotated image
	 */
	public static String saveRotatedJpeg(String path, Bitmap bitmap)
	{
		String result = "";
		// Returns "" for a null or empty path, a null bitmap, or when saving fails.
		if (path != null && !path.equals("") && bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(getExifRotation(path));
			Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			result = saveBitmapToAppData(rotatedBitmap, new Date().toString() + ".jpg", Bitmap.CompressFormat.JPEG);
		}
		return result;
	}

	/**
	 * Reads a JPEG file's EXIF header to rotate it to normal orientation
	 * @param path path to image
	 * @param bitmap bitmap loaded from the file at 'path'
	 * @return rotated bitmap
	 */
	public static Bitmap rotateBitmap(String path, Bitmap bitmap)
	{
		// Returns 'bitmap' unchanged for a null or empty path.
		if (path != null && !path.equals("") && bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(getExifRotation(path));
			bitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}

    /**
     * Reads an image file with a given sample size
     * @param path path to image
     * @param sampleSize sample size; 1 down samples the image to at most 'maxBitmapWidth'
     * @return bitmap loaded from 'path'
     */
	public static Bitmap decodeFileSampled(String path, int sampleSize)
	{
		Bitmap bitmap = null;
		
		int width = maxBitmapWidth;
		if(sampleSize == 1){
			//Make a single pass of the bitmap to use decode optimizations which only decode the height and width values
			BitmapFactory.Options o = BitmapScaler.newOptions();
	        o.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(path, o);
	        width = o.outWidth;
	        if (width > maxBitmapWidth){
	        	width = maxBitmapWidth;
	        }
	        
			try {
				bitmap = decodeFileDownsampled(path, width);
			} catch (Exception e2) {
			}
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
	        // The decoder divides both sides by the sample size, e.g. 4000 x 3000 with 4 decodes
	        // as 1000 x 750; sizes that are not powers of two are rounded down to one.
	        options.inSampleSize = sampleSize;
	        bitmap = BitmapFactory.decodeFile(path, options);
		}
		
		// The retry follows a failed first decode in either branch. For sample sizes other than 1
		// it uses the full maxBitmapWidth, since no bounds pass was made.
		if(bitmap == null){//if still null, try down sampling to the width
			try {
				// Asks for a collection before the second attempt so memory from the failed decode
				// can be reclaimed first.
				System.gc();
				bitmap = decodeFileDownsampled(path, width);
			} catch (Exception e) {
				// Returns null when the down sampled retry throws as well.
				return bitmap;
			}
		}

		System.gc();//collect that garbage	
		return bitmap;
	}
	
	/**
	 * Decodes a resource by down sampling until the image can be loaded into memory
	 */
	public static Bitmap decodeResourceSampled(Resources resources, int resId, int sampleSize){
		Bitmap bitmap = null;
		
		int width = maxBitmapWidth;
		if(sampleSize == 1){
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(resources, resId, o);
			width = o.outWidth;
			if (width > maxBitmapWidth || sampleSize == Utils.unsetSampleSize){//cap the width
				width = maxBitmapWidth;
			}
			
			try {
				bitmap = decodeResourceDownsampled(resources, resId, width);
			} catch (Exception e) {}
			
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
	        options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeResource(resources, resId, options);
		}
		
		if(bitmap == null){
			try {
				System.gc();
				bitmap = decodeResourceDownsampled(resources, resId, width);
			} catch (Exception e) {
				return bitmap;
			}
		}
		System.gc();//collect that garbage
		
		return bitmap;
	}
	
	/**
	 * Reads the image at 'path' with a sample size that fits it into the screen dimensions
	 */
	public static Bitmap decodeFileScaledToScreen(String path){
		int sampleSize = 1;
		BitmapFactory.Options o = BitmapScaler.newOptions();
        o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		// When the file cannot be read, outWidth and outHeight are -1, no branch below fires, and
		// the decode runs with sample size 1.
		float width = o.outWidth;
		float height = o.outHeight;
        if(width > ScreenUtils.screenWidth){
        	if(height > ScreenUtils.screenHeight){
        		// Truncation can leave the result above the screen size. A 3000 x 2000 image on a
        		// 1080 x 1920 screen has ratios 2.78 and 1.04; width wins, the sample size is
        		// (int)2.78 = 2, and the decode is 1500 x 1000.
        		if(width / ScreenUtils.screenWidth >= height / ScreenUtils.screenHeight){//fit the width proportionally to screen width
        			sampleSize = (int)(width / ScreenUtils.screenWidth);
        		} else {//fit the height proportionally to the screen height
        			sampleSize = (int)(height / ScreenUtils.screenHeight);
        		}
        	} else {//height does not exceed screen dims
        		sampleSize = (int)(width / ScreenUtils.screenWidth);//set sample size to the ratio of width difference
        	}
        } else if(height > ScreenUtils.screenHeight){//width does not exceed screen width
        	sampleSize = (int)(height / ScreenUtils.screenHeight);//set sample size to the ratio of height difference
        }
        
        // Fresh options, so the bounds-only flag from the first pass cannot carry into the real
        // decode.
        o = BitmapScaler.newOptions();
        o.inJustDecodeBounds = false;
        o.inSampleSize = sampleSize;
        Bitmap scaledBitmap = BitmapFactory.decodeFile(path, o);
        
        System.gc();
        return scaledBitmap;
	}
	
	/**
	 * Reads the image at 'path' and down sample it to maximum width
	 * @param path to image
	 * @param maxWidth maximum widths of down sampled image
	 * @return down sampled bitmap, or null if it could not be read
	 */
	private static Bitmap decodeFileDownsampled(String path, int maxWidth){
		File f = new File(path);
		Bitmap bitmap = null;
		try {
			bitmap = new BitmapScaler(f, maxWidth).getBitmap();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Decodes a resource by down sampling it to maximum width
	 */
	private static Bitmap decodeResourceDownsampled(Resources resources, int resId, int maxWidth){
		return new BitmapScaler(resources, resId, maxWidth).getBitmap();
	}
	
	/**
	 * Returns a path in the directory for app generated files
	 * @return file path
	 */
	public static String getAppFilePath(String filePath){
		// The directory is created on every call; the file itself is not, and the path is returned
		// even if mkdirs fails.
		String pathString = Environment.getExternalStorageDirectory() + "/Android/data/noteboard.example/";
		File path = new File(pathString);
		path.mkdirs();
		return pathString + filePath;
	}
	
	/**
	 * Returns a path in the documents directory
	 * @return file path
	 */
	public static String getDocumentsFilePath(String filePath){
		String pathString = Environment.getExternalStorageDirectory() + "/NoteBoard/Documents/";
		File path = new File(pathString);
		path.mkdirs();
		return pathString + filePath;
	}
	
	/**
	 * Creates a bitmap from draw layers
	 * @param layers draw layers to render to bitmap
	 * @param width bitmap width
	 * @param height bitmap height
	 * @return bitmap rendered from 'layers'
	 */
	public static Bitmap createLayersBitmap(ArrayList<DrawLayer> layers, int width, int height)
	{
		// 'width' and 'height' must be positive, or createBitmap throws.
		Bitmap bitmap = Bitmap.createBitmap(
				width, 
				height, 
				Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmap);
		canvas.save();
		// Layers are drawn in list order, so later layers land on top. The single save and restore
		// wraps all of them and does not isolate one layer's canvas state from the next.
		for (DrawLayer layer : layers) {
			layer.draw(canvas);
		}
		canvas.restore();
		
		return bitmap;
	}
	
	/**
	 * Fits the free-hand strokes among 'layers' into 'bitmap': when they reach past its right or
	 * bottom edge they are scaled down about the origin until they fit. Other layers are kept.
	 * @return the fitted layers, in the same order
	 */
	public static ArrayList<DrawLayer> fitPathsToBitmap(ArrayList<DrawLayer> layers, Bitmap bitmap)
	{
		float maxX = 1, maxY = 1;
		for (DrawLayer layer : layers) {
			if (layer instanceof FreeStyleLayer) {
				for (Point p : ((FreeStyleLayer) layer).getListPoint2()) {
					maxX = Math.max(maxX, p.x);
					maxY = Math.max(maxY, p.y);
				}
			}
		}
		float scale = Math.min(1f, Math.min(bitmap.getWidth() / maxX, bitmap.getHeight() / maxY));
		ArrayList<DrawLayer> fitted = new ArrayList<DrawLayer>();
		for (DrawLayer layer : layers) {
			if (scale < 1f && layer instanceof FreeStyleLayer) {
				FreeStyleLayer stroke = (FreeStyleLayer) layer;
				ArrayList<Point> points = new ArrayList<Point>();
				for (Point p : stroke.getListPoint2())
					points.add(new Point(p.x * scale, p.y * scale));
				FreeStyleLayer copy = new FreeStyleLayer(stroke.getPaint());
				copy.finish();
				copy.setPoints(points);
				copy.setEraseMode(stroke.isEraseMode());
				layer = copy;
			}
			fitted.add(layer);
		}
		return fitted;
	}
	
	/**
	 * Draws 'layer' to 'sourceBitmap', creating a bitmap of 'width' x 'height' if it is null
	 * @param layer to draw
	 * @param sourceBitmap to draw layer on to
	 * @param width width in pixels of a new bitmap
	 * @param height height in pixels of a new bitmap
	 * @return bitmap after 'layer' was drawn to it
	 */
	public static Bitmap drawLayerOnBitmap(DrawLayer layer, Bitmap sourceBitmap, int width, int height)
	{	
		Bitmap result = sourceBitmap;
		
		// With no source and a non-positive size there is nothing to draw on, so null is returned
		// and 'layer' is not drawn.
		if(result == null){
			if(width > 0 && height > 0){
				result = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
			} else {
				return sourceBitmap;
			}
		}
		
		// Draws in place, so a non-null 'sourceBitmap' must be mutable and is changed as well as
		// returned.
		Canvas canvas = new Canvas(result);
		canvas.save();
		layer.draw(canvas);
		canvas.restore();
		
		return result;
	}

	/**
	 * Creates paint to draw line 
	 * @param width - stroke width
	 * @param alpha - alpha
	 * @param color - color
	 * @param eraser - true if eraser is selected
	 * @return stroke paint
	 */
	public static Paint createStrokePaint(float width, int alpha, int color, boolean eraser){
		Paint paint;

		if (eraser) {
			paint = new Paint();
			// CLEAR turns every pixel under the stroke transparent whatever the paint's color or
			// alpha, so the eraser ignores 'color' and 'alpha'.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			paint.setColor(Color.TRANSPARENT);
		} else {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setXfermode(null);
			paint.setColor(color);
			// The alpha is set after the color because setColor also replaces the alpha with the
			// color's own, which would discard the 'alpha' argument.
			paint.setAlpha(alpha);
		}
		paint.setAntiAlias(true);
		paint.setStrokeWidth(width);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		return paint;
	}
	
	/**
	 * Determines the index of a layer in an array of layers
	 * @param toSearch DrawLayer to find in 'layers'
	 * @param layers to search for 'layer'
	 * @return index of at which 'layer' was found
	 */
	public static int indexOfLayer(DrawLayer toSearch, ArrayList<DrawLayer> layers)
	{
		if(toSearch != null && layers != null){
			for(int i = 0; i < layers.size(); i++)
			{
				// Matches by layer ID, not by reference, and returns the first match; -1 for null
				// arguments or no match.
				if(layers.get(i).getLayerID().equals(toSearch.getLayerID()))
				{
					return i;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * Determines the index of a layer in an array of layers
	 * @param toSearch layer ID to find in 'layers'
	 * @param layers to search for the layer
	 * @return index of at which the layer was found
	 */
	public static int indexOfLayerByName(String toSearch, ArrayList<DrawLayer> layers)
	{
		if(toSearch != null && layers != null){
			for(int i = 0; i < layers.size(); i++)
			{
				if(layers.get(i).getLayerID().equals(toSearch))
				{
					return i;
				}
			}
		}
		
		return -1;
	}
		
	/**
	 * Finds a layer by layer ID, or else by object type
	 * @param layerName layer ID to search for
	 * @param layers layers to search
	 * @param objectType to search for
	 * @return draw layer
	 */
	public static DrawLayer findLayerByName(String layerName, ArrayList<DrawLayer> layers, int objectType)
	{
		if(layerName != null && layers != null && layers.size() > 0){
			for(int i = 0; i < layers.size(); i++){
				if(layers.get(i).getLayerID().equals(layerName))
					return layers.get(i);
			}
		}
		
		// A null or unmatched name falls back to the first layer of 'objectType'.
		return findLayerById(objectType, layers);
	}
	
	/**
	 * Finds a draw layer in an array of layers by the draw layer's object type
	 * @param objectType to search for
	 * @param layers layers to search
	 * @return draw layer with search object type
	 */
	public static DrawLayer findLayerById(int objectType, ArrayList<DrawLayer> layers){
		if(layers != null && layers.size() > 0){
			for(int i = 0; i < layers.size(); i++){
				if(layers.get(i).getObjectType() == objectType)
					return layers.get(i);
			}
		}
		 
		return null;
	}
	
	/**
	 * Searches for a picture DrawLayer by a path, either an internet or file URL path
	 * @param path - path to search
	 * @param layers - list of layers to search in
	 * @return found picture layer if path exists in an array of layers
	 */
	public static PictureLayer findPictureLayerByEitherPath(String path, ArrayList<DrawLayer> layers){
		if(path != null && layers != null){
			for(int i = 0; i < layers.size(); i++){
				if(layers.get(i).getObjectType() == 2){//picture layer
					PictureLayer layer = (PictureLayer)layers.get(i);
					String[] pathDownloadURL = layer.getDownloadURL();
					if(pathDownloadURL == null || pathDownloadURL.length == 0){
						return null;
					}
					
					// The path must equal the first or second download URL exactly.
					if((pathDownloadURL[0] != null && path.compareTo(pathDownloadURL[0]) == 0) || 
							(pathDownloadURL[1] != null && path.compareTo(pathDownloadURL[1]) == 0)){
						return layer;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Searches for a picture DrawLayer by a path, either an internet or file URL path
	 * @param path - path to search
	 * @param layers - list of layers to search in
	 * @return found picture layer if path exists in an array of layers
	 */
	public static PictureLayer findPictureLayerByBothPaths(String path, ArrayList<DrawLayer> layers){
		if(path != null && layers != null){
			for(int i = 0; i < layers.size(); i++){
				if(layers.get(i).getObjectType() == 2){//picture layer
					PictureLayer layer = (PictureLayer)layers.get(i);
					String[] pathDownloadURL = layer.getDownloadURL();
					if(path.compareTo(pathDownloadURL[0]) == 0 || path.compareTo(pathDownloadURL[1]) == 0){
						return layer;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Converts a flattened point list stored in an ArrayList<Float> to an array of Point()
	 * @param points - flattened point array to convert to Point()'s array
	 * @return Point() array
	 */
	public static ArrayList<Point> toPoints(ArrayList<Float> points){
		ArrayList<Point> t = new ArrayList<Point>();
		for(int i = 0; i < points.size(); i++){
			// Consecutive values form x, y pairs, so [1, 2, 3, 4] becomes (1, 2) and (3, 4); the
			// extra increment skips the y value.
			t.add(new Point(points.get(i), points.get(i+1)));i++;
		}

		return t;
	}

	/**
	 * Creates a random alphanumeric string
	 * @return 10 length string
	 */
	public static String randomAlphanumeric()
	{
		Random rand = new Random();
		StringBuilder sb = new StringBuilder();
		
		int maxLen = 10;
		// Ten characters drawn from these 36 lowercase letters and digits.
		String alphaNumeric = "0123456789qwertyuiopasdfghjklzxcvbnm";
		for(int i = 0; i < maxLen; i++)
			sb.append(alphaNumeric.charAt(rand.nextInt(alphaNumeric.length())));
		
		return sb.toString();
	}
	
	/**
	 * This is used to make Android media scanner notice a file we have written.
	 */
	private static void scanMediaFile(Context c, String filePath){
		// Without this broadcast, the gallery may not list the saved file until the next scan.
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(filePath);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		c.sendBroadcast(mediaScanIntent);
	}
	
	/**
	 * Saves 'bitmap' to the Pictures directory on the device
	 * @param bitmap to save to the Pictures directory
	 * @param imageTitle title of image file to save
	 * @param compressFormat format of bitmap
	 * @return path to 'bitmap' in the Pictures directory
	 */
	public static String saveBitmapToPictures(Context c, Bitmap bitmap, String imageTitle, Bitmap.CompressFormat compressFormat)
	{
		String fullFilePath;
		if(bitmap == null){
			fullFilePath = "";
		} else {
			File fileDirectory = new File(Environment.getExternalStorageDirectory() + "/Pictures/NoteBoard/");
			fileDirectory.mkdirs();
	
			try {
				// 'imageTitle' must carry its own extension; nothing here adds one to match
				// 'compressFormat'.
				fullFilePath = fileDirectory.toString() + "/" + imageTitle;
				FileOutputStream out = new FileOutputStream(fullFilePath);
				BufferedOutputStream bos = new BufferedOutputStream(out);
				// Quality 100 applies to lossy formats; PNG ignores the quality value.
				try {
					bitmap.compress(compressFormat, 100, bos);
					bos.flush();
				} finally {
					bos.close();
				}
				scanMediaFile(c, fullFilePath);
			} catch (FileNotFoundException e) {
				Log.e("TAGUTILS", "Error saving image file: "+e.getMessage());
				fullFilePath = "";
			} catch (IOException e) {
				Log.e("TAGUTILS", "Error saving image file: "+e.getMessage());
				fullFilePath = "";
			}
		}
		
		return fullFilePath;
	}
	
	/**
	 * Saves 'bitmap' to the app data directory on the device
	 * @param bitmap to save
	 * @param imageTitle title of image file to save
	 * @param compressFormat format of bitmap
	 * @return path to saved 'bitmap' on disk
	 */
	public static String saveBitmapToAppData(Bitmap bitmap, String imageTitle, Bitmap.CompressFormat compressFormat)
	{
		String fullFilePath;
		if(bitmap == null){
			fullFilePath = "";
		} else {
			File fileDirectory = new File(Environment.getExternalStorageDirectory() + "/Android/data/noteboard.example/");
			fileDirectory.mkdirs();
	
			try {
				// Written to the same directory as getAppFilePath, and not scanned, so it does not
				// appear in the gallery.
				fullFilePath = fileDirectory.toString() + "/" + imageTitle;
				FileOutputStream out = new FileOutputStream(fullFilePath);
				BufferedOutputStream bos = new BufferedOutputStream(out);
				try {
					bitmap.compress(compressFormat, 100, bos);
					bos.flush();
				} finally {
					bos.close();
				}
			} catch (FileNotFoundException e) {
				Log.w("TAG", "Error saving image file: "+e.getMessage());
				fullFilePath = "";
			} catch (IOException e) {
				Log.w("TAG", "Error saving image file: "+e.getMessage());
				fullFilePath = "";
			}
		}
		
		return fullFilePath;
	}
	
	/**
	 * Saves 'bitmap' in low quality to the app data directory on the device
	 * @param bitmap to save
	 * @param imageTitle title of image file to save
	 * @param compressFormat format of bitmap
	 * @return path to saved 'bitmap' on disk
	 */
	public static String saveBitmapLowQuality(Bitmap bitmap, String imageTitle, Bitmap.CompressFormat compressFormat)
	{
		String fullFilePath;
		if(bitmap == null){
			fullFilePath = "";
		} else {
			File fileDirectory = new File(Environment.getExternalStorageDirectory() + "/Android/data/noteboard.example/");
			fileDirectory.mkdirs();
	
			try {
				fullFilePath = fileDirectory.toString() + "/" + imageTitle;
				FileOutputStream out = new FileOutputStream(fullFilePath);
				BufferedOutputStream bos = new BufferedOutputStream(out);
				// Quality 20 shrinks JPEG and WEBP output; PNG ignores it.
				try {
					bitmap.compress(compressFormat, 20, bos);
					bos.flush();
				} finally {
					bos.close();
				}
			} catch (FileNotFoundException e) {
				Log.w("TAG", "Error saving image file: "+e.getMessage());
				fullFilePath = "";
			} catch (IOException e) {
				Log.w("TAG", "Error saving image file: "+e.getMessage());
				fullFilePath = "";
			}
		}
		
		return fullFilePath;
	}
	
	/**
	 * Deletes a file at the given path from external storage
	 * @param path - path to file to delete
	 * @return true if file was deleted
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		// False when the file is absent or cannot be removed.
		return file.delete();
	}
	
	public static boolean deleteFiles(String path[]){
		boolean success = true;
		File file1 = new File(path[0]);
		File file2 = new File(path[1]);
		try {
			file1.delete();
			file2.delete();

		}
		catch (Exception e) {
			success= false;
		}
		return success;
	}
	
	/**
	 * This sets the correct draw cache on the view, and returns the correct bitmap for the view
	 * @param view
	 * @return copy of the view's drawing cache, or null
	 */
	public static Bitmap getViewBitmap(View view){
		Bitmap bitmap = null;
		if(view != null){

			view.setDrawingCacheEnabled(true);
			// The cache can be null, e.g. for a view of zero size; null is then returned.
			if(view.getDrawingCache() != null){
				// Copied because the cache bitmap is released once caching is disabled.
				bitmap = Bitmap.createBitmap(view.getDrawingCache());
				view.setDrawingCacheEnabled(false);//this ends drawing cache, so don't touch bitmap after setting this to false. 
			}
		}
		
		return bitmap;
	}
	
	/**
	 * Scales and rotates a bitmap image
	 * @param bitmap - bitmap to rotate
	 * @param sWidth - width of the scaled image
	 * @param sHeight - height of the scaled image
	 * @param rotation - degrees to rotate
	 * @return rotated bitmap
	 */
	public static Bitmap rotateAndScaleBitmap(Bitmap bitmap, int sWidth, int sHeight, float rotation){
		Bitmap rotatedBitmap = null;
		if(bitmap == null){
			rotatedBitmap = null;
		} else {
			Matrix matrix = new Matrix();
			// The pivot is the centre of the target size, e.g. 200 x 100 pivots at (100, 50). The
			// returned bitmap takes the rotated bounds, so 90 degrees on 200 x 100 gives 100 x
			// 200.
			matrix.setRotate(rotation, (int)(sWidth/2), (int)(sHeight/2));
			bitmapHolder.storeBitmap(bitmap);//get the bitmap in memory so jni has easy access
			bitmapHolder.scaleBitmap(sWidth, sHeight, JniBitmapHolder.ScaleMethod.BilinearInterpolation);
			rotatedBitmap = Bitmap.createBitmap(bitmapHolder.getBitmapAndFree(), 0, 0, sWidth, sHeight, matrix, false);
		}
		
		return rotatedBitmap;
	}
	
	
	/**
	 * Creates bitmap image of text
	 * @param text
	 * @param textSize
	 * @param textColor
	 * @param style typeface style
	 */
	public static Bitmap createTextBitmap(String text, float textSize, int textColor, int style){
		Bitmap bitmap = null;
		// 'text' must not be null; an empty string gives null.
		if(text.equals("")){
			bitmap = null;
		}  else {
			// split drops trailing empty strings, so trailing newlines add no height. Text made
			// only of newlines gives zero lines, a height of 0, and null from the guard below.
			String[] lines = text.split("\n");
			Paint paint = new Paint();
			paint.setTextSize(textSize);
			paint.setColor(textColor);
			paint.setTextAlign(Paint.Align.LEFT);
			Typeface type = Typeface.create(Typeface.DEFAULT, style);
			paint.setTypeface(type);

			int width = -1;
			if(lines.length > 1){
				for(int i = 0; i < lines.length; i++){
					int tempWidth = (int) (paint.measureText(lines[i])+0.5f);
					if(i == 0){
						width = tempWidth;
					} else if(tempWidth > width){
						width = tempWidth;
					}
				}
			} else {
				width = (int) (paint.measureText(text) + 0.5f);
			}
			
			// ascent is negative above the baseline, so it is negated to get the distance from the
			// top.
			float baseline = (int) (-paint.ascent() + 0.5f);
			// Height is one line's height times the line count. With an ascent of -20.3 and a
			// descent of 5.2 the baseline is 20, and three lines give (int)((20 + 5.2 + 0.5) * 3)
			// = 77.
			int height = (int) ((baseline + paint.descent() + 0.5f)*lines.length);
			if (width <= 0 || height <= 0) return bitmap;//cannot allocate zero width/height bitmap, do this to prevent app crash when size is zero
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			TextPaint p = new TextPaint(paint);
			// The layout width is the widest measured line, so each line should fit without
			// wrapping.
			StaticLayout sl = new StaticLayout(text, p, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
			sl.draw(canvas);
		}
		
		return bitmap;
	}
	
	/**
	 * Obtains the Bitmap for a filename of various Emotions
	 * @param emotionFileName
	 * @return emotion bitmap, or null if the filename is empty
	 */
	public static Bitmap getEmotionBitmap(String emotionFileName){
		Bitmap emotionBitmap = null;
		if (emotionFileName != null && !emotionFileName.equals("")){
			EmotionsFactory f = EmotionsFactory.getInstance();
			emotionBitmap = f.getEmotionBitmap(emotionFileName);
		}
		
		return emotionBitmap;
	}
	
	// Draws a basic shape inside the bounds at 'x', 'y' of 'width' x 'height'
	public static void drawShape(Context c, int shapeType, float x, float y, float width, float height, Paint paint, Canvas canvas){
		float startX = x;
		float startY = y;
		// 'shapeType' is compared with integer resources; a type matching none of them draws
		// nothing.
		if(shapeType == c.getResources().getInteger(R.integer.square)){
			// Shapes fill the middle two thirds of the bounds, e.g. a 60 x 60 square at (0, 0) is
			// drawn from (10, 10) to (50, 50).
			float scaleAmount = height/6;
			startY += scaleAmount;
			startX += width/6;
			float scaleX = (width*2)/3;
			float scaleY = (height*2)/3;
			Rect rect = new Rect((int)startX, (int)startY, (int)(startX + scaleX), (int)(startY + scaleY));
			canvas.drawRect(rect, paint);
		} else if(shapeType == c.getResources().getInteger(R.integer.triangle)){
			float scaleAmount = height/6;
			startY += scaleAmount;
			float center = width/2;
			startX += center;
			Path path = new Path();
			path.moveTo(startX, startY);
			path.lineTo(startX - (width/3), startY + (2*height/3));
			path.lineTo(startX + (width/3), startY + (2*height/3));
			path.lineTo(startX, startY);
			canvas.drawPath(path, paint);
		} else if(shapeType == c.getResources().getInteger(R.integer.circle)){
			float radius = width/3;
			startX += width/2;
			startY += height/2;
			canvas.drawCircle(startX, startY, radius, paint);
		} else if(shapeType == c.getResources().getInteger(R.integer.rectangle)){
			// The rectangle starts a quarter of the height down and is 7/12 of the height tall,
			// e.g. height 120 gives 30 to 100.
			float scaleAmount = height/4;
			startY += scaleAmount;
			startX += width/6;
			float scaleX = (width*2)/3;
			float scaleY = (7*height/12);
			Rect rect = new Rect((int)startX, (int)startY, (int)(startX + scaleX), (int)(startY + scaleY));
			canvas.drawRect(rect, paint);
		} else if(shapeType == c.getResources().getInteger(R.integer.line)){
			float scaleAmount = height/6;
			startY += scaleAmount;
			Path path = new Path();
			path.moveTo(startX + (width/6)*5, startY);
			path.lineTo(startX + ((1*width)/6), startY + (2*height/3));
			canvas.drawPath(path, paint);
		} 
	}
	
	// Renders a shape to a new bitmap of 'width' x 'height'; null for an unknown shape type
	public static Bitmap createShapeBitmap(Context c, int shapeType, float width, float height, Paint paint){
		Bitmap bitmap = null;
		// The bitmap is allocated before the type is checked; (int)width and (int)height must be
		// at least 1 or createBitmap throws.
		bitmap = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		float shapeWidth = paint.getStrokeWidth();
		// Shapes are inset by the stroke width so the stroke is not clipped at the bitmap edges.
		float startX = (float) (0+(shapeWidth));
		float startY = (float) (0+(shapeWidth));
		if(shapeType == c.getResources().getInteger(R.integer.square)){
			float stopX = (float) (width - shapeWidth);
			float stopY = (float) (height - shapeWidth);
			Rect rect = new Rect((int)startX, (int)startY, (int)stopX, (int)stopY);
			canvas.drawRect(rect, paint);
		} else if(shapeType == c.getResources().getInteger(R.integer.triangle)){
			float center = (float) (width/2);
			Path path = new Path();
			path.moveTo(center, startY);
			path.lineTo(startX, height - (shapeWidth));
			path.lineTo(width - (shapeWidth), height - (shapeWidth));
			path.lineTo(center, startY);
			canvas.drawPath(path, paint);
		} else if(shapeType == c.getResources().getInteger(R.integer.circle)){
			float h = (1*width)/2;
			float k = height/2;
			// The radius depends only on the width, inset by the stroke width.
			float radius = ((1*width)/2) - shapeWidth;
			canvas.drawCircle(h, k, radius, paint);
		} else if(shapeType == c.getResources().getInteger(R.integer.rectangle)){
			// The rectangle takes the middle half of the height, e.g. 100 x 80 with stroke 4 gives
			// (4, 20) to (96, 60).
			float scaleAmount = (float) (height/4.0);
			startY = scaleAmount;
			float scaleX = (float) (width - (shapeWidth));
			float scaleY = (float) (height/2);
			Rect rect = new Rect((int)startX, (int)startY, (int)scaleX, (int)(startY + scaleY));
			canvas.drawRect(rect, paint);
		} else if(shapeType == c.getResources().getInteger(R.integer.line)){
			Path path = new Path();
			path.moveTo(width - shapeWidth, startY);
			path.lineTo(-shapeWidth, height + shapeWidth);
			canvas.drawPath(path, paint);
		} else if(shapeType == c.getResources().getInteger(R.integer.line)){
			Resources resources = c.getResources();
			int resId = R.drawable.line_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else if(shapeType == c.getResources().getInteger(R.integer.diamond)){
			Resources resources = c.getResources();
			int resId = R.drawable.diamond_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else if(shapeType == c.getResources().getInteger(R.integer.heart)){
			Resources resources = c.getResources();
			int resId = R.drawable.heart_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else if(shapeType == c.getResources().getInteger(R.integer.hexagon)){
			Resources resources = c.getResources();
			int resId = R.drawable.hexagon_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else if(shapeType == c.getResources().getInteger(R.integer.moon)){
			Resources resources = c.getResources();
			int resId = R.drawable.moon_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else if(shapeType == c.getResources().getInteger(R.integer.msg_bubble)){
			Resources resources = c.getResources();
			int resId = R.drawable.msg_bubble_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else if(shapeType == c.getResources().getInteger(R.integer.oval)){
			Resources resources = c.getResources();
			int resId = R.drawable.oval_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else if(shapeType == c.getResources().getInteger(R.integer.parallelogram)){
			Resources resources = c.getResources();
			int resId = R.drawable.parallelogram_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else if(shapeType == c.getResources().getInteger(R.integer.pentagon)){
			Resources resources = c.getResources();
			int resId = R.drawable.pentagon_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else if(shapeType == c.getResources().getInteger(R.integer.ribbon)){
			Resources resources = c.getResources();
			int resId = R.drawable.ribbon_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else if(shapeType == c.getResources().getInteger(R.integer.star2)){
			Resources resources = c.getResources();
			int resId = R.drawable.star2_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else if(shapeType == c.getResources().getInteger(R.integer.star)){
			Resources resources = c.getResources();
			int resId = R.drawable.star_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else if(shapeType == c.getResources().getInteger(R.integer.s_arrow_r)){
			Resources resources = c.getResources();
			int resId = R.drawable.s_arrow_r_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else if(shapeType == c.getResources().getInteger(R.integer.trapezoid)){
			Resources resources = c.getResources();
			int resId = R.drawable.trapezoid_01;
			float newWidth = width;
			float newHeight = height;
			boolean useIntrinsicSize = false;
			SVGParser.getSVGFromResource(resources, resId, paint, newWidth, newHeight, useIntrinsicSize).draw(canvas);//render the shape
		} else {
			bitmap = null;
		}
		
		return bitmap;
	}
	
	/**
	 * Merges two bitmaps and returns the resulting bitmap.  If one of the images is null, the other is returned.
	 * If both are null, null is returned.  The first image should be the bottom most in the layering, the last at the top
	 * @param b1
	 * @param b2
	 * @return merged bitmap
	 */
	public static Bitmap mergeBitmaps(Bitmap b1, Bitmap b2){
		Bitmap combined = null;
		if(b1 == null && b2 == null){
			combined = null;
		} else if((b1 == null && b2 != null) || (b2 == null && b1 != null)){
			if(b1 == null && b2!= null){
				combined = b2;
			} else {
				combined = b1;
			}
		} else {
			// The result is as large as the larger side of each input, e.g. 100 x 50 with 80 x 120
			// gives 100 x 120. Both are drawn at the origin with 'b2' over 'b1'.
			int width = b1.getWidth() > b2.getWidth() ? b1.getWidth() : b2.getWidth();
			int height = b1.getHeight() > b2.getHeight() ? b1.getHeight() : b2.getHeight();
			combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(combined);
			canvas.drawBitmap(b1, 0f, 0f, null);
			canvas.drawBitmap(b2, 0f, 0f, null);
		}
		
		return combined;
	}
	
	/**
	 * Draws 'layer' (foreground) on to the 'background' bitmap, translated by
	 * 'scrollXStartPosition', 'scrollYStartPosition'.  If one of the bitmaps is null, the other is returned.
	 * @param background
	 * @param layer
	 * @param scrollX
	 * @param scrollY
	 * @param scrollXStartPosition
	 * @param scrollYStartPosition
	 * @return 'background' with 'layer' drawn on it
	 */
	public static Bitmap overlayBitmap(Bitmap background, Bitmap layer, float scrollX, float scrollY, float scrollXStartPosition, float scrollYStartPosition){
		Bitmap result = null;
		if(background == null && layer == null){
			result = null;
		} else if(background == null && layer != null){
			result = layer;
		} else if(background != null && layer == null){
			result = background;
		} else {
			result = background;
			// Draws in place on 'background', which must be mutable; the returned bitmap is that
			// same object.
			Canvas c = new Canvas(result);
			Matrix matrix = new Matrix();
			// Only the start positions move the layer; 'scrollX' and 'scrollY' do not change the
			// result.
			matrix.postTranslate(scrollXStartPosition, scrollYStartPosition);//translate image to its start position
			c.drawBitmap(layer, matrix, null);
		}
		
		return result;
	}
	
	/**
	 * Hides the soft input keyboard
	 * @param c
	 * @param windowObtainedFrom
	 */
	public static void hideSoftInput(Context c, IBinder windowObtainedFrom){
		InputMethodManager imm = (InputMethodManager)c.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowObtainedFrom, 0);
	}
	
	/**
	 * Used to hide soft input from an activity. 
	 * Acquires the window token from the current focus in the activity
	 * @param activity
	 */
	public static void hideSoftInputFromActivity(Activity activity){
		InputMethodManager inputManager = (InputMethodManager) 
				activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// check if no view has focus:
		View view = activity.getCurrentFocus();
		// Does nothing when no view in the activity has focus.
		if (view != null) {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public static void toggleSoftInput2(Activity activity){
		InputMethodManager imm = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );   
		// Toggles, so it shows the keyboard when hidden and hides it when shown.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	/**
	 * Returns true if the soft keyboard is accepting text
	 * @param c
	 * @return
	 */
	public static boolean isKeyboardAccepting(Context c){
		InputMethodManager imm = (InputMethodManager)c.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.isAcceptingText();
	}
	
	/**
	 * Brings 'viewToBringToFront' to the front, and then runs the callback if not null.
	 * @param viewToBringToFront - 'view' to bring to the front
	 * @param t - callback to run after the view is brought to the front
	 */
	public static void bringToFrontAndRun(View viewToBringToFront, ICallback t){
		viewToBringToFront.bringToFront();
		// The view is brought to the front before the callback runs.
		if(t != null){
			t.doIt();
		}
	}
	
	public static String getDateFormatPattern(){
		// US is the fallback when no NotepadFragment instance exists.
		Locale l = Locale.US;
		if(NotepadFragment.getInstance() != null){
			l = NotepadFragment.getInstance().getResources().getConfiguration().locale;

		}
		// Locale.equals is exact, so only Japanese with no region or with the JAPAN region gets
		// the Japanese pattern; every other locale uses the English one.
		if(l.equals(Locale.JAPAN) || l.equals(Locale.JAPANESE)){
			return "yyyy年MM月dd日 HH時mm分ss秒";//11時34分28秒
		} else {
			return "MMM dd, yyyy HH:mm:ss";
		}
	}
	
	public static String getStringById(int id){
		String result = "";
		if(NotepadFragment.getInstance() != null){
			try{
				// Only an attached fragment can resolve strings; otherwise, or on any exception,
				// the result is "".
				if(NotepadFragment.getInstance().isAdded()){
					result = NotepadFragment.getInstance().getString(id);
				}
			} catch (Exception e){
				result = "";
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	public static Bitmap scaleBitmapTo300(Bitmap bitmap){
		int scaledHeight;
		int scaledWidth;
		
		if(bitmap.getWidth() <= bitmap.getHeight()){
			scaledWidth = 300;
			// The shorter side becomes 300 and the aspect ratio is kept, e.g. 600 x 900 becomes
			// 300 x 450; smaller images are scaled up.
			scaledHeight = (int)(bitmap.getHeight()*(300.0/bitmap.getWidth()));
		} else {
			scaledHeight = 300;
			scaledWidth = (int)(bitmap.getWidth()*(300.0/bitmap.getHeight()));
		}
		
		bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
		
		return bitmap;
	}
	
	public static String getRedirectedUrl(String urlString){
		// Stays null when the URL is malformed or the connection fails.
		String result = null;
		try {
		    @SuppressWarnings({ "unused", "resource" })
			URLConnection c = new URL(urlString).openConnection();
			c.connect();
		    
			@SuppressWarnings("unused")
		    InputStream is = c.getInputStream();
		    System.out.println("Redirected URL: "+ c.getURL());
		    result = (c.getURL()).toString();
		    is.close(); //Otherwise, connection is left open
		}
		catch(MalformedURLException ee){
		    Log.d("Utils", "Please input a valid URL");
		}
		catch(IOException ee){
		    Log.d("Utils", "Can not connect to the URL");
		}
		
		return result;
	}
}
