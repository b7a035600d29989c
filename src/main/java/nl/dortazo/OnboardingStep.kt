package nl.dortazo

import contract.nl.SubscriptionStep

/**
 * Screens of the Navigo Liberte subscription flow, in order, each with the subscription step it
 * completes on the server.
 */
enum class OnboardingStep(val subscriptionStep: SubscriptionStep) {
    SETUP(SubscriptionStep.ELIGIBILITY_TEST),
    USER_INFO(SubscriptionStep.HOLDER_INFO),
    USER_ADRESS(SubscriptionStep.HOLDER_INFO),
    USER_PHONE(SubscriptionStep.HOLDER_INFO),
    USER_PHOTO(SubscriptionStep.HOLDER_INFO),
    CONFIRM_USER_INFO(SubscriptionStep.HOLDER_INFO),
    ADD_PAYMENT(SubscriptionStep.PAYER_INFO),
    PAYMENT_INFO(SubscriptionStep.PAYER_INFO),
    CONFIRM(SubscriptionStep.MEDIA_PERSO_AND_DISTRIB),
    DONE(SubscriptionStep.CONTRACT_SIGNATURE)
}
