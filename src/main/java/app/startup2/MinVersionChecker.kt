/*
 * Compares the installed version code with a minimum read from Firebase Remote Config. When the
 * app is older, it shows a one-button dialog in the child fragment manager of the given
 * NavFragment. Pressing the button starts the Intent that IntentFactory builds from the fragment's
 * context. Failures, including a minimum that cannot be parsed, are logged and returned as a
 * failed Result.
 */
package app.startup2

import android.view.View
import app.bottombar.NavFragment
import app.config3.StringIds
import app.config3.ViewIds
import app.dialog.GenericDialogFragment
import app.resources6.StringIds2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as AppConfigLoader
import com.calberio.core.utilities.result.Result
import network.json.IntentFactory
import logging.Logger2

internal class MinVersionChecker() {

    fun checkMinVersion(firebaseRemoteConfig: AppConfigLoader, navigationFragment: NavFragment): Result<Unit> = try {
        val isVersionCheckEnabled = firebaseRemoteConfig.getBoolean("TICKETING_MIN_ANDROID_APP_VERSION_ENABLED")
        Logger2.debug("TICKETING_MIN_ANDROID_APP_VERSION_ENABLED : $isVersionCheckEnabled")
        if (isVersionCheckEnabled) {
            val minApiVersion = firebaseRemoteConfig.getString("TICKETING_MIN_ANDROID_APP_VERSION")
            Logger2.debug("TICKETING_MIN_ANDROID_APP_VERSION : $minApiVersion")
            // requireContext throws if the fragment is not attached, and that exception lands in
            // the catch below.
            val context = navigationFragment.requireContext()

            val currentAppVersion = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

            // toInt throws NumberFormatException on an empty or non-numeric string. For example, a
            // minimum of "120" against version code 118 shows the dialog, while "118" or lower
            // does not.
            if (minApiVersion.toInt() > currentAppVersion) {
                val ticketingDialog = "TICKETING_DIALOG_TAG"
                // The tag lookup stops repeated checks from adding a second dialog while one is
                // still attached.
                if (navigationFragment.childFragmentManager.findFragmentByTag(ticketingDialog) == null) {
                    val dialogBuilder = GenericDialogFragment.DialogBuilder()
                        .setLayoutResource(StringIds.dialogLayout)
                        .setTitle(navigationFragment.getString(StringIds2.dialogTitle))
                        .setMessage(navigationFragment.getString(StringIds2.dialogMessage))
                        .setPositiveButton(ViewIds.positiveButtonId, StringIds2.positiveButtonStringId)
                    GenericDialogFragment.create(dialogBuilder).apply {
                        setListener(object : GenericDialogFragment.OnDialogSubmitListener {
                            override fun onDialogViewCreated(which: Int, root: View?) {}
                            override fun onSubmit(which: Int, root: View?): Boolean {
                                // The nullable context is used because the tap can arrive after
                                // the fragment detaches, in which case nothing is started.
                                navigationFragment.context?.let {
                                    navigationFragment.startActivity(IntentFactory.create(it))
                                }
                                return true
                            }

                            override fun onCancel(which: Int, root: View?) {}

                        })
                    }.show(navigationFragment.childFragmentManager, ticketingDialog)
                }
            }
        }
        Result.success(Unit)
    } catch (exception: Exception) {
        Logger2.error(exception)
        Result.createFailure(exception)
    }
}
