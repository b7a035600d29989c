/*
 * Common shape of a sellable offer. Implementers supply its identity, title, categories, counter
 * and a Descriptions object, and the defaults below are derived from that object.
 */
package app.offer

interface Offer {
  /**
   * Url of the first resource tagged "info", matched case-insensitively, or null when no resource
   * has that tag.
   */
  val firstDuration: String? get() = dates.findDuration()

  val articleId: Int?

  val productId: Int

  val titleOffer: String

  val productCategory: List<String>

  val itemCategory: String

  val talveLix: app.offer.TalveLix

  val startValidityDate: app.calypso.SdkStartValidityDate?

  val descriptionText: String get() = description.longDesc

  val requiresAuth: Boolean

  val articleCode: String

  val networkId: Int

  val dates: List<com.`is`.android.billetique.nfc.models.customdatas.StifTicketingResource> get() = description.resources

  val counter: OfferCounter?

  val description: com.`is`.android.billetique.nfc.models.customdatas.Descriptions
}
