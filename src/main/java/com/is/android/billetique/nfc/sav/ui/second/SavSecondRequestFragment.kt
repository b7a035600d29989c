/*
 * Shows a second-request form that collects a registration number, held in the view model, and a
 * message. On submit it checks both fields and reports the first missing one through displayInfo.
 * When both are filled it opens SavContactFragment with a success dialog content, a loading text,
 * a parameter map and the attached files. onCreateView binds the message input, file view, handler
 * and view model to the layout and keeps the binding, which onViewCreated then uses for scroll
 * insets.
 */
package com.`is`.android.billetique.nfc.sav.ui.second

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.sdk.tools.setBottomScrollingInsets
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.databinding.SavSecondRequestFragmentBinding
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import com.`is`.android.billetique.nfc.sav.commons.SavInputModelView
import com.`is`.android.billetique.nfc.sav.ui.base.GarvaNoFragment
import com.`is`.android.billetique.nfc.sav.ui.base.SavRequestHandler
import com.`is`.android.billetique.nfc.sav.ui.sender.SavContactFragment
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecContent
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class SavSecondRequestFragment : GarvaNoFragment<SavSecondRequestViewModel>() {

    override val hasForm = true

    override fun hasToolbar(): ToolbarOptions? {
        return super.hasToolbar()?.apply {
            title = getString(R.string.sav_second_request_header_title)

            // Only when backToRoot is true is the navigation click replaced with a call to
            // backToRoot(); otherwise the base options' listener is left as it is.
            if (backToRoot) {
                navigationClickListener = View.OnClickListener { backToRoot() }
            }
        }
    }

    override val viewModel by viewModel<SavSecondRequestViewModel>()

    override val shouldHandleErrors = false

    val messageInput = SavInputModelView(
        R.string.sav_write_us,
        R.string.sav_request_message_required_hint,
    )
    private val formHandler = SavRequestHandler {
        // A null input becomes an empty string, so the empty-message branch below catches both
        // cases.
        val message = messageInput.input.get() ?: ""
        val pass = viewModel.number.get()

        // The number is checked before the message, so if both are missing only the missing-number
        // message is shown.
        when {
            pass.isNullOrEmpty() -> {
                displayInfo(
                    R.drawable.stif_ticketing_ic_outline_error,
                    getString(R.string.sav_other_request_missing_title),
                    getString(R.string.sav_second_request_missing_numero),
                )
            }
            message.isNullOrEmpty() -> {
                displayInfo(
                    R.drawable.stif_ticketing_ic_outline_error,
                    getString(R.string.sav_other_request_missing_title),
                    getString(R.string.sav_second_request_missing_message),
                )
            }
            else -> {
                val loadingText = getString(R.string.sav_sending_request)
                val contentNav = ObvoTecContent(
                    R.string.sav_dialog_success_title,
                    R.string.sav_dialog_success_message,
                    R.drawable.stif_sav_ic_confirmation,
                )
                // The map tags the request with the SECOND_REQUEST category id under the CODE_SAV
                // key and carries the message and registration number under their own keys; the
                // attached files are passed separately.
                findNavController().navigate(
                    SavContactFragment.newInstance(
                        contentNav, loadingText, mutableMapOf(
                            SavApiKey.CODE_SAV.param to SavApiCategory.SECOND_REQUEST.id,
                            SavApiKey.USER_COMMENT.param to message,
                            SavApiKey.REGISTRATION_NUMBER.param to pass
                        ), fileModelView.files,
                    )
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val fragmentView =
            SavSecondRequestFragmentBinding.inflate(inflater, container, false).apply {
                // The message input is bound to the layout's refundItem variable.
                this.refundItem = messageInput
                this.fileModelView = this@SavSecondRequestFragment.fileModelView
                this.handler = formHandler
                // Inside apply, the left side is the binding's variable; the right side names the
                // fragment's Koin-provided view model explicitly.
                viewModel = this@SavSecondRequestFragment.viewModel
                // Stores the binding on the fragment; onViewCreated casts it back, so it must be
                // set before the view is returned.
                binding = this
            }
        return fragmentView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as SavSecondRequestFragmentBinding).rootScrollView.setBottomScrollingInsets()
    }
}
