package app.errors2

import monitoring.EventSink
import errorevents.Event2

/**
 * Singleton holding the error patterns registered by the app, and a mechanism to lazily attach
 * an instance of the error analysis module once it is available.
 */
class ErrorPatternRegistry {
    private var errorAnalysisModule: EventSink? = null

    /** Forward [rawEvent] to the error analysis module for processing if it's been attached. */
    fun forwardEvent(rawEvent: Event2) {
        errorAnalysisModule?.process(rawEvent)
    }

    /**
     * Lazily attach [errorAnalysisModule] to this registry.
     */
    fun attachErrorAnalysisModule(errorAnalysisModule: EventSink) {
        // This must be set before the replay below, because registerPatterns reaches the module
        // through the singleton.
        this.errorAnalysisModule = errorAnalysisModule
        // Forward patterns that were registered before the module was attached.
        if (ErrorPatternRegistry.patterns.isNotEmpty()) {
            ErrorPatternRegistry.registerPatterns(ErrorPatternRegistry.patterns)
        }
    }

    companion object {

        private val instance: ErrorPatternRegistry = ErrorPatternRegistry()

        fun getInstance(): ErrorPatternRegistry = instance
        /**
         * Each call replaces the list rather than merging with it. It starts empty, so attaching
         * before any registration forwards nothing.
         */
        private var patterns: List<String> = emptyList()

        /**
         * Register [patterns] - patterns of errors to be ignored - in the singleton, and forward
         * them to the error analysis module if it's been attached.
         */
        fun registerPatterns(patterns: List<String>) {
            ErrorPatternRegistry.patterns = patterns
            // With no module attached, the patterns are only stored, and they are sent when a
            // module is attached.
            ErrorPatternRegistry.getInstance().errorAnalysisModule?.setIgnoredPatterns(patterns)
        }
    }
}
