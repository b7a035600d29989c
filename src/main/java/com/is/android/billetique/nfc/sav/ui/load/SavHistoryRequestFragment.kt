/*
 * Builds a support request form where the user types a message and may attach files, then passes
 * the request on through navigation. In onCreateView, data binding ties the message input, the
 * file list and the submit handler to the layout. On submit, the handler checks the message and
 * either shows an error dialog or opens SavContactFragment with success screen content, a sending
 * label, the request parameters and the attached files. After the view exists, bottom insets are
 * applied to the form's scroll view.
 */
package com.`is`.android.billetique.nfc.sav.ui.load

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alerts3.showBrandedDialog
import com.calberio.sdk.tools.setBottomScrollingInsets
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.databinding.SavHistoryRequestFormBinding
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import com.`is`.android.billetique.nfc.sav.commons.SavInputModelView
import com.`is`.android.billetique.nfc.sav.ui.base.GarvaNoFragment
import com.`is`.android.billetique.nfc.sav.ui.base.SavRequestHandler
import com.`is`.android.billetique.nfc.sav.ui.sender.SavContactFragment
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecContent
import com.`is`.android.billetique.nfc.sav.ui.transport.SavContactUsRequestViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SavHistoryRequestFragment : GarvaNoFragment<SavContactUsRequestViewModel>() {

    override val viewModel: SavContactUsRequestViewModel by viewModel()

    val messageInput = SavInputModelView(
        R.string.sav_write_us,
        R.string.sav_request_message_required_hint
    )

    /**
     * The binding's handler runs this block, which reads the message at that moment, so the text
     * as last typed is what gets sent.
     */
    private val formHandler = SavRequestHandler {
        // A null input is treated like an empty string, so either one stops navigation and shows
        // the dialog.
        val message = messageInput.input.get() as String?
        if (message.isNullOrEmpty()) {
            // The message is mandatory: warn the user instead of sending the request
            context?.showBrandedDialog(
                imageRes = R.drawable.stif_ticketing_ic_outline_error,
                title = getString(R.string.sav_other_request_missing_title),
                body = getString(R.string.sav_other_request_missing_message),
                primaryActionRes = R.string.ticketing_button_ok,
            )
        } else {
            // The parameter map always tags the request with the TITLES_NOT_FOUND category under
            // the CODE_SAV key and puts the non-empty message under USER_COMMENT, next to whatever
            // files fileModelView holds at submit time.
            findNavController().navigate(
                SavContactFragment.newInstance(
                    ObvoTecContent(
                        R.string.sav_dialog_success_title,
                        R.string.sav_dialog_success_message,
                        R.drawable.stif_sav_ic_confirmation
                    ),
                    getString(R.string.sav_sending_request),
                    mutableMapOf(
                        SavApiKey.CODE_SAV.param to SavApiCategory.TITLES_NOT_FOUND.id,
                        SavApiKey.USER_COMMENT.param to message
                    ),
                    fileModelView.files
                )
            )
        }
    }

    override val hasForm: Boolean
        get() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SavHistoryRequestFormBinding.inflate(inflater, container, false).apply {
            refundItem = messageInput
            // The qualified this is needed because inside apply the unqualified name would read
            // the binding's own fileModelView property instead of the fragment's.
            fileModelView = this@SavHistoryRequestFragment.fileModelView
            handler = formHandler
        }

        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast below works only because onCreateView stored a SavHistoryRequestFormBinding in
        // binding.
        super.onViewCreated(view, savedInstanceState)
        (binding as SavHistoryRequestFormBinding).rootScrollView.setBottomScrollingInsets()
    }
}
