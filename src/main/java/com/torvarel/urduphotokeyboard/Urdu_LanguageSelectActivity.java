/*
 * Lists the available keyboard layouts, with a banner ad and an interstitial ad that is loaded at
 * creation and shown on Back once it is ready. The settings button opens a drop-down popup that
 * offers sharing the store link or opening the store page. On first use it fills the shared
 * Urdu_AllUtilsValue.langueges list and calls setLangAdapter. The list view itself shows only the
 * plain names built by addLanguages.
 */
package com.torvarel.urduphotokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torvarel.urduphotokeyboard.urdu_adapter.Urdu_LanguageDataAdapter;

import java.util.ArrayList;

public class Urdu_LanguageSelectActivity extends Activity
{

	ListView langListView;
	ArrayList<String> langArrayList = new ArrayList<String>();
	ImageButton btnBack, btnSetting;
	/**
	 * The order matters: onItemClick treats position 0 as share and position 1 as rate.
	 */
	String arr[] = { "Tell Your Friend", "Rate Us" };

	private InterstitialAd iad;

	@Override
	protected void onPause()
	{
		super.onPause();
		// Removes the ad listener while paused; the null check covers a pause that happens before
		// onCreate has created the ad.
		if (iad != null)
			iad.setAdListener(null);
	}

	@Override
	public void onBackPressed()
	{
		// The interstitial is shown only if it has finished loading, and Back goes ahead in either
		// case.
		if (iad.isLoaded()) {
			iad.show();
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.urdu_language_activity);

		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.admob_inters));

		// The same request object is used for both the interstitial and the banner.
		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(adRequest);

		btnBack = (ImageButton) findViewById(R.id.urd_BackButton);
		btnSetting = (ImageButton) findViewById(R.id.urd_btnkeyboardSetting);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		});

		btnSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				openPopupMenu(getApplicationContext(), btnSetting); // for open
																// popup menu
			}
		});

		// The list is seeded only while it is empty, so re-creating this activity adds no
		// duplicates. Each name is followed by a dot and its position, for example
		// "English(AZERTY).2", in the same order as addLanguages.
		if (Urdu_AllUtilsValue.langueges.size() <= 0) {
			Urdu_AllUtilsValue.langueges.add("Urdu.0");
			Urdu_AllUtilsValue.langueges.add("English.1");
			Urdu_AllUtilsValue.langueges.add("English(AZERTY).2");
			Urdu_AllUtilsValue.langueges.add("English(QWERTZ).3");
			Urdu_AllUtilsValue.setLangAdapter(this);
		}

		langListView = (ListView) findViewById(R.id.urd_listlang);
		// addLanguages appends to the field rather than replacing it; it is called once per
		// onCreate, on a fresh instance, so the adapter gets exactly four names.
		addLanguages();
		langListView.setAdapter(new Urdu_LanguageDataAdapter(this, langArrayList));

	}

	@SuppressLint("NewApi")
	public void openPopupMenu(final Context context, final ImageButton menu)
	{

		// Get the LayoutInflater service
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(
			LAYOUT_INFLATER_SERVICE);

		// Inflate the custom layout/view
		View customView = inflater.inflate(R.layout.urdu_popup_item_view, null);

		ListView ls = (ListView) customView.findViewById(R.id.urd_listView1);

		ls.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
			R.layout.urdu_menu_list_item_view, R.id.textdata, arr));

		// The popup is focusable, and the non-null background set next lets a touch outside it
		// close it.
		final PopupWindow mDropdown = new PopupWindow(
			customView,
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT,
			true
		);

		mDropdown.setBackgroundDrawable(new BitmapDrawable());
		mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
		// The offsets come from dimension resources converted to pixels and are truncated to int.
		mDropdown.showAsDropDown(menu, (int) getResources().getDimension(R.dimen.popup_x),
			(int) getResources().getDimension(R.dimen.popup_y));

		ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
			{
				switch (position) {
					case 0:
						// Any failure while sharing is swallowed, and the popup is dismissed
						// either way.
						try {
							Intent i = new Intent(Intent.ACTION_SEND);
							i.setType("text/plain");
							i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
								R.string.app_name));
							String sAux = "\nLet me recommend you this application\n\n";
							sAux += "https://play.google.com/store/apps/details?id=" + context.getPackageName() + " \n\n";
							i.putExtra(Intent.EXTRA_TEXT, sAux);
							startActivity(Intent.createChooser(i, "Choose one"));
						}
						catch (Exception e) {
						}
					mDropdown.dismiss();
					break;
				case 1:
					try
					{
						// Tries the store app's market URI first; if no app handles it, falls back
						// to the web address.
						startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
					}
					catch (ActivityNotFoundException anfe)
					{
						startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
								+ context.getPackageName())));
					}
					mDropdown.dismiss();
					break;

				default:
					// Other positions do nothing and leave the popup open.
					break;
				}
			}
		});
	}

	public void addLanguages()
	{
		langArrayList.add("Urdu");
		langArrayList.add("English");
		langArrayList.add("English(AZERTY)");
		langArrayList.add("English(QWERTZ)");

	}
}
