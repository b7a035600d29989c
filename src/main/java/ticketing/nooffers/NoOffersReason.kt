package ticketing.nooffers

/**
 * Why the offers list has nothing to sell: the support holds no more room for a contract, or the
 * server returned no offer. NoOffersFragment passes it to NoOffersViewModel in its arguments.
 */
enum class NoOffersReason {
    CARD_FULL,
    NO_OFFERS,
}
