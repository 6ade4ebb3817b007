package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.utils.MediaUtils;

/*package*/ class LinphoneActivity$20 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$20(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		// Stops all audio played through MediaUtils.AudioPlayer; the arguments are not read.
		MediaUtils.AudioPlayer.stopAll();
		return null;
	}

}
