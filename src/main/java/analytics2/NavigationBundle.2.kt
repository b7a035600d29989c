package analytics2

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import app.bottombar.NavigationController
import app.bottomsheet.NavListener
import app.location.LocationPermissionHelper

/**
 * Everything a click handler needs to navigate. When built from an activity, activity and context
 * are the same object. The last three fields may be null.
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
