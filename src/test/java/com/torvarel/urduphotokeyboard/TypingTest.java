/*
 * Robolectric tests that type through the keyboard attached to a real text field via FieldIME,
 * which is started with an input type and an editor action. setUp resets the shared statics:
 * CurrLang 1, a three-word suggestion list, a four-entry language list in name.number form, the
 * search, swipe and delete flags, and the sound and haptic records. The tests cover language
 * choice, shift and caps, delete, Enter, the number and symbol pages, the layout buttons, field
 * kinds and key feedback. assertPage compares the shown keyboard with one built from a layout XML,
 * and the Sounds and Taps shadows record the feedback the keyboard asks for.
 */
package com.torvarel.urduphotokeyboard;

import static android.text.InputType.*;
import static android.view.inputmethod.EditorInfo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowSystemVibrator;

/** Typing through the keyboard shown under a real field. */
@RunWith(RobolectricTestRunner.class)
public class TypingTest {

	/**
	 * A text field that accepts line breaks; used with action 0, so Enter inserts a newline
	 * instead of running an action.
	 */
	private static final int MULTI_LINE = TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_MULTI_LINE;
	private SharedPreferences prefs;
	private FieldIME ime;

	@Before
	public void setUp() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putInt("CurrLang", 1).commit();
		Urdu_AllUtilsValue.SuggestionWords.clear();
		Urdu_AllUtilsValue.SuggestionWords.addAll(Arrays.asList("hello", "help", "world"));
		Urdu_AllUtilsValue.langueges.clear();
		// The language panel's rows follow this list, so row 2 types the AZERTY letters in the
		// test below.
		Urdu_AllUtilsValue.langueges.addAll(Arrays.asList("Urdu.0", "English.1", "English(AZERTY).2", "English(QWERTZ).3"));
		Urdu_AllUtilsValue.TemplatsArray.clear();
		// Cleared so that search, swipe or delete state left by another test cannot change what
		// the taps do.
		Urdu_AllUtilsValue.isSearchOpen = Urdu_AllUtilsValue.isSwipe = Urdu_AllUtilsValue.isDeleteFlag = false;
		Sounds.played.clear();
		Taps.felt.clear();
	}

	@Test
	public void languageChosenInTheListTypesItsLetters() {
		ime = FieldIME.start(TYPE_CLASS_TEXT, IME_ACTION_DONE);
		// the choice leaves a one-shot shift on; Urdu's shifted page holds other letters
		String[] topRow = { "ٹوعرتے", "Qwerty", "Azerty", "Qwertz" };
		// The order 0, 2, 3, 1 makes every choice differ from the one before and ends back on row
		// 1, the CurrLang stored in setUp.
		for (int lang : new int[] { 0, 2, 3, 1 }) {
			ListView list = openLanguagePanel();
			// The panel's list must use the shared mainAdapter held in Urdu_AllUtilsValue.
			assertSame(Urdu_AllUtilsValue.mainAdapter, list.getAdapter());
			shadowOf(list).populateItems();
			list.getChildAt(lang).performClick();
			// Only the text is emptied; the keyboard is kept, so every choice starts from the same
			// empty field.
			ime.field.setText("");
			// Taps the first six keys of whatever page is shown, by their first code, so the text
			// is that page's top-row letters.
			for (int i = 0; i < 6; i++) {
				ime.tap(ime.keys().getKeyboard().getKeys().get(i).codes[0]);
			}
			assertEquals(topRow[lang], ime.text());
		}
	}

	@Test
	public void shiftCapsLockAndAutoCapitals() {
		ime = FieldIME.start(TYPE_CLASS_TEXT, IME_ACTION_DONE);
		// Expected AbCDe: A is capital and b is not, c and d both come out capital after shift and
		// the next code, and one more shift brings lowercase back for e.
		ime.tap(-1);
		ime.type("ab");
		ime.tap(-1);
		ime.tap(-978903);
		ime.type("cd");
		ime.tap(-1);
		ime.type("e");
		assertEquals("AbCDe", ime.text());

		// In a multi-line field Enter breaks the line and the next word starts with a capital
		// again.
		ime = FieldIME.start(MULTI_LINE, 0);
		ime.type("ab");
		ime.tap(-4);
		ime.type("cd");
		assertEquals("Ab\nCd", ime.text());

		// With isCapsOn false, neither line starts with a capital.
		prefs.edit().putBoolean("isCapsOn", false).commit();
		ime = FieldIME.start(MULTI_LINE, 0);
		ime.type("ab");
		ime.tap(-4);
		ime.type("cd");
		assertEquals("ab\ncd", ime.text());
		ListView list = openLanguagePanel();
		shadowOf(list).populateItems();
		// Even right after choosing a language, the first key types a lowercase a while caps is
		// off in the settings.
		list.getChildAt(2).performClick();
		ime.tap(ime.keys().getKeyboard().getKeys().get(0).codes[0]);
		assertEquals("ab\ncda", ime.text());
	}

	@Test
	public void deleteTakesOneCharacterOrAWholeEmoji() {
		ime = FieldIME.start(TYPE_CLASS_TEXT, IME_ACTION_DONE);
		ime.type("ab");
		ime.clickevent(0); // the emoji grid's first face
		// One delete removes the whole emoji whatever its length in chars, the next removes a
		// single letter, and a delete on the already empty field leaves it empty.
		ime.tap(-5);
		assertEquals("ab", ime.text());
		ime.tap(-5);
		assertEquals("a", ime.text());
		ime.tap(-5);
		ime.tap(-5);
		assertEquals("", ime.text());
	}

	@Test
	public void enterRunsTheFieldsActionOrBreaksTheLine() {
		for (String orientation : new String[] { "+port", "+land" }) {
			RuntimeEnvironment.setQualifiers(orientation);
			for (int action : new int[] { IME_ACTION_DONE, IME_ACTION_GO, IME_ACTION_SEARCH, IME_ACTION_SEND, IME_ACTION_NEXT }) {
				ime = FieldIME.start(TYPE_CLASS_TEXT, action);
				// -1 means the listener never ran, and -2 means it got a key event instead of an
				// editor action.
				final int[] seen = { -1 };
				ime.field.setOnEditorActionListener((v, id, event) -> {
					seen[0] = event == null ? id : -2; // the action, not an Enter key
					return true;
				});
				ime.type("a");
				// In both orientations, each of these five actions must reach the field's listener
				// with no key event and leave the text unchanged.
				ime.tap(-4);
				assertEquals(orientation, action, seen[0]);
				assertEquals("a", ime.text());
			}
		}
		// With action 0 in a multi-line field, Enter inserts a newline after the auto-capitalised
		// A.
		ime = FieldIME.start(MULTI_LINE, 0);
		ime.type("a");
		ime.tap(-4);
		assertEquals("A\n", ime.text());
	}

	@Test
	public void numberSymbolAndUrduDigitPagesLeadBackToLetters() {
		// Urdu, CurrLang 0, so the way back from the number and symbol pages must land on an Urdu
		// letter page.
		prefs.edit().putInt("CurrLang", 0).commit();
		ime = FieldIME.start(TYPE_CLASS_TEXT, IME_ACTION_DONE);
		// Each code is a key on the page currently shown, and assertPage checks which layout that
		// tap switched to.
		ime.tap(-6003);
		assertPage(R.xml.numeric_querty);
		ime.type("1");
		ime.tap(-1763);
		assertPage(R.xml.numeric_shift_querty);
		ime.tap(-2830);
		assertPage(R.xml.urdu_default_querty6);
		ime.tap(-978901);
		assertPage(R.xml.sym_querty);
		ime.type("۱");
		ime.tap(-978902);
		assertPage(R.xml.sym_querty1);
		ime.tap(-2830);
		assertPage(R.xml.urdu_default_querty6);
		// Only the two typed digits reach the field, so the page-switch keys must type nothing.
		assertEquals("1۱", ime.text());
	}

	@Test
	public void layoutButtonsAndGridChangeTheLetterPage() {
		ime = FieldIME.start(TYPE_CLASS_TEXT, IME_ACTION_DONE);
		openLanguagePanel();
		ime.view(R.id.urd_setKeyboardLay2Btn).performClick();
		assertPage(R.xml.caps_eng_default_querty3key0);
		ime.type("qqq"); // multi-tap: q, w, e on one key
		// Letting 900 ms pass ends the cycle, so the next q starts a new letter; the e is capital
		// because the field starts capitalised.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		ime.type("q");
		assertEquals("Eq", ime.text());

		openLanguagePanel();
		ime.view(R.id.urd_setKeyboardLay1Btn).performClick();
		assertPage(R.xml.caps_eng_default_querty0);
		// Each row pairs a letter page with the number page that its number key must open; grid
		// cells 2 to 4 are used.
		int[][] grid = { { R.xml.caps_eng_gap_default_querty, R.xml.layout3_numeric_querty },
				{ R.xml.caps_eng_right_default_querty, R.xml.right_numeric_querty },
				{ R.xml.caps_eng_left_default_querty, R.xml.left_numeric_querty } };
		for (int i = 0; i < grid.length; i++) {
			ime.gridLayoutClick(2 + i);
			assertPage(grid[i][0]);
			ime.tap(-6003);
			assertPage(grid[i][1]);
		}
	}

	@Test
	public void fieldKindPicksThePageAndSuggestions() {
		// Number, phone and date fields must all open the same number page, and digits type as
		// themselves.
		for (int type : new int[] { TYPE_CLASS_NUMBER, TYPE_CLASS_PHONE, TYPE_CLASS_DATETIME | TYPE_DATETIME_VARIATION_DATE }) {
			ime = FieldIME.start(type, IME_ACTION_DONE);
			assertPage(R.xml.numpass_querty);
			ime.type("12");
			assertEquals("12", ime.text());
		}
		for (int type : new int[] { TYPE_TEXT_VARIATION_PASSWORD, TYPE_TEXT_FLAG_NO_SUGGESTIONS, 0 }) {
			ime = FieldIME.start(TYPE_CLASS_TEXT | type, IME_ACTION_DONE);
			ime.type("he");
			// Only plain text may show the hint row; password and no-suggestions fields must hide
			// it.
			assertEquals("hint row, type " + type, type == 0, ime.view(R.id.urd_hintword).getVisibility() == View.VISIBLE);
		}
		prefs.edit().putInt("CurrLang", 0).commit();
		// An Urdu email field opens the email layout; tapping its -5242 key after a must give
		// a.com.
		ime = FieldIME.start(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS, IME_ACTION_DONE);
		assertPage(R.xml.email_default_querty);
		ime.type("a");
		ime.tap(-5242);
		assertEquals("a.com", ime.text());
	}

	@Test
	@Config(shadows = { Sounds.class, Taps.class })
	public void keyFeedbackFollowsSettingsOnTheImageBackground() throws Exception {
		// A 7 by 5 PNG written where the keyboard looks for its image; the contents view must use
		// it at that size as its background.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png",
				new File(RuntimeEnvironment.getApplication().getFilesDir(), "keyboard_image.png"));
		// no suggestion lookup: waiting for it lets the clock run past the preview's dismissal
		prefs.edit().putBoolean("isSuggestionView", false).commit();
		ime = FieldIME.start(TYPE_CLASS_TEXT, IME_ACTION_DONE);
		BitmapDrawable bg = (BitmapDrawable) ime.view(R.id.urd_contents).getBackground();
		assertEquals(7, bg.getBitmap().getWidth());
		assertEquals(5, bg.getBitmap().getHeight());

		// One tap on a must give one standard key-press sound, one KEYBOARD_TAP haptic and a popup
		// preview showing a that is gone after 50 ms of idle time.
		ime.tap('a');
		assertEquals(Arrays.asList(AudioManager.FX_KEYPRESS_STANDARD), Sounds.played);
		assertEquals(Arrays.asList(HapticFeedbackConstants.KEYBOARD_TAP), Taps.felt);
		PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(preview.isShowing());
		assertEquals("a", ((TextView) preview.getContentView()).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertFalse(preview.isShowing());

		// With all three settings off, a fresh keyboard must play nothing and vibrate nothing, and
		// the latest popup, the earlier preview, stays hidden.
		prefs.edit().putBoolean("isSoundOn", false).putBoolean("isVibrateOn", false).putBoolean("isPreviewEnabled", false)
				.commit();
		Sounds.played.clear();
		Taps.felt.clear();
		ime = FieldIME.start(TYPE_CLASS_TEXT, IME_ACTION_DONE);
		ime.tap('a');
		assertEquals(0, Sounds.played.size());
		assertEquals(0, Taps.felt.size());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	/** Records the key clicks the keyboard plays. */
	@Implements(AudioManager.class)
	public static class Sounds extends ShadowAudioManager {
		static final ArrayList<Integer> played = new ArrayList<Integer>();

		@Implementation
		protected void playSoundEffect(int effect, float volume) {
			played.add(effect);
		}
	}

	/** Records the haptic feedback views ask the vibrator for. */
	@Implements(className = "android.os.SystemVibrator", isInAndroidSdk = false)
	public static class Taps extends ShadowSystemVibrator {
		static final ArrayList<Integer> felt = new ArrayList<Integer>();

		@Implementation
		protected void performHapticFeedback(int feedback, boolean always, String reason, boolean fromIme) {
			felt.add(feedback);
		}
	}

	private ListView openLanguagePanel() {
		// The theme button comes first, then imageButton1, which brings up the language list; the
		// layout buttons used in the tests are reachable after this too.
		ime.view(R.id.urd_btnTheme).performClick();
		ime.view(R.id.urd_imageButton1).performClick();
		return (ListView) ime.view(R.id.urd_keyboardlang);
	}

	private void assertPage(int xml) {
		// Builds a fresh keyboard from the expected XML at the shown keyboard's height, so that
		// positions can match. Both keyboards are compared as strings, with the XML's entry name
		// as the failure message.
		Keyboard shown = ime.keys().getKeyboard();
		assertEquals(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(xml),
				layout(new MyKeypadDataView(ime, xml, shown.getHeight(), 0)), layout(shown));
	}

	private static String layout(Keyboard keyboard) {
		StringBuilder s = new StringBuilder();
		// Keys with codes 113 and 119 at x 0 and 32 give "113@0 119@32 "; only first codes and x
		// positions are compared, not y or width.
		for (Keyboard.Key k : keyboard.getKeys()) {
			s.append(k.codes[0]).append('@').append(k.x).append(' ');
		}
		return s.toString();
	}
}
