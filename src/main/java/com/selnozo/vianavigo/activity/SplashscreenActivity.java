/*
 * Shows the splash layout and initialises the analytics tag library in debug mode. After 2000 ms
 * it starts DashboardActivity and finishes itself, replacing the default transition with a fade.
 */
package com.selnozo.vianavigo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.selnozo.vianavigo.R;
import com.at.ATTag;

public class SplashscreenActivity extends Activity {

	// Duration of wait
	private final int SPLASH_DISPLAY_DURATION = 2000;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		ATTag syst = ATTag.init(this, "YOUR_AT_LOG", "YOUR_AT_SITE_ID", null);
		syst.setModeDebug(true);

		setContentView(R.layout.splashscreen);
		
		// The Handler is created on the main thread, so run executes there once the delay has
		// passed.
		new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
            	Intent mainIntent = new Intent(SplashscreenActivity.this, DashboardActivity.class);
            	SplashscreenActivity.this.startActivity(mainIntent);
            	// finish removes the splash from the back stack, so Back from the dashboard does
            	// not return to it.
            	SplashscreenActivity.this.finish();
            	overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }, SPLASH_DISPLAY_DURATION);        
	}
}
