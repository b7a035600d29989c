/*
 * Holds a JSON error response as Gson parses it, each field mapped by @SerializedName and left
 * null when absent; toErrorResult in ResponseKt reads it to build Result.Error.
 */
package app.core.result

import com.google.gson.annotations.SerializedName

data class ErrorBody(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("error")
    var error: String? = null,
    @SerializedName("path")
    var path: String? = null,
    @SerializedName("data")
    var data: ErrorDataContainer? = null,
    @SerializedName("details")
    var details: List<Any>? = null
)
