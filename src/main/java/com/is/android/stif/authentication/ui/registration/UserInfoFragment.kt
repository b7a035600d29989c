/*
 * Binds the sign-up layout to RegistrationViewModel and to a handler with four actions: register
 * after hiding the keyboard, the birth-date picker, and two hint dialogs. Two one-time events
 * drive navigation. nextViewAction opens the validation screen for the form's email, and
 * emailusedAction goes back one step.
 */
package com.`is`.android.stif.authentication.ui.registration

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.result.EventObserver
import app.nfc.ui.navigate
import app.util.ui.KeyboardHelper.KeyboardUtils as KeyboardTools
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.common.views.StifAuthenticationBaseFragment
import com.`is`.android.stif.authentication.databinding.UserInfoFragmentBinding
import com.`is`.android.stif.authentication.ui.validation.ValidationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import dialog.createDialogFromFragment
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The sign-up screen (the sign-in screen's "sign up" link): names, birth date, email and password.
 * A made account goes on to the validation screen; an email that already has an account goes back
 * to the sign-in screen, which shows that email.
 */
class UserInfoFragment : StifAuthenticationBaseFragment() {

    private val viewModel: RegistrationViewModel by viewModel()

    private lateinit var binding: UserInfoFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UserInfoFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.handler = UserInfoHandler(
            register = {
                KeyboardTools.hideKeyboard(activity)
                viewModel.register()
            },
            pickDate = { pickBirthDate() },
            hintName = { showHint(R.string.stif_authentication_hint_name) },
            hintPassword = { showHint(R.string.stif_authentication_hint_password) },
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // false tells ValidationFragment that the user arrives from sign-up, so it shows the
        // email-sent help text. The email comes from the form at the time of the event.
        viewModel.nextViewAction.observe(viewLifecycleOwner, EventObserver {
            navigate(ValidationFragment.newInstance(false, viewModel.registrationForm.email.data))
        })
        viewModel.emailusedAction.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigateBack()
        })
    }

    /**
     * The picker opens on today's date. Its month is zero-based, as DatePickerDialog gives it
     * (March is 2), and goes to onSet unchanged; onSave is called right after onSet.
     */
    private fun pickBirthDate() {
        val today = Calendar.getInstance()
        DatePickerDialog(requireContext(), { _, year, month, day ->
            viewModel.birthdateListener.onSet(year, month, day)
            viewModel.birthdateListener.onSave()
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun showHint(message: Int) {
        // latestAlert receives what show() returns, or null when createDialogFromFragment gives no
        // dialog, in which case nothing is shown.
        latestAlert = createDialogFromFragment(R.style.StifAuthenticationTheme_Dialog_Light) {
            it.setMessageResource(message)
            it.setPositiveButtonRes(android.R.string.ok) {}
        }?.show()
    }

    /**
     * Takes the base fragment's toolbar options and only sets the title. With no options, nothing
     * is set and null is returned.
     */
    override fun hasToolbar(): ToolbarOptions? {
        val toolbar = super.hasToolbar()
        toolbar?.title = getString(R.string.stif_authentication_register_title)
        return toolbar
    }
}
