// Stand-in for the voice input trigger library: listens through the platform's SpeechRecognizer
// and commits the best recognised text into the field the keyboard is typing into.
package com.google.android.voiceime;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;

public class VoiceRecognitionTrigger {

	public interface Listener {
		void onVoiceImeEnabledStatusChange();
	}

	private final InputMethodService mService;
	private Listener mListener;
	private SpeechRecognizer mRecognizer;

	public VoiceRecognitionTrigger(InputMethodService service) {
		mService = service;
	}

	public void register(Listener listener) {
		mListener = listener;
	}

	public void unregister(Context context) {
		mListener = null;
		if (mRecognizer != null) {
			mRecognizer.destroy();
			mRecognizer = null;
		}
	}

	public boolean isInstalled() {
		return SpeechRecognizer.isRecognitionAvailable(mService);
	}

	public boolean isEnabled() {
		return isInstalled();
	}

	public void onStartInputView() {
		if (mListener != null) {
			mListener.onVoiceImeEnabledStatusChange();
		}
	}

	/**
	 * This stub listens in the background through one SpeechRecognizer, created on the first call
	 * and reused. It commits only the top result and silently drops errors and partial results,
	 * unlike the library, which hands recognition to a voice input method or a recognition
	 * activity.
	 */
	public void startVoiceRecognition(String language) {
		if (mRecognizer == null) {
			mRecognizer = SpeechRecognizer.createSpeechRecognizer(mService);
			mRecognizer.setRecognitionListener(new RecognitionListener() {
				@Override public void onResults(Bundle results) {
					ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
					InputConnection ic = mService.getCurrentInputConnection();
					if (texts != null && !texts.isEmpty() && ic != null) {
						ic.commitText(texts.get(0), 1);
					}
				}
				@Override public void onReadyForSpeech(Bundle params) {}
				@Override public void onBeginningOfSpeech() {}
				@Override public void onRmsChanged(float rmsdB) {}
				@Override public void onBufferReceived(byte[] buffer) {}
				@Override public void onEndOfSpeech() {}
				@Override public void onError(int error) {}
				@Override public void onPartialResults(Bundle partialResults) {}
				@Override public void onEvent(int eventType, Bundle params) {}
			});
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
		mRecognizer.startListening(intent);
	}
}
