/*
 * Drives a user through location permission and device location settings, ending in either an
 * Event2(true) on locateUser or an Event2 on locationUsability. An implementer supplies the three
 * launchers, typically built by the register functions. Each launcher's callback routes back into
 * locateUser or sets locationUsability. The main path runs from the permission result to
 * locateUser, then to checkLocationSettings if location is off, then to the settings resolution
 * launcher, whose result sets locationUsability. Because the register functions call
 * registerForActivityResult, they must run before the activity or fragment is started.
 */
package app.location

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.bottombar.NavFragment
import app.core.result.Event2
import app.util.isPermissionGranted
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.activity.result.contract.ActivityResultContracts

/*
 * Locate user if permission has been granted
 */

interface LocationPermissionHelper {

    val locateUser: MutableStateFlow<Event2<Boolean>>
    val locationUsability: MutableStateFlow<Event2<Boolean>>
    val locationPermissionResultLauncher: ActivityResultLauncher<Array<String>>
    val settingsLocationResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    val settingsPermissionResultLauncher: ActivityResultLauncher<Intent>
    val locationClient: FusedLocationClient

    /**
     * A null activity returns without emitting anything. If location is enabled, true is emitted
     * at once. Otherwise the location client checks settings: success emits true, and failure
     * launches the returned pending intent through settingsLocationResultLauncher, whose result is
     * handled by registerSettingsLocation's callback.
     */
    fun locateUser(activity: FragmentActivity?) {
        activity ?: return
        when (FusedLocationClient.isLocationEnabled(activity)) {
            true -> locateUser.value = Event2(true)
            false -> {
                locationClient.checkLocationSettings(
                    activity,
                    successCallback = { locateUser.value = Event2(true) },
                    failureCallback = { pendingIntent ->
                        settingsLocationResultLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build())
                    }
                )
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun locateUser(fragment: NavFragment) {
        return locateUser(fragment.activity)
    }

    fun registerLocationPermission(
        activity: FragmentActivity,
        onUserRefused: (() -> Unit)? = null
    ): ActivityResultLauncher<Array<String>> {
        // One false entry counts as refusal: fine denied with coarse granted calls onUserRefused,
        // then sets locationUsability to false. An empty map fails the first check and goes on to
        // locateUser.
        return activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.isNotEmpty() && permissions.any { !it.value }) {
                onUserRefused?.invoke()
                locationUsability.value = Event2(false)
            } else {
                locateUser(activity)
            }
        }
    }

    fun registerLocationPermission(
        fragment: NavFragment,
        onUserRefused: (() -> Unit)? = null
    ): ActivityResultLauncher<Array<String>> {
        // Same rule as the activity overload, but the retry goes through the fragment overload,
        // which looks up the activity only when the callback runs.
        return fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.isNotEmpty() && permissions.any { !it.value }) {
                onUserRefused?.invoke()
                locationUsability.value = Event2(false)
            } else {
                locateUser(fragment)
            }
        }
    }

    fun registerSettingsLocation(activity: FragmentActivity): ActivityResultLauncher<IntentSenderRequest> {
        // Only RESULT_OK yields true, and any other code yields false. locateUser is not emitted
        // here even on success.
        return activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            locationUsability.value = Event2(result.resultCode == Activity.RESULT_OK)
        }
    }

    fun registerSettingsLocation(fragment: NavFragment): ActivityResultLauncher<IntentSenderRequest> {
        return fragment.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            locationUsability.value = Event2(result.resultCode == Activity.RESULT_OK)
        }
    }

    fun registerSettingsPermission(activity: FragmentActivity): ActivityResultLauncher<Intent> {
        // The result code is ignored, and only ACCESS_FINE_LOCATION is re-checked after returning
        // from the settings screen.
        return activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (activity.isPermissionGranted(ACCESS_FINE_LOCATION))
                locateUser(activity)
            else
                locationUsability.value = Event2(false)
        }
    }

    fun registerSettingsPermission(fragment: NavFragment): ActivityResultLauncher<Intent> {
        return fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A detached fragment has a null context, which is treated like a denied permission
            // and emits false.
            val context = fragment.context
            if (context != null && context.isPermissionGranted(ACCESS_FINE_LOCATION))
                locateUser(fragment)
            else
                locationUsability.value = Event2(false)
        }
    }
}
