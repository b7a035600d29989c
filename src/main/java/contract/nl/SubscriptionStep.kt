package contract.nl

/**
 * Last step reached in a Navigo Liberte subscription, sent to the server by name.
 */
enum class SubscriptionStep {
    ELIGIBILITY_TEST,
    HOLDER_INFO,
    PAYER_INFO,
    MEDIA_PERSO_AND_DISTRIB,
    CONTRACT_SIGNATURE
}
