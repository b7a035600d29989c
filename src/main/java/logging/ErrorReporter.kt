package logging

/**
 * The reporter hook is global; replacing it redirects every logException call.
 */
interface ErrorReporter {
    companion object {
        // Receives reported exceptions; does nothing until replaced.
        var reporter: (String, Throwable?, Map<*, *>?) -> Unit = { _, _, _ -> }
    }
}
