package closeables.util

/**
 * Closes a resource while properly handling suppressed exceptions. If a primary exception is given,
 * an exception thrown while closing is added to it as suppressed.
 *
 * @receiver The resource to close (can be null)
 * @param cause Optional primary exception that may need to be augmented with close exceptions
 */
fun AutoCloseable?.closeSuppressed(cause: Throwable?) {
    when {
        this == null -> {}
        // Without a cause, a close failure propagates to the caller.
        cause == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                // The close failure is attached to the cause and not rethrown, so the caller keeps
                // the primary exception.
                cause.addSuppressed(closeException)
            }
    }
}
