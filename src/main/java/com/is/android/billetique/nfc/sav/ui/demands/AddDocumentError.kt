/*
 * Reasons an attachment is refused when added to a demand.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands

enum class AddDocumentError {
    FILE_TO_LARGE,
    MAX_NUMBER_REACH,
    ALREADY_EXISTS,
    INVALID_FORMAT
}
