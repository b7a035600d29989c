/*
 * Immutable card record with value equality; only cardId and isTokenExpired may be omitted when
 * constructing.
 */
package app.wallet

data class WalletCard(
    val digitalCardId: String,
    val cardId: String? = null,
    val cardPayload: String,
    val isDefaultTransitCard: Boolean,
    val isTokenExpired: Boolean = false,
)
