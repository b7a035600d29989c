package app.offer

/**
 * An offer priced per zone (several zone prices, with their purchase counters), as createArticle builds it.
 */
data class MultiZoneOffer(
    override val articleId: Int?,
    override val articleCode: String,
    override val counter: app.offer.OfferCounter?,
    val customData: com.`is`.android.billetique.nfc.models.customdatas.CustomDatas,
    override val description: com.`is`.android.billetique.nfc.models.customdatas.Descriptions,
    override val itemCategory: String,
    override val networkId: Int,
    override val productId: Int,
    override val titleOffer: String,
    val vatRate: Int,
    override val requiresAuth: Boolean,
    override val productCategory: List<String>,
    override val talveLix: app.offer.TalveLix,
    val zonesPricesCounters: app.offer.StifZonesPricesCounters,
    override val startValidityDate: app.calypso.SdkStartValidityDate?
) : app.offer.Offer
