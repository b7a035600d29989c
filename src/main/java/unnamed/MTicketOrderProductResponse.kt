/*
 * Holds one ordered product line as serializable data; every field is nullable and defaults to
 * null.
 */
package unnamed

import com.calberio.emy.core.network.mticket.cart.MTicketCartResponse
import kotlinx.serialization.Serializable

@Serializable
data class MTicketOrderProductResponse(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val quantity: Int? = null,
    val amount: MTicketCartResponse.Items.Amount? = null,
    val parameters: MTicketCartResponse.Items.Parameters? = null,
)
