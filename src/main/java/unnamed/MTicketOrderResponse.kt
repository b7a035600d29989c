/*
 * Models one ticket order, reusing the cart response's amount type.
 */
package unnamed

import com.calberio.emy.core.network.mticket.cart.MTicketCartResponse
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so missing keys decode without error.
 */
@Serializable
data class MTicketOrderResponse(
    val orderId: String? = null,
    val date: String? = null,
    val status: String? = null,
    val amount: MTicketCartResponse.Items.Amount? = null,
    val products: List<MTicketOrderProductResponse>? = null,
    val invoiceId: String? = null
)
