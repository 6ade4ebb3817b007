package belrotec.com.tutorials;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class TutorialChatRoomActivity extends Activity{

	//Handler for thread call to UI thread
	private Handler handler = new Handler();
	
	/**
	 * Activity onCreate 
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }
}
