/*
 * Builds and shows the location permission dialogs, and sends their buttons either to a permission
 * request through an ActivityResultLauncher or to this app's system settings page. Each show
 * function hands alertDialog a view factory, a title applier and a button applier. The apply
 * functions then fill in the AlertContentViews text and the DialogBuilder buttons.
 * ensureFineLocationPermission is the entry point: when fine location is missing it calls
 * showLocationPermissionRationaleAlert, which picks a dialog from the system rationale state and
 * the request's PermissionRequestMode. Results come back only through the launchers the caller
 * passes in.
 */
package app.location

import alert.alertDialog
import dialog.DialogBuilder
import alertcontent.AlertContentViews
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.resources6.StringIds2
import app.util.capitalizeFirst
import app.util.isPermissionGranted
import androidx.activity.result.ActivityResultLauncher
import java.util.Locale
import logging.Logger2
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat

internal fun Activity.applyPlainTitleText(
    titleRes: Int,
    messageRes: Int,
    alert: AlertContentViews
) {
    alert.title.setText(getString(titleRes))
    // Sets the heading flag on the View property directly, while the other title appliers here go
    // through ViewCompat.setAccessibilityHeading.
    alert.title.isAccessibilityHeading = true
    alert.message.setText(getString(messageRes))
}

internal fun Activity.applySettingsRationale(
    onCancel: () -> Unit,
    settingsResultLauncher: ActivityResultLauncher<Intent>,
    permissionResultLauncher: ActivityResultLauncher<Array<String>>,
    alert: DialogBuilder<*>
) {
    val buttonText = getString(android.R.string.cancel)
    // The positive slot carries the Cancel label and the negative slot carries OK, so Cancel means
    // dismiss plus onCancel and OK starts the background-location flow.
    alert.setPositiveButton(buttonText) { it ->
        it.dismiss()
        onCancel.invoke()
    }
    val okButtonText = getString(android.R.string.ok)
    alert.setNegativeButton(okButtonText) {
        it.dismiss()
        // Requests background location again while the system still allows a rationale; once it no
        // longer does, the app settings page is the only route left. runCatching drops any
        // exception thrown by launch.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        ) {
            runCatching {
                permissionResultLauncher.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
            }
        } else {
            openAppSettings(settingsResultLauncher)
        }
    }
    // Back presses and outside taps cannot close the dialog, so it ends only through one of its
    // two buttons.
    alert.setCancelable(false)
}

internal fun Activity.showLocationRationaleDialog(
    permissionResultLauncher: ActivityResultLauncher<Array<String>>,
    alertTitle: Int = StringIds2.locationPermissionTitle,
    alertMessage: Int = StringIds2.locationPermissionMessage,
    onCancel: () -> Unit
): AlertDialog {
    // Inside titleTextApplier and buttonApplier, this is the AlertContentViews or DialogBuilder
    // that alertDialog supplies, not the Activity.
    val dialog = alertDialog(
        activity = this,
        viewFactory = { createHeaderView(it) },
        titleTextApplier = { applyHeadingTitleText(alertTitle, alertMessage, this) },
        buttonApplier = { applyFineLocationButtons(onCancel, permissionResultLauncher, this) }
    )

    val result = dialog.build()
    // Outside taps are ignored, so the dialog closes through its buttons or by other means that
    // alertDialog allows.
    result.setCanceledOnTouchOutside(false)
    result.show()
    return result
}

internal fun Activity.applyHeadingTitleText(
    titleRes: Int,
    messageRes: Int,
    alert: AlertContentViews
) {
    alert.title.setText(getString(titleRes))
    // Same title and message setup as applyPlainTitleText, but the heading flag is set through
    // ViewCompat.setAccessibilityHeading.
    ViewCompat.setAccessibilityHeading(alert.title, true)
    alert.message.setText(getString(messageRes))
}

internal fun Activity.applyFineLocationButtons(
    onCancel: () -> Unit,
    permissionResultLauncher: ActivityResultLauncher<Array<String>>,
    alert: DialogBuilder<*>
) {
    val buttonText = getString(android.R.string.cancel)
    alert.setPositiveButton(buttonText) { it ->
        it.dismiss()
        onCancel.invoke()
    }
    val okButtonText = getString(android.R.string.ok)
    // ACCESS_FINE_LOCATION is requested together with ACCESS_COARSE_LOCATION; launch failures are swallowed by runCatching.
    alert.setNegativeButton(okButtonText) {
        it.dismiss()
        runCatching {
            permissionResultLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        }
    }
}

internal fun Activity.showLocationPermissionDialog(
    request: RequestLocation,
    onCancel: (() -> Unit)?
): DialogInterface {
    val dialog = alertDialog(
        activity = this,
        viewFactory = { createSecondaryHeaderView(it) },
        buttonApplier = { applyRationaleButtons(onCancel, request, this) },
        titleTextApplier = { applyRationaleTitleText(request, this) }
    )
    return dialog.show()
}

internal fun Activity.applyRationaleButtons(
    onCancel: (() -> Unit)?,
    request: RequestLocation,
    alert: DialogBuilder<*>
) {
    // Both labels are lowercased with Locale.ROOT before capitalizeFirst, so the casing of the
    // system string does not carry through.
    val cancelText = getString(android.R.string.cancel).lowercase(Locale.ROOT).capitalizeFirst()
    alert.setPositiveButton(cancelText) {
        it.dismiss()
        onCancel?.invoke()
    }
    val okText = getString(android.R.string.ok).lowercase(Locale.ROOT).capitalizeFirst()
    alert.setNegativeButton(okText) {
        it.dismiss()
        // With no settingsLauncher, OK only dismisses the dialog and nothing is requested.
        request.settingsLauncher?.let { openAppSettings(it) }
    }
    alert.setCancelable(false)
}

internal fun Activity.applyRationaleTitleText(request: RequestLocation, alert: AlertContentViews) {
    alert.title.setText(getString(request.rationalTitle))
    ViewCompat.setAccessibilityHeading(alert.title, true)
    alert.message.setText(getString(request.rationalMessage))
}

internal fun Activity.openAppSettings(settingsResultLauncher: ActivityResultLauncher<Intent>) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    // The package-scheme URI built from packageName points the details-settings screen at this
    // app, and launching through the launcher sends the user's return to the caller's result
    // callback.
    val uri = Uri.fromParts("package", packageName, null)
    intent.data = uri
    return settingsResultLauncher.launch(intent)
}

internal fun Activity.showLocationPermissionRationaleAlert(
    request: RequestLocation,
    onCancel: () -> Unit,
    onAskPermission: () -> Unit
) {
    // shouldShowRequestPermissionRationale is false both before the first request and after the
    // user has chosen not to be asked again, so the !rationale branch covers both cases.
    val rationale =
        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
    // For example, with rationale true, ASK_PERMISSION and a null settingsLauncher,
    // request.permissions is launched directly and no dialog appears; with DO_NOT_SHOW_RATIONALE,
    // nothing happens at all.
    if (rationale && request.behaviour == PermissionRequestMode.DEFAULT) {
        Logger2.log("Showing rationale")
        showSettingsRationaleDialog(request)
    } else if (rationale && request.behaviour == PermissionRequestMode.DO_NOT_SHOW_RATIONALE) {
        Logger2.log("Do not show rationale")
        return
    } else if (rationale && request.behaviour == PermissionRequestMode.ASK_PERMISSION) {
        if (request.settingsLauncher != null) {
            // Show rationale if behaviour forces asking permission for whatever reason
            Logger2.log("Show rationale before going to settings")
            showSettingsRationaleDialog(request)
        } else {
            Logger2.log("Force asking permission without rationale")
            request.resultLauncher.launch(request.permissions)
        }
        return
    } else if (!rationale) {
        Logger2.log("Ask permission")
        // onAskPermission runs before the dialog is shown, and this is the only branch where
        // onCancel reaches a dialog.
        onAskPermission.invoke()
        showLocationRationaleDialog(request.resultLauncher, onCancel = { onCancel.invoke() })
    }
}

internal fun Activity.showSettingsRationaleDialog(request: RequestLocation): DialogInterface {
    // Only an OK button is set and the dialog cannot be cancelled, so it closes only by opening
    // settings or by re-requesting request.permissions.
    val dialog = alertDialog(
        activity = this,
        viewFactory = { createHeaderView(this@showSettingsRationaleDialog) },
        buttonApplier = { applySettingsRationaleButtons(request, this) },
        titleTextApplier = { applySettingsRationaleTitleText(request, this) }
    )
    return dialog.show()
}

internal fun Activity.applySettingsRationaleButtons(
    request: RequestLocation,
    alert: DialogBuilder<*>
) {
    val okText = getString(android.R.string.ok).lowercase(Locale.ROOT).capitalizeFirst()
    alert.setNegativeButton(okText) {
        it.dismiss()
        if (request.settingsLauncher != null) {
            openAppSettings(request.settingsLauncher)
        } else {
            request.resultLauncher.launch(request.permissions)
        }
    }
    alert.setCancelable(false)
}

internal fun Activity.applySettingsRationaleTitleText(request: RequestLocation, alert: AlertContentViews) {
    alert.title.setText(getString(request.rationalTitle))
    ViewCompat.setAccessibilityHeading(alert.title, true)
    alert.message.setText(getString(request.rationalMessage))
}

/**
 * Returns whether the fine location permission is granted. If it is not, shows the rationale
 * or asks for the permission, depending on the behaviour of [request].
 */
@SuppressLint("InlinedApi")
internal fun Activity.ensureFineLocationPermission(
    request: RequestLocation,
    onCancel: () -> Unit,
    onAskPermission: () -> Unit = {}
): Boolean {
    // A false return means the request flow has started, not that the permission was denied;
    // callers learn the outcome through their launchers.
    if (!isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
        showLocationPermissionRationaleAlert(request, onCancel, onAskPermission)
        return false
    }
    return true
}

internal fun Activity.showLocationRationaleWithSettings(
    permissionResultLauncher: ActivityResultLauncher<Array<String>>,
    settingsResultLauncher: ActivityResultLauncher<Intent>,
    alertTitle: Int,
    alertMessage: Int,
    onCancel: () -> Unit
): DialogInterface {
    // Pairs the plain title applier with the background-location settings buttons. The caller
    // supplies both the title and message resources and both launchers.
    return alertDialog(
        activity = this,
        viewFactory = { createHeaderView(it) },
        titleTextApplier = { applyPlainTitleText(alertTitle, alertMessage, this) },
        buttonApplier = { applySettingsRationale(onCancel, settingsResultLauncher, permissionResultLauncher, this) }
    ).show()
}
