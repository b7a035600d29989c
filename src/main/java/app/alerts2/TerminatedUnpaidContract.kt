/*
 * Defines the terminated-unpaid-contract alert as a ContractAlert only. It uses the same button
 * label as SuspendedUnpaidContract but its own text and category. With the default id, all
 * instances are matched as one row by AlertDiffCallback.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.text.TextValue

internal data class TerminatedUnpaidContract(
    override val id: String = "TerminatedUnpaidContract",
    override val category: AlertCategory = AlertCategory.TERMINATED_UNPAID_CONTRACT,
    override val content: AlertContent = AlertContent(
        text = TextValue(ResourceIds2.terminatedUnpaidContractText),
        icon = DrawableIds.alertIcon,
        buttonText = ResourceIds2.unpaidContractButtonText
    )
) : AlertItem.ContractAlert
