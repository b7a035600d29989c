/*
 * Carries the optional url from an error payload's data object, nested in ErrorBody.
 */
package app.core.result

import com.google.gson.annotations.SerializedName

data class ErrorDataContainer(
    @SerializedName("url")
    val url: String? = null
)
