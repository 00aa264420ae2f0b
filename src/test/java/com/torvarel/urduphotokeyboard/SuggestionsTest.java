/*
 * Robolectric tests of word suggestions: the dictionary merged from contacts and the user
 * dictionary, swipe typing, and the suggestion strip above the keyboard. The loading and lookups
 * finish later, so await polls a condition and runs pending main-thread work through FieldIME.idle
 * between tries. setUp empties SuggestionWords, clears isDictionaryLoad and stores CurrLang 1
 * before each test. swipe and tapStrip turn letters or strip items into screen coordinates and
 * feed MotionEvents, so the keyboard's and strip's own touch handling is exercised.
 */
package com.torvarel.urduphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.inputmethodservice.Keyboard.Key;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

	/** The device's contacts and user dictionary. */
	public static class PhoneWords extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			boolean contacts = ContactsContract.AUTHORITY.equals(uri.getAuthority());
			MatrixCursor cursor = new MatrixCursor(new String[] { contacts ? "display_name" : "word" });
			cursor.addRow(new Object[] { contacts ? "Ada Lovelace" : "zephyr" });
			cursor.addRow(new Object[] { contacts ? "Ada" : "help" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true lets the provider be set up; the write methods below change nothing
			// and report no rows.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		Urdu_AllUtilsValue.SuggestionWords.clear();
		Urdu_AllUtilsValue.isDictionaryLoad = false;
		// Writes the default preferences file by name, package name plus _preferences, so the
		// keyboard and screens see CurrLang 1.
		RuntimeEnvironment.getApplication().getSharedPreferences(
				RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0).edit().putInt("CurrLang", 1).commit();
	}

	private static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
		// Up to 250 rounds of idle plus a 20 ms sleep give slow work about five seconds; the final
		// check re-reads the condition so that a timeout fails with the given message.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			FieldIME.idle();
			Thread.sleep(20);
		}
		assertTrue(what, done.getAsBoolean());
	}

	private static void assertDictionary() {
		ArrayList<String> words = Urdu_AllUtilsValue.SuggestionWords;
		// world is not supplied by PhoneWords, and Lovelace can only come from splitting the full
		// contact name. A set of the same words must be as large as the list, so no word appears
		// twice, not even Ada, which both contact rows give.
		assertTrue(words.containsAll(Arrays.asList("world", "Ada", "Lovelace", "zephyr", "help")));
		assertEquals(new HashSet<String>(words).size(), words.size());
	}

	@Test
	public void homeAndKeyboardLoadTheDictionary() throws Exception {
		// Both authorities are served by the same PhoneWords class, which tells them apart by the
		// URI's authority.
		Robolectric.setupContentProvider(PhoneWords.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(PhoneWords.class, UserDictionary.AUTHORITY);
		Robolectric.buildActivity(Urdu_HomeStartActivity.class).setup();
		await("Home loads the dictionary", () -> Urdu_AllUtilsValue.isDictionaryLoad);
		assertDictionary();

		// Reset so that the keyboard must load the dictionary itself rather than reuse what the
		// home screen loaded.
		Urdu_AllUtilsValue.SuggestionWords.clear();
		Urdu_AllUtilsValue.isDictionaryLoad = false;
		FieldIME.start(InputType.TYPE_CLASS_TEXT, 0);
		await("the keyboard loads the dictionary", () -> Urdu_AllUtilsValue.isDictionaryLoad);
		assertDictionary();
	}

	/** A finger drawn over these letters' keys: a touch every few pixels on straight lines between their centres. */
	private static void swipe(FieldIME ime, String letters) {
		ArrayList<float[]> points = new ArrayList<float[]>();
		for (char c : letters.toCharArray()) {
			Key k = ime.key(c);
			// The key's centre; a key at x 10 with width 32 gives x 26.
			float x = k.x + k.width / 2f, y = k.y + k.height / 2f;
			float[] from = points.isEmpty() ? new float[] { x, y } : points.get(points.size() - 1);
			// One point about every 4 pixels, and at least one per letter. Centres 50 pixels apart
			// give 12 steps, the last landing exactly on the new centre; the first letter adds a
			// single point at its own centre.
			int steps = Math.max(1, (int) (Math.hypot(x - from[0], y - from[1]) / 4));
			for (int i = 1; i <= steps; i++) {
				points.add(new float[] { from[0] + (x - from[0]) * i / steps, from[1] + (y - from[1]) * i / steps });
			}
		}
		long now = SystemClock.uptimeMillis();
		// The first point is DOWN, the last UP and the rest MOVE, 16 ms apart; a path with only
		// one point would send DOWN with no UP.
		for (int i = 0; i < points.size(); i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == points.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Events go straight to the keyboard view's onTouchEvent, not through view dispatch.
			ime.keys().onTouchEvent(MotionEvent.obtain(now, now + i * 16, action, points.get(i)[0], points.get(i)[1], 0));
		}
		FieldIME.idle();
	}

	private static AdapterView<?> strip(FieldIME ime) {
		return (AdapterView<?>) ime.view(R.id.urd_horizontalListView1);
	}

	private static void awaitStrip(FieldIME ime, String first) throws InterruptedException {
		// Passes only when the strip has an item and its first item equals first; the tests expect
		// a known prefix in quotes there and an unknown word bare.
		await("the strip shows " + first, () -> strip(ime).getAdapter().getCount() > 0 && first.equals(strip(ime).getItemAtPosition(0)));
		FieldIME.idle();
	}

	/** A finger's tap on the strip's item. */
	private static void tapStrip(FieldIME ime, String item) {
		AdapterView<?> strip = strip(ime);
		for (int i = 0; i < strip.getChildCount(); i++) {
			if (item.equals(strip.getItemAtPosition(i))) {
				View child = strip.getChildAt(i);
				// getLeft is in the strip's content coordinates, so subtracting scrollX gives the
				// on-screen x; y 5 stays inside the top of the strip.
				float x = child.getLeft() + child.getWidth() / 2f - strip.getScrollX();
				long now = SystemClock.uptimeMillis();
				// A DOWN and an UP 50 ms apart at the same point make a tap through the strip's
				// touch handling rather than a direct item click.
				strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
				strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
				FieldIME.idle();
				return;
			}
		}
		// Only the children currently laid out are searched, so an item scrolled out of the strip
		// counts as missing.
		throw new AssertionError(item + " not on the strip");
	}

	@Test
	public void swipeTypesTheWordAndDeleteTakesItBack() throws Exception {
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, 0);
		await("the keyboard loads the dictionary", () -> Urdu_AllUtilsValue.isDictionaryLoad);
		// A swipe commits the whole word plus a trailing space, and one delete must remove the
		// word and its space together.
		swipe(ime, "hello");
		assertEquals("hello ", ime.text());
		ime.tap(-5);
		assertEquals("", ime.text());

		// "tire" of "tired" is no whole word
		swipe(ime, "time");
		assertEquals("time ", ime.text());
		// Letters typed after a swipe are not swiped text: delete then removes only the last one,
		// b.
		ime.type("ab");
		ime.tap(-5);
		assertEquals("time a", ime.text());
	}

	@Test
	public void typedLettersShowTheirWordsAndPickReplacesTheTypedWordOnly() throws Exception {
		// Chosen so that hel matches help and hello, and w matches world, word and we.
		Urdu_AllUtilsValue.SuggestionWords.addAll(Arrays.asList("help", "hello", "world", "word", "we"));
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, 0);
		ime.type("hel");
		// The strip starts with the typed prefix in quotes, followed by its matches in the order
		// of SuggestionWords.
		awaitStrip(ime, "\"hel\"");
		assertEquals(View.VISIBLE, ime.view(R.id.urd_hintword).getVisibility());
		assertEquals(Arrays.asList("help", "hello"), Arrays.asList(strip(ime).getItemAtPosition(1), strip(ime).getItemAtPosition(2)));
		// The space ends hello, after which the main menu row must be visible again.
		ime.type("lo ");
		assertEquals(View.VISIBLE, ime.view(R.id.urd_mainMenuLay).getVisibility());
		ime.type("w");
		awaitStrip(ime, "\"w\"");
		// Four items: the quoted w plus its three matches.
		assertEquals(4, strip(ime).getAdapter().getCount());
		// Picking world must replace only the typed w, keep hello and its space, and add no space
		// after it, so the next letter joins the word: hello worlds.
		tapStrip(ime, "world");
		ime.type("s");
		assertEquals("hello worlds", ime.text());
	}

	@Test
	public void unknownWordIsAddedFromTheStrip() throws Exception {
		// zorb matches no word, so the strip shows it bare, with a Touch to add item to tap.
		Urdu_AllUtilsValue.SuggestionWords.addAll(Arrays.asList("help", "world"));
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, 0);
		ime.type("zorb");
		awaitStrip(ime, "zorb");
		tapStrip(ime, "Touch to add");
		// Adding stores zorb in SuggestionWords and commits it with a trailing space.
		assertTrue(Urdu_AllUtilsValue.SuggestionWords.contains("zorb"));
		assertEquals("zorb ", ime.text());

		// wor prefixes world, so it shows in quotes; tapping the quoted prefix itself must also
		// add it as a word.
		ime.type("wor");
		awaitStrip(ime, "\"wor\"");
		tapStrip(ime, "\"wor\"");
		assertTrue(Urdu_AllUtilsValue.SuggestionWords.contains("wor"));
	}
}
