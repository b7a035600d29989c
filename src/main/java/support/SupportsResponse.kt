package support

import app.mobility.support.ConnectionState
import app.mobility.support.MobilityAccountSupport
import com.google.gson.annotations.SerializedName
import java.util.Date

/** The user's cards (supports), as the mobility account's me/cards answers. */
class SupportsResponse(
    @SerializedName("supports") private val supports: List<SupportDto>? = null,
) {
    fun supports(): List<SupportDto> = supports.orEmpty()
}

/** One card of the mobility account as the server answers it. */
class SupportDto(
    @SerializedName("cardId") val cardId: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("status") val status: ConnectionState? = null,
    @SerializedName("updateDate") val updateDate: Date? = null,
    @SerializedName("creationDate") val creationDate: Date? = null,
)

/** Throws when a field is missing, so the caller drops that card and reports it. */
fun SupportDto.toSoldeNixSupport(): MobilityAccountSupport = MobilityAccountSupport(
    cardId = cardId!!,
    type = type!!,
    status = status!!,
    updateDate = updateDate!!,
    creationDate = creationDate!!,
)
