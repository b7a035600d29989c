/*
 * Defines the waiting-subscription alert. It has the usual fixed id, category and default content,
 * and adds two required fields, lastStep and subscriptionCardType. Data-class equality includes
 * these fields, but AlertDiffCallback compares only content and category. So a change in lastStep
 * or subscriptionCardType alone does not trigger a rebind.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.text.TextValue
import contract.nl.LanlaLinType
import contract.nl.SubscriptionStep

internal data class SubscriptionIsWaiting(
    override val id: String = "SubscriptionIsWaiting",
    override val category: AlertCategory = AlertCategory.SUBSCRIPTION_IS_WAITING,
    override val content: AlertContent = AlertContent(
        text = TextValue(ResourceIds2.subscriptionIsWaitingText),
        icon = DrawableIds.alertIcon,
        buttonText = ResourceIds2.subscriptionIsWaitingButtonText
    ),
    val lastStep: SubscriptionStep,
    val subscriptionCardType: LanlaLinType
) : AlertItem.SubscriptionAlert
