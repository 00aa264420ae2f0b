/*
 * A screen that lets the user pick a photo through the system's content chooser and turns it into
 * the keyboard background. The result handler decodes the image and scales two copies, for
 * portrait and landscape. It writes them over the background files in app storage, records
 * isPhotoSet both in preferences and in the shared field, and closes. Leaving by back may reopen
 * Home and shows an interstitial ad if one has loaded.
 */
package com.torvarel.urduphotokeyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Urdu_SelectImageActivity extends Activity {

	/**
	 * Request code that onActivityResult checks, so results from other requests are ignored.
	 */
	static final int PICK_IMAGE = 7;
	boolean flag;
	private InterstitialAd iad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.urdu_select_image_activity);

		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.admob_inters));
		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(adRequest);

		flag = getIntent().getBooleanExtra("NotificationFlg", false);

		findViewById(R.id.urd_BackButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		findViewById(R.id.urd_pickImageBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result with no data, leaves the background unchanged.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			Bitmap photo = BitmapFactory.decodeStream(in);
			in.close();
			// The keyboard takes a third of the screen's height in portrait, half in landscape.
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
			int longSide = Math.max(dm.widthPixels, dm.heightPixels);
			// Example: a 1080×1920 screen gives a 1080×640 portrait image and a 1920×540 landscape
			// image, whatever the photo's own shape.
			savePhoto(Bitmap.createScaledBitmap(photo, shortSide, longSide / 3, true), "keyboard_image.png");
			savePhoto(Bitmap.createScaledBitmap(photo, longSide, shortSide / 2, true), "keyboard_image_land.png");
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "Could not read the photo", Toast.LENGTH_SHORT).show();
			return;
		}

		// Persisted, so the setting survives a restart; the static field below updates the running
		// keyboard at once.
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
		edit.putBoolean("isPhotoSet", true);
		if (Urdu_AllUtilsValue.isUpHoneycomb) {
			edit.apply();
		} else {
			edit.commit();
		}
		Urdu_AllUtilsValue.isPhotoSet = true;
		Toast.makeText(getApplicationContext(), "Photo set as keyboard background", Toast.LENGTH_SHORT).show();
		finish();
	}

	private void savePhoto(Bitmap bitmap, String name) throws IOException {
		// Overwrites the file of that name, replacing any previous photo or theme image.
		FileOutputStream out = new FileOutputStream(getFilesDir().getAbsolutePath() + "/" + name);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Override
	public void onBackPressed() {
		if (flag) {
			startActivity(new Intent(getApplicationContext(), Urdu_HomeStartActivity.class));
		}
		if (iad.isLoaded()) iad.show();
		super.onBackPressed();
	}
}
