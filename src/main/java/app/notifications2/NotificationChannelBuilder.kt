/*
 * Declares the contract for objects that produce a NotificationChannel on request.
 */
package app.notifications2

import android.app.NotificationChannel

interface NotificationChannelBuilder {
    fun build(): NotificationChannel
}
