/*
 * Models fetching a user's account as Loading, Error or Data; Data copies name and email from a
 * UserInfo.Default and turns its birthdate text into a Date.
 */
package com.`is`.android.billetique.nfc.ticketing.rattachment

import com.calberio.emy.core.model.user.UserInfo
import com.`is`.android.sharedextensions.toDate
import java.util.Date

interface AccountState {
    data class Data(private val user: UserInfo.Default) : AccountState {
        val lastName = user.lastName
        val firstName = user.firstName
        val email = user.email
        /**
         * Stays null when the user has no birthdate; otherwise the text is read with the
         * day-month-year pattern, so "03-07-1990" means 3 July 1990.
         */
        val birthDate: Date? = user.birthdate?.let { bd ->
            bd.toDate("dd-MM-yyyy")
        }
    }

    object Loading : AccountState

    object Error : AccountState
}
