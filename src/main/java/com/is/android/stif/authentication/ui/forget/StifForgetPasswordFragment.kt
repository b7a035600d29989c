/*
 * Binds the forgotten-password layout to its view model and to a handler whose click hides the
 * keyboard and calls doReset. When the view model's passwordResetEvent fires, the screen hands a
 * confirmation naming the form's email to the shared authentication view model, then navigates
 * back. The message goes to the shared model because this fragment is left at once and could not
 * show it itself.
 */
package com.`is`.android.stif.authentication.ui.forget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.result.EventObserver
import app.util.ui.KeyboardHelper.KeyboardUtils as KeyboardTools
import com.`is`.android.sharedextensions.getCompatDrawable
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.common.views.StifAuthenticationBaseFragment
import com.`is`.android.stif.authentication.databinding.StifForgetPasswordFragmentBinding
import com.`is`.android.stif.authentication.models.ViewMessage
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The forgotten-password screen (the sign-in screen's "forgot password" link): the account's email,
 * prefilled with the one typed on the sign-in screen, and the request for a reset link. Once sent,
 * the sign-in screen it goes back to tells the user to check the mailbox.
 */
class StifForgetPasswordFragment : StifAuthenticationBaseFragment() {

    private val viewModel: StifForgetPasswordViewModel by viewModel()

    private lateinit var binding: StifForgetPasswordFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StifForgetPasswordFragmentBinding.inflate(inflater, container, false)
        // Needed so that LiveData used in the layout's bindings updates the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.handler = StifForgetPasswordHandler {
            KeyboardTools.hideKeyboard(activity)
            viewModel.doReset()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so the observer is removed when the view is
        // destroyed and a re-created view registers a fresh one.
        viewModel.passwordResetEvent.observe(viewLifecycleOwner, EventObserver {
            // The email is read from the form when the event arrives, so the message names the
            // address in the form at that moment.
            stifAuthenticationViewModel.registerPopupEvent(
                ViewMessage(
                    getCompatDrawable(R.drawable.stif_suthentication_ic_info_outline),
                    getString(R.string.stif_authentication_reset_sent_title),
                    getString(R.string.stif_authentication_reset_sent_message, viewModel.getForm().email.data),
                )
            )
            findNavController().navigateBack()
        })
    }

    override fun hasToolbar(): ToolbarOptions? {
        val toolbar = super.hasToolbar()
        toolbar?.title = getString(R.string.stif_authentication_forgot_password_title)
        return toolbar
    }
}
