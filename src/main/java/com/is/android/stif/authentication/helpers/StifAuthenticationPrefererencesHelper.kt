/*
 * Preference key names and the preferences file name shared by the authentication storage helpers.
 */
package com.`is`.android.stif.authentication.helpers

object StifAuthenticationPrefererencesHelper {
    const val EMAIL_REGISTER = "EMAIL_REGISTER"
    const val EMAIL_FORGET_PASSWORD = "EMAIL_FORGET_PASSWORD"
    const val POPUPINFO = "popup_info_user"
    const val PREFFILE = "stif-authentication_nfc_pref"
}
