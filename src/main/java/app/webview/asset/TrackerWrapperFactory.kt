/*
 * Wraps the config's tracker in a new TrackerWrapper on each call, or returns null if there is no
 * tracker.
 */
package app.webview.asset

import app.tracking.TrackerWrapper

internal class TrackerWrapperFactory(private val config: ConfigHolder) : () -> TrackerWrapper? {
    override fun invoke(): TrackerWrapper? {
        return config.tracker?.let(::TrackerWrapper)
    }
}
