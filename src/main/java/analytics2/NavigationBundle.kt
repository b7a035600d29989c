package analytics2

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import app.bottombar.NavigationController
import app.bottomsheet.NavListener
import app.location.LocationPermissionHelper

/**
 * Everything a dispatched action may need to navigate. When built from an activity, activity and
 * context are the same object. The two nullable helpers are null when the fragment (or activity)
 * does not implement them, and fragment is null when the bundle is built from an activity.
 */
data class NavigationBundle(
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val navController: NavigationController,
    val bottomSheetController: NavListener,
    val activity: FragmentActivity,
    val context: Context,
    val locationPermission: LocationPermissionHelper?,
    val qrCodeScan: MaasQrCodeScanner?,
    val fragment: Fragment?
)
