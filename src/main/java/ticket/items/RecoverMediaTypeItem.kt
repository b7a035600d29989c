/*
 * Pairs a TicketItem with support state flags, an optional Operation filter and an optional
 * warning string resource.
 */
package ticket.items

import androidx.annotation.StringRes
import app.card.model.Operation

data class RecoverMediaTypeItem(
    val isSupportInitialized: Boolean,
    val passe: TicketItem,
    val filter: Operation?,
    @StringRes val warningMessage: Int?,
    val isCurrentSupportEmpty: Boolean,
)
