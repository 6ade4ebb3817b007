/*
 * Runs an AsyncTask whose work comes from callbacks. backgroundCallback runs off the main thread
 * with the String params. onResultCallback turns the result into a value on the main thread, and
 * onFinishCallback receives that value. A static tag list tracks running tasks, so a task started
 * with a tag already in the list cancels itself, unless its tag is the same object as activeTag.
 */
package belrotec.com.utils;

import android.os.AsyncTask;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.List;

public class PureAsyncTaskWithCallback extends AsyncTask<String, Object, Object>{
	ICallback onFinishCallback, onStartCallback, onResultCallback, backgroundCallback;
	private String tag = "";
	public static String activeTag = null;
	
	@Override
	protected Object doInBackground(String... params) {
		return this.runInBackground(params);
	}
	 
	public PureAsyncTaskWithCallback(String tag) {
		this.tag = tag;
	}
	
	public void setOnResultCallback(ICallback onResultCallback) {
		this.onResultCallback = onResultCallback;
	}
	
	public void setBackgroundCallback(ICallback backgroundCallback) {
		this.backgroundCallback = backgroundCallback;
	}
	
	public void setOnStartCallback(ICallback onCallback) {
		this.onStartCallback = onCallback;
	}
	
	protected Object runInBackground(String... params) {
		if (backgroundCallback != null) {
			// The params arrive wrapped as one array element, so the callback reads them as
			// (String[]) objects[0].
			return backgroundCallback.doIt(new Object[]{params}); 
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Object returnData = null;
		if (onResultCallback != null) {
			returnData = onResultCallback.doIt(result);
		} 
		if(onFinishCallback != null) {
			onFinishCallback.doIt(returnData);
		} 
		
		TagHolder.tags.remove(tag);
		super.onPostExecute(result);		
	}

	@Override
	protected void onCancelled() {
		// A cancelled task skips onPostExecute, so its tag is freed here.
		TagHolder.tags.remove(tag);
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		// The tag is added even when the task cancels itself; onCancelled later removes one
		// matching entry.
		if (TagHolder.tags.indexOf(tag) != -1) {
			if (tag != PureAsyncTaskWithCallback.activeTag) cancel(true);
		}
		TagHolder.tags.add(tag);

		if(onStartCallback != null)
			onStartCallback.doIt();		
		super.onPreExecute();
	}
	
	static class TagHolder {
		public static List<String> tags = new ArrayList<String>();
	}
}
