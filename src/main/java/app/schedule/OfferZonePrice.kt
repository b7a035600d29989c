/*
 * Zone price entry whose label does not come from its own JSON but is looked up afterwards in a
 * zone table kept in preferences.
 */
package app.schedule

import app.prefs.PreferenceStore
import codec.IntHex
import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModelParsed
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Zone price.
 */
open class OfferZonePrice : Serializable {
    /** zone id. */
    @SerializedName("zoneId")
    var zoneId: String = ""

    /** zone label. */
    @SerializedName("zoneLabel")
    var zoneLabel: String = ""

    /** unit price. */
    @SerializedName("unitPrice")
    var unitPrice: Int = 0

    /** VAT rate. */
    @SerializedName("vatRate")
    var vatRate: Int = 0

    /**
     * Load the zone label by zoneId
     */
    fun loadZoneLabel() {
        // Re-parses the stored zone list on every call and picks the first entry whose id, passed
        // through IntHex.toHexByte, equals zoneId; no match, a missing or malformed preference, or
        // any other exception becomes an empty label instead of propagating.
        zoneLabel = try {
            val gson = Gson()
            val type = object : TypeToken<ArrayList<TranslatorModelParsed>>() {}.type
            gson.fromJson<ArrayList<TranslatorModelParsed>>(
                PreferenceStore.getString("CONTRACT_VALIDITY_ZONES", ""), type
            ).first { IntHex.toHexByte(it.id) == zoneId }.value
        } catch (e: Exception) {
            ""
        }
    }

    override fun toString(): String {
        return "OfferZonePrice(zoneId='$zoneId', zoneLabel='$zoneLabel', unitPrice='$unitPrice, vatRate='$vatRate')"
    }
}
