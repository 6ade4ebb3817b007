/*
 * Prepares app-wide static state, then hands off to LinphoneActivity. onCreate picks server
 * settings and locale from Constants.videoEnabled, measures the screen into belrotec ScreenUtils,
 * mirrors those values into the second ScreenUtils class, loads fonts, and styles and sizes the
 * logo. If LinphoneService is not ready yet, it starts the service, and a ServiceWaitThread polls
 * until it is. Both paths end in launchMainActivity.
 */
package belrotec.com;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import java.util.Locale;

import org.linphone.mediastream.Log;

import belrotec.com.common.Logger;
import belrotec.com.utils.Constants;

public class LinphoneLauncherActivity extends Activity
{
    FrameLayout background;
	
    ImageView logo;
	
    private Handler handler;
    private ServiceWaitThread serviceWaitThread;
    
    /**
     * Polls LinphoneService.isReady every 30 ms off the main thread, then posts launchMainActivity
     * through handler so it runs on the main thread, where onCreate created handler.
     */
    class ServiceWaitThread extends Thread
    {
        private ServiceWaitThread()
        {
        }

        public void run()
        {
            while (!LinphoneService.isReady())
            {
                try
                {
                    sleep(30L);
                }
                catch (InterruptedException e)
                {
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            LinphoneLauncherActivity.this.handler.post(new Runnable()
            {
                public void run()
                {
                	launchMainActivity();
                }
            });
            serviceWaitThread = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // videoEnabled selects one of two sets of domain and admin settings; only this branch
        // switches to the Japanese locale, and it does so before any layout or string is loaded.
        if (Constants.videoEnabled) {
        	setJapaneseLocale();
        	Constants.defaultDomain = Constants.alternateDomain;
        	Constants.domain = "partner.example";
    		Constants.conferenceDomain = "conference.partner.example";
    		Constants.adminAddress = "admin@partner.example";
        } else {
        	Constants.domain = "main.example";
    		Constants.conferenceDomain = "conference.main.example";
    		Constants.adminAddress = "admin@main.example";
        }
        belrotec.com.utils.ScreenUtils.screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		belrotec.com.utils.ScreenUtils.screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
						
		// Multiplies density by 1920 and divides by the screen height: density 3.0 at 1920 px high
		// gives 3.0, and density 2.0 at 1280 px gives 3840 / 1280 = 3.0.
		belrotec.com.utils.ScreenUtils.scaleFactor = (getResources().getDisplayMetrics().density*1920) / belrotec.com.utils.ScreenUtils.screenHeight;
		// On a 1920-pixel-high screen the header is 105 px in the compact layout (0.055 × 1920 =
		// 105.6, truncated) and 153 px otherwise.
		if (belrotec.com.utils.ScreenUtils.isCompactLayout()) {
			belrotec.com.utils.ScreenUtils.headerHeight = (int) (0.055f * belrotec.com.utils.ScreenUtils.screenHeight);
		} else {
			belrotec.com.utils.ScreenUtils.headerHeight = (int) (0.08f * belrotec.com.utils.ScreenUtils.screenHeight);
		}
		com.talroren.utils.ScreenUtils.screenHeight = belrotec.com.utils.ScreenUtils.screenHeight;
		com.talroren.utils.ScreenUtils.screenWidth = belrotec.com.utils.ScreenUtils.screenWidth;
		com.talroren.utils.ScreenUtils.scaleFactor = belrotec.com.utils.ScreenUtils.scaleFactor;
		// Resolved only while still 0, so later launches keep the first value; it stays 0 when the
		// theme has no actionBarSize.
		if (belrotec.com.utils.ScreenUtils.actionBarHeight == 0) {
			TypedValue typedValue = new TypedValue();
            if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            	belrotec.com.utils.ScreenUtils.actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data,
            			getResources().getDisplayMetrics());
            }
		}
		
		if (belrotec.com.utils.ScreenUtils.statusBarHeight == 0)
		{
			// getIdentifier returns 0 when the platform has no such dimen, which leaves both
			// status bar heights at 0.
			int resourseId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourseId > 0) {
				belrotec.com.utils.ScreenUtils.statusBarHeight = getResources().getDimensionPixelSize(resourseId);
				com.talroren.utils.ScreenUtils.statusBarHeight = belrotec.com.utils.ScreenUtils.statusBarHeight;
			}
		}
		
		belrotec.com.utils.ScreenUtils.lightTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/OpenSans-Light.ttf");
		belrotec.com.utils.ScreenUtils.regularTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/OpenSans-Regular.ttf");
		belrotec.com.utils.ScreenUtils.semiboldTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/OpenSans-Semibold.ttf");
		
		com.talroren.utils.ScreenUtils.regularTypeface = belrotec.com.utils.ScreenUtils.regularTypeface;
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
				
		belrotec.com.utils.ScreenUtils.isTablet = getResources().getBoolean(R.bool.isTablet);
		com.talroren.utils.ScreenUtils.isTablet = belrotec.com.utils.ScreenUtils.isTablet;
		
		new Log(getResources().getString(whiteboard.message.R.string.app_name), !getResources().getBoolean(R.bool.disable_every_log));
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.launch_linphone_activity);
		
		// Must follow setContentView, because the injector looks up background and logo in the
		// inflated layout.
		ButterKnife.inject(this);
		if (Constants.videoEnabled) {
			logo.setImageResource(R.drawable.partner_logo);
			background.setBackgroundColor(getResources().getColor(R.color.theme_partner_primary_color));
		}
        handler = new Handler();
        // When the service is already running, the launch is scheduled at once; otherwise the
        // service is started and the wait thread schedules the launch.
        if (LinphoneService.isReady())
        {
        	launchMainActivity();
        }
        else
        {
            startService(new Intent("android.intent.action.MAIN").setClass(this, LinphoneService.class));
            serviceWaitThread = new ServiceWaitThread();
            serviceWaitThread.start();
        }        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(logo.getLayoutParams());
		// Width is 80% of the display width, and height keeps a fixed ratio: on a 1080-pixel-wide
		// display the width is 864, giving 864 × 401 / 1625 = 213 in the Japanese partner branch
		// and 864 × 307 / 1058 = 250 otherwise.
		params.width = (int) (80.0f * (float)(getWindowManager().getDefaultDisplay().getWidth()) /100.0f);
		
		if (Constants.videoEnabled && getString(com.talroren.whiteboard_view_library.R.string.language).equals("ja")) {
			params.height = (int) (401.0f * params.width / 1625.0f);
			logo.setBackgroundResource(R.drawable.partner_logo);
		} else {
			params.height = (int) (307.0f * params.width/1058.0f);
		}
		params.topMargin = getWindowManager().getDefaultDisplay().getHeight()/4;
		params.gravity = Gravity.CENTER_HORIZONTAL;
		
		logo.setLayoutParams(params);
		
    }
    
    /**
     * Sets the JVM default locale and the base context's resource configuration to Japanese, so
     * later getString calls and inflated layouts pick Japanese resources.
     */
    public void setJapaneseLocale() {
		Locale locale = new Locale("ja"); 
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, 
		  getBaseContext().getResources().getDisplayMetrics());
	}

    /**
     * Registers this class with the service as the activity to launch, then after 1000 ms starts
     * LinphoneActivity with this activity's intent data and extras, and finishes so that Back does
     * not return to the launcher.
     */
    protected void launchMainActivity()
    {
    	Logger.d("belrotec.com.LinphoneLauncherActivity", "onServiceReady()");
    	LinphoneService.instance().setActivityToLaunch(LinphoneLauncherActivity.class);
    	handler.postDelayed(new Runnable() {
            public void run() {
            	Logger.d("belrotec.com.LinphoneLauncherActivity", "Start LinphoneActivity class");
                Intent intent = new Intent();
                intent.setClass(LinphoneLauncherActivity.this, LinphoneActivity.class);
				intent.setData(getIntent().getData());
                // Forward the caller's extras to LinphoneActivity
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

}
