/*
 * A KeyboardView subclass that adds no behaviour of its own; both constructors pass their
 * arguments straight to the framework view.
 */
package com.torvarel.urduphotokeyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class EditorViewKeyboard extends KeyboardView {

	public EditorViewKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditorViewKeyboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
