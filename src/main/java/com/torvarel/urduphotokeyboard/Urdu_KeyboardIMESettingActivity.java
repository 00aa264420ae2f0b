/*
 * A settings screen with one checkbox per keyboard option. Each box shows the stored value and
 * carries its preference key as its tag. A change updates the matching static field in
 * Urdu_AllUtilsValue, so the running keyboard sees it at once, and saves it under that key.
 * Leaving the screen may reopen Home and shows an interstitial ad if one has loaded.
 */
package com.torvarel.urduphotokeyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Urdu_KeyboardIMESettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

	boolean flag;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	private InterstitialAd iad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.urdu_keyboard_setting_activity);

		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.admob_inters));
		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(adRequest);

		// True when opened from outside Home; onBackPressed then starts Home again.
		flag = getIntent().getBooleanExtra("backflg", false);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		edit = prefs.edit();

		findViewById(R.id.urd_BackButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		bindSetting(R.id.urd_soundCheck, "isSoundOn");
		bindSetting(R.id.urd_vibrateCheck, "isVibrateOn");
		bindSetting(R.id.urd_previewCheck, "isPreviewEnabled");
		bindSetting(R.id.urd_capsCheck, "isCapsOn");
		bindSetting(R.id.urd_suggestionCheck, "isSuggestionView");
	}

	// The saved value is shown, as the keyboard may not have loaded it into the fields yet.
	private void bindSetting(int id, String key) {
		CheckBox box = (CheckBox) findViewById(id);
		box.setTag(key);
		// The listener is attached after setChecked, so showing the stored value does not trigger
		// a save. The default true matches the field defaults in Urdu_AllUtilsValue.
		box.setChecked(prefs.getBoolean(key, true));
		box.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton box, boolean isChecked) {
		switch (box.getId()) {
			case R.id.urd_soundCheck:
				Urdu_AllUtilsValue.isSoundOn = isChecked;
				break;
			case R.id.urd_vibrateCheck:
				Urdu_AllUtilsValue.isVibrateOn = isChecked;
				break;
			case R.id.urd_previewCheck:
				Urdu_AllUtilsValue.isPreviewEnabled = isChecked;
				break;
			case R.id.urd_capsCheck:
				Urdu_AllUtilsValue.isCapsOn = isChecked;
				break;
			case R.id.urd_suggestionCheck:
				Urdu_AllUtilsValue.isSuggestionView = isChecked;
				break;
		}
		// The tag set in bindSetting supplies the preference key, so the field and the saved value
		// always use the same name.
		edit.putBoolean((String) box.getTag(), isChecked);
		// apply saves in the background; commit writes synchronously, and is used when
		// isUpHoneycomb is false.
		if (Urdu_AllUtilsValue.isUpHoneycomb) {
			edit.apply();
		} else {
			edit.commit();
		}
	}

	@Override
	public void onBackPressed() {
		if (flag) {
			startActivity(new Intent(getApplicationContext(), Urdu_HomeStartActivity.class));
		}
		// The ad is shown only if it finished loading; otherwise the screen closes without one.
		if (iad.isLoaded()) iad.show();
		super.onBackPressed();
	}
}
