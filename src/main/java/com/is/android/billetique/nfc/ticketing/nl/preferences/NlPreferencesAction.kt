/*
 * Closed set of events handed to the view model's onEvent; each toggle carries its new Boolean
 * state and AlertValue carries an Int.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.preferences

sealed class NlPreferencesAction {
    data object Back : NlPreferencesAction()
    data class AlertActive(val isAlertActive: Boolean) : NlPreferencesAction()
    data class MailActive(val isMailActive: Boolean) : NlPreferencesAction()
    data class NotificationActive(val isNotificationActive: Boolean) : NlPreferencesAction()
    data class AlertValue(val alertValue: Int) : NlPreferencesAction()
    data object CloseWelcomeMessage : NlPreferencesAction()
}
