/*
 * Bitmap helpers for avatars and icons. They mask an image to a circle or rounded rectangle, build
 * a group avatar from up to four images, overlay one image on a quarter of another, and crop a
 * centered square. Most methods draw into a freshly created bitmap through a Canvas and return it.
 * Null input to the circle helpers or createGroupAvatar yields null. createGroupAvatar returns its
 * only non-null input unchanged.
 */
package belrotec.com.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BitmapUtils {
	public static Bitmap makeCircular(Bitmap bitmap) {
    	if(bitmap == null) {
    		bitmap = null;
    	} else {
	    	// The output matches the input size and the circle is centered with radius width/2. On
	    	// a bitmap taller than it is wide, the circle fits inside; on one wider than it is
	    	// tall, its top and bottom are cut off.
	    	Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
	        Canvas canvas = new Canvas(output);
	        Paint paint = new Paint();
	        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	        
	        paint.setAntiAlias(true);     
	        canvas.drawARGB(0, 0, 0, 0);
	        paint.setColor(-12434878);
	        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
	    
	        // After the clear above, pixels outside the circle are transparent, and SRC_IN draws
	        // the source only where the destination has coverage, so the image is kept just inside
	        // the circle.
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	        canvas.drawBitmap(bitmap, rect, rect, paint);
	        
	        bitmap = output;
    	}
    	
    	return bitmap;
	}
	
	// Combines up to four bitmaps into one square image of at most 200px
	public static Bitmap createGroupAvatar(Bitmap[] bitmaps) {
    	Bitmap result = null;
	    if(bitmaps == null) {
		    result = null;
	    } else {
		    // Null entries are dropped first, so the layout below depends on the count of non-null
		    // bitmaps, not on the array length.
		    List bitmapList = new ArrayList();
		    for(int i = 0; i < bitmaps.length; i++) {
		    	Bitmap item = bitmaps[i];
		    	if(item != null)
		    		((List)bitmapList).add(item);
		    }
		    if(((List)bitmapList).size() == 0) {
		    	result = null;
		    }
		    else {
		   		int maxWidth = ((Bitmap)((List)bitmapList).get(0)).getWidth();
		      	int maxHeight = ((Bitmap)((List)bitmapList).get(0)).getHeight();
		       	Iterator iterator = ((List)bitmapList).iterator();
		      	while(iterator.hasNext()) {
		      		Bitmap current = (Bitmap)iterator.next();
		       		if (current != null) {
		       			if (maxWidth < current.getWidth()) {
		       				maxWidth = current.getWidth();
		       			}
		       			if (maxHeight < current.getHeight()) {
		       				maxHeight = current.getHeight();
		       			} 
		       		}
		      	}           	     
	       	
		     	// Twice the smaller of the largest width and largest height, capped at 200, so the
		     	// side is always even and each half is exactly var/2. Example: four 80x80 images
		     	// give 160; images of 150x120 give 240, which is capped to 200.
		     	int var = maxWidth < maxHeight ? maxWidth * 2 : maxHeight * 2;
		      	if( var > 200)
		       		var = 200;
		      	Bitmap avatar = null;
		       	// Only the first four are used, and each is stretched into one quadrant: first
		       	// top-left, second bottom-left, third top-right, fourth bottom-right.
		       	if(((List)bitmapList).size() >= 4) {
		       		Bitmap bitmap_1 =  (Bitmap)((List)bitmapList).get(0);
		           	Bitmap bitmap_2 =  (Bitmap)((List)bitmapList).get(1);
		           	Bitmap bitmap_3 =  (Bitmap)((List)bitmapList).get(2);
		          	Bitmap bitmap_4 =  (Bitmap)((List)bitmapList).get(3);
		          	// In each multi-image branch, any exception is swallowed. If it occurs after
		          	// the canvas bitmap is created, the partly drawn avatar is still returned;
		          	// otherwise the result is null.
		          	try {
			          	avatar = Bitmap.createBitmap(var, var, Bitmap.Config.ARGB_4444);
			          	Canvas canvas = new Canvas(avatar);
			          	Drawable dr1 = new BitmapDrawable(bitmap_1);
			          	Drawable dr2 = new BitmapDrawable(bitmap_2);
			          	Drawable dr3 = new BitmapDrawable(bitmap_3);
			          	Drawable dr4 = new BitmapDrawable(bitmap_4);
			          	dr1.setBounds(0, 0, var/2, var/2);
			          	dr2.setBounds(0, (int)(var/2), var/2, var);
			          	dr3.setBounds((int)(var/2), 0, var, var/2);
			          	dr4.setBounds((int)(var/2), (int)(var/2), var, var);
			          	dr1.draw(canvas);
			          	dr2.draw(canvas);
			          	dr3.draw(canvas);
			          	dr4.draw(canvas); 
		        	}
		        	catch(Exception ex){   
		        		       			
		        	}
		        }
				else if (((List)bitmapList).size() == 3) {
					Bitmap bitmap_1 =  (Bitmap) ((List)bitmapList).get(0);
					Bitmap bitmap_2 =  (Bitmap) ((List)bitmapList).get(1);
		            Bitmap bitmap_3 =  (Bitmap) ((List)bitmapList).get(2);
		            
		            try {
			            // The left half of the first image fills the left half. The top-right
			            // quarter of the second and the bottom-right quarter of the third fill the
			            // top-right and bottom-right quarters, each stretched to fit.
			            Bitmap bitmap_4 =  Bitmap.createBitmap(bitmap_1, 0, 0, bitmap_1.getWidth()/2, bitmap_1.getHeight());
			            Bitmap bitmap_5 =  Bitmap.createBitmap(bitmap_2, bitmap_2.getWidth()/2, 0, bitmap_2.getWidth()/2, bitmap_2.getHeight()/2);
			            Bitmap bitmap_6 =  Bitmap.createBitmap(bitmap_3, bitmap_3.getWidth()/2, bitmap_3.getHeight()/2, bitmap_3.getWidth()/2, bitmap_3.getHeight()/2);
			            
			           	avatar = Bitmap.createBitmap(var, var, Bitmap.Config.ARGB_4444);
			            Canvas canvas = new Canvas(avatar);
			            Drawable dr1 = new BitmapDrawable(bitmap_4);
			            Drawable dr2 = new BitmapDrawable(bitmap_5);
			            Drawable dr3 = new BitmapDrawable(bitmap_6);
			            dr1.setBounds(0, 0, var/2, var);
			        	dr2.setBounds((int)(var/2), 0, var, var/2);
			        	dr3.setBounds((int)(var/2), (int)(var/2), var, var);
			        	dr1.draw(canvas);
			        	dr2.draw(canvas);
			          	dr3.draw(canvas);
		          	}
		          	catch(Exception ex){
		          		
		           	}
		        }
		       	else if (((List)bitmapList).size() == 2) {
		           	Bitmap bitmap_1 =  (Bitmap) ((List)bitmapList).get(0);
		           	Bitmap bitmap_2 =  (Bitmap) ((List)bitmapList).get(1);
		            	
		           	try {
		           		// The left half of the first image and the right half of the second, each
		           		// at full height, are stretched into the left and right halves of the
		           		// square.
		           		Bitmap bitmap_3 =  Bitmap.createBitmap(bitmap_1, 0, 0, bitmap_1.getWidth()/2, bitmap_1.getHeight());
		           		Bitmap bitmap_4 =  Bitmap.createBitmap(bitmap_2, bitmap_2.getWidth()/2, 0, bitmap_2.getWidth()/2, bitmap_2.getHeight());

		           		avatar = Bitmap.createBitmap(var, var, Bitmap.Config.ARGB_4444);
		            	Canvas canvas = new Canvas(avatar);
		            	Drawable dr1 = new BitmapDrawable(bitmap_3);
		            	Drawable dr2 = new BitmapDrawable(bitmap_4);
	            			
		            	dr1.setBounds(0, 0, var/2, var);
		            	dr2.setBounds((int)(var/2), 0, var, var);
	            			
		            	dr1.draw(canvas);
		            	dr2.draw(canvas);
		        	}
		       		catch(Exception ex){
		       			
	            		
		        	}           		
	        	}
		      	else if(((List)bitmapList).size() == 1) {
		        	// A single image is returned as is, neither resized nor capped at 200.
		        	avatar = (Bitmap)((List)bitmapList).get(0);
		      	} 
		        else {
		        	avatar = null;
		        }      
		    
		      	result = avatar;
		    }
	    }
	    
	    return result;
	}
	
	public static Bitmap overlayBitmaps(Bitmap bitmapBottom, Bitmap bitmapOver) 
	{
		// The output takes the bottom image's size, and the over image is stretched into its
		// bottom-right quarter. For example, a 100x100 base puts the overlay at 50..100 on both
		// axes.
		int intW = bitmapBottom.getWidth();
		int intH = bitmapBottom.getHeight();
		
		Bitmap outputBitmap = Bitmap.createBitmap(intW, intH, Config.ARGB_8888);
		Canvas canvas = new Canvas(outputBitmap);
		Drawable bottomDrawable = new BitmapDrawable(bitmapBottom);
		Drawable overDrawable = new BitmapDrawable(bitmapOver);
		bottomDrawable.setBounds(0, 0, intW, intH);
		overDrawable.setBounds((int)(intW/2), (int)(intH/2), intW, intH);
		bottomDrawable.draw(canvas);
		overDrawable.draw(canvas);
		
		return outputBitmap;
	}
    
	
	
    public static Bitmap makeCircularShaded(Bitmap bitmap) {
    	if(bitmap == null) {
    		bitmap = null;
    	} else {
	    	int width = bitmap.getWidth();
	        int height = bitmap.getHeight();
	        Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);
	        Canvas canvas = new Canvas(output);
	        Paint paint = new Paint();
	        
	        // Paints the image through a clamped shader instead of masking, with no anti-aliasing
	        // set on the paint. The radius is width/2 minus 5% of the width minus 1, so a 100 px
	        // wide bitmap gets 50 - 5 - 1 = 44, leaving a transparent margin.
	        paint.setShader(new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP));     
	        canvas.drawCircle(width / 2, height / 2, width / 2 -  (int)(width * 5 / 100.0f) - 1, paint);
	        
	        bitmap = output;
    	}
    	
    	return bitmap;
    }
    
    /**
     * Uses the same mask-then-SRC_IN approach as makeCircular, with radius as both the horizontal
     * and vertical corner radius.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float radius) {        
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas((Bitmap)output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        
        paint.setAntiAlias(true);     
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        
        return (Bitmap)output;
    }
    
    public static Bitmap cropCenterSquare(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scales so the shorter side becomes size, then crops the centered size x size square.
        // Example: 400x300 with maxSize 200 gives scale 0.667, a 266x200 scaled image and a crop
        // at x 33, y 0. With maxSize at or above the shorter side, the scale is 1 and only the
        // crop applies.
        int size = Math.min(Math.min(width, height), maxSize);
        float scale = size * 1.0f / Math.min(width, height);
        int scaledWidth = (int)(scale * width);
        int scaledHeight = (int)(scale * height);
        bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        
        int top = (scaledHeight - size) / 2;
        return Bitmap.createBitmap(bitmap, (scaledWidth - size) / 2, top, size, size);
    }
}
