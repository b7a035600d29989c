package app.transit

import com.google.gson.annotations.SerializedName

/**
 * 代码响应类，对应codes数组中的元素
 */
data class CodeResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("value") val value: String? = null
)
