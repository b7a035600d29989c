/*
 * Forwards each finished utterance to TextToSpeechHelper.onSpeechDone; start and error callbacks
 * do nothing.
 */
package app.integration

import android.speech.tts.UtteranceProgressListener

class TtsProgressListener(
    private val helper: TextToSpeechHelper,
) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String) {
    }

    override fun onDone(utteranceId: String) {
        helper.onSpeechDone()
    }

    override fun onError(utteranceId: String) {
    }
}
