/*
 * Maps an SDK Status to StatusCode by enum name; any name without a match becomes NOT_INITIALIZED.
 */
package com.`is`.android.billetique.nfc.models.status

import com.cysafen.sdk.ugap.common.entrypoint.Status

fun Status.toAppCode(): StatusCode = try {
    StatusCode.valueOf(this.name)
} catch (e: Exception) {
    StatusCode.NOT_INITIALIZED
}
