/*
 * Speaks on-screen messages aloud through Android text-to-speech, but only while accessibility is
 * enabled with touch exploration on. Messages arrive through showMessage. A repeat of the last
 * spoken text is skipped, while a new text stops current speech and replaces anything queued.
 */
package com.cyvaren.mobile.sdk.detection2;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.accessibility.AccessibilityManager;

import com.cyvaren.mobile.sdk._internal.dagger.ReleaseEvent;
import com.cyvaren.mobile.sdk._internal.dagger.Singleton;
import com.cyvaren.mobile.sdk.view.MessageListener;

import java.util.Locale;

@Singleton
public class AccessibilitySpeaker implements MessageListener {
    private AccessibilityManager accessibilityManager;
    private String lastText;

    TextToSpeech tts = null;

    public AccessibilitySpeaker(Context context) {
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                // The language is set to US English once the engine reports an initialization
                // status other than ERROR.
                if (status != TextToSpeech.ERROR)
                    tts.setLanguage(Locale.US);
            }
        });
    }

    /**
     * Shuts down the text-to-speech engine.
     */
    private void release(ReleaseEvent daggerHolder) {
        tts.shutdown();
    }

    private boolean shouldSpeak(String text) {
        // lastText starts null, so the first message always passes the repeat check; text must be
        // non-null whenever accessibility is active.
        return isAccessibilityActive() && !text.equals(lastText);
    }

    private boolean isAccessibilityActive() {
        return accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
    }

    private void stopSpeech() {
        if (tts != null)
            tts.stop();
    }

    @Override
    public void showMessage(String text) {
        if (shouldSpeak(text)) {
            stopSpeech();
            lastText = text;
            tts.speak(lastText, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
