/*
 * Defines the suspended-unpaid-contract alert, which is both a ContractAlert and a
 * TerminationAlert, so checks for either type will match it. It shares unpaidContractButtonText
 * with TerminatedUnpaidContract, while its text and category are its own.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.text.TextValue

internal data class SuspendedUnpaidContract(
    override val id: String = "SuspendedUnpaidContract",
    override val category: AlertCategory = AlertCategory.SUSPENDED_CONTRACT,
    override val content: AlertContent = AlertContent(
        text = TextValue(ResourceIds2.suspendedUnpaidContractText),
        icon = DrawableIds.alertIcon,
        buttonText = ResourceIds2.unpaidContractButtonText
    )
) : AlertItem.ContractAlert, AlertItem.TerminationAlert
