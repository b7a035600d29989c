/*
 * An offer whose pricing is a set of zone prices with an optional counter, bundled in
 * StifZonesPricesCounters, next to the shared StifTicketingOffer fields.
 */
package com.`is`.android.billetique.nfc.models.offers

import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.ProductTalveLix
import com.`is`.android.billetique.nfc.models.customdatas.CustomDatas
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions

data class ZoneOffer (
    override val articleId: Int?,
    override val articleCode: String,
    override val counter: OfferCounter?,
    override val customData: CustomDatas,
    override val description: Descriptions,
    override val itemCategory: String,
    override val networkId: Int,
    override val productId: Int,
    override val titleOffer: String,
    override val vatRate: Int,
    override val requiresAuth: Boolean = false,
    override val productCategory: List<String>,
    override val talveLix: ProductTalveLix,
    val zonesPricesCounters: StifZonesPricesCounters,
): StifTicketingOffer
