package app.tracking

/** The tracking category of an offer list, by the kind of its offers (OfferListFragment). */
enum class PurchaseCategory(val value: String) {
    ACHAT_UNITE("achat_unite"),
    ACHAT_FORFAIT("achat_forfait"),
    ACHAT_PARIS_VISITE("achat_paris_visite"),
}
