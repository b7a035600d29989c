/*
 * Billing address holder that checks the required address parts are present and formats a
 * multi-line text. When those parts are incomplete, the text is just the name.
 */
package com.calberio.feature.interop.data

import com.calberio.model.authentication.data.user.UserAdress

data class BillingAdress(
    val name: String,
    val firstname: String? = null,
    val lastname: String? = null,
    val address: UserAdress?,
    val hasKeycloakAuth: Boolean
) {
    /**
     * Street, postal code and city must each be non-null and non-empty; detail and country are
     * optional.
     */
    fun isValid() = address?.address?.isNotEmpty() == true &&
            address.postalCode?.isNotEmpty() == true &&
            address.city?.isNotEmpty() == true

    val formatted: String
        get() =
            if (isValid())
                /**
                 * Null parts are dropped, so a name, a street, a missing detail, 12345 Town and a
                 * missing country give three lines.
                 */
                listOfNotNull(
                    name,
                    address?.address,
                    address?.detail,
                    "${address?.postalCode} ${address?.city}".takeIf { it.isNotBlank() },
                    address?.country
                ).joinToString("\n")
            else
                name
}
