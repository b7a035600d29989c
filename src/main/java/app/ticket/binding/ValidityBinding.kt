/*
 * Shows a contract's validity in the layout that matches its type: a quantity, an end date, a
 * start and end range, or a single start date. Only the matching section is made visible; the
 * visibility of the others is left as it was.
 */
package app.ticket.binding

import android.view.View
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import app.ui.binding5.ScreenBinding
import app.resources3.ResourceIds2

internal fun ScreenBinding.bindPeriod(
    start: String?,
    end: String?,
    mode: ContractType,
    quantity: String,
    todayOrTomorrow: Boolean,
) {
    when (mode) {
        ContractType.QUANTITY -> {
            textPair.root.visibility = View.VISIBLE
            textPair.quantityText.text = quantity
        }
        ContractType.UNTIL_DATE -> {
            footer.root.visibility = View.VISIBLE
            // A missing end date shows the undefined text instead of a formatted date.
            footer.untilDateText.text = if (end != null) {
                root.context.getString(ResourceIds2.untilDate, end)
            } else root.context.getString(ResourceIds2.untilDateUndefined)
        }
        ContractType.RANGE_DATE -> {
            toolbar.root.visibility = View.VISIBLE
            toolbar.startText.text = start
            toolbar.endText.text = end
        }
        ContractType.SINGLE_DATE -> {
            section.root.visibility = View.VISIBLE
            section.startText.text = start
            // For today or tomorrow the contract start line is hidden, leaving only the date text.
            section.contractStart.visibility = if (todayOrTomorrow) View.GONE else View.VISIBLE
        }
    }
}
