package com.calberio.features

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calberio.features.Feature.FeatureInfo

/**
 * Describes the payment feature with its koin module and fragment class names; InputPicker creates
 * its bottom sheet by class name and passes the starting text as an argument.
 */
object Payment : FeatureInfo {

    override val name: String
        get() = "payment"
    override val preferenceName: String? = null
    override val koinModule = KOIN_MODULE

    object PaymentRequired {
        const val INTENT_HTML_DATA = "html_data_intent"
    }

    object InputPicker {
        const val INPUT_PICKER_RESPONSE_KEY = "picked_input"
        const val INPUT_PICKER_INPUT_KEY = "input"
        const val INPUT_PICKER_INITIAL_TEXT = "initial_text"
        const val INPUT_PICKER_BOTTOM_SHEET = "com.calberio.payment.ui.creditcard.InputPickerBottomSheetFragment"
        /**
         * As an invoke operator this runs as InputPicker(text); a null initialText is still put
         * under INPUT_PICKER_INITIAL_TEXT, as a null value.
         */
        operator fun invoke(initialText: String? = null): Fragment =
            getRawFragmentWithName(INPUT_PICKER_BOTTOM_SHEET).newInstance().also {
                it.arguments = bundleOf(INPUT_PICKER_INITIAL_TEXT to initialText)
            }
    }

    internal const val ADD_CREDIT_CARD_FRAGMENT = "com.calberio.payment.ui.creditcard.AddCreditCardFragment"
    internal const val CREDIT_CARD_LIST_FRAGMENT = "com.calberio.payment.ui.creditcard.CreditCardListFragment"
    const val KOIN_MODULE = "com.calberio.payment.koin.PaymentModules"

}
