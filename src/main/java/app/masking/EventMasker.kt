package app.masking

import app.events.Event2

interface EventMasker {

    /**
     * Registers the masking patterns.
     */
    fun updatePatterns(patterns: List<String>)

    /**
     * Applies the configured masking rules to a raw input event.
     *
     * @param rawEvent The original, unmasked [Event2].
     * @return The masked [Event2].
     */
    fun maskEvent(rawEvent: Event2): Event2
}
