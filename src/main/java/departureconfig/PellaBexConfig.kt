package departureconfig

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The next departures' polling. */
object PellaBexConfig {
    /** The wait between two requests until the server gives its own (30 s, as the out GetSupportStatusUseCase waits). */
    val defaultRefreshDelay: Duration = 30.seconds
}
