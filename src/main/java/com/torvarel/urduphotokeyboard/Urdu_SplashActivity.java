/*
 * Splash screen that starts loading an interstitial and, after 7000 ms, opens the home activity,
 * finishes, and shows the ad if it has loaded. Pressing back first cancels that step and ends the
 * process.
 */
package com.torvarel.urduphotokeyboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Urdu_SplashActivity extends Activity {

	AdRequest adRequest;
	/**
	 * Set by back; the delayed runnable checks it so home is not opened after the user leaves.
	 */
	boolean flg;
	private InterstitialAd iad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.urdu_act_spash);		
		
		iad = new InterstitialAd(this);

		iad.setAdUnitId(getString(R.string.admob_inters));
		
		Log.d("===df","kjhdjf");
		iad.loadAd(new AdRequest.Builder().build());		
		
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				if (!flg) {

					startActivity(new Intent(getApplicationContext(), Urdu_HomeStartActivity.class));
					finish();
					// The ad is shown only if it finished loading within the 7 s delay.
					if (iad.isLoaded()) {
						iad.show();}
					
				}
			}
		}, 7000);
	}

	@Override
	public void onBackPressed() {
		flg=true;
		super.onBackPressed();
		finish();
		// System.exit ends the whole process, so no pending runnable or later code runs.
		System.exit(0);
	}


}
