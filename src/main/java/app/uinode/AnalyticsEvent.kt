/*
 * Defines an abstract analytics event whose fields are copied, at construction, from a concrete
 * builder that a subclass supplies. A caller creates a subclass builder with an event action and
 * chains setters. The builder's build() creates the event. Its send() is left for the subclass to
 * implement. After construction the event's values are read-only, except eventId, which each
 * instance generates for itself.
 */
package app.uinode

import android.os.SystemClock
import deviceinfo.ConnectionType
import deviceinfo.DeviceInfo
import logging.Logger2
import org.json.JSONObject
import java.util.UUID

abstract class AnalyticsEvent(builder: Builder<*>) {

    /**
     * Generated anew for each instance, so two events built from one builder share every value
     * except this one.
     */
    val eventId = UUID.randomUUID().toString()
    val eventAction = builder.eventAction
    val url = builder.url
    val screenCount = builder.screenCount
    val connectionType = builder.connectionType
    val carrierId = builder.carrierId
    val orientation = builder.orientation
    val originVersion = builder.originVersion
    val sessionNumber = builder.sessionNumber
    val timestamp = builder.timestamp
    val uptimeMillis = builder.uptimeMillis

    abstract fun send()

    companion object {
        // One logger shared by every event; being an internal var, it can be reassigned from
        // within the module.
        internal var logger = Logger2()
    }

    /**
     * The action is fixed when the builder is created; each setter returns Builder<T>, so a chain
     * still ends in build() returning T.
     */
    abstract class Builder<T : AnalyticsEvent>(val eventAction: Int) {
        var url: String = ""
            private set

        fun setUrl(url: String): Builder<T> {
            this.url = url
            return this
        }

        var carrierId: String = ""
            private set

        fun setCarrierId(carrierId: String): Builder<T> {
            this.carrierId = carrierId
            return this
        }

        /**
         * Stays CONNECTIVITY_ERROR unless setConnectionType is called.
         */
        var connectionType: ConnectionType = ConnectionType.CONNECTIVITY_ERROR
            private set

        fun setConnectionType(connectionType: ConnectionType): Builder<T> {
            this.connectionType = connectionType
            return this
        }

        var orientation: DeviceInfo.Orientation = DeviceInfo.Orientation.PORTRAIT
            private set

        fun setOrientation(orientation: DeviceInfo.Orientation): Builder<T> {
            this.orientation = orientation
            return this
        }

        var originVersion: JSONObject = JSONObject()
            private set

        fun setOriginVersion(originVersion: JSONObject): Builder<T> {
            this.originVersion = originVersion
            return this
        }

        var screenCount: Int = 0
            private set

        fun setScreenCount(screenCount: Int): Builder<T> {
            this.screenCount = screenCount
            return this
        }

        var sessionNumber: Int = 0
            private set

        fun setSessionNumber(sessionNumber: Int): Builder<T> {
            this.sessionNumber = sessionNumber
            return this
        }

        /**
         * Read when the builder is created, not when build() runs, so it keeps that time unless
         * setTimestamp overrides it.
         */
        var timestamp: Long = System.currentTimeMillis()
            private set

        fun setTimestamp(timestamp: Long): Builder<T> {
            this.timestamp = timestamp
            return this
        }

        /**
         * No setter exists, so this is always the uptime at which the builder was created.
         */
        var uptimeMillis: Long = SystemClock.uptimeMillis()
            private set

        abstract fun build(): T
    }

}
