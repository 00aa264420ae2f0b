/*
 * Screen that asks the user to switch to this app's keyboard. The button opens the system input
 * method picker. Whenever the window regains focus, for example after the picker closes, a check
 * runs 500 ms later and finishes the screen if InputMethodIME is now the default.
 */
package com.torvarel.urduphotokeyboard;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Urdu_SetInputMethodActivity extends Activity {

	ImageButton setInputMethodButton;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.urdu_act_set_input_method);

		AdView mAdView = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		Animation shake = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.buttonanimation);

		LinearLayout popup = (LinearLayout) findViewById(R.id.urd_popuplayout);
		setInputMethodButton = (ImageButton) findViewById(R.id.urd_setInputMethodButton);

		// Attaches the buttonanimation effect to the popup layout.
		popup.setAnimation(shake);
		setInputMethodButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

				// If the service is unavailable, an "Error" toast is shown instead of the picker.
				if (imeManager != null) {
					imeManager.showInputMethodPicker();
				} else {
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		
		
		// Also finishes the home activity through its static act field, which must be non-null
		// here.
		Urdu_HomeStartActivity.act.finish();
		finish();
		
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {

			// The 500 ms delay runs the check after focus returns; if the keyboard is not yet the
			// default, the screen stays open.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					if (KeyboardIsSet()) {
						finish();

					}

				}
			}, 500);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Compares the component stored in the secure DEFAULT_INPUT_METHOD setting with this app's
	 * InputMethodIME component; a setting that does not parse fails the equals check.
	 */
	private boolean KeyboardIsSet() {

		String defaultId = Settings.Secure.getString(
				getApplicationContext().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);
		ComponentName cn = ComponentName.unflattenFromString(defaultId);

		ComponentName comp = new ComponentName(getApplicationContext(), InputMethodIME.class);

		if (comp.equals(cn)) {

			return true;
		} else {

			return false;
		}

	}
	
}
