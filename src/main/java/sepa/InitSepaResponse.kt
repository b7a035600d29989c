/*
 * Holds a webview URL and numeric identifier, each nullable and defaulting to null.
 */
package sepa

import com.google.gson.annotations.SerializedName

data class InitSepaResponse(
    @SerializedName("soldeNixId")
    val soldeNixId: Int? = null,

    @SerializedName("webviewUrl")
    val webviewUrl: String? = null

)
