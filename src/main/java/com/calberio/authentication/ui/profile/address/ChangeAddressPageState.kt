/*
 * Models the change-address screen as a loading, ready or error state, each holding the mutable
 * address being edited.
 */
package com.calberio.authentication.ui.profile.address

import androidx.annotation.StringRes
import com.calberio.model.authentication.data.user.UserAdress

sealed class ChangeAddressPageState {
    abstract var userAdress: UserAdress

    data class Loading(
        override var userAdress: UserAdress,
    ) : ChangeAddressPageState()

    data class Ready(
        override var userAdress: UserAdress,
    ) : ChangeAddressPageState()

    /**
     * Pairs an optional string resource with the form inputs still missing.
     */
    data class Error(
        @StringRes val error: Int?,
        val missingFields: Array<AddressFormInput>,
        override var userAdress: UserAdress,
    ) : ChangeAddressPageState()
}
