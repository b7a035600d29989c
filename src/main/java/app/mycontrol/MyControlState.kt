/*
 * The screen's three UI states: loading, loaded user data, or error.
 */
package app.mycontrol

import app.model2.InfoUser

sealed interface MyControlState {
    data class Data(val user: InfoUser, val isMissedInformation: Boolean) : MyControlState
    data object Loading : MyControlState
    data object Error : MyControlState
}
