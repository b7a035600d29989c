package com.calberio.feature.jalnetec.data.model

// ============ Sealed error type ============

sealed class JalneTecError(
    override val message: String?,
    override val cause: Throwable? = null,
) : Exception(message, cause) {
    /** Google Wallet SDK unavailable. */
    data class SdkNotAvailable(override val message: String = "Google Wallet SDK not available yet") : JalneTecError(message)

    /** Card with the given digitalCardId was not found in the wallet. */
    data class CardNotFound(val digitalCardId: String) :
        JalneTecError("Card not found: $digitalCardId")

    /** The card limit has been reached. */
    data class CardLimitReached(override val message: String? = null) : JalneTecError(message)

    /** Hub server error. */
    data class HubServerError(override val message: String? = null) : JalneTecError(message)

    /** Invalid arguments provided. */
    data class InvalidArguments(override val message: String? = null) : JalneTecError(message)

    /** Generic unknown error. */
    data class Unknown(override val cause: Throwable? = null) : JalneTecError(cause?.message, cause)

    /** Unrecognized Agency issued Card */
    data class UnrecognizedAgency(override val message: String? = null) : JalneTecError(message)
}
