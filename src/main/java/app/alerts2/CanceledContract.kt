package app.alerts2

import alerting.AlertCategory
import alerting.AlertContent
import alerting.AlertItem
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import contract.nl.ContractReason
import text.TextValue

/**
 * Id and category are fixed defaults, so instances differ only by reasons, which are private and
 * read only through getReasons.
 */
data class CanceledContract(
    override val id: String = "CanceledContractAlert",
    override val category: AlertCategory = AlertCategory.CANCELED_CONTRACT,
    override val content: AlertContent = AlertContent(
        title = TextValue(ResourceIds2.canceledContractText),
        icon = DrawableIds.canceledContractIcon,
    ),
    private val reasons: List<ContractReason>,
): AlertItem.ContractAlert {
    fun getReasons() = reasons
}
