/*
 * A Picasso load callback that makes the given progress bar visible as soon as it is constructed.
 * Its success and error handlers leave the bar as it is.
 */
package belrotec.com.extra;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

public class  ImageLoadedCallback implements Callback {
	public ProgressBar progressBar;


	public ImageLoadedCallback(ProgressBar progressBar) {
		this.progressBar = progressBar;
		this.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onError() {

	}
}
