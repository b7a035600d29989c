/*
 * Groups a month's MTicket orders under an id and title; every field may be null or absent.
 */
package unnamed

import com.calberio.emy.core.network.TitleResponse
import kotlinx.serialization.Serializable

@Serializable
data class MTicketOrderMonthResponse(
    val id: String? = null,
    val title: TitleResponse? = null,
    val items: List<MTicketOrderResponse>? = null
)
