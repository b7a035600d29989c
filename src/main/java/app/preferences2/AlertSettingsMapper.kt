/*
 * Converts a preferences response into UserPreferences alert settings. A missing preferences or
 * alerts object, or a null flag, becomes false.
 */
package app.preferences2

import app.userinfo2.UserPreferences

fun UserPreferencesResponse.toAlertSettings(): UserPreferences {
    val trafficInfo = preferencesResponse?.alert?.infoTrafficEmail ?: false
    val elevator = preferencesResponse?.alert?.elevatorEmail ?: false
    return UserPreferences(
        UserPreferences.Alert(
            infoTrafficEmail = trafficInfo,
            elevatorEmail = elevator
        )
    )
}
