package app.transit

import com.google.gson.annotations.SerializedName

/**
 * The banners the core API gives for a network (GET networks/N/banners); none when the key is absent.
 */
data class BannersResponse(
    @SerializedName("banners") val values: List<BannerResponse> = emptyList(),
)
