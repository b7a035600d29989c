/*
 * Parcelable bundle of what an error screen needs: the failure, its mode, an optional header title
 * that defaults to the payment card header, and the navigation target.
 */
package nfc.ticketing.errors

import android.os.Parcelable
import app.resources3.ResourceIds2
import app.ticketing.error.TicketingError
import errornavigation.NavigationTarget
import kotlinx.parcelize.Parcelize

@Parcelize
class ErrorScreenArgs(
    val failure: TicketingError,
    val state: ErrorMode,
    var title: Int? = ResourceIds2.ep_payment_card_header,
    val navMode: NavigationTarget = NavigationTarget.TOP
) : Parcelable
