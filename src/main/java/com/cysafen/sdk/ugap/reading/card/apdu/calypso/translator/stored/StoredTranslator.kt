/*
 * Translates a raw card field into a readable value. It turns the bytes into an integer key and
 * finds that key in a JSON list stored under the field's name. Subclasses only choose the field,
 * and the lookup is shared by all of them.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.stored

import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import codec.ByteArrays
import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModelParsed
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.TypeField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.ITranslator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

open class StoredTranslator : ITranslator {

    /**
     * Must be set before translate is called, because a null here throws at the first log line,
     * which is outside the try.
     */
    var typeField: TypeField? = null

    override fun translate(value: ByteArray): Any {

        val keyInt: Int = ByteArrays.bytesToInt(value)

        UGAPLogger.info("Started Translation for ${typeField!!.name} value : 0x${Integer.toHexString(keyInt)}")
        try {
            val gson = Gson()
            val type: Type = object : TypeToken<ArrayList<TranslatorModelParsed>>() {}.type
            val translatorModelParsedArrayList =
                gson.fromJson<ArrayList<TranslatorModelParsed>>(
                    DbManager.getString(typeField!!.name, ""),
                    type,
                )
            // This is a linear scan in which the first entry whose id equals the key wins, so
            // later duplicates are ignored.
            for (translatorModelParsed in translatorModelParsedArrayList) {
                if (translatorModelParsed.id == keyInt) {
                    return translatorModelParsed.value
                }
            }
        } catch (e: Exception) {
            // Parse or lookup failures are only logged, then fall through to the not-found result.
            UGAPLogger.info("DB Exception : ${e.message}")
        }
        UGAPLogger.info("Translation NOT found for ${typeField!!.name} value : 0x${Integer.toHexString(keyInt)}")
        // Returned both when no id matches and after any exception, so the two cases look the
        // same.
        return ""
    }
}
