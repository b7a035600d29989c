/*
 * Binds the validation layout to StifValidationViewModel and to a handler that hides the keyboard
 * and calls requestCode. The arguments built by newInstance give the email to prefill and whether
 * the user came from sign-in, which picks the help text. When the code is sent, a confirmation
 * naming the email goes to the shared authentication view model. The stack then pops back to the
 * sign-in screen.
 */
package com.`is`.android.stif.authentication.ui.validation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.result.EventObserver
import app.util.bundleOf
import app.util.ui.KeyboardHelper.KeyboardUtils as KeyboardTools
import com.`is`.android.sharedextensions.getCompatDrawable
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.common.views.StifAuthenticationBaseFragment
import com.`is`.android.stif.authentication.databinding.StifValidationFragmentBinding
import com.`is`.android.stif.authentication.models.ViewMessage
import com.`is`.android.stif.authentication.ui.login.AuthenticationMainFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The validation of a new account: reached from the sign-in screen when the account is not validated
 * yet ([FROM_LOGIN]) or from the sign-up screen once the account is made. The user asks for a new
 * validation email with the account's email and password, then goes back to the sign-in screen,
 * which tells the user to check the mailbox.
 */
class ValidationFragment : StifAuthenticationBaseFragment() {

    companion object {
        const val FROM_LOGIN = "FROM_LOGIN"
        const val EMAIL = "EMAIL"

        /**
         * Both values always go into the arguments. A fragment created without newInstance reads
         * an empty email and false for FROM_LOGIN.
         */
        fun newInstance(fromLogin: Boolean, email: String) = ValidationFragment().apply {
            arguments = bundleOf(FROM_LOGIN to fromLogin, EMAIL to email)
        }
    }

    private val viewModel: StifValidationViewModel by viewModel()

    private lateinit var binding: StifValidationFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on every view creation, before binding. The view model only fills an empty form
        // email, so once a non-empty value is in the form, later calls change nothing.
        viewModel.setEmail(arguments?.getString(EMAIL) ?: "")
        binding = StifValidationFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.handler = StifValidationActionHandler {
            KeyboardTools.hideKeyboard(activity)
            viewModel.requestCode()
        }
        // Only an explicit true picks the not-validated text; false or a missing argument shows
        // the email-sent text.
        binding.requestCodeHelpText.setText(
            if (arguments?.getBoolean(FROM_LOGIN) == true) R.string.stif_authentication_validation_not_validated
            else R.string.stif_authentication_validation_email_sent
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.codeSentEvent.observe(viewLifecycleOwner, EventObserver {
            stifAuthenticationViewModel.registerPopupEvent(
                ViewMessage(
                    getCompatDrawable(R.drawable.stif_suthentication_ic_info_outline),
                    getString(R.string.stif_authentication_validation_sent_title),
                    getString(R.string.stif_authentication_validation_sent_message, viewModel.form.email.data),
                )
            )
            // Pops to AuthenticationMainFragment rather than going one step back, so a user coming
            // from sign-up also leaves the sign-up screen behind.
            findNavController().popToFragmentClass(AuthenticationMainFragment::class.java)
        })
    }

    /**
     * Only the title is set, and only when the base fragment gives toolbar options.
     */
    override fun hasToolbar(): ToolbarOptions? {
        val toolbar = super.hasToolbar()
        toolbar?.title = getString(R.string.stif_authentication_validation_title)
        return toolbar
    }
}
