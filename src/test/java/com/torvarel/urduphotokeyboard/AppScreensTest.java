/*
 * Robolectric tests that drive the app's screens and the keyboard service, using shadows for the
 * input method manager, the package manager, dialogs and popup menus. setUp fixes the shared
 * static state that every test relies on: three suggestion words, no languages, theme 0, and this
 * keyboard disabled with another one chosen. tearDown restores the flags the tests change. The
 * static fields of Urdu_AllUtilsValue outlive each test, so a test that sets one must have it
 * reset here. Helpers build screens, set the keyboard's enabled and chosen state, read saved
 * preferences and follow started intents.
 */
package com.torvarel.urduphotokeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

	/** The system's picker is a dialog of its own: here it only records that it was asked for. */
	@Implements(InputMethodManager.class)
	public static class PickerShadow extends ShadowInputMethodManager {
		/**
		 * Static, so tests reset it to false before checking it.
		 */
		static boolean shown;

		@Implementation
		protected void showInputMethodPicker() {
			shown = true;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private boolean dictionaryLoaded;

	@Before
	public void setUp() {
		// Saved here and restored in tearDown, so the global flag is left as it was found.
		dictionaryLoaded = Urdu_AllUtilsValue.isDictionaryLoad;
		// keeps Home from loading its word list in the background
		Urdu_AllUtilsValue.isDictionaryLoad = true;
		Urdu_AllUtilsValue.SuggestionWords.clear();
		Urdu_AllUtilsValue.SuggestionWords.addAll(Arrays.asList("hello", "help", "world"));
		Urdu_AllUtilsValue.langueges.clear();
		Urdu_AllUtilsValue.selectedThemeNo = 0;
		// Default for every test: this keyboard is disabled and another input method is the chosen
		// one.
		keyboard(false, "com.other.ime/.OtherIME");
	}

	@After
	public void tearDown() {
		Urdu_AllUtilsValue.isDictionaryLoad = dictionaryLoaded;
		Urdu_AllUtilsValue.isPhotoSet = false;
		Urdu_AllUtilsValue.isSuggestionView = true;
		Urdu_AllUtilsValue.CurrentFontStyle = 0;
		Urdu_AllUtilsValue.langueges.clear();
	}

	@Test
	public void homeSendsToEnableOrChooseScreen() {
		// Home's routing, in three states: disabled opens the enable screen, enabled but not
		// chosen opens the choose screen, and chosen starts no screen at all.
		assertEquals(Urdu_EnableKeyboardIMEActivity.class.getName(), started(home()));
		keyboard(true, "com.other.ime/.OtherIME");
		assertEquals(Urdu_SetInputMethodActivity.class.getName(), started(home()));
		keyboard(true, new ComponentName(app, InputMethodIME.class).flattenToString());
		assertNull(started(home()));
	}

	@Test
	public void enableScreenOpensSystemSettingsThenChooseScreen() {
		ActivityController<Urdu_EnableKeyboardIMEActivity> c = Robolectric.buildActivity(
				Urdu_EnableKeyboardIMEActivity.class).setup();
		c.get().findViewById(R.id.urd_enableKeyboardButton).performClick();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
				shadowOf(c.get()).getNextStartedActivityForResult().intent.getAction());
		assertFalse(c.get().isFinishing());

		keyboard(true, "com.other.ime/.OtherIME");
		// Pausing and resuming makes the screen check again, once the keyboard has been enabled in
		// settings.
		c.pause().resume();
		assertEquals(Urdu_SetInputMethodActivity.class.getName(), started(c.get()));
		assertTrue(c.get().isFinishing());
	}

	@Test
	@Config(shadows = PickerShadow.class)
	public void chooseScreenShowsPickerAndClosesOnceChosen() {
		keyboard(true, "com.other.ime/.OtherIME");
		PickerShadow.shown = false;
		ActivityController<Urdu_SetInputMethodActivity> c = Robolectric.buildActivity(
				Urdu_SetInputMethodActivity.class).setup();
		c.get().findViewById(R.id.urd_setInputMethodButton).performClick();
		assertTrue(PickerShadow.shown);

		c.windowFocusChanged(false).windowFocusChanged(true);
		// While another keyboard is still chosen, regaining focus never closes the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(c.get().isFinishing());

		keyboard(true, new ComponentName(app, InputMethodIME.class).flattenToString());
		c.windowFocusChanged(false).windowFocusChanged(true);
		// Once this keyboard is chosen, the screen closes exactly 500 ms after regaining focus:
		// not at 499 ms, but at 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertFalse(c.get().isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void tileShowsPressedWhileTouchedAndOpensItsScreen() {
		keyboard(true, new ComponentName(app, InputMethodIME.class).flattenToString());
		Activity home = home();
		// These arrays run in parallel by index: tile, its icon, its label, its pressed image and
		// the screen it opens.
		int[] tiles = { R.id.urd_themeClick, R.id.urd_ImageClick, R.id.urd_settingClick, R.id.urd_fontCLick,
				R.id.urd_languageClick };
		int[] images = { R.id.urd_imageView1, R.id.urd_imageView2, R.id.urd_imageView4, R.id.urd_imageView5,
				R.id.urd_imageView6 };
		int[] texts = { R.id.urd_textView2, R.id.urd_textView3, R.id.urd_textView5, R.id.urd_textView6,
				R.id.urd_textView7 };
		int[] pressed = { R.drawable.urthemeview_presed, R.drawable.urimagesview_presed,
				R.drawable.ursettingview_presed, R.drawable.ursettingview_presed, R.drawable.ursettingview_presed };
		Class<?>[] screens = { Urdu_SelectThemeActivity.class, Urdu_SelectImageActivity.class,
				Urdu_KeyboardIMESettingActivity.class, Urdu_SelectFontActivity.class,
				Urdu_LanguageSelectActivity.class };
		int idle = app.getResources().getColor(R.color.secondary_progress_color1);
		for (int i = 0; i < tiles.length; i++) {
			ImageView image = (ImageView) home.findViewById(images[i]);
			TextView text = (TextView) home.findViewById(texts[i]);
			// Resource id of the idle icon, checked again once the pressed look has reverted.
			int shown = shadowOf(image.getDrawable()).getCreatedFromResId();
			long now = SystemClock.uptimeMillis();
			// A press at (5, 5) inside the tile must switch the icon and the label colour at once.
			home.findViewById(tiles[i]).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
			assertEquals(pressed[i], shadowOf(image.getDrawable()).getCreatedFromResId());
			assertNotEquals(idle, text.getCurrentTextColor());
			// After one second the tile goes back to its idle icon and colour on its own.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(shown, shadowOf(image.getDrawable()).getCreatedFromResId());
			assertEquals(idle, text.getCurrentTextColor());

			home.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), started(home));
		}
	}

	@Test
	public void menuSharesAndRatesTheApp() {
		keyboard(true, new ComponentName(app, InputMethodIME.class).flattenToString());
		Activity home = home();
		String page = "play.google.com/store/apps/details?id=" + app.getPackageName();

		menu(home).performIdentifierAction(R.id.action_tellfriend, 0);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://" + page));

		// With activity checking on, starting an intent that no app resolves fails. The answer
		// calls control which rate-us link can open.
		shadowOf(app).checkActivities(true);
		Uri web = Uri.parse("http://" + page), store = Uri.parse("market://details?id=" + app.getPackageName());
		// Only a web viewer exists, so rating falls back to the store's web page. Once a store
		// handler is also registered, the market link is used instead.
		answer(web);
		menu(home).performIdentifierAction(R.id.action_rateus, 0);
		assertEquals(web, shadowOf(home).getNextStartedActivity().getData());
		answer(store);
		menu(home).performIdentifierAction(R.id.action_rateus, 0);
		assertEquals(store, shadowOf(home).getNextStartedActivity().getData());
	}

	@Test
	public void checkedLanguagesAreTheKeyboardsAndSaved() throws Exception {
		// A language that is already selected before the screen opens.
		Urdu_AllUtilsValue.langueges.add("Urdu.0");
		Activity act = Robolectric.buildActivity(Urdu_LanguageSelectActivity.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.urd_listlang);
		shadowOf(list).populateItems();

		// A tap on the row and a tap on its checkbox both toggle the language. New choices are
		// appended in tap order, after the existing entry.
		list.getChildAt(2).performClick();
		box(list, 1).performClick();
		assertEquals(Arrays.asList("Urdu.0", "English(AZERTY).2", "English.1"), Urdu_AllUtilsValue.langueges);
		assertSaved("[\"Urdu.0\",\"English(AZERTY).2\",\"English.1\"]", 1, 2);

		// Unticking both added languages returns to the original list, and both saved indexes go
		// back to 0.
		box(list, 1).performClick();
		list.getChildAt(2).performClick();
		assertEquals(Collections.singletonList("Urdu.0"), Urdu_AllUtilsValue.langueges);
		assertFalse(box(list, 2).isChecked());
		assertSaved("[\"Urdu.0\"]", 0, 0);

		// The one remaining language cannot be unticked, by checkbox or by row, so the list never
		// becomes empty.
		box(list, 0).performClick();
		assertTrue(box(list, 0).isChecked());
		list.getChildAt(0).performClick();
		assertTrue(box(list, 0).isChecked());
		assertEquals(Collections.singletonList("Urdu.0"), Urdu_AllUtilsValue.langueges);
	}

	@Test
	public void tappedThemeBecomesKeyboardBackground() throws Exception {
		ListView list = themes();
		// Seven rows, one per theme, matching the seven entries of the theme colour arrays.
		assertEquals(7, list.getChildCount());
		list.performItemClick(list.getChildAt(3), 3, 3);

		Activity act = (Activity) list.getContext();
		assertEquals(3, prefs().getInt("theme_no", 0));
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals(3, shadowOf(act).getResultIntent().getIntExtra("selected", 0));
		assertTrue(act.isFinishing());
		// The background file must be a byte-for-byte copy of the fourth asset in ur_themes.
		try (InputStream in = app.getAssets().open("ur_themes/" + app.getAssets().list("ur_themes")[3])) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(background().toPath()));
		}
	}

	@Test
	public void themeOverPhotoAsksFirstAndNoKeepsPhoto() throws Exception {
		Files.write(background().toPath(), new byte[] { 1, 2, 3 });
		Urdu_AllUtilsValue.isPhotoSet = true;
		ListView list = themes();
		list.performItemClick(list.getChildAt(5), 5, 5);

		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertFalse(prefs().contains("theme_no"));
		// Answering no keeps the photo: the theme number is still saved, but the background file
		// and isPhotoSet are left alone.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(5, prefs().getInt("theme_no", 0));
		assertTrue(Urdu_AllUtilsValue.isPhotoSet);
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(background().toPath()));
		assertTrue(((Activity) list.getContext()).isFinishing());
	}

	@Test
	public void searchDoneClosesIt() {
		Activity act = Robolectric.buildActivity(Urdu_GoogleFActivity.class).setup().get();
		assertTrue(Urdu_AllUtilsValue.isSearchOpen);
		act.findViewById(R.id.urd_DoneBtn).performClick();
		assertTrue(act.isFinishing());
		assertFalse(Urdu_AllUtilsValue.isSearchOpen);
	}

	@Test
	public void suggestionsTurnedOffShowNoHintRow() {
		Activity settings = Robolectric.buildActivity(Urdu_KeyboardIMESettingActivity.class,
				new Intent().putExtra("backflg", false)).setup().get();
		// Suggestions start on, so this click turns them off before the keyboard starts.
		settings.findViewById(R.id.urd_suggestionCheck).performClick();
		FieldIME ime = english();
		ime.type("he");
		assertEquals("he", ime.text());
		assertNotEquals(View.VISIBLE, ime.view(R.id.urd_hintword).getVisibility());
	}

	@Test
	public void chosenFontIsTheSuggestionStripsTypeface() throws Exception {
		Activity fonts = Robolectric.buildActivity(Urdu_SelectFontActivity.class,
				new Intent().putExtra("fontflg", false)).setup().get();
		ListView list = (ListView) fonts.findViewById(R.id.urd_listfont);
		shadowOf(list).populateItems();
		list.getChildAt(3).performClick();
		// Resetting the field means the typeface index 3 expected below can only have come from
		// the saved choice.
		Urdu_AllUtilsValue.CurrentFontStyle = 0;

		FieldIME ime = english();
		ime.type("he");
		assertEquals(View.VISIBLE, ime.view(R.id.urd_hintword).getVisibility());
		AdapterView<?> strip = (AdapterView<?>) ime.view(R.id.urd_horizontalListView1);
		// Waits up to 200 × 20 ms, about 4 seconds, for "hello" and "help" to reach the strip,
		// since they may arrive in the background.
		for (int i = 0; i < 200 && strip.getAdapter().getCount() < 2; i++) {
			FieldIME.idle();
			Thread.sleep(20);
		}
		View row = strip.getAdapter().getView(0, null, strip);
		Typeface face = ((TextView) row.findViewById(R.id.urd_hint_item)).getTypeface();
		assertEquals(Urdu_AllUtilsValue.fontCollectionFromAsset[3],
				((ShadowLegacyTypeface) Shadow.extract(face)).getFontDescription().getFamilyName());
	}

	private Activity home() {
		return Robolectric.buildActivity(Urdu_HomeStartActivity.class).setup().get();
	}

	/** The screen the activity started last, passing over the system's permission requests. */
	private static String started(Activity act) {
		Intent next;
		// Intents with no component, such as permission requests, are skipped; null means no
		// screen was started.
		while ((next = shadowOf(act).getNextStartedActivity()) != null && next.getComponent() == null) {
		}
		return next == null ? null : next.getComponent().getClassName();
	}

	private void keyboard(boolean enabled, String chosen) {
		// An enabled keyboard is a one-item list describing this app's service; a disabled one is
		// an empty list. The chosen keyboard is set through the secure default-input-method
		// setting.
		shadowOf((InputMethodManager) app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
				enabled ? Collections.singletonList(new InputMethodInfo(app.getPackageName(),
						InputMethodIME.class.getName(), "Urdu", null)) : Collections.<InputMethodInfo>emptyList());
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, chosen);
	}

	private static Menu menu(Activity home) {
		home.findViewById(R.id.urd_btnpreview).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertTrue(shadowOf(popup).isShowing());
		return popup.getMenu();
	}

	private void answer(Uri uri) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		// Gives each scheme its own handler package, so both links can be registered at the same
		// time.
		info.activityInfo.packageName = uri.getScheme() + ".app";
		info.activityInfo.name = "Viewer";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), info);
	}

	private static CheckBox box(ListView list, int row) {
		return (CheckBox) list.getChildAt(row).findViewById(R.id.urd_langselection);
	}

	private void assertSaved(String languages, int current, int selected) {
		assertEquals(languages, prefs().getString("SelectedLanguages", null));
		assertEquals(current, prefs().getInt("CurrLang", -1));
		assertEquals(selected, prefs().getInt("SelectLang", -1));
	}

	private ListView themes() {
		Activity act = Robolectric.buildActivity(Urdu_SelectThemeActivity.class,
				new Intent().putExtra("flgbool", false)).setup().get();
		ListView list = (ListView) act.findViewById(R.id.urd_listView1);
		shadowOf(list).populateItems();
		return list;
	}

	private File background() {
		return new File(app.getFilesDir(), "keyboard_image.png");
	}

	private FieldIME english() {
		// Language index 1 is saved before the service starts, so the keyboard opens in English.
		prefs().edit().putInt("CurrLang", 1).commit();
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, 0);
		// Set on the service before any typing takes place.
		ime.isSwiped = true;
		return ime;
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}
}
