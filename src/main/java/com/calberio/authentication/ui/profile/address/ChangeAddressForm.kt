/*
 * Backs an address-editing form made of four FormItem fields. Assigning currentAddress copies each
 * part of the address into the matching field's content, and validate reports whether the required
 * fields pass.
 */
package com.calberio.authentication.ui.profile.address

import com.calberio.authentication.ui.common.views.FormItem
import com.calberio.core.R
import com.calberio.model.authentication.data.user.UserAdress

class ChangeAddressForm {
    var currentAddress: UserAdress? = null
        set(value) {
            // Stored before setData runs, so the getter already returns the new address while the
            // fields are being filled.
            field = value
            setData(value)
        }

    val address = FormItem(errorResRequired = R.string.error_field_required, titleRes = R.string.address)
    val postalCode = FormItem(errorResRequired = R.string.error_field_required, titleRes = R.string.postalcode)
    val city = FormItem(errorResRequired = R.string.error_field_required, titleRes = R.string.city)
    val addressDetail = FormItem(errorResRequired = R.string.error_field_required, titleRes = R.string.address_details)

    private fun setData(currentAddress: UserAdress?){
        // With a null address every safe call yields null, so assigning null clears all four
        // fields.
        address.content.set(currentAddress?.address)
        postalCode.content.set(currentAddress?.postalCode)
        city.content.set(currentAddress?.city)
        addressDetail.content.set(currentAddress?.detail)
    }

    fun validate(): Boolean {
        // Only three fields are checked, and addressDetail is not. The && chain stops at the first
        // field that fails, so the fields after it do not run validate.
        return address.validate() && postalCode.validate() && city.validate()
    }
}
