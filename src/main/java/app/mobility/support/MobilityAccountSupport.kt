package app.mobility.support

import java.util.Date

/**
 * Support for virtual ticketing model account
 * @property cardId the identifier of the virtual card or external card
 * @property status state of a mobility account
 * @property updateDate last update timestamp
 * @property creationDate timestamp of creation
 */
data class MobilityAccountSupport(
    val cardId: String,
    val type: String,
    val status: ConnectionState,
    val updateDate: Date,
    val creationDate: Date,
)
