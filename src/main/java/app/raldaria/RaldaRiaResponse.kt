package app.raldaria

import java.util.Date
import com.google.gson.annotations.SerializedName

// ---- MODEL ----
// DTO de la réponse API
data class RaldaRiaResponse(
    @SerializedName("period") val period: String? = null,
    @SerializedName("contractId") val contractId: Int? = null,
    @SerializedName("creationDate") val creationDate: Date? = null,
    @SerializedName("raldaRiaId") val id: String? = null
)
