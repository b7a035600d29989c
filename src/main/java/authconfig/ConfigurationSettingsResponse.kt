/*
 * Gson model whose pages object is null when missing from the JSON.
 */
package authconfig

import com.google.gson.annotations.SerializedName

data class ConfigurationSettingsResponse (
    @SerializedName("pages") val pages: Pages?=null
)
