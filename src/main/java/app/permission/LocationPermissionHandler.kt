/*
 * Drives a multi-step location flow from one fragment: it requests location permission, optionally
 * background location, checks device location settings, checks that the position is in bounds,
 * then optionally asks for activity recognition before calling onGranted.
 * requestLocationPermission starts the chain through checkAndRun and checkLocationPermission. Most
 * launcher results call it again, so each retry walks the chain from the start. Denials branch to
 * rationale or settings dialogs, and the denied dialog's button navigates the fragment up. The
 * steps share the onGranted callback, the background flag and a counter of settings prompts, so
 * setOnGranted and markBackgroundRequested belong before the flow starts.
 */
package app.permission

import alerts.FeatureKey
import alerts.paulAlert
import alertviews.PaulAlertViews
import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.bottombar.requireNavControllerOfFragment
import app.location.FusedLocationClient
import app.location.GetPassesStoreKey
import app.location.RequestLocation
import app.location.handlePermissionRequest
import app.location.showLocationPermissionDialog
import app.location.showLocationRationaleWithSettings
import app.resources6.StringIds2
import app.util.capitalizeFirst
import app.util.getBooleanPref
import app.util.getPreferences
import app.util.isPermissionDenied
import app.util.isPermissionGranted
import dialog.DialogBuilder
import dialogs.alert
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

class LocationPermissionHandler(fragment: Fragment, needActivityPermission : Boolean) : KoinComponent {
    /**
     * When true, passing the bounds check leads to the activity-recognition step instead of
     * straight to onGranted.
     */
    private val activityPermissionRequired = needActivityPermission
    private val permissionChecker: FusedLocationClient by inject()

    /**
     * Set only through markBackgroundRequested; until then checkLocationPermission never asks for
     * background location.
     */
    private var backgroundPermissionRequested = false

    /**
     * Called when a path finishes: after the bounds and activity-recognition steps, after Cancel
     * on the settings rationale, or on return from app settings. It is a no-op until setOnGranted
     * replaces it.
     */
    private var onGranted: () -> Unit = {}
    /**
     * Run by the denied and out-of-bounds dialog buttons; it navigates the fragment up, and any
     * exception is caught into the Result, which those callers ignore.
     */
    private val backgroundCheck: () -> Result<Boolean> = {
        fetchLastLocation(fragment)
    }

    /**
     * Counts settings-resolution prompts for the lifetime of this handler and is never reset.
     */
    private var denialCount = 0



    /**
     * Calls 1 and 2 launch the resolution intent; on call 3 the counter reaches 3, so that call
     * and every later one show the denied dialog instead.
     */
    private fun onIntentSenderResult(activity: Activity, intent: PendingIntent) {
        // Gives up after the third unresolved location settings prompt
        if (++denialCount >= 3) {
            showDeniedDialog(activity)
        } else {
            intentSenderLauncher.launch(IntentSenderRequest.Builder(intent).build())
        }
    }

    /**
     * A RESULT_OK from the resolution screen restarts the permission flow; any other code shows
     * the denied dialog.
     */
    private fun onSettingsResult(fragment: Fragment, result: ActivityResult) {
        onLocationSettingsResult(result, fragment)
    }



    /**
     * Every launcher is registered while the handler is constructed, because AndroidX only allows
     * registerForActivityResult early in the fragment's lifecycle; build this handler during
     * fragment initialization.
     */
    private val intentSenderLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        onSettingsResult(fragment,result)
    }

    /**
     * permissionRequest uses this launcher, so the main location request's result lands here: any
     * denied entry opens the settings dialog, and a full grant restarts the flow.
     */
    private val locationPermissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        onBackgroundPermissionResult(fragment,permissions)
    }
    /**
     * Receives the return from the background-location settings screen; the result code is ignored
     * and the granted state is checked directly.
     */
    private val backgroundPermissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onBackgroundLocationResult(fragment,result)
    }
    /**
     * Launched only by requestActivityRecognition. Any denial shows the app-settings rationale,
     * and a grant restarts the location flow.
     */
    private val activityPermissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        onLocationPermissionResult(fragment,permissions)
    }
    /**
     * Passed to openAppSettings; whatever the app-settings screen returns, onGranted runs.
     */
    val settingsLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
        onActivityRecognitionResult(result)
    }

    /**
     * Only on Android 10 (API 29) is background location requested together with fine location;
     * every other version requests fine location alone.
     */
    private val permissionRequest = RequestLocation(


        permissionList = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            )
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        },
        rationalTitle = StringIds2.location_rationale_title,
        rationalMessage = StringIds2.location_rationale_message,
        resultLauncher = locationPermissionLauncher,
        behaviour = GetPassesStoreKey.DEFAULT
    )

    private fun onLocationPermissionResult(fragment: Fragment, permissions: Map<String, Boolean>) {
        if (permissions.any { !it.value }) {
            showRationale(fragment.activity)
        } else {
            requestLocationPermission(fragment.activity)
        }
    }

    /**
     * The dialog's single OK button runs backgroundCheck, so confirming it leaves the current
     * screen.
     */
    private fun buildDeniedAlert(alert: DialogBuilder) {

            alert.setMessageResource(StringIds2.location_denied_message)
            alert.setIconResource(StringIds2.location_denied_details)
            alert.setNeutralButtonRes(android.R.string.ok) { d: DialogInterface ->
                onDeniedDialogConfirmed(
                    d,
                )
            }
            alert.setCancelable(false)
    }

    private fun onDeniedDialogConfirmed(d: DialogInterface) {
        backgroundCheck()
    }

    private fun createActivityRationaleView(
        e: FeatureKey,
        context: Context,
    ) = e.createView(context)

    /**
     * Fills the activity-recognition explanation and marks its title as an accessibility heading.
     */
    private fun configureActivityRationale(
        activity: Activity,
        views: PaulAlertViews,
    ) {
        views.titleView.text = activity.getString(R.string.activity_recognition_permission_rationale_title)
        views.titleView.accessibilityHeading = true

        val rationaleMessage = activity.getString(R.string.activity_recognition_permission_rationale_message)
        views.messageView.text = rationaleMessage
    }

    private fun buildActivityRecognitionAlert(
        activity: Activity,
        alert: DialogBuilder,
    ) {

        // OK sits in the negative-button slot; pressing it dismisses the dialog and launches the
        // ACTIVITY_RECOGNITION request.
        alert.setNegativeButton(activity.getString(android.R.string.ok), ::requestActivityRecognition)
        alert.setCancelable(false)
    }

    private fun requestActivityRecognition(dialog: DialogInterface) {

        dialog.dismiss()
        activityPermissionLauncher.launch(
            arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)
        )
    }

    private fun showDeniedDialogForLocation(activity: Activity) {
        showDeniedDialog(activity)
    }

    private fun showDeniedDialogForBackground(activity: Activity) {

        showDeniedDialog(activity)
    }

    /**
     * Last stage after permission and settings succeed. If permissionChecker reports the position
     * out of bounds, a dialog whose button navigates up is shown; otherwise the
     * activity-recognition step or onGranted follows.
     */
    private fun handleLocationPermission(activity: Activity) {
        if (!permissionChecker.isCurrentPositionInBounds()) {
            activity.paulAlert(
                ::createRationaleView,
                content = { configureLocationRationale(activity, this) },
                dialog = { buildLocationDeniedAlert(this) }
            ).show2()
        } else if (activityPermissionRequired) {


            requestActivityRecognitionPermission(activity)
        } else {
            onGranted()
        }
    }

    private fun createRationaleView(
        e: FeatureKey,
        context: Context,
    ) = e.createView(context)

    private fun configureLocationRationale(
        activity: Activity,
        views: PaulAlertViews,
    ) {
        views.titleView.setText(StringIds2.out_of_bounds_title)
        val rationaleMessage = activity.getString(StringIds2.out_of_bounds_message)
        views.messageView.text = rationaleMessage
    }

    private fun buildLocationDeniedAlert(alert: DialogBuilder) {

        alert.setPositiveButtonRes(StringIds2.out_of_bounds_button, ::onLocationDeniedConfirmed)
        alert.setCancelable(false)
    }

    private fun onLocationDeniedConfirmed(d: DialogInterface) {
        backgroundCheck()
    }

    /**
     * Call before the flow starts so that, on Android 10 and later, a granted location permission
     * must also include background location.
     */
    fun markBackgroundRequested() {
        backgroundPermissionRequested = true
    }

    /**
     * A null activity does nothing. Cancel skips straight to onGranted; OK opens app settings, and
     * the return from there also runs onGranted.
     */
    fun showRationale(activity: Activity?) {
        if (activity == null) return
        activity.paulAlert(
            ::createSettingsRationaleView,
            content = { configureSettingsRationale(activity, this) },
            dialog = { buildSettingsRationaleAlert(activity, this) }
        ).show2()
    }

    private fun createSettingsRationaleView(
        e: FeatureKey,
        context: Context,
    ) = e.createContentView(context)

    private fun configureSettingsRationale(
        activity: Activity,
        views: PaulAlertViews,
    ) {
        views.titleView.text = activity.getString(R.string.location_background_settings_rationale_title)
        ViewCompat.setAccessibilityHeading(views.titleView, true)
        val rationaleMessage = activity.getString(R.string.location_background_settings_rationale_message)
        views.messageView.text = rationaleMessage
    }

    private fun buildSettingsRationaleAlert(
        activity: Activity,
        alert: DialogBuilder,
    ) {

        // Cancel is wired to the positive slot and OK to the negative slot. Labels are lowercased
        // with Locale.ROOT, so casing does not follow the device locale, and then go through
        // capitalizeFirst.
        alert.setPositiveButton(activity.getString(android.R.string.cancel)
            .lowercase(Locale.ROOT)
            .capitalizeFirst(), ::onCancelClicked)
        alert.setNegativeButton(activity.getString(android.R.string.ok)
            .lowercase(Locale.ROOT)
            .capitalizeFirst()) { d: DialogInterface ->
            onOpenSettingsClicked(activity, d)
        }
        alert.setCancelable(false)
    }

    private fun onCancelClicked(d: DialogInterface) {

        d.dismiss()
        onGranted()
    }

    private fun onOpenSettingsClicked(activity: Activity, d: DialogInterface) {
        d.dismiss()
        activity.openAppSettings(settingsLauncher)
    }

    private fun showDeniedDialogForSettings(activity: Activity) {
        showDeniedDialog(activity)
    }

    private fun onBackgroundPermissionResult(fragment: Fragment, permissions: Map<String, Boolean>) {
        if (permissions.any { !it.value }) {
             showSettingsDialog(fragment.activity)
        } else {
                requestLocationPermission(fragment.activity)
        }
    }

    private fun fetchLastLocation(fragment: Fragment) = kotlin.runCatching {
        fragment.requireNavControllerOfFragment().navigateUp()
    }

    private fun onActivityRecognitionResult(result: ActivityResult) {
        onGranted()
    }

    private fun onLocationSettingsResult(result: ActivityResult, fragment: Fragment) {
        if (result.resultCode == Activity.RESULT_OK) {
                requestLocationPermission(fragment.activity)
        } else {
                showDeniedDialog(fragment.activity)
        }
    }
    /**
     * A null context counts as a grant and restarts the flow; otherwise the flow only continues
     * when ACCESS_BACKGROUND_LOCATION is now granted, and if not the denied dialog is shown.
     */
    private fun onBackgroundLocationResult(fragment: Fragment, result: ActivityResult) {

        val context = fragment.context
        if (context == null ||
            isPermissionGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ) {
                requestLocationPermission(fragment.activity)
        } else {
                showDeniedDialog(fragment.context)
        }
    }

    /**
     * Public so callers can show the same denied dialog; a null context shows nothing.
     */
    fun showDeniedDialog(context: Context?) {
        if (context == null) return
        context.alert { buildDeniedAlert(this) }.show2()
    }

    /**
     * The first time it is needed, the asked flag is stored before the explanation is shown, so
     * later calls go straight to the settings rationale. When it is not needed (already granted,
     * or below Android 10), onGranted runs at once.
     */
    fun requestActivityRecognitionPermission(activity: Activity) {
        if (activityRecognitionPermissionNeeded(activity)) {
            if (isActivityRecognitionPermissionAlreadyAsked(activity)) {
                showRationale(activity)
            } else {
                markActivityRecognitionAsked(activity)
                activity.paulAlert(
                    ::createActivityRationaleView,
                    content = { configureActivityRationale(activity, this) },
                    dialog = { buildActivityRecognitionAlert(activity, this) }
                ).show2()
            }
        } else {
            onGranted()
        }
    }

    private fun activityRecognitionPermissionNeeded(activity: Activity) =
        !isPermissionGranted(activity, Manifest.permission.ACTIVITY_RECOGNITION) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Reads with a default of false, so until markActivityRecognitionAsked succeeds the
     * explanation dialog is chosen.
     */
    private fun isActivityRecognitionPermissionAlreadyAsked(activity: Activity): Boolean {
        val asked = activity.getBooleanPref(
            "pref_activity_recognition_permission_asked",
            false
        )
        return asked
    }

    /**
     * If getPreferences returns null nothing is stored, and the explanation shows again on the
     * next call.
     */
    private fun markActivityRecognitionAsked(activity: Activity) {
        activity.getPreferences()?.edit {
            putBoolean("pref_activity_recognition_permission_asked", true)
        }
    }

    /**
     * Returns whether the flow may continue now. Example: background requested, fine location
     * granted, Android 11, background denied → shows the background rationale and returns false.
     * Without markBackgroundRequested the handlePermissionRequest result is returned as is.
     */
    fun checkLocationPermission(activity: Activity): Boolean {
        val granted = activity.handlePermissionRequest(permissionRequest, { showDeniedDialogForLocation(activity) })
        return if (backgroundPermissionRequested && granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            val needsBackground = activity.isPermissionDenied(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
            if (needsBackground) {
                showLocationRationaleWithSettings(
                    activity,
                    locationPermissionLauncher,
                    backgroundPermissionLauncher,
                    StringIds2.background_location_rationale_title,
                    StringIds2.background_location_rationale_message
                ) { showDeniedDialogForBackground(activity) }
                false
            } else granted
        } else granted
    }

    /**
     * successCallback runs only when the permission check passes and location settings are
     * satisfied; if settings need resolution, the PendingIntent goes to onIntentSenderResult. A
     * false check does nothing here, since the launched request's callbacks carry the flow on.
     */
    fun checkAndRun(activity: Activity, successCallback: () -> Unit) {
        if (checkLocationPermission(activity)) {
            permissionChecker.checkLocationSettings(activity, successCallback) { intent ->
                onIntentSenderResult(activity, intent)
            }
        }
    }

    /**
     * Main entry point and the re-entry target for most launcher results; each call reruns the
     * full chain up to handleLocationPermission.
     */
    fun requestLocationPermission(activity: Activity?) {
        if (activity == null) return
        checkAndRun(activity) { onSettingsResult(activity) }
    }

    private fun onSettingsResult(activity: Activity) {
        handleLocationPermission(activity)
    }

    /**
     * Reuses the location request but swaps in backgroundPermissionLauncher, so returning from
     * settings re-checks background location.
     */
    fun showSettingsDialog(activity: Activity?) {
        if (activity == null) return
        showLocationPermissionDialog(
            activity,
            permissionRequest.copy(settingsLauncher = backgroundPermissionLauncher)
        ) { showDeniedDialogForSettings(activity) }
    }

    /**
     * Launcher callbacks read this field when they fire, so a later call also replaces the
     * callback for results still pending.
     */
    fun setOnGranted(block: () -> Unit) {
        onGranted = block
    }

    /**
     * The action string equals Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the package Uri
     * opens this app's own details page; the result is delivered to settingsResultLauncher.
     */
    fun Activity.openAppSettings(settingsResultLauncher: ActivityResultLauncher<Intent>) {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", packageName, null)
        settingsResultLauncher.launch(intent)
    }

    companion object {}

}
