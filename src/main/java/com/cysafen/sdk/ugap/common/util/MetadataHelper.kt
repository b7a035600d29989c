/*
 * Supplies configuration-backed values: the proxy API key, unwrapped from its stored Base64 form,
 * the base URL, and the secure-element target that matches a source type and the SE type that was
 * initialized.
 */
package com.cysafen.sdk.ugap.common.util

import android.util.Base64
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.configure.exception.MissingConfigurationFieldException
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.melrodex.uicc.model.SETarget
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import java.nio.charset.Charset

internal object MetadataHelper {

    fun getApiKey(): String {
        // A stored PROXY_API_KEY takes precedence over the config value; without either, "".
        val configKey: String? = try {
            Config.get(Config.ConfigName.PROXY_API_KEY)
        } catch (e: MissingConfigurationFieldException) {
            // A missing config field is tolerated; only the database value is then used.
            null
        }
        val storedKey = DbManager.getString(DbKey.PROXY_API_KEY.name, configKey ?: "")
        if (configKey == null && storedKey.isEmpty()) {
            UGAPLogger.info("proxy api key not in db")
            return ""
        }
        // The stored key and the config fallback both go through the same unwrapping.
        return unwrapApiKey(storedKey)
    }

    fun getBaseUrl(): String {
        return Config.get(Config.ConfigName.BASE_URL)
    }

    private fun unwrapApiKey(cipherdKey: String): String {
        val cipheredKeyDecoded = String(Base64.decode(cipherdKey, Base64.NO_WRAP), Charset.defaultCharset())
        // Keeps the second half of the decoded text and reverses it; with an odd length the middle
        // character is kept, so "abcde" gives "cde" and then "edc".
        return cipheredKeyDecoded.substring(cipheredKeyDecoded.length shr 1).reversed()
    }

    /**
     * SIM maps to UICC and ESE maps to ESE only when that SE type was initialized, EXTERNAL_CARD
     * always maps to itself, and every other case, including a null SE type, yields NONE.
     */
    fun getSeTarget(sourceType: SourceType, seTypeInitialized: SEType?): SETarget {
        var seTarget: SETarget = SETarget.NONE
        when (sourceType) {
            SourceType.SIM -> {
                when (seTypeInitialized) {
                    SEType.UICC -> seTarget = SETarget.UICC
                    else -> {}
                }
            }

            SourceType.EXTERNAL_CARD -> seTarget = SETarget.EXTERNAL_CARD
            SourceType.ESE -> {
                when (seTypeInitialized) {
                    SEType.ESE -> seTarget = SETarget.ESE
                    else -> {}
                }
            }

            else -> {}
        }
        return seTarget
    }

    enum class Key(var str: String) {
        SERVICE_NFC_ID("service_nfc_id")
    }

}
