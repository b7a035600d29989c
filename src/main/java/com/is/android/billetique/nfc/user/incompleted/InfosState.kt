/*
 * Models exclusive states of a user info check: loading, not connected, details missing, or
 * completed.
 */
package com.`is`.android.billetique.nfc.user.incompleted

sealed interface InfosState {
    object Loading : InfosState
    object UserNotConnected : InfosState
    /**
     * Every missing-details variant carries userName, readable without matching the specific
     * variant.
     */
    sealed interface MissingInfosState : InfosState {
        val userName: String

        data class Photo(
            override val userName: String
        ) : MissingInfosState

        data class BirthDate(
            override val userName: String
        ) : MissingInfosState


        data class Both(
            override val userName: String
        ) : MissingInfosState
    }

    object Completed : InfosState
}
