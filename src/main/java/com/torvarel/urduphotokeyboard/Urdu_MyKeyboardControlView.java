/*
 * A KeyboardView that adds a key-label preview popup and swipe typing on top of the framework's
 * key handling. pressEvent finds a key by its code and shows its label in a reusable popup,
 * coloured from the current theme. onTouchEvent records each letter key the finger crosses and
 * sets the shared isSwipe flag, then passes every event on to the framework. On lift it asks
 * findSwipedWord for a dictionary word and commits it through the service's input connection.
 */
package com.torvarel.urduphotokeyboard;

import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

public class Urdu_MyKeyboardControlView extends KeyboardView {
	private PopupWindow previewPopup;
	private TextView previewText;
	/** Letter keys the finger crossed in the current stroke, in order. */
	private final ArrayList<Key> strokeKeys = new ArrayList<Key>();

	public Urdu_MyKeyboardControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Urdu_MyKeyboardControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Shows the label of the key with this code in a popup above it. */
	public void pressEvent(int code) {
		// Uses the first key whose primary code matches; keys with only an icon have no label and
		// close the popup.
		Key key = null;
		for (Key k : getKeyboard().getKeys()) {
			if (k.codes[0] == code) {
				key = k;
				break;
			}
		}
		if (key == null || key.label == null) {
			dismissPreviewPopUp();
			return;
		}
		// The popup and its TextView are built once and reused for every later key.
		if (previewPopup == null) {
			previewText = new TextView(getContext());
			previewText.setGravity(Gravity.CENTER);
			previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			previewPopup = new PopupWindow(previewText);
			previewPopup.setTouchable(false);
			previewPopup.setClippingEnabled(false);
		}
		int color = Color.parseColor(Urdu_AllUtilsValue.previewTextColor[Urdu_AllUtilsValue.selectedThemeNo]);
		// Picks a contrasting background from the text brightness. White sums to 765, over 384, so
		// it gets a dark background; black sums to 0 and gets a light one.
		boolean lightText = Color.red(color) + Color.green(color) + Color.blue(color) > 384;
		previewText.setTextColor(color);
		previewText.setBackgroundColor(lightText ? 0xE0303030 : 0xE0F5F5F5);
		previewText.setText(key.label);
		int[] location = new int[2];
		getLocationInWindow(location);
		int x = location[0] + getPaddingLeft() + key.x;
		// The popup is placed one key height above the key's top edge, so the finger does not
		// cover it.
		int y = location[1] + getPaddingTop() + key.y - key.height;
		if (previewPopup.isShowing()) {
			previewPopup.update(x, y, key.width, key.height);
		} else {
			previewPopup.setWidth(key.width);
			previewPopup.setHeight(key.height);
			previewPopup.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
		}
	}

	public void dismissPreviewPopUp() {
		if (previewPopup != null && previewPopup.isShowing()) {
			previewPopup.dismiss();
		}
	}

	public void init() {
		dismissPreviewPopUp();
		strokeKeys.clear();
	}

	/**
	 * Swipe typing: once a stroke crosses a second letter key, isSwipe keeps the IME from typing the
	 * key the framework reports, and lifting the finger commits the dictionary word for the keys
	 * crossed (with none, the key under the finger types). Every event still goes to the framework,
	 * so a tap types as before.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// A second finger also resets the stroke, so only single-finger strokes can become swipes.
		if (me.getAction() == MotionEvent.ACTION_DOWN || me.getPointerCount() > 1) {
			strokeKeys.clear();
			Urdu_AllUtilsValue.isSwipe = false;
		}
		String swipedWord = null;
		if (me.getPointerCount() == 1 && getKeyboard() != null) {
			// Converts to keyboard coordinates, which is what isInside expects.
			int x = (int) me.getX() - getPaddingLeft();
			int y = (int) me.getY() - getPaddingTop();
			for (Key k : getKeyboard().getKeys()) {
				if (k.isInside(x, y)) {
					// Only letters count, and a key is added again only when it differs from the
					// last one. Example: a stroke over h, e, l, o gives four keys, so the double l
					// in "hello" is never recorded.
					if (Character.isLetter(k.codes[0])
							&& (strokeKeys.isEmpty() || strokeKeys.get(strokeKeys.size() - 1) != k)) {
						strokeKeys.add(k);
					}
					break;
				}
			}
			// Two keys make a stroke a swipe; a stroke that stays on one key is an ordinary tap.
			if (strokeKeys.size() > 1) {
				if (!Urdu_AllUtilsValue.isSwipe) {
					((InputMethodIME) InputMethodIME.ims).isSwiped = false;
				}
				Urdu_AllUtilsValue.isSwipe = true;
				if (me.getAction() == MotionEvent.ACTION_UP) {
					swipedWord = findSwipedWord();
					// A lift with no matching word clears isSwipe, so the key under the finger
					// types normally.
					Urdu_AllUtilsValue.isSwipe = swipedWord != null;
				}
			}
		}
		// The word is committed only after the framework has handled the lift, with isSwipe still
		// suppressing that key's own input.
		boolean handled = super.onTouchEvent(me);
		if (swipedWord != null) {
			InputMethodIME ime = (InputMethodIME) InputMethodIME.ims;
			ime.getCurrentInputConnection().commitText(swipedWord + " ", 1);
			ime.isSwiped = true;
			ime.suggestedWord = swipedWord;
		}
		return handled;
	}

	/** The whole dictionary word for the keys crossed; null when there is none. */
	private String findSwipedWord() {
		char[] chars = new char[strokeKeys.size()];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = Character.toLowerCase((char) strokeKeys.get(i).codes[0]);
		}
		ArrayList<String> matchingWords = new ArrayList<String>();
		for (String word : Urdu_AllUtilsValue.SuggestionWords) {
			// Candidates must begin with the first key's letter; the comparison ignores case.
			if (word.length() > 0 && Character.toLowerCase(word.charAt(0)) == chars[0]) {
				matchingWords.add(word.toLowerCase());
			}
		}
		if (matchingWords.isEmpty()) {
			return null;
		}
		SwypeSnippet snippet = new SwypeSnippet(matchingWords.toArray(new String[0]));
		String word = snippet.analyze(matchingWords, 0, chars);
		// The snippet may answer with a bare prefix: only a whole word ending on the last key counts.
		boolean whole = matchingWords.contains(word) && word.charAt(word.length() - 1) == chars[chars.length - 1];
		// Returns null when the snippet finds no suggestions, or when its answer is not a whole
		// word ending on the last key.
		return snippet.getSuggestionList().isEmpty() || !whole ? null : word;
	}
}
