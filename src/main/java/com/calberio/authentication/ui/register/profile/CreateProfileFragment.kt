/*
 * Builds the profile step of registration. It shows or hides form rows based on boolean resources
 * and on the view model's validation mode and field lists, and it opens the terms and privacy
 * links in an external viewer. It also lets the user pick a birthdate. onViewCreated sets the
 * visibilities first, then initBindings sets up the birthdate row, whose click opens a picker that
 * writes the chosen date into the view model and the text field.
 */
package com.calberio.authentication.ui.register.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.calberio.authentication.R
import com.calberio.authentication.data.register.profile.AdditionalUserFields
import com.calberio.authentication.databinding.AuthenticationCreateProfileFragmentBinding
import com.calberio.authentication.ui.common.views.ValidationMode
import com.calberio.authentication.ui.register.RegisterBaseFragment
import com.calberio.authentication.ui.register.RegistrationStep
import com.calberio.authentication.ui.register.RegistrationViewModel
import com.calberio.core.util.configuration.LocaleHelper
import com.calberio.core.util.date.datePicker
import com.ncapdevi.fragnav.ToolbarOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CreateProfileFragment : RegisterBaseFragment<AuthenticationCreateProfileFragmentBinding>(R.layout.authentication_create_profile_fragment) {
    override fun hasToolbar() = ToolbarOptions()

    override fun getStep(): RegistrationStep {
        return RegistrationStep.PROFILE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only PHONE mode shows the email field; every other mode sets it to GONE so it takes no
        // layout space.
        binding.emailInputLayout.visibility =
                if (viewModel.getMode() == ValidationMode.PHONE) View.VISIBLE else View.GONE

        binding.cguText.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.getCguUrl())))
        }

        // Inside with, the resource flag is this, so one boolean drives both the checkbox and its
        // text; the click listener is attached even when both are hidden.
        with(view.context.resources.getBoolean(com.calberio.core.R.bool.has_privacy)) {
            binding.privacyCheck.visibility =
                    if (this) View.VISIBLE else View.GONE
            binding.privacyText.visibility =
                    if (this) View.VISIBLE else View.GONE
            binding.privacyText.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.getPrivacyUrl())))
            }
        }

        // The age verification checkbox and text share one flag, read from the com.is.android
        // resource set rather than the core module's.
        with(view.context.resources.getBoolean(com.`is`.android.R.bool.has_age_verification_on_register)) {
            binding.ageVerificationCheck.visibility =
                if (this) View.VISIBLE else View.GONE
            binding.ageVerificationText.visibility =
                if (this) View.VISIBLE else View.GONE
        }
        with(view.context.resources.getBoolean(com.`is`.android.R.bool.has_mentions_legales_on_register)) {
            binding.mentionsLegales.visibility =
                if (this) View.VISIBLE else View.GONE
        }

        initBindings(viewModel)
    }

    private fun initBindings(viewModel: RegistrationViewModel) {
        // The birthdate row exists only when the view model lists BIRTHDATE among its additional
        // fields.
        binding.birthdateInputText.visibility =
            if (viewModel.additionalFields.contains(AdditionalUserFields.BIRTHDATE)) View.VISIBLE else View.GONE
        // The hint is the birthdate label with a suffix: the optional string when BIRTHDATE is
        // missing from requiredFields, otherwise an empty string, so a required field shows the
        // bare label.
        binding.birthdateInputText.hint = getString(
            R.string.authentication_birthdate,
            getOptionalOrRequiredString(
                viewModel.requiredFields.contains(
                    AdditionalUserFields.BIRTHDATE
                )
            )
        )
        binding.birthdateText.setOnClickListener {
            setupBirthDatePicker()
        }
    }

    private fun getOptionalOrRequiredString(isRequired: Boolean): String {
        return if (!isRequired) getString(R.string.authentication_optional)
        else ""
    }

    /**
     * Setup a date picker for the birthdate edit text
     */
    private fun setupBirthDatePicker() {
        with(requireContext()) {
            // The current moment is passed as maxDate. The callback receives the picked date as
            // it, and its time in milliseconds goes to the view model before the text field is
            // filled.
            datePicker(maxDate = Date()) {
                viewModel.updateBirthdate(it.time)
                // The display text uses the date_format_ymd pattern in the current app locale,
                // with Locale.FRANCE passed to attemptFormat alongside it.
                binding.birthdateText.setText(
                    LocaleHelper.attemptFormat(
                        it.time,
                        SimpleDateFormat(
                            getString(com.calberio.sdk.R.string.date_format_ymd),
                            LocaleHelper.getCurrentLocale(requireContext())
                        ),
                        Locale.FRANCE
                    )
                )
            }
        }
    }
}
