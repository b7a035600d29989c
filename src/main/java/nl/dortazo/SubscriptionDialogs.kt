package nl.dortazo

import android.content.Context
import app.alerts3.showBrandedDialogOrDefault
import app.resources3.ResourceIds2
import app.resources4.DrawableIds

/**
 * The positive button retries the save and the negative button cancels the subscription. The close
 * button has an empty handler, so the subscription is left as is.
 */
fun Context.showSaveSubscriptionDialog(
    onSaveSubscription: () -> Unit,
    onCancelSubscription: () -> Unit,
) {
    showBrandedDialogOrDefault(
        context = this,
        icon = DrawableIds.alertIcon,
        title = getString(ResourceIds2.LanlaLinErrorSaveTitle),
        content = getString(ResourceIds2.LanlaLinErrorSubtitle),
        positiveButton = ResourceIds2.LanlaLinErrorSaveAction,
        negativeButton = ResourceIds2.LanlaLinErrorCancelAction,
        secondaryButton = ResourceIds2.LanlaLinErrorCloseAction,
        onPositiveButton = onSaveSubscription,
        onNegativeButton = onCancelSubscription,
        onSecondaryButton = {}
    ).show()
}

fun Context.showResumeSubscriptionDialog(
    onResume: () -> Unit,
    onCancel: () -> Unit,
    goBack: () -> Unit,
) {
    // The positive label reuses the title resource. The negative and close labels are shared with
    // the save dialog. Here the close button calls goBack instead of doing nothing.
    showBrandedDialogOrDefault(
        context = this,
        icon = DrawableIds.alertIcon,
        title = getString(ResourceIds2.LanlaLinBackAlertTitle),
        content = getString(ResourceIds2.LanlaLinBackAlertSubtitle),
        positiveButton = ResourceIds2.LanlaLinBackAlertTitle,
        negativeButton = ResourceIds2.LanlaLinErrorCancelAction,
        secondaryButton = ResourceIds2.LanlaLinErrorCloseAction,
        onPositiveButton = onResume,
        onNegativeButton = onCancel,
        onSecondaryButton = goBack
    ).show()
}
