/*
 * Defines the unattached-contract alert as a SubscriptionAlert, reusing PendingContract's
 * contractButtonText. Its default id, "UserUnattachedContract", differs from the class name, and
 * the differ matches rows on that exact string.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.text.TextValue

internal data class UnattachedContract(
    override val id: String = "UserUnattachedContract",
    override val category: AlertCategory = AlertCategory.UNATTACHED_CONTRACT,
    override val content: AlertContent = AlertContent(
        text = TextValue(ResourceIds2.unattachedContractText),
        icon = DrawableIds.alertIcon,
        buttonText = ResourceIds2.contractButtonText
    )
) : AlertItem.SubscriptionAlert
