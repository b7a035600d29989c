/*
 * Holds notification preferences, a loading flag and an error message, null or false by default.
 */
package state

import communication.PrefsNotification

data class PrefsNotificationsState(
    val prefsNotification: PrefsNotification? = null,
    val loading: Boolean = false,
    val error: String? = null
)
