package ticket.items

import androidx.annotation.StringRes
import com.`is`.android.billetique.nfc.models.passes.PasseMediaAction as ItemAction
import app.resources3.ResourceIds2

/**
 * Every ItemAction needs a label, so a new action fails to compile until it is added.
 */
@StringRes
internal fun actionTitleRes(action: ItemAction): Int = when (action) {
    ItemAction.RESTORE_TICKETS -> ResourceIds2.action_restore_tickets
    ItemAction.DECLARE_LOSS_OR_STOLEN -> ResourceIds2.action_declare_loss_or_stolen
    ItemAction.SELECT -> ResourceIds2.action_select
}
