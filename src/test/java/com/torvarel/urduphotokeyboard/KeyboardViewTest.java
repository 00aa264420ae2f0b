package com.torvarel.urduphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardViewTest {

	/** The keyboard service bound to an empty text field. */
	public static class FieldIME extends InputMethodIME {
		final BaseInputConnection field = new BaseInputConnection(new View(RuntimeEnvironment.getApplication()), true);

		@Override
		public InputConnection getCurrentInputConnection() {
			return field;
		}

		@Override
		public EditorInfo getCurrentInputEditorInfo() {
			return new EditorInfo();
		}
	}

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// a dictionary in place keeps the service from loading its own
		Urdu_AllUtilsValue.SuggestionWords.clear();
		Urdu_AllUtilsValue.SuggestionWords.addAll(Arrays.asList("hello", "help", "world"));
	}

	@Test
	public void everyThemeBuildsItsKeyboardView() {
		for (int theme = 0; theme <= 6; theme++) {
			prefs.edit().putInt("theme_no", theme).commit();
			InputMethodIME ime = Robolectric.buildService(InputMethodIME.class).create().get();
			KeyboardView keys = (KeyboardView) ime.onCreateInputView().findViewById(R.id.urd_keyboard);
			assertNotNull("theme " + theme, keys.getKeyboard());
		}
	}

	@Test
	public void strokeAcrossLettersTypesTheDictionaryWord() {
		prefs.edit().putInt("theme_no", 0).putInt("CurrLang", 1).putInt("layout", 0).commit();
		Urdu_AllUtilsValue.setStaticVariables(RuntimeEnvironment.getApplication());
		FieldIME ime = Robolectric.buildService(FieldIME.class).create().get();
		View input = ime.onCreateInputView();
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(input);
		KeyboardView kv = (KeyboardView) input.findViewById(R.id.urd_keyboard);

		// h towards e, on to l, up to p: the letters a finger crosses writing "help"
		String stroke = "hgfdertyujklop";
		for (int i = 0; i < stroke.length(); i++) {
			Key key = null;
			for (Key k : kv.getKeyboard().getKeys()) {
				if (k.codes[0] == stroke.charAt(i)) {
					key = k;
				}
			}
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == stroke.length() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			kv.onTouchEvent(MotionEvent.obtain(0, i * 200, action, key.x + key.width / 2f, key.y + key.height / 2f, 0));
		}

		assertEquals("help ", ime.field.getEditable().toString());
		assertTrue(ime.isSwiped);
		assertEquals("help", ime.suggestedWord);
		assertFalse(Urdu_AllUtilsValue.isSwipe);
	}
}
