/*
 * Wraps order history content; a missing content key decodes to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class MTicketOrdersHistoryResponse(
    val content: List<MTicketOrderMonthResponse>? = null
)
