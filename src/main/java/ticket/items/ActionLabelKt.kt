package ticket.items

import androidx.annotation.StringRes
import app.card.model.TicketAction
import app.resources3.ResourceIds2

/**
 * Every TicketAction needs a label, so a new action fails to compile until it is added.
 */
@StringRes
internal fun actionTitleRes(action: TicketAction): Int = when (action) {
    TicketAction.RESTORE_TICKETS -> ResourceIds2.action_restore_tickets
    TicketAction.DECLARE_LOSS_OR_STOLEN -> ResourceIds2.action_declare_loss_or_stolen
    TicketAction.SELECT -> ResourceIds2.action_select
}
