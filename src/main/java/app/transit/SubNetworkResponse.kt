package app.transit

import com.google.gson.annotations.SerializedName

/**
 * 子网络响应类，对应线路数据中的子网络信息
 */
data class SubNetworkResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null
)
