/*
 * Contract for an event tracker that takes a Context, Intents, tagged events with a production
 * flag, and a close call.
 */
package analytics3

import android.content.Context
import android.content.Intent
import app.params.KeyValue
import app.tracking2.TrackingEvent

interface EventTracker {
    fun initialize(context: Context)
    fun handleIntent(intent: Intent)
    fun track(event: TrackingEvent, tags: List<KeyValue<*>>, isProd: Boolean)
    fun close()
}
