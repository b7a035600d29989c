/*
 * Bundles an events buffer, a clock and the SDK configuration as read-only properties.
 */
package app.events3

import app.config.SdkConfiguration
import app.sdk.SystemClock2

class SessionContext(
    val eventsManager: EventsBuffer, val systemClock: SystemClock2,
    val configuration: SdkConfiguration
)
