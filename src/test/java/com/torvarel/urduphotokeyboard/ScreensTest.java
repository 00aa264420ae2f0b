/*
 * Robolectric tests of the app's screens. Each activity is built through open, which also checks
 * that the given view ids exist. The tests click views and read back both the default
 * SharedPreferences and the static fields of Urdu_AllUtilsValue. Those statics can outlive a test,
 * so restoreStatics puts the flags, the photo flag and the font style back after every test. The
 * tests cover the home tiles and their menu popup, a picked photo turned into background files,
 * the settings check boxes and a font row tap.
 */
package com.torvarel.urduphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Parallel to keys: clicking boxes[i] must store false under keys[i] in the default
	 * preferences, and the same index is used in both arrays.
	 */
	private final int[] boxes = { R.id.urd_soundCheck, R.id.urd_vibrateCheck, R.id.urd_previewCheck,
			R.id.urd_capsCheck, R.id.urd_suggestionCheck };
	private final String[] keys = { "isSoundOn", "isVibrateOn", "isPreviewEnabled", "isCapsOn", "isSuggestionView" };

	/**
	 * Runs after every test because the settings test leaves all five flags false and other tests
	 * set isPhotoSet and the font style; static fields may carry over to later tests run in the
	 * same process.
	 */
	@After
	public void restoreStatics() {
		setFlags(true);
		Urdu_AllUtilsValue.isPhotoSet = false;
		Urdu_AllUtilsValue.CurrentFontStyle = 0;
	}

	@Test
	public void everyScreenOpensWithItsViews() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity home = open(new Intent(app, Urdu_HomeStartActivity.class), R.id.urd_imageView1, R.id.urd_imageView2,
				R.id.urd_imageView3, R.id.urd_imageView4, R.id.urd_imageView5, R.id.urd_imageView6, R.id.urd_textView2,
				R.id.urd_textView3, R.id.urd_textView4, R.id.urd_textView5, R.id.urd_textView6, R.id.urd_textView7);
		// Drains the activities the home screen started while opening, so that after each tile
		// click getNextStartedActivity returns the screen that click started and not an older one.
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
		for (int tile : new int[] { R.id.urd_themeClick, R.id.urd_ImageClick, R.id.urd_settingClick, R.id.urd_fontCLick,
				R.id.urd_languageClick }) {
			home.findViewById(tile).performClick();
			// open reads the class from the started intent's component and builds it with that
			// same intent, so extras put there by the home tile reach the screen.
			Activity screen = open(shadowOf(home).getNextStartedActivity());
			// Only screens whose layout has the keyboard-setting button get the popup check: its
			// click must show a popup whose list has "Rate Us" at row 1, and getLatestPopupWindow
			// returns that most recent popup.
			if (screen.findViewById(R.id.urd_btnkeyboardSetting) != null) {
				screen.findViewById(R.id.urd_btnkeyboardSetting).performClick();
				PopupWindow menu = shadowOf(app).getLatestPopupWindow();
				ListView items = (ListView) menu.getContentView().findViewById(R.id.urd_listView1);
				assertEquals("Rate Us", ((TextView) items.getAdapter().getView(1, null, items)).getText().toString());
			}
		}
		// These screens are only opened, so the check is that they build without throwing; apart
		// from the GoogleF screen's text field, no view is looked up.
		open(new Intent(app, Urdu_SplashActivity.class));
		open(new Intent(app, Urdu_EnableKeyboardIMEActivity.class));
		open(new Intent(app, Urdu_SetInputMethodActivity.class));
		open(new Intent(app, Urdu_GoogleFActivity.class), R.id.urd_editText1);
	}

	@Test
	public void pickedPhotoBecomesKeyboardBackground() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The shadow content resolver serves the bundled theme3.png under this URI, so the
		// activity decodes a real image as if it had been picked from the gallery.
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(app.getContentResolver()).registerInputStream(photo, app.getAssets().open("ur_themes/theme3.png"));
		Activity act = Robolectric.buildActivity(Urdu_SelectImageActivity.class,
				new Intent().putExtra("NotificationFlg", false)).setup().get();

		act.findViewById(R.id.urd_pickImageBtn).performClick();
		Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals("image/*", picker.getType());
		shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));

		// The portrait file must be exactly screen-wide and a third of the screen height, with
		// integer division; a 320 by 470 display gives a 320 by 156 bitmap.
		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		Bitmap bg = BitmapFactory.decodeFile(new File(app.getFilesDir(), "keyboard_image.png").getPath());
		assertEquals(dm.widthPixels, bg.getWidth());
		assertEquals(dm.heightPixels / 3, bg.getHeight());
		// Only the landscape file's existence is checked, not its size.
		assertTrue(new File(app.getFilesDir(), "keyboard_image_land.png").exists());
		assertTrue(prefs().getBoolean("isPhotoSet", false));
		assertTrue(Urdu_AllUtilsValue.isPhotoSet);
		assertTrue(act.isFinishing());
	}

	@Test
	public void settingsTurnedOffAreSavedForTheKeyboard() {
		Activity act = Robolectric.buildActivity(Urdu_KeyboardIMESettingActivity.class,
				new Intent().putExtra("backflg", true)).setup().get();
		// Each box must start checked, and each click must write false under its key at once,
		// before the next box is touched.
		for (int i = 0; i < boxes.length; i++) {
			CheckBox box = (CheckBox) act.findViewById(boxes[i]);
			assertTrue(box.isChecked());
			box.performClick();
			assertFalse(keys[i], prefs().getBoolean(keys[i], true));
		}
		// The clicks must also clear the static flags. The flags are then forced back on, and
		// setStaticVariables must reload them as false, which shows the values were read from the
		// preferences.
		assertFalse(anyFlag());
		setFlags(true);
		Urdu_AllUtilsValue.setStaticVariables(RuntimeEnvironment.getApplication());
		assertFalse(anyFlag());

		// In this run, started with backflg true, the back button must start the home screen.
		act.findViewById(R.id.urd_BackButton).performClick();
		assertEquals(Urdu_HomeStartActivity.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tappedFontRowIsSaved() {
		Activity act = Robolectric.buildActivity(Urdu_SelectFontActivity.class,
				new Intent().putExtra("fontflg", false)).setup().get();
		ListView list = (ListView) act.findViewById(R.id.urd_listfont);
		// populateItems lays out every row, so the child count must equal one row per entry of
		// fontCollectionFromAsset.
		shadowOf(list).populateItems();
		assertEquals(Urdu_AllUtilsValue.fontCollectionFromAsset.length, list.getChildCount());

		// Tapping row 2 must store index 2 both in the CurrFontStyle preference and in the static
		// CurrentFontStyle.
		list.getChildAt(2).performClick();
		assertEquals(2, prefs().getInt("CurrFontStyle", 0));
		assertEquals(2, Urdu_AllUtilsValue.CurrentFontStyle);
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent, int... ids) throws Exception {
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity act = Robolectric.buildActivity(screen, intent).setup().get();
		for (int id : ids) {
			assertNotNull(act.findViewById(id));
		}
		return act;
	}

	private static SharedPreferences prefs() {
		// The default preferences file, which the assertions read for the values the screens
		// saved.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Sets all five flags at once; anyFlag below is their OR, so it is false only when every one
	 * is off.
	 */
	private static void setFlags(boolean on) {
		Urdu_AllUtilsValue.isSoundOn = Urdu_AllUtilsValue.isVibrateOn = Urdu_AllUtilsValue.isPreviewEnabled = on;
		Urdu_AllUtilsValue.isCapsOn = Urdu_AllUtilsValue.isSuggestionView = on;
	}

	private static boolean anyFlag() {
		return Urdu_AllUtilsValue.isSoundOn || Urdu_AllUtilsValue.isVibrateOn || Urdu_AllUtilsValue.isPreviewEnabled
				|| Urdu_AllUtilsValue.isCapsOn || Urdu_AllUtilsValue.isSuggestionView;
	}
}
