package aftersales

import com.google.gson.annotations.SerializedName

/** Body of the after-sales blacklist request: the reason's numeric code (MediaBlacklistReason.toCode). */
data class BlacklistReasonBody(
    @SerializedName("blacklistReason") val blacklistReason: Int,
)
