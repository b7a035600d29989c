package analytics2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import app.bottombar.NavFragment
import app.bottombar.NavigationController
import app.location.LocationPermissionHelper
import bottomsheet.NavListener

/**
 * Everything a dispatched action may need. The two nullable helpers are null when the fragment
 * does not implement them.
 */
class NavigationBundle(
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val navController: NavigationController,
    val bottomSheetController: NavListener,
    val activity: FragmentActivity,
    val context: Context,
    val locationPermission: LocationPermissionHelper?,
    val qrCodeScan: MaasQrCodeScanner?,
    val fragment: NavFragment
)
