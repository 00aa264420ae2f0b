/*
 * A font picker screen that lists the names in fontNames through Urdu_FontsDataAdapter. It loads a
 * banner ad and an interstitial ad. Leaving may reopen Home, when the fontflg extra asks for it,
 * and shows the interstitial if it has loaded.
 */
package com.torvarel.urduphotokeyboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torvarel.urduphotokeyboard.urdu_adapter.Urdu_FontsDataAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class Urdu_SelectFontActivity extends Activity {

	// One name a fontCollectionFromAsset entry, in its order.
	String[] fontNames = { "Default", "DejaVu Sans", "DejaVu Serif", "DejaVu Sans Mono" };
	boolean flag;
	private InterstitialAd iad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.urdu_font_activity);

		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.admob_inters));
		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(adRequest);

		// True when opened from outside Home; back then starts Home before closing.
		flag = getIntent().getBooleanExtra("fontflg", false);

		findViewById(R.id.urd_BackButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		ListView fontListView = (ListView) findViewById(R.id.urd_listfont);
		// Wrapped in a new ArrayList, because Arrays.asList gives a fixed-size list.
		fontListView.setAdapter(new Urdu_FontsDataAdapter(this, new ArrayList<String>(Arrays.asList(fontNames))));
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
