/*
 * Shows a search text box as a full-width window pinned to the top of the screen, with the soft
 * keyboard forced visible on entry. While it is open it keeps Urdu_AllUtilsValue.isSearchOpen true
 * and exposes itself through SearchAct. The Done button, Back, pause and destroy each clear that
 * flag, and any loss of window focus finishes the activity.
 */
package com.torvarel.urduphotokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

public class Urdu_GoogleFActivity extends Activity
{

	EditText edtText;
	public static Activity SearchAct = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.urdu_google_search_activity);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = android.view.Gravity.TOP;
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;

		Urdu_AllUtilsValue.isSearchOpen = true;
		// Static so other code can reach this activity. It is cleared on Back and on destroy.
		SearchAct = this;
		edtText = (EditText) findViewById(R.id.urd_editText1);
		ImageButton done = (ImageButton) findViewById(R.id.urd_DoneBtn);
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Urdu_AllUtilsValue.isSearchOpen = false;
				finish();
				InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		Urdu_AllUtilsValue.isSearchOpen = false;
		// Clears the reference only when it still points at this instance, so destroying an older
		// instance does not wipe out a newer one.
		if (SearchAct == this) {
			SearchAct = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		Urdu_AllUtilsValue.isSearchOpen = false;
		SearchAct = null;
		InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard through the edit text's window token before finishing, then sends the
		// whole task to the background.
		imgr.hideSoftInputFromWindow(edtText.getWindowToken(), 0);
		finish();
		moveTaskToBack(true);
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{

		super.onWindowFocusChanged(hasFocus);
		Log.d("FINISH", "FOCUS = " + hasFocus);
		// Any focus loss, such as another window appearing on top, closes the search screen.
		if (!hasFocus) {
			finish();
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause()
	{
		Urdu_AllUtilsValue.isSearchOpen = false;
		super.onPause();
	}
}
