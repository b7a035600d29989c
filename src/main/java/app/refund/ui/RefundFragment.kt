/*
 * Shows a refund request form with a free-text message, an attached file list and a registration
 * number, then checks the input before opening a confirmation screen. The number lives in the view
 * model's observable state, bound to the text input, so the fragment reads it from there at submit
 * time. Submitting checks, in order, for a missing number, an invalid number and a missing
 * message. The first failure shows an info dialog and stops. If all checks pass, it navigates with
 * a result to SavConfirmationFragment, passing a parameter map and the attached files.
 */
package app.refund.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.bottombar.ToolbarConfig
import app.resources3.ResourceIds2 as StringRes
import app.resources4.DrawableIds as DrawableRes
import garvano.BaseGalmeRoFragment
import app.sav.confirmation.SavConfirmationFragment
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.sav3.MessageInput
import app.obvotec.ObvoTecContent
import app.ticket.binding.bindFileList
import app.ticket.binding.bindMessage
import app.ui.binding5.LoginFormBinding
import app.util.bindObservableString
import app.util.ui.applyInsetsPadding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class RefundFragment : BaseGalmeRoFragment<RefundViewModel>() {
	override val viewModel by viewModel<RefundViewModel>()

	private lateinit var binding: LoginFormBinding
	override val shouldHandleErrors: Boolean
		get() = false
	/**
	 * Built once per fragment instance, so typed text stays in the field while the fragment object
	 * lives, even if the view is inflated again.
	 */
	private val commentField = MessageInput(title = StringRes.message, hint = StringRes.error_message)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): NestedScrollView {
		// Passing false leaves attaching the root view to the fragment framework, which adds the
		// returned view itself.
		binding = LoginFormBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun hasToolbar(): ToolbarConfig {
		// Starts from the base toolbar settings and only replaces the title.
		val config = super.hasToolbar().apply {
			title = getString(StringRes.refund)
		}
		// Only the root screen sends toolbar navigation to backToRoot.
		if (isRootScreen()) {
			config.navigationClickListener = View.OnClickListener(::onBackClick)
		}
		return config
	}

	private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
		backToRoot()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Pads the scroll root by the window insets so the form is not drawn under system bars.
		binding.root.applyInsetsPadding()

		binding.summaryPanel.bindMessage(commentField)
		binding.menuRow.bindFileList(fileModelView)
		// Keeps numberState in step with the number field, which submit and isNumberValid both
		// read.
		binding.textInput.bindObservableString(viewModel.numberState)

		binding.loginBtn.setOnClickListener(::onSubmitClick)
	}

	private fun onSubmitClick(@Suppress("UNUSED_PARAMETER") view: View) {
		submit()
	}

	private fun submit() {
		val msg = commentField.input.value
		val number = viewModel.numberState.value
		// isNullOrEmpty treats a null observable value the same as an empty field.
		if (number.isNullOrEmpty()) {
			displayInfo(DrawableRes.ic_info, getString(StringRes.error_missing_number_title), getString(StringRes.error_missing_number))
		} else if (!viewModel.isNumberValid) {
			displayInfo(DrawableRes.ic_info, getString(StringRes.error_incorrect_number_title), getString(StringRes.error_incorrect_number))
		} else if (msg.isNullOrEmpty()) {
			// The message is checked only after the number passes, so at most one dialog shows per
			// tap.
			displayInfo(DrawableRes.ic_info, getString(StringRes.error_missing_number_title), getString(StringRes.error_required_fields))
		} else {
			// Form values are sent as a map keyed by SavApiKey names, with the category code always
			// set to SECOND_REQUEST.
			findNavController().navigateWithResult(
				SavConfirmationFragment.newInstance(
					confirmationModelView = ObvoTecContent(StringRes.refund_end_msg,
							StringRes.refund_end, DrawableRes.terms),
					message = getString(StringRes.title_refund),
					map = mutableMapOf(
							SavApiKey.CODE_SAV.param to SavApiCategory.SECOND_REQUEST.id,
							SavApiKey.USER_COMMENT.param to msg,
							SavApiKey.REGISTRATION_NUMBER.param to number,
					),
					files = fileModelView.files,
				),
			)
		}
	}
}
