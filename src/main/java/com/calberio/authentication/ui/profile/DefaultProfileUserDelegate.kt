/*
 * Builds a list adapter delegate that shows DefaultProfile items from a ProfileCard list as a
 * profile card. Resources are read once per created view holder, then each bind fills the email,
 * phone and address rows. Each row is shown only when its value is non-empty and its key is listed
 * as editable. The edit icon hands the bound item to the caller's callback.
 */
package com.calberio.authentication.ui.profile

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.authentication.R
import com.calberio.authentication.databinding.DefaultProfileCardBinding
import com.calberio.model.authentication.data.profile.DefaultProfile
import com.calberio.model.authentication.data.profile.ProfileCard
import com.`is`.android.sharedextensions.hasFeatureFlag

fun defaultProfileCardDelegate(
    onClickListener: (DefaultProfile) -> Unit,
) = adapterDelegateViewBinding<DefaultProfile, ProfileCard, DefaultProfileCardBinding>(
    viewBinding = { inflater, parent -> DefaultProfileCardBinding.inflate(inflater, parent, false) }
) {
    // Read once when the holder is created, not on each bind, and matched against the literal keys
    // "EMAIL", "PHONE" and "ADDRESS".
    val editableFields: Array<String> =
        context.resources.getStringArray(R.array.auth_profile_editable_fields)
    val hasFeatureKeycloak = context.hasFeatureFlag(com.calberio.features.R.bool.has_keycloak_authent)
    val isAccountEditable = context.resources.getBoolean(R.bool.has_editable_account)
    bind {
        binding.txtItemEmail.text = item.email
        binding.email.visibility = if (!item.email.isNullOrEmpty() &&
            editableFields.contains("EMAIL")
        ) View.VISIBLE else View.GONE

        binding.txtItemPhone.text = item.phone
        binding.phone.visibility = if (!item.phone.isNullOrEmpty() &&
            editableFields.contains("PHONE")
        ) View.VISIBLE else View.GONE

        binding.txtItemAddress.text = item.address?.formatted
        // A null address makes the safe call yield null, which isNullOrEmpty treats as empty, so
        // the row is hidden.
        binding.address.visibility = if (!item.address?.formatted.isNullOrEmpty() &&
            editableFields.contains("ADDRESS")
        ) View.VISIBLE else View.GONE

        binding.ivProfileEdit.visibility = if (isAccountEditable) View.VISIBLE else View.GONE

        // The listener is set again on every bind, so a click reports the item now shown and not
        // one from an earlier recycled bind.
        binding.ivProfileEdit.setOnClickListener {
            onClickListener(item)
        }
    }
}
