package app.nlp.response

import com.google.gson.annotations.SerializedName

/**
 * Preferences payload bound by Gson field names. Every field is nullable with a null default, and
 * the mapper supplies the fallbacks.
 */
data class NlpPreferencesResponse(
    @SerializedName("accessible")
    val accessible: Boolean? = null,
    @SerializedName("excludedModes")
    val excludedModes: List<String>? = null,
    @SerializedName("evictPoints")
    val evictPoints: List<NlpStopResponse>? = null,
    @SerializedName("evictLines")
    val evictLines: List<NlpLineResponse>? = null,
)
