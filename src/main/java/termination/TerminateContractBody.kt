package termination

import com.google.gson.annotations.SerializedName

/** Body of a contract's termination: why it is terminated (e.g. "CLIENT_REQUEST"). */
data class TerminateContractBody(
    @SerializedName("reason") val reason: String,
)
