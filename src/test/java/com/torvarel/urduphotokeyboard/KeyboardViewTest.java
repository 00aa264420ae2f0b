/*
 * Builds the keyboard's input view once for each theme number from 0 to 6. Each number is stored
 * under theme_no in the default preferences before a fresh service is created, and the test fails
 * if any theme leaves its keyboard view without a keyboard.
 */
package com.torvarel.urduphotokeyboard;

import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardViewTest {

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
			// commit finishes the write before the service below is created and reads it.
			prefs.edit().putInt("theme_no", theme).commit();
			InputMethodIME ime = Robolectric.buildService(InputMethodIME.class).create().get();
			KeyboardView keys = (KeyboardView) ime.onCreateInputView().findViewById(R.id.urd_keyboard);
			assertNotNull("theme " + theme, keys.getKeyboard());
		}
	}
}
