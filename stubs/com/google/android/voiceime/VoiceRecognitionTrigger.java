// Stand-in for the voice input trigger library: hands speech recognition to whatever activity
// on the device answers RecognizerIntent.ACTION_RECOGNIZE_SPEECH.
package com.google.android.voiceime;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.speech.RecognizerIntent;

public class VoiceRecognitionTrigger {

	public interface Listener {
		void onVoiceImeEnabledStatusChange();
	}

	private final InputMethodService mService;
	private Listener mListener;

	public VoiceRecognitionTrigger(InputMethodService service) {
		mService = service;
	}

	public void register(Listener listener) {
		mListener = listener;
	}

	public void unregister(Context context) {
		mListener = null;
	}

	public boolean isInstalled() {
		return !mService.getPackageManager().queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
	}

	public boolean isEnabled() {
		return isInstalled();
	}

	public void onStartInputView() {
		if (mListener != null) {
			mListener.onVoiceImeEnabledStatusChange();
		}
	}

	public void startVoiceRecognition(String language) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mService.startActivity(intent);
	}
}
