/*
 * Holds the maaspro feature's fragment class names and argument keys, plus factories that resolve
 * a fragment class by name through getRawFragmentWithName, create a new instance and attach its
 * arguments. The file imports app.util.bundleOf, so a plain bundleOf call here uses that helper,
 * while ConfigurationFragment names the androidx one in full. EXPENSES_FLOW returns the ordered
 * fragments of the expense flow, with fresh instances on each call.
 */
package com.calberio.features

import androidx.fragment.app.Fragment
import com.calberio.features.Feature.FeatureInfo
import com.calberio.model.core.data.network.AppNetwork
import app.util.bundleOf

object MaasPro : FeatureInfo {
    override val name: String
        get() = "maaspro"

    override val preferenceName: String? = null

    override val koinModule = KOIN_MODULE


    //Main features
    internal const val PROOF_FRAGMENT = "com.calberio.maaspro.expenses.ui.proof.ProofFragment"
    internal const val CONFIGURATION_FRAGMENT =
        "com.calberio.maaspro.configuration.ConfigurationFragment"
    const val PROFILE_FRAGMENT = "com.calberio.maaspro.ui.profil.ProfileFragment"
    const val SOP_FRAGMENT = "com.calberio.maaspro.sops.listpicker.SopListFragment"

    //Expense
    const val AMOUNT_FRAGMENT = "com.calberio.maaspro.expenses.ui.amount.AmountFragment"
    const val OPERATOR_LIST_FRAGMENT =
        "com.calberio.maaspro.expenses.ui.operatorlist.OperatorListFragment"
    const val SOP_PICKER_FRAGMENT =
        "com.calberio.maaspro.sops.bottomsheetlistpicker.SopPickerFragment"

    //SOP
    const val SOP_INTENT_MODE = "intent_mode"
    const val SOP_INTENT_MSP = "intent_msp"
    const val REQUEST_KEY_SOP = "request_sop"

    const val SOP_WARN_MISSING_CARD_DIALOG = "warn_with_dialog"
    const val SOP_ONLY_SHOW_CREDIT_CARDS_FOR_PREAUTH = "only_show_credit_cards"
    const val SOP_INTENT = "sop_bundle_key"

    //internal
    internal const val COMPANY_CODE_FRAGMENT =
        "com.calberio.maaspro.ui.CompanyCodeFragment"
    internal const val EXPENSE_LIST_FRAGMENT =
        "com.calberio.maaspro.expenselist.ui.ExpenseListFragment"
    internal const val SOP_DETAIL_FRAGMENT =
        "com.calberio.maaspro.sops.detail.SopDetailFragment"
    internal const val SOP_HISTORY_FRAGMENT =
        "com.calberio.maaspro.sops.transactionhistory.SopTransactionHistoryFragment"

    /**
     * The order is operator list, amount, SOP picker, proof; only the operator list gets
     * arguments, the partners under the literal key "partners".
     */
    fun EXPENSES_FLOW(partners: List<AppNetwork.Partner>): List<Fragment> =
        listOf(
            getRawFragmentWithName(OPERATOR_LIST_FRAGMENT).newInstance().also { fragment ->
                fragment.arguments = bundleOf("partners" to partners)
            },
            getRawFragmentWithName(AMOUNT_FRAGMENT).newInstance(),
            getRawFragmentWithName(SOP_PICKER_FRAGMENT).newInstance(),
            getRawFragmentWithName(PROOF_FRAGMENT).newInstance()
        )


    object IKV {
        internal const val INPUT = "com.calberio.maaspro.ikv.input.ui.IKVInputFragment"
        internal const val HISTORY = "com.calberio.maaspro.ikv.history.IKVHistoryFragment"
    }

    object ConfigurationFragment {
        const val ARGS_RETURN_TO_ROOT = "args_return_to_root"
        const val ARGS_IS_FROM_SETUP_FLOW = "args_from_setup_flow"
        const val ARGS_RETURN_TO_ROOT_ON_FAILURE = "args_return_to_root_on_failure"

        /**
         * Sets only ARGS_IS_FROM_SETUP_FLOW and ARGS_RETURN_TO_ROOT (false unless given);
         * ARGS_RETURN_TO_ROOT_ON_FAILURE is never put here, so readers see it absent.
         */
        fun newInstance(isFromSetupTask: Boolean, returnToRoot: Boolean = false): Fragment =
            getRawFragmentWithName(CONFIGURATION_FRAGMENT).newInstance().apply {
                // Fully qualified because the imported app.util.bundleOf has the same name.
                arguments = androidx.core.os.bundleOf(
                    ARGS_IS_FROM_SETUP_FLOW to isFromSetupTask,
                    ARGS_RETURN_TO_ROOT to returnToRoot
                )
            }
    }

    object SopTransactionHistoryFragment {
        const val ARGS_SOP_ID = "sop_id"
        const val ARGS_CURRENCY_CODE = "currency_code"
        const val ARGS_EXPIRY = "expiry"
        /**
         * The expires parameter is stored under ARGS_EXPIRY as an Int, so the reader must read an
         * Int.
         */
        fun newInstance(sopId: String, expires: Int, currencyCode: String): Fragment =
            getRawFragmentWithName(SOP_HISTORY_FRAGMENT).newInstance().apply {
                arguments = bundleOf(
                    ARGS_SOP_ID to sopId,
                    ARGS_CURRENCY_CODE to currencyCode,
                    ARGS_EXPIRY to expires
                )
            }
    }

    object SopDetailFragment {
        /**
         * Same "sop_id" value as SopTransactionHistoryFragment.ARGS_SOP_ID, so one sop id key
         * serves both screens.
         */
        const val ARGS_SOP_ID = "sop_id"
        fun args(sopId: String) = bundleOf(ARGS_SOP_ID to sopId)
    }

    const val KOIN_MODULE = "com.calberio.maaspro.koin.MaasProModules"
}
