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
		RuntimeEnvironment.getApplication().getSharedPreferences(
				RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0).edit().putInt("CurrLang", 1).commit();
	}

	private static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			FieldIME.idle();
			Thread.sleep(20);
		}
		assertTrue(what, done.getAsBoolean());
	}

	private static void assertDictionary() {
		ArrayList<String> words = Urdu_AllUtilsValue.SuggestionWords;
		assertTrue(words.containsAll(Arrays.asList("world", "Ada", "Lovelace", "zephyr", "help")));
		assertEquals(new HashSet<String>(words).size(), words.size());
	}

	@Test
	public void homeAndKeyboardLoadTheDictionary() throws Exception {
		Robolectric.setupContentProvider(PhoneWords.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(PhoneWords.class, UserDictionary.AUTHORITY);
		Robolectric.buildActivity(Urdu_HomeStartActivity.class).setup();
		await("Home loads the dictionary", () -> Urdu_AllUtilsValue.isDictionaryLoad);
		assertDictionary();

		Urdu_AllUtilsValue.SuggestionWords.clear();
		Urdu_AllUtilsValue.isDictionaryLoad = false;
		FieldIME.start(InputType.TYPE_CLASS_TEXT, 0);
		await("the keyboard loads the dictionary", () -> Urdu_AllUtilsValue.isDictionaryLoad);
		assertDictionary();
	}

	/** A finger drawn across the keys of these letters, in one stroke. */
	private static void swipe(FieldIME ime, String letters) {
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < letters.length(); i++) {
			Key k = ime.key(letters.charAt(i));
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == letters.length() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			ime.keys().onTouchEvent(MotionEvent.obtain(now, now + i * 200, action, k.x + k.width / 2f,
					k.y + k.height / 2f, 0));
		}
		FieldIME.idle();
	}

	private static AdapterView<?> strip(FieldIME ime) {
		return (AdapterView<?>) ime.view(R.id.urd_horizontalListView1);
	}

	private static void awaitStrip(FieldIME ime, String first) throws InterruptedException {
		await("the strip shows " + first, () -> strip(ime).getAdapter().getCount() > 0 && first.equals(strip(ime).getItemAtPosition(0)));
		FieldIME.idle();
	}

	/** A finger's tap on the strip's item. */
	private static void tapStrip(FieldIME ime, String item) {
		AdapterView<?> strip = strip(ime);
		for (int i = 0; i < strip.getChildCount(); i++) {
			if (item.equals(strip.getItemAtPosition(i))) {
				View child = strip.getChildAt(i);
				float x = child.getLeft() + child.getWidth() / 2f - strip.getScrollX();
				long now = SystemClock.uptimeMillis();
				strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
				strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
				FieldIME.idle();
				return;
			}
		}
		throw new AssertionError(item + " not on the strip");
	}

	@Test
	public void swipeTypesTheWordAndDeleteTakesItBack() throws Exception {
		Urdu_AllUtilsValue.SuggestionWords.addAll(Arrays.asList("help", "world", "word", "we"));
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, 0);
		swipe(ime, "hgfdertyujklop");
		assertEquals("help ", ime.text());
		ime.tap(-5);
		assertEquals("", ime.text());

		swipe(ime, "hgfdertyujklop");
		ime.type("w");
		awaitStrip(ime, "\"w\"");
		assertEquals(View.VISIBLE, ime.view(R.id.urd_hintword).getVisibility());
		assertTrue(strip(ime).getAdapter().getCount() == 4 && "we".equals(strip(ime).getItemAtPosition(1)));
	}

	@Test
	public void pickedSuggestionReplacesTheTypedWordOnly() throws Exception {
		Urdu_AllUtilsValue.SuggestionWords.addAll(Arrays.asList("help", "world", "word"));
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, 0);
		swipe(ime, "hgfdertyujklop");
		ime.type("w");
		awaitStrip(ime, "\"w\"");
		tapStrip(ime, "world");
		ime.type("s");
		assertEquals("help worlds", ime.text());
	}

	@Test
	public void unknownWordIsAddedFromTheStrip() throws Exception {
		Urdu_AllUtilsValue.SuggestionWords.addAll(Arrays.asList("help", "world"));
		FieldIME ime = FieldIME.start(InputType.TYPE_CLASS_TEXT, 0);
		swipe(ime, "hgfdertyujklop");
		ime.type("q");
		awaitStrip(ime, "q");
		tapStrip(ime, "Touch to add");
		assertTrue(Urdu_AllUtilsValue.SuggestionWords.contains("q"));
		assertEquals("help q ", ime.text());

		swipe(ime, "hgfdertyujklop");
		ime.type("w");
		awaitStrip(ime, "\"w\"");
		tapStrip(ime, "\"w\"");
		assertTrue(Urdu_AllUtilsValue.SuggestionWords.contains("w"));
	}
}
