/*
 * Robolectric tests of the saved state and helpers in Urdu_AllUtilsValue. The first test makes
 * choices on the language, font and theme screens and with the keyboard's layout button, zeroes
 * the statics, and checks that setStaticVariables reads every choice back from storage. The others
 * check that setPhoto copies a theme image byte for byte to both background files, that
 * getSuggestion matches prefixes, and how inPrivateImeOptions matches options.
 */
package com.torvarel.urduphotokeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import java.io.InputStream;
import java.nio.file.Files;
import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsValueTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void clickRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// Takes the row's view straight from the adapter and clicks it, without laying out the
		// list.
		list.getAdapter().getView(position, null, list).performClick();
	}

	@Test
	public void choicesSavedByTheScreensComeBack() {
		Urdu_AllUtilsValue.langueges.clear();
		Urdu_AllUtilsValue.langueges.add("Urdu.0");
		Urdu_AllUtilsValue.SuggestionWords.add("help");
		// Row 2 must append English(AZERTY).2 to langueges and set CurrentLang 2, with
		// selectedLang 1, its index in that list.
		clickRow(Robolectric.buildActivity(Urdu_LanguageSelectActivity.class).setup().get(), R.id.urd_listlang, 2);
		clickRow(Robolectric.buildActivity(Urdu_SelectFontActivity.class).setup().get(), R.id.urd_listfont, 3);
		Activity themes = Robolectric.buildActivity(Urdu_SelectThemeActivity.class,
				new Intent().putExtra("flgbool", false)).setup().get();
		// performItemClick goes through the list's item-click listener, unlike clickRow, which
		// clicks the row view.
		shadowOf((ListView) themes.findViewById(R.id.urd_listView1)).performItemClick(5);
		// The keyboard's second layout button must save layoutMode 1.
		FieldIME.start(InputType.TYPE_CLASS_TEXT, 0).view(R.id.urd_setKeyboardLay2Btn).performClick();

		Urdu_AllUtilsValue.langueges.clear();
		Urdu_AllUtilsValue.CurrentLang = Urdu_AllUtilsValue.selectedLang = Urdu_AllUtilsValue.CurrentFontStyle = 0;
		Urdu_AllUtilsValue.selectedThemeNo = Urdu_AllUtilsValue.layoutMode = 0;
		// The statics are zeroed first, so every asserted value must come from what
		// setStaticVariables reads back.
		Urdu_AllUtilsValue.setStaticVariables(app);

		assertEquals(Arrays.asList("Urdu.0", "English(AZERTY).2"), Urdu_AllUtilsValue.langueges);
		assertEquals(2, Urdu_AllUtilsValue.CurrentLang);
		assertEquals(1, Urdu_AllUtilsValue.selectedLang);
		assertEquals(3, Urdu_AllUtilsValue.CurrentFontStyle);
		assertEquals(5, Urdu_AllUtilsValue.selectedThemeNo);
		assertEquals(1, Urdu_AllUtilsValue.layoutMode);
		// Puts the font back so later tests see style 0.
		Urdu_AllUtilsValue.CurrentFontStyle = 0;
	}

	@Test
	public void themeImageBecomesTheKeyboardBackgroundFiles() throws Exception {
		// Index 3 is the fourth name that the asset listing of ur_themes returns, and both the
		// portrait and the landscape files must equal its bytes exactly.
		Urdu_AllUtilsValue.setPhoto(app, 3);
		InputStream theme = app.getAssets().open("ur_themes/" + app.getAssets().list("ur_themes")[3]);
		byte[] expected = theme.readAllBytes();
		for (String name : new String[] { "keyboard_image.png", "keyboard_image_land.png" }) {
			assertArrayEquals(expected, Files.readAllBytes(new File(app.getFilesDir(), name).toPath()));
		}
	}

	@Test
	public void suggestionsAndImeOptionRules() {
		Urdu_AllUtilsValue.SuggestionWords.clear();
		Urdu_AllUtilsValue.SuggestionWords.addAll(Arrays.asList("Hello", "help", "world"));
		// Prefix matching ignores case on both sides and returns words in list order with their
		// stored case.
		assertEquals(Arrays.asList("Hello", "help"), Urdu_AllUtilsValue.getSuggestion("hEL"));
		assertTrue(Urdu_AllUtilsValue.getSuggestion("xyz").isEmpty());

		EditorInfo field = new EditorInfo();
		// No privateImeOptions gives false. With a null package the option must be a whole
		// comma-separated entry; with a package it must appear as package.option.
		assertFalse(Urdu_AllUtilsValue.inPrivateImeOptions(null, "nm", field));
		field.privateImeOptions = "com.example.other,nm";
		assertTrue(Urdu_AllUtilsValue.inPrivateImeOptions(null, "nm", field));
		assertFalse(Urdu_AllUtilsValue.inPrivateImeOptions(app.getPackageName(), "noMicrophoneKey", field));
		field.privateImeOptions = app.getPackageName() + ".noMicrophoneKey";
		assertTrue(Urdu_AllUtilsValue.inPrivateImeOptions(app.getPackageName(), "noMicrophoneKey", field));
	}
}
