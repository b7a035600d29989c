package app.formatting

import app.prefs.PreferenceStore
import codec.IntHex
import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModelParsed
import com.`is`.android.billetique.nfc.models.customdatas.StifTicketingResource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The zone label of a zone price id (hex text), from the validity zones the SDK stored under
 * CONTRACT_VALIDITY_ZONES. An unknown id or no stored zones gives an empty label.
 */
fun String.formatZones(): String = try {
    val type = object : TypeToken<ArrayList<TranslatorModelParsed>>() {}.type
    Gson().fromJson<ArrayList<TranslatorModelParsed>>(PreferenceStore.getString("CONTRACT_VALIDITY_ZONES", ""), type)
        .first { IntHex.toHexByte(it.id) == this }.value
} catch (e: Exception) {
    ""
}

/**
 * The texts of a contract's description resources (already in the user's language), one a line.
 */
fun List<StifTicketingResource>?.toLocalizedText(): String =
    orEmpty().joinToString("\n") { it.localePreambule }
