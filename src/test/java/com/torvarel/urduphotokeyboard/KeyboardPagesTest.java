/*
 * Loads every keyboard page at a 641 px height and checks that its keys exactly fill that height
 * and that it carries the codes its table requires. Letter pages are walked through the letters
 * table, the number and symbol pages must hold -2830, and the editor page must hold its whole pad.
 * codes runs the height checks for all of them while collecting each key's first code.
 */
package com.torvarel.urduphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every keyboard page the IME's tables, its direct loads and Urdu_AllEmojiData name: it fills the
 * asked height and carries the keys that lead on (KEYBOARDS.md).
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardPagesTest {

	private static final int HEIGHT = 641;
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void everyPageFillsTheHeightAndLeadsOn() {
		InputMethodIME ime = new InputMethodIME();
		// one row a layout mode 0-4, then the email tables; columns: plain, caps_, capson_
		int[][][] letters = {
				{ ime.defaultquerty, ime.capsquerty, ime.capsOnquerty },
				{ ime.default3keyquerty, ime.caps3key, ime.capsOn3key },
				{ ime.layout3simple, ime.capslayout3, ime.capsonlayout3 },
				{ ime.layout4simple, ime.capslayout4, ime.capsonlayout4 },
				{ ime.layout5simple, ime.capslayout5, ime.capsonlayout5 },
				{ Urdu_AllEmojiData.emaildefaultQueerty, Urdu_AllEmojiData.capsemaildefaultQueerty,
						Urdu_AllEmojiData.capsOnemaildefaultQueerty } };
		for (int mode = 0; mode < letters.length; mode++) {
			for (int form = 0; form < 3; form++) {
				for (int lang = 0; lang < letters[mode][form].length; lang++) {
					int page = letters[mode][form][lang];
					Set<Integer> codes = codes(page, 0);
					// The expected codes depend on the cell. Mode 1 and the email row want -6002,
					// the others -6003. The caps_ column wants -978903, the rest -1. The email row
					// wants -5242 where the others want -5000. For example, mode 5 form 0 needs
					// -6002, -1 and -5242, while mode 1 form 1 needs -6002, -978903 and -5000.
					int number = mode == 1 || mode == 5 ? -6002 : -6003;
					int shift = form == 1 ? -978903 : -1;
					int emojiOrCom = mode == 5 ? -5242 : -5000;
					for (int code : new int[] { number, shift, emojiOrCom, 32, -5, -4 }) {
						assertTrue(name(page) + " has " + code, codes.contains(code));
					}
					// Only the first language of the non-email rows is held to -978901.
					if (lang == 0 && mode < 5) {
						assertTrue(name(page) + " has Urdu digits", codes.contains(-978901));
					}
				}
			}
		}
		int[] others = { R.xml.numeric_querty, R.xml.layout3_numeric_querty, R.xml.right_numeric_querty,
				R.xml.left_numeric_querty, R.xml.numeric_shift_querty, R.xml.layout3_numeric_shift_querty,
				R.xml.right_numeric_shift_querty, R.xml.left_numeric_shift_querty, R.xml.num_querty,
				R.xml.sym_querty, R.xml.sym_querty1, R.xml.sym_querty2, R.xml.sym_querty3, R.xml.numpass_querty };
		for (int page : others) {
			assertTrue(name(page) + " leads back to letters", codes(page, 1).contains(-2830));
		}
		List<Integer> pad = Arrays.asList(-2250, -2251, -2252, -2253, -2254, -2255, -2256, -2257, -2258, -2259,
				-2260, -2261, -2262, -2263, -2264, 32, -4);
		assertTrue(codes(R.xml.editor, 1).containsAll(pad));
	}

	/**
	 * Builds the page at HEIGHT with the given fourth argument, 0 for letter pages and 1 for the
	 * rest. It fails unless no key ends below HEIGHT and the lowest one ends exactly on it, so a
	 * page that falls short of the height fails too.
	 */
	private Set<Integer> codes(int page, int mode) {
		MyKeypadDataView keyboard = new MyKeypadDataView(context, page, HEIGHT, mode);
		assertEquals(name(page), HEIGHT, keyboard.getHeight());
		int bottom = 0;
		Set<Integer> codes = new HashSet<Integer>();
		for (Keyboard.Key key : keyboard.getKeys()) {
			assertTrue(name(page), key.y + key.height <= HEIGHT);
			bottom = Math.max(bottom, key.y + key.height);
			codes.add(key.codes[0]);
		}
		assertEquals(name(page), HEIGHT, bottom);
		return codes;
	}

	private String name(int page) {
		return context.getResources().getResourceEntryName(page);
	}
}
