/*
 * Collects a required free-text comment plus optional attached files for a refund request and,
 * once a comment is present, navigates to a confirmation screen carrying them. onCreateView
 * inflates the binding, onViewCreated wires the comment input, file list and action button to it,
 * and the button handler reads the comment model's current value to choose between an error dialog
 * and navigation.
 */
package app.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.alerts3.showBrandedDialogOrDefault
import app.resources4.DrawableIds
import app.sav.confirmation.SavConfirmationFragment
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.sav3.MessageInput
import app.sav3.SavOperationViewModel
import app.obvotec.ObvoTecContent
import app.ticket.binding.bindFileList
import app.ticket.binding.bindMessage
import app.ui.binding5.DetailScreenBinding
import app.util.ui.applyInsetsPadding
import garvano.BaseGalmeRoFragment

class RefundFormFragment : BaseGalmeRoFragment<SavOperationViewModel>() {
    override val viewModel get() = savViewModel
    private lateinit var binding: DetailScreenBinding

    /**
     * Holds the comment field's label and hint resources and exposes the typed text through input,
     * which submitRefund reads at click time instead of keeping its own copy.
     */
    private val commentModel =
        MessageInput(R.string.sav_not_receive_fourth_button, R.string.comm_edittext_hint)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scrollView.applyInsetsPadding()
        // These calls rely on binding having been assigned in onCreateView, which the fragment
        // lifecycle runs before onViewCreated.
        binding.refundForm.bindMessage(commentModel)
        binding.chooseFileContainer.bindFileList(fileModelView)
        binding.actionButton.setOnClickListener { submitRefund() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun submitRefund() {
        // Null means nothing has been entered yet; null and an empty string both take the dialog
        // branch, while whitespace-only text counts as a comment.
        val inputComment = commentModel.input.value

        if (inputComment.isNullOrEmpty()) {
            // A comment is required before the request can be sent
            context?.showBrandedDialogOrDefault(
                brand = null,
                icon = DrawableIds.dialog_error_icon,
                title = getString(R.string.sav_comment_missing_title),
                message = getString(R.string.sav_comment_missing_message),
                positiveButtonText = R.string.remove_contract_error_positive_button
            )
        } else {
            // The confirmation screen receives its display content, a string resource, the request
            // parameters keyed by their API names (the category id and the comment) and whatever
            // files fileModelView holds at the moment of the click.
            findNavController().navigate(
                SavConfirmationFragment.newInstance(
                    ObvoTecContent(
                        R.string.sav_product_return_title,
                        R.string.sav_product_return_content,
                        DrawableIds.sav_end_illustration
                    ),
                    getString(R.string.sav_call_cd64_10),
                    mapOf(
                        SavApiKey.CODE_SAV.param to SavApiCategory.TITLES_NOT_FOUND.id,
                        SavApiKey.USER_COMMENT.param to inputComment,
                    ),
                    fileModelView.files
                )
            )
        }
    }
}
