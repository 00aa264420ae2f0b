/*
 * Drives each panel of the keyboard through FieldIME, tapping buttons and keys as a user would and
 * checking the field's text, the panels' visibility and the activities started. Much of the
 * keyboard's state lives in static fields of Urdu_AllUtilsValue and Urdu_GoogleFActivity, so setUp
 * resets the lists and template text and tearDown clears the search flags, keeping one test's
 * leftovers out of the next. The private helpers open the options menu, take started intents, find
 * the emoji grid, dispatch touches, tap editor-pad keys and poll for state that arrives late.
 */
package com.torvarel.urduphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** The keyboard's panels (emoji, templates, options menu, search, close and shake) on a real field. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Language 1 is the default for these tests; the language test overrides it with 0.
		prefs.edit().putInt("CurrLang", 1).commit();
		Urdu_AllUtilsValue.SuggestionWords.clear();
		Urdu_AllUtilsValue.SuggestionWords.addAll(Arrays.asList("hello", "help", "world"));
		Urdu_AllUtilsValue.langueges.clear();
		Urdu_AllUtilsValue.TemplatsArray.clear();
		Urdu_AllUtilsValue.tempTemplateItem = "";
	}

	@After
	public void tearDown() {
		// Reset after every test so that a search opened by one test is not seen by the next.
		Urdu_AllUtilsValue.isSearchOpen = false;
		Urdu_GoogleFActivity.SearchAct = null;
	}

	@Test
	public void emojiPanelOpensFillsCommitsDeletesAndCloses() {
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
		ime.view(R.id.urd_btn_emoji).performClick();
		FieldIME.idle();
		assertEquals(View.GONE, ime.keys().getVisibility());
		assertEquals(Urdu_AllEmojiData.peopleEmojiCollection[0], cellText(grid(ime), 0));

		int[] tabs = { R.id.urd_emojis_tab_1_people, R.id.urd_emojis_tab_1_flower, R.id.urd_emojis_tab_1_bell,
				R.id.urd_emojis_tab_1_car, R.id.urd_emojis_tab_1_symbol };
		String[][] sets = { Urdu_AllEmojiData.peopleEmojiCollection, Urdu_AllEmojiData.flowerEmojiCollection,
				Urdu_AllEmojiData.bellEmojiCollection, Urdu_AllEmojiData.carEmojiCollection,
				Urdu_AllEmojiData.symbolEmojiCollection };
		String typed = "";
		for (int t = 0; t < tabs.length; t++) {
			ime.view(tabs[t]).performClick();
			FieldIME.idle();
			GridView grid = grid(ime);
			// Each tab is checked at the cell matching its index, so tab 0 uses cell 0 and tab 4
			// uses cell 4. A down then an up on that cell commits its emoji, and typed tracks the
			// expected running text.
			assertEquals(sets[t][t], cellText(grid, t));
			touch(grid.getChildAt(t), MotionEvent.ACTION_DOWN);
			touch(grid.getChildAt(t), MotionEvent.ACTION_UP);
			typed += sets[t][t];
			assertEquals(typed, ime.text());
		}

		// one emoji (two UTF-16 units) a press, again after 400 ms held and every 100 ms after
		View delete = ime.view(R.id.urd_emojis_tab_1_delete);
		touch(delete, MotionEvent.ACTION_DOWN);
		// Five emoji of two units each make ten units. The press leaves 8, 400 ms held leaves 6,
		// 100 ms more leaves 4, and after the release a further second removes nothing.
		assertEquals(typed.substring(0, 8), ime.text());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(typed.substring(0, 6), ime.text());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(typed.substring(0, 4), ime.text());
		touch(delete, MotionEvent.ACTION_UP);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(typed.substring(0, 4), ime.text());

		ime.view(R.id.urd_btn_emoji).performClick();
		FieldIME.idle();
		assertNull(grid(ime));
		assertEquals(View.VISIBLE, ime.keys().getVisibility());
		assertEquals(View.GONE, ime.view(R.id.urd_rl_headertext).getVisibility());
	}

	@Test
	public void templatesShowFilterAddAndReplaceThePrefix() throws Exception {
		// The stored set is the template list; its two entries give the count of 2 below.
		prefs.edit().putStringSet("templates", new HashSet<String>(Arrays.asList("hello world", "hi there")))
				.commit();
		final FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
		ime.view(R.id.urd_btn_template).performClick();
		FieldIME.idle();
		assertEquals(View.VISIBLE, ime.view(R.id.urd_fl_template).getVisibility());
		final ListView list = (ListView) ime.view(R.id.urd_list_view);
		assertEquals(2, list.getAdapter().getCount());

		// Typing x shows the add bar, and the typed word becomes tempTemplateItem. The idle inside
		// tap is not enough for these to show, so waitFor polls instead of checking once.
		ime.type("x");
		waitFor(() -> ime.view(R.id.urd_templateLayout).getVisibility() == View.VISIBLE);
		ime.type("y");
		waitFor(() -> "xy".equals(Urdu_AllUtilsValue.tempTemplateItem));
		ime.view(R.id.urd_addTemplate).performClick();
		FieldIME.idle();
		assertTrue(prefs.getStringSet("templates", null).contains("xy"));
		// Adding stores xy in the set and leaves it in the field followed by a space.
		assertEquals("xy ", ime.text());

		ime.view(R.id.urd_btn_template).performClick();
		FieldIME.idle();
		assertEquals(3, list.getAdapter().getCount());
		ime.type("h");
		// The typed word filters the list: h leaves the two h entries and he leaves one. Choosing
		// that entry replaces he with the template plus a space, giving xy hello world.
		waitFor(() -> list.getAdapter().getCount() == 2);
		ime.type("e");
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.getChildAt(0).findViewById(R.id.urd_llItem).performClick();
		FieldIME.idle();
		assertEquals("xy hello world ", ime.text());
	}

	@Test
	public void languagePanelListsTheChosenAndSwitchesTheLetters() {
		// Starts on language 0, with two chosen languages that the panel must list in this order.
		prefs.edit().putInt("CurrLang", 0).putString("SelectedLanguages", "[\"Urdu.0\",\"English (QWERTY).1\"]")
				.commit();
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
		// firstKey reads the code from whatever page is shown, so the same call types a different
		// letter once the language changes.
		ime.tap(firstKey(ime));
		assertEquals("ق", ime.text());

		menu(ime, R.id.urd_imageButton1);
		ListView langs = (ListView) ime.view(R.id.urd_keyboardlang);
		assertEquals(View.VISIBLE, ime.view(R.id.urd_keyboardly).getVisibility());
		assertEquals(2, langs.getChildCount());
		assertEquals("English (QWERTY)", ((TextView) langs.getChildAt(1).findViewById(R.id.urd_textlang)).getText());
		langs.getChildAt(1).performClick();
		FieldIME.idle();
		assertEquals(View.VISIBLE, ime.keys().getVisibility());
		ime.tap(firstKey(ime));
		assertEquals("قQ", ime.text());

		menu(ime, R.id.urd_imageButton1);
		ime.view(R.id.urd_setKeyboardLay2Btn).performClick();
		FieldIME.idle();
		// key finds q by its first code, so the same key is compared across the two layouts by its
		// codes length.
		assertEquals(3, ime.key('q').codes.length);
		menu(ime, R.id.urd_imageButton1);
		ime.view(R.id.urd_setKeyboardLay1Btn).performClick();
		FieldIME.idle();
		assertEquals(1, ime.key('q').codes.length);
	}

	@Test
	public void menuButtonsOpenThemeFontAndSettings() {
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
		// Only the first button goes through menu; the next two are clicked on the options panel
		// while it is still shown. No idle follows these clicks, so each activity must be started
		// within the click itself.
		menu(ime, R.id.urd_imageButton2);
		assertEquals(Urdu_SelectThemeActivity.class.getName(), started().getComponent().getClassName());
		ime.view(R.id.urd_imageButton3).performClick();
		assertEquals(Urdu_SelectFontActivity.class.getName(), started().getComponent().getClassName());
		ime.view(R.id.urd_imageButton5).performClick();
		assertEquals(Urdu_KeyboardIMESettingActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void voiceButtonPutsTheSpokenWordsInTheField() {
		// A recognition service is registered for the recognition intent before start, so
		// SpeechRecognizer finds one to bind.
		ResolveInfo recogniser = new ResolveInfo();
		recogniser.serviceInfo = new ServiceInfo();
		recogniser.serviceInfo.packageName = "com.example.speech";
		recogniser.serviceInfo.name = "com.example.speech.Recognise";
		shadowOf(app.getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recogniser);
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
		menu(ime, R.id.urd_imageButton6);
		assertEquals(View.VISIBLE, ime.view(R.id.urd_imageButton6).getVisibility());
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
				new ArrayList<String>(Arrays.asList("hello world", "hollow world")));
		// Of the two candidates, only the first reaches the field.
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
		FieldIME.idle();
		assertEquals("hello world", ime.text());
	}

	@Test
	public void editorPadMovesSelectsCopiesPastesClearsAndCloses() {
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
		ime.type("hello world");
		menu(ime, R.id.urd_imageButton4);
		assertEquals(View.VISIBLE, ime.view(R.id.urd_customText_option_pad).getVisibility());
		KeyboardView pad = (KeyboardView) ime.view(R.id.urd_keyboardEditor);
		EditText f = ime.field;

		// the arrows reach the field as arrow keys (where Robolectric's text layout misplaces the cursor)
		final List<Integer> arrows = new ArrayList<Integer>();
		// Records each arrow's key code on down and 0 on up, and returns false so the field still
		// handles the key.
		f.setOnKeyListener((v, code, e) -> {
			arrows.add(e.getAction() == KeyEvent.ACTION_DOWN ? code : 0);
			return false;
		});
		for (int arrow : new int[] { -2253, -2255, -2251, -2258 }) {
			pad(pad, arrow);
		}
		// Removed so that the pad keys below are not recorded.
		f.setOnKeyListener(null);
		assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_LEFT, 0, KeyEvent.KEYCODE_DPAD_RIGHT, 0,
				KeyEvent.KEYCODE_DPAD_UP, 0, KeyEvent.KEYCODE_DPAD_DOWN, 0), arrows);
		// Starting from hello world, 11 characters: selection mode plus home spans 0..5 and copy
		// takes hello. Paste at 0 gives 16 characters, cut after select all empties the field, and
		// paste then delete drops the last character.
		pad(pad, -2257); // home
		assertSelection(f, 0, 0);
		pad(pad, -2263); // five ahead
		assertSelection(f, 5, 5);
		pad(pad, -2254); // selection on
		pad(pad, -2257); // home: selects back to the start
		assertSelection(f, 0, 5);
		pad(pad, -2260); // copy (ends selection mode)
		pad(pad, -2257); // home
		pad(pad, -2262); // paste
		assertEquals("hellohello world", ime.text());
		pad(pad, -2250); // select all
		assertSelection(f, 0, 16);
		pad(pad, -2261); // cut
		assertEquals("", ime.text());
		pad(pad, -2262); // paste
		pad(pad, -2264); // delete
		assertEquals("hellohello worl", ime.text());
		pad(pad, -2252); // clear
		assertEquals("", ime.text());

		pad(pad, -2256); // close
		// Closing hides the pad while keeping it in the layout, and the letters take typing again.
		assertEquals(View.INVISIBLE, ime.view(R.id.urd_customText_option_pad).getVisibility());
		assertEquals(View.VISIBLE, ime.keys().getVisibility());
		ime.type("ok");
		assertEquals("ok", ime.text());
	}

	@Test
	public void searchOpensSearchesOnGoAndCloses() {
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
		ime.view(R.id.urd_btn_Search).performClick();
		Intent open = started();
		assertEquals(Urdu_GoogleFActivity.class.getName(), open.getComponent().getClassName());

		Activity search = Robolectric.buildActivity(Urdu_GoogleFActivity.class, open).setup().get();
		// focus moves the service to the search field, so the typing and the -4 tap below go
		// there. -4 then opens the query as a view intent, with the space encoded as %20, and
		// finishes the search activity.
		focus(ime, (EditText) search.findViewById(R.id.urd_editText1));
		ime.type("urdu keyboard");
		ime.tap(-4);
		Intent web = started();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q=urdu%20keyboard", web.getDataString());
		assertTrue(search.isFinishing());

		search = Robolectric.buildActivity(Urdu_GoogleFActivity.class, open).setup().get();
		focus(ime, (EditText) search.findViewById(R.id.urd_editText1));
		// After Done, keys go to a field whose activity is finishing, and -4 starts nothing.
		search.findViewById(R.id.urd_DoneBtn).performClick();
		assertTrue(search.isFinishing());
		ime.type("cat");
		ime.tap(-4);
		assertNull(started());
	}

	@Test
	public void shakeRestoresDeletedTextAndCloseStopsListening() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before start so the service can listen to it.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
		ime.type("hello");
		// Two -5 taps remove two characters; a strong reading on all three axes then puts hello
		// back.
		ime.tap(-5);
		ime.tap(-5);
		assertEquals("hel", ime.text());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 20, 20, 20 }).build());
		assertEquals("hello", ime.text());

		ime.view(R.id.urd_closeImeButton).performClick();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	/**
	 * Opens the options menu through urd_btnTheme, then clicks the given button, idling after each
	 * click so the panel is shown before the second one.
	 */
	private void menu(FieldIME ime, int button) {
		ime.view(R.id.urd_btnTheme).performClick();
		FieldIME.idle();
		ime.view(button).performClick();
		FieldIME.idle();
	}

	/**
	 * Takes the oldest intent started through the application and not yet read, or null if there
	 * is none.
	 */
	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static int firstKey(FieldIME ime) {
		return ime.keys().getKeyboard().getKeys().get(0).codes[0];
	}

	/** Points the service at another field, as the system does when that field takes focus. */
	private static void focus(FieldIME ime, final EditText field) {
		// Same wiring as FieldIME.start but with no onStartInputView call, so only the target of
		// the service's output changes.
		ime.field = field;
		ime.info = new EditorInfo();
		ime.connection = new InputConnectionWrapper(field.onCreateInputConnection(ime.info), true) {
			@Override
			public boolean sendKeyEvent(KeyEvent event) {
				return field.dispatchKeyEvent(event);
			}
		};
	}

	/**
	 * Returns the first GridView directly inside urd_contents1, or null once the emoji panel has
	 * closed.
	 */
	private static GridView grid(FieldIME ime) {
		ViewGroup area = (ViewGroup) ime.view(R.id.urd_contents1);
		for (int i = 0; i < area.getChildCount(); i++) {
			if (area.getChildAt(i) instanceof GridView) {
				return (GridView) area.getChildAt(i);
			}
		}
		return null;
	}

	private static String cellText(GridView grid, int i) {
		// The emoji shows as the text of urd_imageView1, read through a TextView cast.
		return ((TextView) grid.getChildAt(i).findViewById(R.id.urd_imageView1)).getText().toString();
	}

	private static void touch(View v, int action) {
		long now = SystemClock.uptimeMillis();
		// Dispatches at (1, 1) in the view's own coordinates, then idles so the work posted by the
		// touch runs.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
		FieldIME.idle();
	}

	/** A tap on the editor pad's key with this code. */
	private static void pad(KeyboardView pad, int code) {
		// Matches first codes only; an absent code fails with AssertionError instead of tapping
		// nothing.
		for (Key k : pad.getKeyboard().getKeys()) {
			if (k.codes[0] == code) {
				float x = k.x + k.width / 2f, y = k.y + k.height / 2f;
				long now = SystemClock.uptimeMillis();
				pad.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
				pad.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
				FieldIME.idle();
				return;
			}
		}
		throw new AssertionError("no key " + code);
	}

	private static void assertSelection(EditText f, int start, int end) {
		int a = f.getSelectionStart(), b = f.getSelectionEnd();
		// Compares as min..max, so a selection made backward, e.g. start 5 and end 0, still
		// matches 0..5.
		assertEquals(start + ".." + end, Math.min(a, b) + ".." + Math.max(a, b));
	}

	private static void waitFor(Callable<Boolean> state) throws Exception {
		// Polls up to 100 times, idling the main looper and sleeping 20 ms each round, about 2 s
		// at most. Three more rounds then let late posts land, and the test fails if the state
		// still does not hold.
		for (int i = 0; i < 100 && !state.call(); i++) {
			FieldIME.idle();
			Thread.sleep(20);
		}
		for (int i = 0; i < 3; i++) {
			FieldIME.idle();
			Thread.sleep(20);
		}
		assertTrue(state.call());
	}
}
