/*
 * Guides the user through enabling this app's keyboard, showing a banner ad and an animated popup,
 * with a button that opens the system input method settings. There is no onActivityResult, so
 * returning from settings is handled by onResume, which checks the keyboard state again on every
 * resume. Once this app's package is among the enabled input methods but InputMethodIME is not yet
 * the default, it moves on to Urdu_SetInputMethodActivity and finishes itself.
 */
package com.torvarel.urduphotokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class Urdu_EnableKeyboardIMEActivity extends Activity
{

	ImageButton EnableKeyboard;
	int ResultCODE = 56;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.urdu_act_enable_keyboard);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonanimation);
		LinearLayout popup = (LinearLayout) findViewById(R.id.urd_popuplayout);
		EnableKeyboard = (ImageButton) findViewById(R.id.urd_enableKeyboardButton);
		popup.setAnimation(shake);

		EnableKeyboard.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivityForResult(new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS), ResultCODE);
			}
		});
	}

	@Override
	protected void onResume() {
		// The hand-off happens only in the enabled-but-not-default state; if the keyboard is not
		// enabled, or is already the default, this screen stays open. Finishing keeps Back from
		// returning here.
		if (KeyboardIsEnabled() && !KeyboardIsSet()) {
			Intent in = new Intent(getApplicationContext(), Urdu_SetInputMethodActivity.class);
			startActivity(in);
			finish();
		}
		super.onResume();
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed()
	{
		// Back also finishes the activity held in Urdu_HomeStartActivity.act, so both screens
		// close together.
		Urdu_HomeStartActivity.act.finish();
		finish();
		super.onBackPressed();
	}

	private boolean KeyboardIsEnabled()
	{
		final InputMethodManager immService =
			(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		final List<InputMethodInfo> enabledImList = immService.getEnabledInputMethodList();
		final String packageName = Urdu_EnableKeyboardIMEActivity.this.getApplicationContext().getPackageName();
		// Matches by searching the list's string form for the package name, so any enabled input
		// method whose description contains that name counts.
		return (enabledImList.toString().contains(packageName)) ? true : false;
	}

	private boolean KeyboardIsSet()
	{
		// If the default input method setting is null or cannot be parsed, unflattenFromString
		// returns null and equals gives false.
		return new ComponentName(getApplicationContext(), InputMethodIME.class).equals(ComponentName
			.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD)));
	}
}
