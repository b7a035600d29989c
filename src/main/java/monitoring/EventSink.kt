package monitoring

import events.Event2

/**
 * Collects user events
 */
interface EventSink {
    /**
     * Tells whether Event Sink is enabled
     */
    fun isEnabled(): Boolean

    /**
     * Tells whether Event Sink is in active mode
     */
    fun isActive(): Boolean

    /**
     * Processes event data
     */
    fun process(event: Event2)

    /**
     * Sets string patterns used during processing
     */
    fun setIgnoredPatterns(patterns: List<String>)
}
