package com.`is`.android.billetique.nfc.models.sav.blacklist

/**
 * Ordinals do not match the API codes noted beside each value, so convert with toSisApi() rather
 * than ordinal.
 */
enum class MediaBlacklistReason {
    UNSPECIFIED, // 0 > Unspecified
    LOST, // 1 > Lost
    DETERIORATED, // 3 > Deteriorated
    DEFECTIVE, // 4 > Defective support
    FRAUD, // 5 > Suspected of fraud
    DECEASED, // 9 > Deceased
    DUPLICATE, // 10 > Duplicated
    TERMINATION, // 15 > Termination
    DYSFUNCTION, // 16 > Dysfunction
    IDENTITY_THEFT, // 17 > Identity theft
    SUPPORT_SAVE, // 18 > Lost support - support save
    SUPPORT_RECONSTITUTION // 19 > Lost support - support reconstitution
}
