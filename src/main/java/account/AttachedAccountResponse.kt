package account

import com.google.gson.annotations.SerializedName

/**
 * Gson response; altetroConnectId is null when the field is absent.
 */
data class AttachedAccountResponse(
    @SerializedName("altetroConnectId")
    val altetroConnectId: String? = null,
)
