/*
 * Serializable screen keys. ScreenKeyGroup and ScreenKeyBase each seal three objects, while
 * ScreenKeyD and the outcome objects sit directly under the open ScreenKey, so a when over
 * ScreenKey needs an else branch. Data objects compare equal by type, even after deserialization.
 */
package app.preferences.contract

import java.io.Serializable

interface ScreenKey : Serializable {
    sealed interface ScreenKeyGroup : ScreenKey
    sealed interface ScreenKeyBase : ScreenKey
    data object ScreenKeyEse : ScreenKeyBase
    data object ScreenKeyF : ScreenKeyGroup
    data object ScreenKeyHce : ScreenKeyBase
    data object ScreenKeyH : ScreenKeyGroup
    data object ScreenKeyESECard : ScreenKeyBase
    data object ScreenKeyI : ScreenKeyGroup
    data object ScreenKeyD : ScreenKey
    /** The ends of a card operation that the ticketing screens post to the SDK's host. */
    data object Success : ScreenKey
    data object FinalSuccess : ScreenKey
    data object Completion : ScreenKey
    data object WriteAborted : ScreenKey
    data object RefillDone : ScreenKey
    data object OfferDone : ScreenKey
    data object WriteDone : ScreenKey
}
