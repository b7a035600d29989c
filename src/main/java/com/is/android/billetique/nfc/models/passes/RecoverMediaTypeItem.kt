/*
 * Holds a media type offered for recovery, with an optional filter, an optional warning message id
 * and the support state.
 */
package com.`is`.android.billetique.nfc.models.passes

data class RecoverMediaTypeItem(
    val isSupportInitialized: Boolean,
    val passe: MediaTypeItem,
    val filter: MediaTypeFilter?,
    val warningMessage: Int?,
    val isCurrentSupportEmpty: Boolean,
)
