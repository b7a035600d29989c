package app.booking.response

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

/**
 * Each list defaults to empty when its key is absent. The "enterpriseServices" key fills
 * proServices.
 */
data class ServicesResponse(
    @SerializedName("providers") val providers: List<ProviderResponse> = emptyList(),
    @SerializedName("externalServices") val externalServices: List<ExternalServiceResponse> = emptyList(),
    @SerializedName("enterpriseServices") val proServices: List<ProviderResponse> = emptyList(),
) {
    /**
     * Every field is nullable, but toExternalServiceModel requires id, displayName, logo and
     * externalUrl to be present.
     */
    data class ExternalServiceResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("displayName") val displayName: String? = null,
        @SerializedName("logo") val logo: String? = null,
        @SerializedName("highlightPicture") val highlightPicture: String? = null,
        @SerializedName("externalUrl") val externalUrl: String? = null,
        @SerializedName("actions") val actions: List<ActionResponse?> = emptyList(),
    )
}
