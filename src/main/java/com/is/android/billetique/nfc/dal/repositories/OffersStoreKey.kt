/*
 * Combines a source type and an offer type into one key that compares by value.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType

data class OffersStoreKey(
    val  sourceType : SourceType,
    val  offerType : OfferType
)
