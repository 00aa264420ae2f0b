/*
 * Besides the shared fields, the methods here fall into a few groups. setStaticVariables loads the
 * saved preferences into the fields. setPhoto copies a bundled theme image over both background
 * files. The adapter factories build list adapters from the shared lists, and getSuggestion
 * filters SuggestionWords by prefix. Theme-indexed arrays such as themeTextColor and
 * previewTextColor are read with selectedThemeNo, so they need an entry for every theme.
 */
package com.torvarel.urduphotokeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.torvarel.urduphotokeyboard.urdu_adapter.Urdu_HintWordDataAdapter;
import com.torvarel.urduphotokeyboard.urdu_adapter.Urdu_KeyboardDataAdapter;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;

/**
 * State shared by the screens, the adapters and InputMethodIME, with the helpers they call.
 */
public class Urdu_AllUtilsValue {

	public static boolean isSearchOpen, isUpHoneycomb, isDictionaryLoad, isPhotoSet, isTextColorSet;
	public static boolean emojisupport = true;
	public static boolean wordExist = true;
	public static boolean isDeleteFlag, tmpdeletefalg, isSwipe;
	public static boolean isCapsOn = true, isSuggestionView = true, isPreviewEnabled = true,
			isSoundOn = true, isVibrateOn = true;

	public static int screenWidth, screenHeight;
	public static int selectedThemeNo, selectedLang, CurrentLang, layoutMode, CurrentFontStyle;
	public static int fisrtCharCode, lastCharCode, tmp_flg, checkheight;
	public static int DynamicKeyboardHeight = -1, DynamicKeyboardHeightLandScape = -1;
	public static int suggestiontextsize = 18;
	public static float mFxVolume = -1.0f;

	public static ArrayList<String> SuggestionWords = new ArrayList<String>();
	public static ArrayList<String> langueges = new ArrayList<String>();
	public static ArrayList<String> TemplatsArray = new ArrayList<String>();
	public static ArrayList<String> resulttemp = new ArrayList<String>();

	// One colour a theme 0-6; the theme images behind the keys are dark but for themes 4 and 5.
	public static String[] themeTextColor = { "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#000000", "#000000", "#FFFFFF" };
	public static String[] previewTextColor = { "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#000000", "#000000", "#FFFFFF" };
	/**
	 * A separate copy, so that replacing or editing it leaves the built-in themeTextColor defaults
	 * intact.
	 */
	public static String[] tmpthemeTextColor = themeTextColor.clone();
	public static String[] fontCollectionFromAsset = { "", "fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf",
			"fonts/DejaVuSansMono.ttf" };
	public static String selectLangName = "", tempTemplateItem = "";

	public static View commonView;
	public static Urdu_KeyboardDataAdapter mainAdapter;

	/**
	 * Each missing key keeps the default given here, and the boolean defaults match the field
	 * initialisers. Saved colour lists replace the arrays only when the key exists. Their
	 * comma-separated strings are split back into one entry per theme.
	 */
	public static void setStaticVariables(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		selectedThemeNo = prefs.getInt("theme_no", 0);
		CurrentLang = prefs.getInt("CurrLang", 0);
		selectedLang = prefs.getInt("SelectLang", 0);
		layoutMode = prefs.getInt("layout", 0);
		CurrentFontStyle = prefs.getInt("CurrFontStyle", 0);
		isPhotoSet = prefs.getBoolean("isPhotoSet", false);
		isTextColorSet = prefs.getBoolean("isTextColorSet", false);
		emojisupport = prefs.getBoolean("emojisupport", true);
		isDictionaryLoad = prefs.getBoolean("dictionaryisLoad", false);
		isSoundOn = prefs.getBoolean("isSoundOn", true);
		isVibrateOn = prefs.getBoolean("isVibrateOn", true);
		isPreviewEnabled = prefs.getBoolean("isPreviewEnabled", true);
		isCapsOn = prefs.getBoolean("isCapsOn", true);
		isSuggestionView = prefs.getBoolean("isSuggestionView", true);
		if (prefs.contains("textcolor")) {
			tmpthemeTextColor = prefs.getString("textcolor", "").split(",");
		}
		if (prefs.contains("previewtextcolor")) {
			previewTextColor = prefs.getString("previewtextcolor", "").split(",");
		}
		if (prefs.contains("templates")) {
			TemplatsArray.clear();
			// The list order follows the Set returned by getStringSet, so saved template order is
			// not kept.
			TemplatsArray.addAll(prefs.getStringSet("templates", null));
		}
		try {
			JSONArray array = new JSONArray(prefs.getString("SelectedLanguages", "[]"));
			// An empty or unreadable saved array leaves langueges as it already is, rather than
			// clearing it.
			if (array.length() > 0) {
				langueges.clear();
				for (int i = 0; i < array.length(); i++) {
					langueges.add(array.getString(i));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Copies the theme's image from assets/ur_themes, in the order the theme screen lists them,
	 * to the keyboard background files.
	 */
	public static void setPhoto(Context context, int theme) {
		try {
			// The theme index selects from the asset list in its listed order. A bad index throws,
			// the exception is swallowed, and no file is written.
			String name = "ur_themes/" + context.getAssets().list("ur_themes")[theme];
			// The same asset is written to both the portrait and the landscape file, opening a
			// fresh stream for each.
			for (String file : new String[] { "keyboard_image.png", "keyboard_image_land.png" }) {
				InputStream in = context.getAssets().open(name);
				// The file is overwritten, replacing any photo the user set earlier.
				FileOutputStream out = new FileOutputStream(context.getFilesDir().getAbsolutePath() + "/" + file);
				byte[] buffer = new byte[8192];
				int read;
				// read returns -1 at the end, so the loop stops there.
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				out.close();
				in.close();
			}
		} catch (Exception e) {
		}
	}

	public static void setLangAdapter(Context context) {
		mainAdapter = new Urdu_KeyboardDataAdapter(context, langueges);
	}

	public static Urdu_HintWordDataAdapter setSuggestionAdapter(Context context, ArrayList<String> words,
			int theme, int width) {
		return new Urdu_HintWordDataAdapter(context, words, theme, width);
	}

	public static ArrayList<String> getSuggestion(String word) {
		ArrayList<String> matches = new ArrayList<String>();
		String prefix = word.toLowerCase(Locale.US);
		// Iterates a snapshot of SuggestionWords. Matching ignores case: with the word "He", both
		// "hello" and "help" are returned in their stored form. An empty word matches every entry.
		for (String str : new ArrayList<String>(SuggestionWords)) {
			if (str.toLowerCase(Locale.US).startsWith(prefix)) {
				matches.add(str);
			}
		}
		return matches;
	}

	public static boolean inPrivateImeOptions(String packageName, String key, EditorInfo editorInfo) {
		if (editorInfo == null || editorInfo.privateImeOptions == null) {
			return false;
		}
		// Example: packageName "com.x" with key "noMic" looks for the exact entry "com.x.noMic"
		// among the comma-split options. Entries are not trimmed, so " com.x.noMic" does not
		// match.
		String option = packageName == null ? key : packageName + "." + key;
		return Arrays.asList(editorInfo.privateImeOptions.split(",")).contains(option);
	}

	public static int DpToPx(Context context, int dp) {
		// Example: density 2.0 turns 18 dp into 36 px, and density 1.5 turns 5 dp into 7.5,
		// rounded to 8.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
