/*
 * Describes the personal info section as one of three states: data with optional account settings,
 * idle, or hidden.
 */
package app.settings3

import auth.config.AccountSettings
import personalinfo.PersonalInfoItem

sealed interface InfoState {
    data class InfoData(
        val infos: PersonalInfoItem,
        val urls: AccountSettings? = null
    ): InfoState {
        /**
         * Labels itself Data, dropping the InfoData prefix.
         */
        override fun toString(): String {
            return "Data(infos=$infos, urls=$urls)"
        }
    }

    object InfoIdle: InfoState
    object InfoHidden: InfoState
}
