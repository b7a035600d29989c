package app.location

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.bottombar.NavFragment
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * HomeLocationStartup requests the fine location permission for the Home Page.
 */
internal object HomeLocationStartup {

    /**
     * Checks the fine location permission one second after being called, without showing a
     * rationale. If the permission is missing and no rationale is due, [onAskPermission] is
     * called and the location rationale dialog is shown.
     */
    fun requestOnceLocationPermission(
        fragment: NavFragment,
        permissionResultLauncher: ActivityResultLauncher<Array<String>>,
        settingsResultLauncher: ActivityResultLauncher<Intent>? = null,
        onAskPermission: () -> Unit
    ) {
        fragment.lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope, so the delayed check is dropped if that scope
            // is cancelled during the 1000 ms wait.
            delay(1000L)
            // The fragment may have lost its activity during the wait; then nothing is checked or
            // shown.
            fragment.activity?.let {
                val request = RequestLocation(
                    resultLauncher = permissionResultLauncher,
                    settingsLauncher = settingsResultLauncher,
                    behaviour = PermissionRequestMode.DO_NOT_SHOW_RATIONALE
                )

                // DO_NOT_SHOW_RATIONALE means a true rationale shows nothing. onCancel is empty,
                // so cancelling the dialog has no effect here.
                it.ensureFineLocationPermission(
                    request = request,
                    onCancel = {},
                    onAskPermission = onAskPermission
                )
            }
        }
    }
}
