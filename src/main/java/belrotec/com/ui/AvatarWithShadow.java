/*
 * Wraps a single ImageView in a LinearLayout, loads its first image from the AvatarWithShadow
 * styleable when inflated, and passes later bitmap or resource changes straight to that child.
 */
package belrotec.com.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belrotec.com.R;

public class AvatarWithShadow extends LinearLayout{

    private ImageView imageView;

    public AvatarWithShadow(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarWithShadow);

        imageView = new ImageView(context);
        addView(imageView);
        // Index 0 is the styleable's first attribute; if it is unset, the resource id defaults to
        // 0.
        imageView.setImageResource(a.getResourceId(0,0));
        // Recycle only after the id is read, because the TypedArray must not be used once
        // returned.
        a.recycle();
    }

    public ImageView getView(){
    	return imageView;
    }

    public void setImageBitmap(Bitmap b){
    	imageView.setImageBitmap(b);
    }

    public void setImageResource(int res){
    	imageView.setImageResource(res);
    }

}
