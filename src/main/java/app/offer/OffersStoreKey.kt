/*
 * Data class equality on both fields lets this key a map of offers.
 */
package app.offer

data class OffersStoreKey(
  val supportType: app.mobility.support.SupportType,
  val offerType: com.cysafen.sdk.ugap.common.entrypoint.OfferType
)
