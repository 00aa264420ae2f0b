/*
 * Runs the real keyboard service against an EditText in a plain Robolectric activity, so taps on
 * its keys end up as text in that field. start fills the fields that the two overridden getters
 * return: the field, an EditorInfo and a wrapped input connection. It then starts the input view
 * and moves the shared input view under the field. The other helpers find keys on the shown page,
 * tap their centres and read the field back, idling the main looper so posted work has run before
 * a test checks.
 */
package com.torvarel.urduphotokeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;

/** The keyboard service bound to a real EditText, its input view shown under the field. */
public class FieldIME extends InputMethodIME {
	EditText field;
	EditorInfo info;
	InputConnection connection;

	/**
	 * The service reads its connection through this getter, so whatever start or a test puts in
	 * connection receives its commits.
	 */
	@Override
	public InputConnection getCurrentInputConnection() {
		return connection;
	}

	@Override
	public EditorInfo getCurrentInputEditorInfo() {
		return info;
	}

	/** Starts input on a new field of the given type and options, as the system does on focus. */
	static FieldIME start(int inputType, int imeOptions) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FieldIME ime = Robolectric.buildService(FieldIME.class).create().get();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		ime.field = new EditText(activity);
		ime.field.setInputType(inputType);
		ime.field.setImeOptions(imeOptions);
		root.addView(ime.field);
		activity.setContentView(root);
		ime.field.requestFocus();
		ime.info = new EditorInfo();
		final EditText field = ime.field;
		// the system hands the service's key events to the focused field
		ime.connection = new InputConnectionWrapper(field.onCreateInputConnection(ime.info), true) {
			@Override
			public boolean sendKeyEvent(KeyEvent event) {
				return field.dispatchKeyEvent(event);
			}
		};
		ime.onStartInputView(ime.info, false);
		// Read only after onStartInputView, and it must already have a parent: it is detached
		// first because adding a view that still has a parent throws.
		View input = Urdu_AllUtilsValue.commonView;
		((ViewGroup) input.getParent()).removeView(input);
		root.addView(input);
		idle();
		return ime;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	KeyboardView keys() {
		return (KeyboardView) view(R.id.urd_keyboard);
	}

	View view(int id) {
		return Urdu_AllUtilsValue.commonView.findViewById(id);
	}

	/** The shown page's key with this code, or null. */
	Key key(int code) {
		for (Key k : keys().getKeyboard().getKeys()) {
			// Matches the first code only, so a key that lists several codes is found by its
			// first.
			if (k.codes[0] == code) {
				return k;
			}
		}
		return null;
	}

	/** A finger's tap on the shown key with this code. */
	void tap(int code) {
		Key k = key(code);
		long now = SystemClock.uptimeMillis();
		// Aims at the key's centre, e.g. x 10 and width 60 give 40. The code must be on the shown
		// page, since key gives null otherwise.
		float x = k.x + k.width / 2f, y = k.y + k.height / 2f;
		keys().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		keys().onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Taps each character's key, lower case as the pages hold letters. */
	void type(String text) {
		for (char c : text.toCharArray()) {
			tap(Character.toLowerCase(c));
		}
	}

	String text() {
		return field.getText().toString();
	}
}
