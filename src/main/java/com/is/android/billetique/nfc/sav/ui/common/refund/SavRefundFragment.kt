/*
 * Runs an automatic refund for one refundable product behind a loading message, then routes to a
 * result screen. The factory fills the lateinit fields, which must be set before the view exists
 * because onViewCreated starts the refund with the selected contract. Status events from the view
 * model invalidate the contract, send the user to log in and retry afterwards, or end on the
 * failure screen. A refund event opens the contact screen with success content.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.features.Authentication
import com.calberio.sdk.result.EventObserver
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.widgets.TicketingViewMessage
import com.`is`.android.billetique.nfc.databinding.SavLoadingViewBinding
import com.`is`.android.billetique.nfc.models.errors.TicketingFailure
import com.`is`.android.billetique.nfc.models.refundable.RefundableProduct
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import com.`is`.android.billetique.nfc.sav.ui.base.GarvaNoFragment
import com.`is`.android.billetique.nfc.sav.ui.common.rmbfailure.SavAutomaticRmbFailedFragment
import com.`is`.android.billetique.nfc.sav.ui.sender.SavContactFragment
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecContent
import com.`is`.android.stif.authentication.models.StifUser
import org.koin.androidx.viewmodel.ext.android.viewModel

class SavRefundFragment : GarvaNoFragment<SavRefundViewModel>() {

    /**
     * These lateinit fields are read in onViewCreated, the event handlers and onError, so a
     * fragment not built through newInstance throws UninitializedPropertyAccessException.
     */
    lateinit var selectedContract: RefundableProduct
    lateinit var message: TicketingViewMessage
    lateinit var failureCategory: SavApiCategory
    /**
     * The success category's id is sent as the SAV code after a refund, and the failure category
     * is passed to the failure screen.
     */
    lateinit var succeedCategory: SavApiCategory
    override val viewModel by viewModel<SavRefundViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SavLoadingViewBinding.inflate(inflater, container, false).apply {
            text = getString(R.string.sav_rmb_automatic_ongoing)
            lifecycleOwner = this@SavRefundFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.refundEvent.observe(viewLifecycleOwner, EventObserver {
            val content = ObvoTecContent(
                    titleResId = R.string.sav_refund_succeed_title,
                    descriptionResId = R.string.sav_refund_succeed_description,
                    imageResId = R.drawable.stif_sav_ic_confirmation
            )

            // The contact screen gets the success content, the refund label, request parameters
            // built from the success category id and the contract's savId, and the files held by
            // fileModelView.
            replace(SavContactFragment.newInstance(content, getString(R.string.sav_refund_auto),
                    mutableMapOf(
                            SavApiKey.CODE_SAV.param to succeedCategory.id,
                            SavApiKey.USER_CHOICE.param to selectedContract.savId
                    ), fileModelView.files))
        })

        viewModel.invalidateContractEvent.observe(viewLifecycleOwner, EventObserver(::handleResponse))

        // This runs on every view creation, so recreating this fragment's view sends the refund
        // request again.
        viewModel.askRefund(selectedContract)
    }

    // Set while the login screen is shown, so the refund is retried once the user status changes
    private var isWaitingForLogin = false
    private fun handleResponse(it: SavRefundViewModel.Status) {
        when (it) {
            // SUCCESS does not end the flow here; it only starts contract invalidation.
            SavRefundViewModel.Status.SUCCESS -> viewModel.invalidateContract()
            SavRefundViewModel.Status.NOT_LOGED -> {
                isWaitingForLogin = true
                findNavController().replace(Authentication.getMainClass(requireContext()))
            }
            SavRefundViewModel.Status.MAX_RMB_REACHED -> maxRefundReached()
            // Any other status leaves the loading view on screen.
            SavRefundViewModel.Status.UNKNOWN -> onError()
            else -> {}
        }
    }

    override fun onUserStatusChanged(user: StifUser?) {
        super.onUserStatusChanged(user)
        // This reacts only after this fragment opened the login screen. The flag is cleared first,
        // so later status changes are ignored. A null user means login did not succeed, and the
        // fragment leaves.
        if(isWaitingForLogin) {
            isWaitingForLogin = false
            if (user != null)
                viewModel.askRefund(selectedContract)
            else
                findNavController().popBack()
        }
    }

    private fun maxRefundReached() {
        // The failure screen opens only from the alert's callback.
        alertMaxRefundReached { onError() }
    }

    /**
     * Every TicketingFailure, whatever its kind, ends on the same failure screen.
     */
    override fun handleError(error: TicketingFailure) {
        onError()
    }

    private fun onError() {
        replace(SavAutomaticRmbFailedFragment.newInstance(failureCategory, selectedContract.savId))
    }

    companion object {
        fun newInstance(
                contract: RefundableProduct,
                message: TicketingViewMessage,
                failureCategory: SavApiCategory,
                succeedCategory: SavApiCategory
        ): SavRefundFragment {
            return SavRefundFragment().also {
                it.selectedContract = contract
                it.message = message
                it.failureCategory = failureCategory
                it.succeedCategory = succeedCategory
            }
        }
    }
}
