/*
 * Shows the theme images found in the ur_themes asset folder as a list and records the user's
 * pick. onCreate loads a banner and an interstitial ad, picks row sizes from the screen width,
 * builds asset URIs for each theme and attaches an adapter that draws the images through Universal
 * Image Loader. The row whose position equals Urdu_AllUtilsValue.selectedThemeNo is dimmed, marked
 * and given a thicker border. Tapping a row saves the theme number and text colour strings to the
 * default shared preferences and updates the static fields in Urdu_AllUtilsValue. It then returns
 * the position as the "selected" result and finishes, first asking Yes/No when a photo background
 * is set. A settings button opens a popup with share and rate entries.
 */
package com.torvarel.urduphotokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Urdu_SelectThemeActivity extends Activity {

	/**
	 * Raw file names listed from the ur_themes asset folder; each is turned into a URI in
	 * gridArray, whose size sets the row count.
	 */
	String[] names;
	ImageButton btnBack, btnSetting;
	/**
	 * padding surrounds each whole row; pad is the inner border padding, which grows to pad + 5 on
	 * the selected row.
	 */
	int padding, pad;
	private InterstitialAd iad;
	/**
	 * Read from the "flgbool" extra; when true, pressing back also starts the home activity.
	 */
	boolean flag;
	/**
	 * Pixel height given to each theme image, chosen from the screen width tier in onCreate.
	 */
	int itemHeight;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	/**
	 * Popup menu labels; their order must match cases 0 and 1 in openPopupMenu's click handler.
	 */
	String[] arr = { "Tell Your Friend","Rate Us" };
	/**
	 * Holds keyboard_image.png from the app files directory, decoded as ARGB_8888, only when that
	 * file exists.
	 */
	Bitmap bm = null;
	/**
	 * Asset URIs that drive getCount and getItem; themeArray is built from the same folder listing
	 * and is indexed by the same position when drawing.
	 */
	ArrayList<String> gridArray = new ArrayList<String>();
	String themenames[];

	@Override
	protected void onPause() {
		super.onPause();
		if (iad != null) iad.setAdListener(null);
	}

	String path = null;
	ArrayList<String> themeArray = new ArrayList<String>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.urdu_theme_activity);

		// The interstitial is requested here so it may be ready by the time the user leaves via
		// back or a theme pick; the same AdRequest is reused for the banner.
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.admob_inters));
		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(adRequest);

		// getExtras() must not return null, so this activity has to be started with extras.
		flag = getIntent().getExtras().getBoolean("flgbool");
		// Width tiers: under 480 px gives 5/1/197, under 700 px gives 10/2/350, and otherwise
		// 20/1/450. For example, a 1080×1920 screen takes the last tier and then passes the check
		// below, giving an itemHeight of 650.
		if (Urdu_AllUtilsValue.screenWidth < 480) {
			padding = 5;
			pad = 1;
			itemHeight = 197;
		} else if (Urdu_AllUtilsValue.screenWidth < 700) {
			padding = 10;
			pad = 2;
			itemHeight = 350;
		} else {
			padding = 20;
			pad = 1;
			itemHeight = 450;
			// The non-short-circuit & evaluates both sides; both must hold for the tallest rows.
			if ((Urdu_AllUtilsValue.screenWidth > 1000) & (Urdu_AllUtilsValue.screenHeight > 1700)) {
				itemHeight = 650;
			}
		}

		btnBack = (ImageButton) findViewById(R.id.urd_BackButton);
		btnSetting = (ImageButton) findViewById(R.id.urd_btnkeyboardSetting);
		
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		btnSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is anchored below the settings button.
				openPopupMenu(getApplicationContext(), btnSetting);
			}
		});

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		edit = prefs.edit();
		// The ImageLoader singleton must be initialised before any getView call runs displayImage.
		initImageLoader(getApplicationContext());

		// Shows nothing while loading, the launcher icon for an empty URI and black on failure.
		// Images are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of
		// the 4 of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(0)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(new ColorDrawable(Color.BLACK))
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		try {
			names = getImage("ur_themes");
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (String name : names) {
				gridArray.add("assets://ur_themes/" + name);
		}
		
		try {
			themenames = getImage("ur_themes");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A second listing of the same folder fills themeArray, which getView uses for display, so
		// both lists have the same length and order.
		for (String themeName : themenames) {
			themeArray.add("assets://ur_themes/" + themeName);
		}

		lv = (ListView) findViewById(R.id.urd_listView1);
		// The adapter reads gridArray and themeArray, so both must be filled before this point.
		lv.setAdapter(new CustomAdapter());
		lv.setOnItemClickListener(new itemClickEvent());

		
		if (new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png")
				.exists()) {
			path = getFilesDir().getAbsolutePath() + "/keyboard_image.png";
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bm = BitmapFactory.decodeFile(path, opts);
		}
	}

	@Override
	public void onBackPressed() {
		// When opened with flgbool true, the home screen is started before this activity closes.
		if (flag) {
			startActivity(new Intent(getApplicationContext(), Urdu_HomeStartActivity.class));
		}
		
		// The ad is shown only if it has finished loading; otherwise back proceeds with no ad.
		if (iad.isLoaded()) iad.show();
		super.onBackPressed();
	}

	ListView lv;
	DisplayImageOptions options;

	/**
	 * Builds a new view tree for every row and ignores convertView. Each row is a LinearLayout
	 * with padding, holding a centred RelativeLayout with the theme image, plus a mask and a
	 * marker on the selected row.
	 */
	private class CustomAdapter extends BaseAdapter {

		public int getCount() {
			return gridArray.size();
		}

		public Object getItem(int position) {
			return gridArray.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			LinearLayout llout = new LinearLayout(getApplicationContext());
			llout.setPadding(padding, padding, padding, padding);

			RelativeLayout rl = new RelativeLayout(getApplicationContext());
			rl.setGravity(Gravity.CENTER);

			ImageView iv = new ImageView(getApplicationContext());
			ImageView ivtheme = new ImageView(getApplicationContext());
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			ivtheme.setScaleType(ImageView.ScaleType.FIT_XY);

			iv.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT, itemHeight));
			
			ivtheme.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT, itemHeight));
			
			// Loads asynchronously; when the bitmap arrives, the image view fades in using the
			// fadeinpopup animation.
			ImageLoader.getInstance().displayImage(
					themeArray.get(position), ivtheme, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							Animation anim = AnimationUtils.loadAnimation(
									Urdu_SelectThemeActivity.this, R.anim.fadeinpopup);
							view.setAnimation(anim);
							anim.start();
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});

			ImageView selectedImage = new ImageView(getApplicationContext());
			selectedImage.setBackgroundResource(R.drawable.urselectedthemeimage);
			
			RelativeLayout.LayoutParams selectedParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			selectedParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout mask = new RelativeLayout(getApplicationContext());	
			RelativeLayout.LayoutParams selectedParam1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			// An alpha of 0x66 (102/255, about 40 %) makes this a translucent black layer that
			// dims the selected theme.
			mask.setBackgroundColor(Color.parseColor("#66000000"));
			mask.setLayoutParams(selectedParam1);
			// The theme image is added first, so the mask and marker added next draw on top of it.
			rl.addView(ivtheme);
			// The selected row gets the mask, a centred marker and padding of pad + 5. For
			// example, a 600 px screen gives 7 px on the selected row against 2 px elsewhere.
			if (position == Urdu_AllUtilsValue.selectedThemeNo) {
				selectedImage.setLayoutParams(selectedParam);			
				rl.addView(mask);
				rl.addView(selectedImage);
				rl.setBackgroundResource(R.drawable.urwhite_border1);
				rl.setPadding(pad + 5, pad + 5, pad + 5, pad + 5);
			} else {
				rl.setBackgroundResource(R.drawable.urwhite_border);
				rl.setPadding(pad, pad, pad, pad);
			}

			llout.addView(rl);
			return llout;

		}
	}

	/**
	 * Returns the entry names in the given asset folder via AssetManager.list; an I/O error is
	 * passed on to the caller.
	 */
	private String[] getImage(String folderName) throws IOException {
		return getAssets().list(folderName);
	}

	/**
	 * Lowers loader thread priority, keeps one size per image in memory and names disk cache files
	 * by MD5. LIFO order loads the most recently requested rows first, which while scrolling are
	 * the visible ones.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);
	}

	/**
	 * The context argument is used only for its package name in the share text and store links.
	 */
	@SuppressLint("NewApi") public void openPopupMenu(final Context context,
			ImageButton btnSetting) {
		final LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.urdu_popup_item_view, null);
		ListView ls = (ListView) layout.findViewById(R.id.urd_listView1);
		
		ListAdapter adpter = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.urdu_menu_list_item_view, R.id.textdata, arr);
		
		ls.setAdapter(adpter);
		final PopupWindow mDropdown = new PopupWindow(layout,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set on this focusable popup so it can be dismissed by touching
		// outside it or pressing back.
		mDropdown.setBackgroundDrawable(new BitmapDrawable());
		mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);

		
		// X and Y offsets from the anchor come from the popup_x and popup_y dimension resources.
		mDropdown.showAsDropDown(btnSetting,(int)getResources().getDimension(R.dimen.popup_x),(int)getResources().getDimension(R.dimen.popup_y));
		ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long id) {
				switch (pos) {


				// Sends a plain-text share with the app name as subject and a store link built
				// from the package name; any exception is swallowed and the popup is dismissed
				// either way.
				case 0:
					try {
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(Intent.EXTRA_SUBJECT,	getResources().getString(R.string.app_name));
						i.putExtra(Intent.EXTRA_TEXT,	"\nLet me recommend you this application\n\n"
								+ "https://play.google.com/store/apps/details?id="
								+ context.getPackageName() + " \n\n");// add app
																		// link
						startActivity(Intent.createChooser(i, "Choose one"));
					} catch (Exception e) {
					}
					mDropdown.dismiss();
					break;

				// Tries the market: URI first; if no app handles it, falls back to the http store
				// page for the same package.
				case 1:
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ context.getPackageName())));
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ context.getPackageName())));
					}
					mDropdown.dismiss();
					break;
				}
			}
		});
	}

	/**
	 * Saves the tapped position as the theme. The prompt appears only when a photo background is
	 * active; otherwise the change is applied at once.
	 */
	private class itemClickEvent implements AdapterView.OnItemClickListener {
		@SuppressLint("NewApi") public void onItemClick(AdapterView<?> adapterView, View view,
				final int position, long id) {

			if (Urdu_AllUtilsValue.isPhotoSet) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Urdu_SelectThemeActivity.this);
				// Not cancelable, so the user must answer Yes or No.
				builder.setCancelable(false);
				builder.setMessage(R.string.Alert_string)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									// Yes: clears the text colour flag and stores each colour
									// array joined with trailing commas, so {"a","b"} becomes
									// "a,b,". Only when a different theme was tapped does it call
									// setPhoto and clear the photo flags.
									public void onClick(DialogInterface dialog,
											int which) {
										// setPhoto
										Urdu_AllUtilsValue.isTextColorSet=false;
										StringBuilder str = new StringBuilder();
										for (String theme : Urdu_AllUtilsValue.themeTextColor) {
											str.append(theme+",");
										}
										edit.putString("textcolor",str.toString());
										
										StringBuilder str2 = new StringBuilder();
										for (String theme : Urdu_AllUtilsValue.previewTextColor) {
											str2.append(theme+",");
										}
										edit.putString("previewtextcolor",str2.toString());
										
										if (Urdu_AllUtilsValue.selectedThemeNo != position) {									
											Urdu_AllUtilsValue.setPhoto(
											getApplicationContext(),position);
											edit.putBoolean("isPhotoSet", false);
											Urdu_AllUtilsValue.isPhotoSet = false;
										}
										edit.putInt("theme_no", position);
										edit.putBoolean("isTextColorSet",false);
										// apply writes asynchronously; commit is synchronous and
										// is used when isUpHoneycomb is false.
										if (Urdu_AllUtilsValue.isUpHoneycomb) {
											edit.apply();
											} else {
											edit.commit();
										}
										
										// The static index is updated so the adapter marks the new
										// row if the list is shown again.
										Urdu_AllUtilsValue.selectedThemeNo=position;																				
										Intent it = new Intent();
										it.putExtra("selected", position);
										setResult(RESULT_OK, it);
										// The activity is finished before the interstitial is
										// shown, so the ad appears as this screen closes.
										finish();	
										
										if (iad.isLoaded())
											iad.show();
									}

								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									// No: keeps the photo. It saves only the theme number and the
									// text colour flag and does not rewrite the colour strings.
									public void onClick(DialogInterface dialog,
											int which) {
										
										edit.putInt("theme_no", position);
										edit.putBoolean("isTextColorSet",false);	
										if (Urdu_AllUtilsValue.isUpHoneycomb) {
											edit.apply();
											} else {
											edit.commit();
										}
										Urdu_AllUtilsValue.selectedThemeNo=position;										
										Intent it = new Intent();
										it.putExtra("selected", position);
										setResult(RESULT_OK, it);										
										finish();	
										
									}
								}).show();
			} else {
				// No photo is set, so the preference writes happen without a prompt, in the same
				// way as the Yes path.
				edit.putInt("theme_no", position);
				edit.putBoolean("isTextColorSet", false);
				
				StringBuilder str = new StringBuilder();
				for (String theme : Urdu_AllUtilsValue.themeTextColor) {
					str.append(theme+",");
				}
				edit.putString("textcolor",str.toString());
				
				StringBuilder str2 = new StringBuilder();
				for (String theme : Urdu_AllUtilsValue.previewTextColor) {
					str2.append(theme+",");
				}
				edit.putString("previewtextcolor",str2.toString());
				if (Urdu_AllUtilsValue.isUpHoneycomb) {
					edit.apply();
					} else {
					edit.commit();
				}
				// Tapping the theme that is already selected skips setPhoto.
				if (Urdu_AllUtilsValue.selectedThemeNo != position) {	
					Urdu_AllUtilsValue.setPhoto(getApplicationContext(),
							position);
					edit.putBoolean("isPhotoSet", false);
					Urdu_AllUtilsValue.isPhotoSet = false;
				} 			
				Urdu_AllUtilsValue.selectedThemeNo=position;				
				Intent it = new Intent();
				it.putExtra("selected", position);
				setResult(RESULT_OK, it);	
				
				finish();																			
				
				if (iad.isLoaded())
					iad.show();
			}
		}
	}
}
