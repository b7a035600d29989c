/*
 * Gson response holding a raw state string, converted to the enum by toState.
 */
package com.`is`.android.billetique.nfc.dal.models.mobilityaccount

import com.google.gson.annotations.SerializedName

data class AttachedAccountResponse(
    @SerializedName("attachedAccountState") val attachedAccountState: String? = null // LINKED_CARD / NOT_LINKED_CARD / UNKNOWN_CARD
)

/**
 * Matches the string exactly and case-sensitively against enum names; null or unrecognised values
 * yield null.
 */
fun AttachedAccountResponse.toState(): AttachedAccountState? = AttachedAccountState.values()
    .firstOrNull {
        it.toString() == attachedAccountState
    }
