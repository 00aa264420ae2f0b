/*
 * Starts the splash activity, runs the main looper through 7 s of virtual time so its delayed
 * hand-off fires, then takes the intent it started and builds Home from that intent. It then
 * creates the keyboard service, asks it for its input view, and checks that the keyboard view
 * inside holds a loaded keyboard. The printed lines only trace what was shown.
 */
package com.torvarel.urduphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: the launcher screen, Home after the splash's
 * 7 s, and the keyboard service with its input view.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashOpensHomeAndKeyboardBuildsItsView() {
		Activity splash = Robolectric.buildActivity(Urdu_SplashActivity.class).setup().get();
		System.out.println("showing: " + splash.getClass().getSimpleName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		// getNextStartedActivity removes the intent from the shadow's queue and gives null if the
		// splash has started nothing by then.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity home = Robolectric.buildActivity(Urdu_HomeStartActivity.class, next).setup().get();
		System.out.println("showing: " + home.getClass().getSimpleName());
		assertEquals(Urdu_HomeStartActivity.class.getName(), next.getComponent().getClassName());

		InputMethodIME ime = Robolectric.buildService(InputMethodIME.class).create().get();
		View input = ime.onCreateInputView();
		KeyboardView keys = (KeyboardView) input.findViewById(R.id.urd_keyboard);
		System.out.println("keyboard: " + input.getClass().getSimpleName() + " with "
				+ keys.getKeyboard().getKeys().size() + " keys");
		assertNotNull(keys.getKeyboard());
	}
}
