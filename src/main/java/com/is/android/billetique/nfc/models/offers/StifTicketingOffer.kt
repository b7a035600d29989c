/*
 * Declares the read-only fields shared by every ticketing offer; UnitPriceOffer and ZoneOffer
 * implement it and each adds its own pricing fields.
 */
package com.`is`.android.billetique.nfc.models.offers

import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.ProductTalveLix
import com.`is`.android.billetique.nfc.models.customdatas.CustomDatas
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions
import com.`is`.android.billetique.nfc.models.customdatas.StifTicketingResource

interface StifTicketingOffer {
    val articleCode: String
    val articleId: Int?
    val counter: OfferCounter?
    val customData: CustomDatas
    val description: Descriptions
    val itemCategory: String
    val talveLix: ProductTalveLix
    /**
     * Computed from description on each read rather than stored, so it tracks
     * description.longDesc, and resources below tracks description.resources, unless an
     * implementer overrides them.
     */
    val localizedDescription: String
        get() = description.longDesc
    val networkId: Int
    val productCategory: List<String>
    val productId: Int
    val requiresAuth: Boolean
    val resources: List<StifTicketingResource>
        get() = description.resources
    val titleOffer: String
    val vatRate: Int
}
