package nl.dortazo

import androidx.annotation.StringRes
import contract.nl.SubscriptionStep
import ticketing.R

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
    DONE(SubscriptionStep.CONTRACT_SIGNATURE);

    /** The header counts one step per server step; the screens of one server step share it. */
    fun getStepCount(): Int = SubscriptionStep.entries.size

    /** This screen's step in the header, from 1. */
    fun getCurrentIndex(): Int = subscriptionStep.ordinal + 1

    /** How far this screen is through its step's screens, from 0 to 1. */
    fun getProgress(): Float {
        val screens = entries.filter { it.subscriptionStep == subscriptionStep }
        return (screens.indexOf(this) + 1f) / screens.size
    }

    @StringRes
    fun getDescription(): Int = when (subscriptionStep) {
        SubscriptionStep.ELIGIBILITY_TEST -> R.string.nl_step_eligibility
        SubscriptionStep.HOLDER_INFO -> R.string.nl_step_holder
        SubscriptionStep.PAYER_INFO -> R.string.nl_step_payer
        SubscriptionStep.MEDIA_PERSO_AND_DISTRIB -> R.string.nl_step_media
        SubscriptionStep.CONTRACT_SIGNATURE -> R.string.nl_step_signature
    }
}
