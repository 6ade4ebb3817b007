package belrotec.com.tutorials;

import android.os.Bundle;
import android.os.Handler;

/**
 * The private handler below is separate from the superclass handler.
 */
public class TutorialRegistrationActivity extends TutorialHelloWorldActivity{

	//Handler for thread call to UI thread
	private Handler handler = new Handler();

	/**
	 * Activity onCreate 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs TutorialHelloWorldActivity.onCreate before any setup here.
		super.onCreate(savedInstanceState);
	}
}
