/*
 * Context extensions that show three-button branded alert dialogs for the subscription flow. Each
 * fills its title and body from string resources and maps the callbacks to the primary, secondary
 * and third buttons in that order.
 */
package nl.dortazo

import android.content.Context
import app.alerts3.showBrandedDialog
import app.resources3.ResourceIds2
import app.resources4.DrawableIds

fun Context.showSaveSubscriptionDialog(
    onSaveSubscription: () -> Unit,
    onCancelSubscription: () -> Unit,
) {
    showBrandedDialog(
        imageRes = DrawableIds.alertIcon,
        title = getString(ResourceIds2.LanlaLinErrorSaveTitle),
        body = getString(ResourceIds2.LanlaLinErrorSubtitle),
        primaryActionRes = ResourceIds2.LanlaLinErrorSaveAction,
        secondaryActionRes = ResourceIds2.LanlaLinErrorCancelAction,
        thirdActionRes = ResourceIds2.LanlaLinErrorCloseAction,
        positiveBlock = onSaveSubscription,
        negativeBlock = onCancelSubscription,
        thirdActionBlock = {}
    )
}

fun Context.showResumeSubscriptionDialog(
    onResume: () -> Unit,
    onCancel: () -> Unit,
    goBack: () -> Unit,
) {
    showBrandedDialog(
        imageRes = DrawableIds.alertIcon,
        title = getString(ResourceIds2.LanlaLinBackAlertTitle),
        body = getString(ResourceIds2.LanlaLinBackAlertSubtitle),
        primaryActionRes = ResourceIds2.LanlaLinBackAlertTitle,
        secondaryActionRes = ResourceIds2.LanlaLinErrorCancelAction,
        thirdActionRes = ResourceIds2.LanlaLinErrorCloseAction,
        positiveBlock = onResume,
        negativeBlock = onCancel,
        thirdActionBlock = goBack
    )
}
