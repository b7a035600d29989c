/*
 * Tells the screen whether to show a connection status and, if so, whether the user is connected
 * by name.
 */
package com.`is`.android.billetique.nfc.sav.ui.norretro

internal sealed interface SavUserConnexionState {
    interface ShowConnexionStatus : SavUserConnexionState
    data class UserConnected(val fullName: String) : ShowConnexionStatus
    object UserDisconnected : ShowConnexionStatus
    object HideConnexionStatus : SavUserConnexionState
}
