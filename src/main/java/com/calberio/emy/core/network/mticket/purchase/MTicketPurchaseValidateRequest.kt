/*
 * Carries one integer billingAddressId with no default, so decoding input that lacks it fails.
 */
package com.calberio.emy.core.network.mticket.purchase

import kotlinx.serialization.Serializable

@Serializable
data class MTicketPurchaseValidateRequest(val billingAddressId: Int)
