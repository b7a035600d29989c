/*
 * Converts a MediaBlacklistReason into the integer reference code sent to the API, with one fixed
 * code per constant.
 */
package com.`is`.android.billetique.nfc.models.sav.blacklist

/**
 * This when has no else branch, so adding a new enum constant fails compilation until it is mapped
 * here.
 */
fun MediaBlacklistReason.toSisApi() =
    when (this) {
        // Enum name to Api reference code mapping
        MediaBlacklistReason.UNSPECIFIED -> 0
        MediaBlacklistReason.LOST -> 1
        // Codes are not ordinals: DETERIORATED is ordinal 2 but maps to 3, and several numbers in
        // the range are skipped.
        MediaBlacklistReason.DETERIORATED -> 3
        MediaBlacklistReason.DEFECTIVE -> 4
        MediaBlacklistReason.FRAUD -> 5
        MediaBlacklistReason.DECEASED -> 9
        MediaBlacklistReason.DUPLICATE -> 10
        MediaBlacklistReason.TERMINATION -> 15
        MediaBlacklistReason.DYSFUNCTION -> 16
        MediaBlacklistReason.IDENTITY_THEFT -> 17
        MediaBlacklistReason.SUPPORT_SAVE -> 18
        MediaBlacklistReason.SUPPORT_RECONSTITUTION -> 19
    }
