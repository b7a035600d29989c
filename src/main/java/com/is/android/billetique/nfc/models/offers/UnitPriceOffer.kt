/*
 * An offer priced by one fixed BigDecimal amount, with an optional zone price, on top of the
 * shared StifTicketingOffer fields.
 */
package com.`is`.android.billetique.nfc.models.offers

import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.ProductTalveLix
import com.`is`.android.billetique.nfc.models.customdatas.CustomDatas
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions
import java.math.BigDecimal

data class UnitPriceOffer (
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
    val unitPrice : BigDecimal,
    val zone: ZonesPrice? = null,
): StifTicketingOffer
