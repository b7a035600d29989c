package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import contract.nl.ContractReason
import app.text.TextValue

/**
 * Id and category are fixed defaults, so instances differ only by reasons.
 */
data class CanceledContract(
    override val id: String = "CanceledContractAlert",
    override val category: AlertCategory = AlertCategory.CANCELED_CONTRACT,
    override val content: AlertContent = AlertContent(
        title = TextValue(ResourceIds2.canceledContractText),
        icon = DrawableIds.canceledContractIcon,
    ),
    override val reasons: List<ContractReason>,
): AlertItem.ContractAlert, ContractReasonsAlert
