/*
 * Models the states of a voice assistant screen as an interface with data-class states, each of
 * which carries whether the microphone can be used. States inside an active session also carry the
 * user's input text, and BotAnswered adds the parsed answer: the start and end places, optional
 * dates, an optional itinerary item and the parameters.
 */
package app.assistant

import app.nlp.ItineraryItem
import app.nlp.NlpParams
import app.nlp.NlpPlace

interface VoiceAssistantState {
    val micAvailable: Boolean
    data class Error(override val micAvailable: Boolean) : VoiceAssistantState
    data class Onboarding(override val micAvailable: Boolean) : VoiceAssistantState
    interface SessionState : VoiceAssistantState {
        val userInput: String
        /**
         * The user input defaults to empty, so a session can start listening before any words
         * arrive.
         */
        data class Listening(override val micAvailable: Boolean, override val userInput: String = "") : SessionState
        data class WaitingResponse(override val userInput: String, override val micAvailable: Boolean) : SessionState
        data class Talking(override val userInput: String, override val micAvailable: Boolean) : SessionState
        data class BotAnswered(
            override val micAvailable: Boolean,
            override val userInput: String,
            val reviewNote: ItineraryItem? = null,
            val fromPosition: NlpPlace?,
            val toPosition: NlpPlace?,
            val departureDate: String? = null,
            val arrivalDate: String? = null,
            val params: NlpParams
        ) : SessionState
    }
}
