/*
 * Start screen for the photo keyboard app, which makes sure the keyboard is enabled and selected
 * and prepares values shared through the static Urdu_AllUtilsValue class: screen size, a temp
 * photo file, the emoji flag and a default language list. onCreate also asks for runtime
 * permissions, loads a banner ad and, once the shared isDictionaryLoad flag is true, skips the
 * background DictionaryLoad that fills the suggestion word list from contacts, the user dictionary
 * and a bundled word file. Six ripple tiles open sub-screens through onClick, while onTouch and
 * removeClickEvent switch each tile between its pressed and unpressed look through the shared id
 * field. The interstitial used by onClick is rebuilt in onResume, and the menu button opens a
 * PopupMenu that shares the app or opens its store page.
 */
package com.torvarel.urduphotokeyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.PopupMenu;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gc.materialdesign.views.RippleView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

import org.json.JSONArray;

/**
 * One instance serves as the click and touch listener for all six tiles and as the menu-item
 * listener for showPopup, so each handler tells the tiles apart by view id.
 */
public class Urdu_HomeStartActivity extends Activity implements View.OnClickListener, View.OnTouchListener, PopupMenu.OnMenuItemClickListener {
	RippleView themeclick, imageclick, previewclick, settingclick, fontclick, languageclick;
	ImageView themeimg, imageimg, previewimg, settingimg, fontimg, languageimg;
	TextView themetxt, imagetxt, previewtxt, settingtxt, fonttxt, languagetxt;
	/**
	 * Name of the temp photo file that onCreate places in mFileTemp.
	 */
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpeg";
	/**
	 * Set in onCreate, on external storage if it is mounted, otherwise in the app's internal files
	 * directory. It is static, so other screens can reach it through the class.
	 */
	public static File mFileTemp;
	/**
	 * Set to this instance in onCreate, before the views are looked up.
	 */
	public static Urdu_HomeStartActivity act;
	/**
	 * id holds the view id of the tile touched last. The delayed reset in removeClickEvent and the
	 * ACTION_UP branch of onTouch both read it.
	 */
	int downx, downy, movex, movey, id;
	/**
	 * Entries of the list in openPopupMenu. Position 0 shares the app and position 1 opens the
	 * store page, so the order must match the switch there.
	 */
	@SuppressLint("NewApi")
	String arr[] = {"Tell Your Friend", "Rate Us"};
	/**
	 * Saved keyboard image in internal storage. DictionaryLoad calls setPhoto with 0 only when
	 * this file does not exist.
	 */
	File file;

	SharedPreferences prefs = null;
	/**
	 * One editor is shared by onCreate, emojiSupported and DictionaryLoad. Each writer ends with
	 * apply() when isUpHoneycomb is set and commit() otherwise.
	 */
	SharedPreferences.Editor edit;

	/**
	 * Created in onResume. onClick calls isLoaded on it, so it must exist before any tile can be
	 * clicked.
	 */
	InterstitialAd mInterstitialAd;
	ImageButton previewbtn;

	/**
	 * Below API 23, or when context or permissions is null, the loop is skipped and the result is
	 * true. Otherwise it returns false at the first permission not granted. For example, a denied
	 * READ_EXTERNAL_STORAGE makes onCreate request the whole array again.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Request code for the permission dialog. The request is asynchronous, so onCreate goes on
		// without waiting for the answer, and only dangerous permissions such as storage and audio
		// actually prompt the user.
		final int PERMISSION_ALL = 1;
		String[] PERMISSIONS = {android.Manifest.permission.INTERNET,
				android.Manifest.permission.ACCESS_NETWORK_STATE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.RECEIVE_BOOT_COMPLETED,
				android.Manifest.permission.VIBRATE,
				Manifest.permission.RECORD_AUDIO,
				android.Manifest.permission.VIBRATE,
				android.Manifest.permission.ACCESS_WIFI_STATE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE};

		if (!hasPermissions(this, PERMISSIONS)) {
			ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
		}

		// Enablement is checked first. Only a keyboard that is enabled but not the default leads
		// to the selection screen. Either screen is started on top while this activity still
		// builds its own layout.
		if (!KeyboardIsEnabled()) {
			startActivity(new Intent(getApplicationContext(), Urdu_EnableKeyboardIMEActivity.class));
		} else if (!KeyboardIsSet()) {
			startActivity(new Intent(getApplicationContext(), Urdu_SetInputMethodActivity.class));
		}

		setContentView(R.layout.urdu_act_start);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);

		// act must be set before the views are wired, so other code that reads the static can
		// reach this instance.
		act = this;
		FindViewByIDS();

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
		// Set for API 14 and up and never reset here. It chooses thread-pool execution for the
		// loader and apply() over commit() below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Urdu_AllUtilsValue.isUpHoneycomb = true;
		}
		// The image loader is set up before any screen calls ImageLoader.getInstance().
		initImageLoader(getApplicationContext());

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		edit = prefs.edit();

		// The screen size in pixels goes into statics so that other classes can size views from
		// it.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		Urdu_AllUtilsValue.screenHeight = displaymetrics.heightPixels;
		Urdu_AllUtilsValue.screenWidth = displaymetrics.widthPixels;

		file = new File(this.getFilesDir().getAbsolutePath() + "/keyboard_image.png");

		// The flag turns true only in onPostExecute, so the load is skipped once a finished load
		// has set it.
		if (!Urdu_AllUtilsValue.isDictionaryLoad) {
			DictionaryLoad load = new DictionaryLoad();
			if (Urdu_AllUtilsValue.isUpHoneycomb) {
				// The thread-pool executor lets the load run beside other AsyncTasks instead of
				// waiting behind them on the default serial executor.
				load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "load");
			} else {
				load.execute("load");
			}
		}
		// The language list is checked after this call.
		Urdu_AllUtilsValue.setStaticVariables(this);
		// When the list is empty it gets four entries in "name.index" form. The list is saved as a
		// JSON array string, for example ["Urdu.0","English.1",...], and both CurrLang and
		// SelectLang point at index 0, the first entry.
		if (Urdu_AllUtilsValue.langueges.size() <= 0) {
			Urdu_AllUtilsValue.langueges.add("Urdu.0");
			Urdu_AllUtilsValue.langueges.add("English.1");
			Urdu_AllUtilsValue.langueges.add("English(AZERTY).2");
			Urdu_AllUtilsValue.langueges.add("English(QWERTZ).3");
			edit.putString("SelectedLanguages", new JSONArray(Urdu_AllUtilsValue.langueges).toString());
			edit.putInt("CurrLang", 0);
			edit.putInt("SelectLang", 0);
			if (Urdu_AllUtilsValue.isUpHoneycomb) {
				edit.apply();
			} else {
				edit.commit();
			}
		}
		emojiSupported();
	}

	@SuppressLint("NewApi")
	private void emojiSupported() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Urdu_AllUtilsValue.emojisupport = true;
			} else {
				Urdu_AllUtilsValue.emojisupport = false;
			}
		} catch (Exception e) {
			Urdu_AllUtilsValue.emojisupport = false;
		}
		edit.putBoolean("emojisupport", Urdu_AllUtilsValue.emojisupport);
		if (Urdu_AllUtilsValue.isUpHoneycomb) {
			edit.apply();
		} else {
			edit.commit();
		}
	}

	/**
	 * Each tile gets this activity as both its click and its touch listener. onTouch always
	 * returns false, so clicks and the ripple still fire after the look changes.
	 */
	private void FindViewByIDS() {
		themeclick = (RippleView) findViewById(R.id.urd_themeClick);
		imageclick = (RippleView) findViewById(R.id.urd_ImageClick);
		previewclick = (RippleView) findViewById(R.id.urd_previewClick);
		settingclick = (RippleView) findViewById(R.id.urd_settingClick);
		fontclick = (RippleView) findViewById(R.id.urd_fontCLick);
		languageclick = (RippleView) findViewById(R.id.urd_languageClick);

		themeclick.setOnClickListener(this);
		imageclick.setOnClickListener(this);
		previewclick.setOnClickListener(this);
		settingclick.setOnClickListener(this);
		fontclick.setOnClickListener(this);
		languageclick.setOnClickListener(this);

		themeclick.setOnTouchListener(this);
		imageclick.setOnTouchListener(this);
		previewclick.setOnTouchListener(this);
		settingclick.setOnTouchListener(this);
		fontclick.setOnTouchListener(this);
		languageclick.setOnTouchListener(this);

		themeimg = (ImageView) findViewById(R.id.urd_imageView1);
		imageimg = (ImageView) findViewById(R.id.urd_imageView2);
		previewimg = (ImageView) findViewById(R.id.urd_imageView3);
		settingimg = (ImageView) findViewById(R.id.urd_imageView4);
		fontimg = (ImageView) findViewById(R.id.urd_imageView5);
		languageimg = (ImageView) findViewById(R.id.urd_imageView6);

		themetxt = (TextView) findViewById(R.id.urd_textView2);
		imagetxt = (TextView) findViewById(R.id.urd_textView3);
		previewtxt = (TextView) findViewById(R.id.urd_textView4);
		settingtxt = (TextView) findViewById(R.id.urd_textView5);
		fonttxt = (TextView) findViewById(R.id.urd_textView6);
		languagetxt = (TextView) findViewById(R.id.urd_textView7);

		previewbtn = (ImageButton) findViewById(R.id.urd_btnpreview);
		previewbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				showPopup(view);
			}
		});

		findViewById(R.id.urd_btnback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});
	}

	/**
	 * Shows arr in a focusable popup window under btnSetting, shifted by the popup_x and popup_y
	 * dimensions. Each item dismisses the window after it acts.
	 */
	public void openPopupMenu(final Context context, ImageButton btnSetting) {

		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.urdu_popup_item_view,
				null);
		ListView ls = (ListView) layout.findViewById(R.id.urd_listView1);
		ArrayAdapter<String> adap = new ArrayAdapter<String>(getApplicationContext(), R.layout.urdu_menu_list_item_view, R.id.textdata, arr);
		ls.setAdapter(adap);
		final PopupWindow mDropdown = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that the window can close on a touch outside it.
		mDropdown.setBackgroundDrawable(new BitmapDrawable());
		mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
		mDropdown.showAsDropDown(btnSetting, (int) getResources().getDimension(R.dimen.popup_x), (int) getResources().getDimension(R.dimen.popup_y));
		ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				switch (pos) {
					case 0:
						try {
							Intent i = new Intent(Intent.ACTION_SEND);
							i.setType("text/plain");
							i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
							String shareBody = "\nLet me recommend you this application\n\n" +
									"https://play.google.com/store/apps/details?id=" + context.getPackageName() + " \n\n";
							i.putExtra(Intent.EXTRA_TEXT, shareBody);
							startActivity(Intent.createChooser(i, "Choose one"));
						} catch (Exception e) {
						}
						mDropdown.dismiss();
						break;

					case 1:
						try {
							// The market: scheme opens the store app. If no activity handles it,
							// the web page of the same listing opens instead, and a failure there
							// is not caught.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
						} catch (android.content.ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
						}

						mDropdown.dismiss();
						break;
				}
			}
		});
	}

	/**
	 * doInBackground runs on a worker thread and appends to the static SuggestionWords.
	 * onPostExecute runs on the UI thread, removes duplicates and marks the load as done. The
	 * parameter and the returned "load" are not used to pick any path.
	 */
	private class DictionaryLoad extends AsyncTask<String, String, String> {
		private String resp = "load";

		@Override
		protected String doInBackground(String... params) {

			if (!file.exists()) {
				Urdu_AllUtilsValue.setPhoto(getApplicationContext(), 0);
			}
			// Contact and user-dictionary words are added first and the asset word list after
			// them. The asset words are added without a duplicate check, which is why
			// onPostExecute removes duplicates.
			getMobileData();
			AddDictionaryWord();

			return resp;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onPostExecute(String result) {
			// drop duplicate suggestion words
			HashSet<String> uniqueWord = new HashSet<>();
			// A HashSet keeps one copy of each word but not the order. For example, [b, a, b]
			// becomes {a, b} in the set's own order before the list is refilled.
			uniqueWord.addAll(Urdu_AllUtilsValue.SuggestionWords);

			Urdu_AllUtilsValue.SuggestionWords.clear();
			Urdu_AllUtilsValue.SuggestionWords.addAll(uniqueWord);
			// The flag is set in memory and also saved as "dictionaryisLoad".
			Urdu_AllUtilsValue.isDictionaryLoad = true;
			edit.putBoolean("dictionaryisLoad", true);
			if (Urdu_AllUtilsValue.isUpHoneycomb) {
				edit.apply();
			} else {
				edit.commit();
			}
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(String... text) {
		}
	}

	/**
	 * Adds every line of the asset wordlist.txt, empty lines included, with no duplicate check. An
	 * IOException stops the read, and lines read before it stay in the list.
	 */
	public void AddDictionaryWord() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open("wordlist.txt")));
			String str = "";
			while ((str = in.readLine()) != null) {
				Urdu_AllUtilsValue.SuggestionWords.add(str);
			}
			in.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Adds contact display names and user dictionary words, split on single spaces, and skips
	 * words already in the list and contacts without a name. With two spaces in a row, split
	 * yields an empty string, which is then added as a word. Any exception, such as missing
	 * contacts access, ends that source's scan. Words added before the exception are kept.
	 */
	public void getMobileData() {
		try {
			Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
					if (name == null) {
						continue;
					}

					if (name.contains(" ")) {
						String splitdata[] = name.split(" ");
						for (int i = 0; i < splitdata.length; i++) {
							if (!Urdu_AllUtilsValue.SuggestionWords.contains(splitdata[i]))
							{
								Urdu_AllUtilsValue.SuggestionWords.add(splitdata[i]);
							}
						}
					} else {
						if (!Urdu_AllUtilsValue.SuggestionWords.contains(name))
						{
							Urdu_AllUtilsValue.SuggestionWords.add(name);
						}
					}
				}
			}
			cursor.close();

		} catch (Exception e) {
		}
		try {
			Cursor cursor = getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
			assert cursor != null;
			while (cursor.moveToNext()) {
				String word = cursor.getString(cursor.getColumnIndex(UserDictionary.Words.WORD));

				if (word.contains(" ")) {
					String splitdata[] = word.split(" ");
					for (int i = 0; i < splitdata.length; i++) {
						if (!Urdu_AllUtilsValue.SuggestionWords.contains(splitdata[i]))
						{
							Urdu_AllUtilsValue.SuggestionWords.add(splitdata[i]);
						}
					}
				} else {
					if (!Urdu_AllUtilsValue.SuggestionWords.contains(word))
					{
						Urdu_AllUtilsValue.SuggestionWords.add(word);
					}
				}
			}
			cursor.close();

		} catch (Exception e) {
		}
	}

	/**
	 * LIFO order loads the newest requested image first. The workers run at priority NORM_PRIORITY
	 * - 2, which is 3. Only one size of each image is kept in the memory cache, and disc cache
	 * files are named by MD5 hash.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Matches the package name as a substring of the enabled-method list's text, so any enabled
	 * input method from this package counts.
	 */
	private boolean KeyboardIsEnabled() {
		return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.getEnabledInputMethodList().toString().contains(getApplicationContext()
						.getPackageName());
	}

	/**
	 * Compares the default input method in secure settings with the InputMethodIME component. A
	 * missing setting gives a null component, so the result is false.
	 */
	private boolean KeyboardIsSet() {
		return new ComponentName(getApplicationContext(), InputMethodIME.class)
				.equals(ComponentName.unflattenFromString(Settings.Secure
						.getString(getApplicationContext().getContentResolver(),
								Settings.Secure.DEFAULT_INPUT_METHOD)));
	}

	/**
	 * Each tile starts its screen first and then shows the interstitial, but only if it has
	 * finished loading. The preview tile only shows the ad. The theme screen is started for a
	 * result with request code 6.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.urd_btnpreview:
				showPopup(v);
				break;
			case R.id.urd_themeClick:
				Intent itTheme = new Intent(getApplicationContext(), Urdu_SelectThemeActivity.class);
				itTheme.putExtra("flgbool", false);
				startActivityForResult(itTheme, 6);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				break;
			case R.id.urd_ImageClick:
				Intent chooseImageIntent = new Intent(getApplicationContext(), Urdu_SelectImageActivity.class);
				chooseImageIntent.putExtra("NotificationFlg", false);
				startActivity(chooseImageIntent);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				break;
			case R.id.urd_previewClick:
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				break;
			case R.id.urd_settingClick:
				Intent settingIntent = new Intent(getApplicationContext(), Urdu_KeyboardIMESettingActivity.class);
				settingIntent.putExtra("backflg", false);
				startActivity(settingIntent);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				break;
			case R.id.urd_fontCLick:
				Intent fontIntent = new Intent(getApplicationContext(), Urdu_SelectFontActivity.class);
				fontIntent.putExtra("fontflg", false);
				startActivity(fontIntent);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				break;
			case R.id.urd_languageClick:
				startActivity(new Intent(this, Urdu_LanguageSelectActivity.class));
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Posts a reset that runs 1000 ms later on the main thread. It reads id when it runs, not when
	 * it was posted. For example, press theme at 0 ms and image at 500 ms, and the first reset, at
	 * 1000 ms, restores the image tile, while the theme tile keeps its pressed look until its own
	 * ACTION_UP. The font and language tiles use the settings icons.
	 */
	private void removeClickEvent() {
		try {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					switch (id) {
						case R.id.urd_themeClick:
							themetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
							themeimg.setImageResource(R.drawable.urthemeview_unpresed);
							break;
						case R.id.urd_ImageClick:
							imagetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
							imageimg.setImageResource(R.drawable.urimagesview_unpresed);
							break;
						case R.id.urd_fontCLick:
							fonttxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
							fontimg.setImageResource(R.drawable.ursettingview_unpresed);
							break;
						case R.id.urd_languageClick:
							languagetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
							languageimg.setImageResource(R.drawable.ursettingview_unpresed);
							break;
						case R.id.urd_previewClick:
							previewtxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
							previewimg.setImageResource(R.drawable.urpreviewview_unpresed);
							break;
						case R.id.urd_settingClick:
							settingtxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
							settingimg.setImageResource(R.drawable.ursettingview_unpresed);
							break;
					}
				}
			}, 1000);
		} catch (Exception e) {
		}
	}

	/**
	 * Always returns false, so the RippleView and the click listener still receive every event.
	 * ACTION_DOWN shows the pressed look and schedules the reset, ACTION_MOVE falls through to the
	 * shared block, ACTION_UP restores the unpressed look, and other actions change nothing.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		movex = (int) event.getX();
		movey = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				downx = (int) event.getX();
				downy = (int) event.getY();

				// Saved for the delayed reset and for later events, which switch on id rather than
				// on v.
				id = v.getId();
				switch (v.getId()) {
					case R.id.urd_themeClick:
						themetxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
						themeimg.setImageResource(R.drawable.urthemeview_presed);
						break;
					case R.id.urd_ImageClick:
						imagetxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
						imageimg.setImageResource(R.drawable.urimagesview_presed);
						break;
					case R.id.urd_fontCLick:
						fonttxt.setTextColor(getResources().getColor(R.color.secondary_progress_color));
						fontimg.setImageResource(R.drawable.ursettingview_presed);
						break;
					case R.id.urd_languageClick:
						languagetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color));
						languageimg.setImageResource(R.drawable.ursettingview_presed);
						break;
					case R.id.urd_previewClick:
						previewtxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
						previewimg.setImageResource(R.drawable.urpreviewview_presed);
						break;
					case R.id.urd_settingClick:
						settingtxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
						settingimg.setImageResource(R.drawable.ursettingview_presed);
						break;
				}
				removeClickEvent();
				// Returns here, so the shared pressed-look block below runs only for move events.
				return false;

			// break leaves the switch, so move events reach the shared block after it.
			case MotionEvent.ACTION_MOVE:
				break;

			// The unpressed look set here stays, also after a hold longer than removeClickEvent's
			// delay.
			case MotionEvent.ACTION_UP:

				switch (id) {
					case R.id.urd_themeClick:
						themetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
						themeimg.setImageResource(R.drawable.urthemeview_unpresed);
						break;
					case R.id.urd_ImageClick:
						imagetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
						imageimg.setImageResource(R.drawable.urimagesview_unpresed);
						break;
					case R.id.urd_fontCLick:
						fonttxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
						fontimg.setImageResource(R.drawable.ursettingview_unpresed);
						break;
					case R.id.urd_languageClick:
						languagetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
						languageimg.setImageResource(R.drawable.ursettingview_unpresed);
						break;
					case R.id.urd_previewClick:
						previewtxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
						previewimg.setImageResource(R.drawable.urpreviewview_unpresed);
						break;
					case R.id.urd_settingClick:
						settingtxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
						settingimg.setImageResource(R.drawable.ursettingview_unpresed);
						break;
				}
				return false;

			// Covers ACTION_CANCEL and any other action. Here the look is left as it is until the
			// delayed reset from removeClickEvent runs.
			default:
				return false;
		}
		// on move the touched item is shown pressed again
		movex = (int) event.getX();
		movey = (int) event.getY();
		switch (id) {
			case R.id.urd_themeClick:
				themetxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
				themeimg.setImageResource(R.drawable.urthemeview_presed);
				break;
			case R.id.urd_ImageClick:
				imagetxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
				imageimg.setImageResource(R.drawable.urimagesview_presed);
				break;
			case R.id.urd_fontCLick:
				fonttxt.setTextColor(getResources().getColor(R.color.secondary_progress_color));
				fontimg.setImageResource(R.drawable.ursettingview_presed);
				break;
			case R.id.urd_languageClick:
				languagetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color));
				languageimg.setImageResource(R.drawable.ursettingview_presed);
				break;
			case R.id.urd_previewClick:
				previewtxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
				previewimg.setImageResource(R.drawable.urpreviewview_presed);
				break;
			case R.id.urd_settingClick:
				settingtxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
				settingimg.setImageResource(R.drawable.ursettingview_presed);
				break;
		}
		return false;

	}

	/**
	 * Builds and loads a new interstitial on every resume. Until that load finishes, isLoaded is
	 * false, so clicks made right after resuming show no ad.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.admob_inters));
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Inflates the setting menu into a PopupMenu anchored at v. Item clicks go to onMenuItemClick
	 * on this activity.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		MenuInflater inflate = popup.getMenuInflater();
		inflate.inflate(R.menu.setting, popup.getMenu());
		popup.setOnMenuItemClickListener(this);
		popup.show();
	}

	/**
	 * Same two actions as the list in openPopupMenu. Returns true for the share and rate items and
	 * false for any other item, so unknown items are left to other handlers.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_tellfriend:
				// Exceptions while building or starting the share chooser are swallowed, so a
				// failure leaves the screen unchanged.
				try {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
					String shareBody = "\nLet me recommend you this application\n\n" +
							"https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
					i.putExtra(Intent.EXTRA_TEXT, shareBody);
					startActivity(Intent.createChooser(i, "Choose one"));
				} catch (Exception e) {
				}
				return true;
			case R.id.action_rateus:
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
				}
				return true;
			default:
				return false;

		}
	}
}
