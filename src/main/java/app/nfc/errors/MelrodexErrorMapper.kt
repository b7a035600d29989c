/*
 * Translates error values from the Melrodex NFC library into the entry-point callback causes and
 * eligibility statuses used by the calling SDK. Both functions are plain lookups with a
 * caller-supplied fallback, so a null or unlisted error yields that fallback rather than throwing.
 */
package app.nfc.errors

import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.melrodex.nfclib.response.MelrodexError

object MelrodexErrorMapper {

    /**
     * Maps a [MelrodexError] to the corresponding [EntryPointCallback].
     * If the mapper does not define the retrieved [MelrodexError], the default [EntryPointCallback]
     * takes its value.
     */
    fun mapToCause(error: MelrodexError?, defaultCause: EntryPointCallback): EntryPointCallback =
        when (error) {
            // A null error matches no branch and returns defaultCause. Several errors share one
            // cause: NO_SE_FOUND, ELIGIBILITY_ERROR_DEVICE_CAPABILITY and
            // ELIGIBILITY_ERROR_INCOMPATIBLE_SE all become INCOMPATIBLE_SE.
            MelrodexError.NETWORK_ERROR -> EntryPointCallback.BACKEND_COMMUNICATION_ERROR
            MelrodexError.SERVER_ERROR -> EntryPointCallback.BACKEND_SERVICE_UNAVAILABLE
            MelrodexError.INTERNAL_ERROR -> EntryPointCallback.OTHER_REASONS_MELRODEX
            MelrodexError.NFC_AGENT_BAD_VERSION -> EntryPointCallback.NFC_AGENT_BAD_VERSION
            // Not bound is reported the same as not installed, so the returned cause alone cannot
            // tell the two apart.
            MelrodexError.NFC_AGENT_NOT_BOUND -> EntryPointCallback.NFC_AGENT_NOT_INSTALLED
            MelrodexError.NFC_AGENT_NOT_INSTALLED -> EntryPointCallback.NFC_AGENT_NOT_INSTALLED
            MelrodexError.ANDROID_VERSION_INCOMPATIBLE -> EntryPointCallback.ANDROID_VERSION
            MelrodexError.MISSING_PERMISSION -> EntryPointCallback.MISSING_PERMISSION
            MelrodexError.PF_NFC_BUSY -> EntryPointCallback.PACKAGE_INSTALLATION_IN_PROGRESS
            MelrodexError.NO_SE_FOUND -> EntryPointCallback.INCOMPATIBLE_SE
            MelrodexError.NFC_NOT_ENABLED -> EntryPointCallback.NFC_NOT_ENABLED
            MelrodexError.ELIGIBILITY_ERROR_DEVICE_CAPABILITY -> EntryPointCallback.INCOMPATIBLE_SE
            MelrodexError.PF_SERVICE_NFC_UNAVAILABLE -> EntryPointCallback.NFC_UNAVAILABLE
            MelrodexError.ELIGIBILITY_ERROR_BLACK_LISTED -> EntryPointCallback.BLACK_LISTED
            MelrodexError.ELIGIBILITY_ERROR_INCOMPATIBLE_SE -> EntryPointCallback.INCOMPATIBLE_SE
            MelrodexError.PF_ACTION_NOT_AUTHORIZED -> EntryPointCallback.INVALIDATED_NOT_REMOVABLE
            else -> defaultCause
        }


    /**
     * Returns NOT_INITIALIZED for the ten errors listed below, each of which mapToCause also
     * handles. The six other errors that mapToCause maps, such as NFC_NOT_ENABLED or
     * ELIGIBILITY_ERROR_BLACK_LISTED, fall through to defaultStatus here, as does null. For
     * example, NFC_NOT_ENABLED returns whatever defaultStatus the caller passed.
     */
    fun mapToStatus(error: MelrodexError?, defaultStatus: EligibilityStatus): EligibilityStatus =
        when (error) {
            MelrodexError.NETWORK_ERROR -> EligibilityStatus.NOT_INITIALIZED
            MelrodexError.SERVER_ERROR -> EligibilityStatus.NOT_INITIALIZED
            MelrodexError.INTERNAL_ERROR -> EligibilityStatus.NOT_INITIALIZED
            MelrodexError.NFC_AGENT_BAD_VERSION -> EligibilityStatus.NOT_INITIALIZED
            MelrodexError.NFC_AGENT_NOT_BOUND -> EligibilityStatus.NOT_INITIALIZED
            MelrodexError.NFC_AGENT_NOT_INSTALLED -> EligibilityStatus.NOT_INITIALIZED
            MelrodexError.ANDROID_VERSION_INCOMPATIBLE -> EligibilityStatus.NOT_INITIALIZED
            MelrodexError.MISSING_PERMISSION -> EligibilityStatus.NOT_INITIALIZED
            MelrodexError.PF_NFC_BUSY -> EligibilityStatus.NOT_INITIALIZED
            MelrodexError.NO_SE_FOUND -> EligibilityStatus.NOT_INITIALIZED
            else -> defaultStatus
        }
}
