/*
 * TicketInfo for counted tickets; contractTariff and quantity must be passed but may be null, and
 * both flags default to true.
 */
package ticket.items

internal data class PasseContractQuantityItem(
    override val id: String? = null,
    override val titleName: String? = null,
    override val zones: String? = null,
    override val duration: Int? = null,
    override val isRestorable: Boolean = true,
    override val isSaveable: Boolean = true,
    override val contractTariff: Int?,
    val quantity: Int?
) : TicketInfo
