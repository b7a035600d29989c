/*
 * Reads SDK connection settings and maps a source type to a secure-element target. The proxy API
 * key is looked up in preferences with the configured value as the default, then Base64-decoded,
 * and the second half of the decoded text is kept.
 */
package app.sdkutils

import android.util.Base64

import app.prefs.PreferenceStore

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.configure.exception.MissingConfigurationFieldException

import com.cysafen.sdk.ugap.configure.model.Config

import com.cysafen.sdk.ugap.melrodex.uicc.model.SETarget
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType

import java.nio.charset.Charset

object SecureElementConfig {

    fun getProxyApiKey(): String {
        val prefs = PreferenceStore
        // A stored PROXY_API_KEY takes precedence over the config value. When neither
        // is present, this is logged and "" is returned.
        val configKey: String? = try {
            // A missing config field is caught and treated as null instead of propagating.
            Config.get( Config.ConfigName.PROXY_API_KEY )
        } catch ( e: MissingConfigurationFieldException ) {
            null
        }
        val storedKey = prefs.getString(
            "PROXY_API_KEY",
            configKey ?: ""
        )
        if ( configKey == null && storedKey.isNullOrEmpty() ) {
            EventReporter.logMessage("proxy api key not in db")
            return ""
        }
        return decodeKey( storedKey )

    }

    fun getBaseUrl(): String {
        return Config.get( Config.ConfigName.BASE_URL )
    }

    fun mapSeType(sourceType: SourceType, seTypeInitialized : SEType?): SETarget {
        // A target is returned only when the source and SE types agree: SIM needs UICC, ESE needs
        // ESE, and EXTERNAL_CARD ignores the SE type. Any other pairing, including a null SE type,
        // gives NONE.
        return when (sourceType) {
            SourceType.EXTERNAL_CARD -> SETarget.EXTERNAL_CARD
            SourceType.SIM -> {
                when( seTypeInitialized ) {
                    SEType.UICC -> SETarget.UICC
                    else -> SETarget.NONE
                }
            }
            SourceType.ESE -> {
                when ( seTypeInitialized ) {
                    SEType.ESE -> SETarget.ESE
                    else -> SETarget.NONE
                }
            }
            else -> SETarget.NONE
        }
    }

    fun decodeKey(cipherdKey: String?) : String {
        // Bytes become text in the platform default charset. shr 1 halves the length, so for 10
        // decoded characters the substring starts at index 5, and surrounding whitespace is
        // trimmed.
        val decoded = Base64.decode(cipherdKey, Base64.NO_WRAP)
            .toString(Charset.defaultCharset() )
        // The key is stored in the second half of the decoded text
        val encKey = decoded.substring( decoded.length shr 1).trim()
        return encKey
    }
}
