package app.refresh

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** How long the next-departure screens wait before they poll again after a failed load. */
object RefreshPolicy {
    val retryDelay: Duration = 10.seconds
}
