/*
 * Decides from Firebase Remote Config whether to force an app update and, if so, records that in
 * shared preferences and restarts into GenericAppUpdateActivity as a fresh task. Each outcome,
 * including thrown exceptions such as a failing getPackageInfo, comes back as a Result instead of
 * propagating.
 */
package app.startup2

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as AppConfigLoader
import com.calberio.core.utilities.result.Result
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.base.activities.GenericAppUpdateActivity
import logging.Logger2

internal class ForceUpdateChecker(sharedPrefs: SharedPreferences) {
    val preferences = sharedPrefs

    fun checkForceUpdate(firebaseRemoteConfig: AppConfigLoader, mainCalbeRio: MainCalbeRio): Result<Unit> = try {
        val forceUpdateConfig = firebaseRemoteConfig.getBoolean("ANDROID_FORCE_UPDATE")
        Logger2.info("Firebase Remote Config: Force Update ? $forceUpdateConfig")

        val minApiVersion = firebaseRemoteConfig.getLong("ANDROID_FORCE_UPDATE_MIN_API_VERSION")
        // Both conditions must hold: with the flag on, a minimum of 26 and a device at SDK 24,
        // this is false and no update screen opens.
        val shouldUpdate = forceUpdateConfig && Build.VERSION.SDK_INT >= minApiVersion

        if (shouldUpdate) {
            preferences.edit { putBoolean("FORCE_UPDATE_DISPLAYED", true) }
            val packageInfo = mainCalbeRio.packageManager.getPackageInfo(mainCalbeRio.packageName, 0)
            preferences.edit { putString("FORCE_UPDATE_VERSION_NAME", packageInfo.versionName) }
            Intent(mainCalbeRio, GenericAppUpdateActivity::class.java).apply {
                // NEW_TASK together with CLEAR_TASK discards the existing task, so back navigation
                // cannot return to the screens behind the update activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                //reset history
            }.also {
                mainCalbeRio.startActivity(it)
            }

        } else {
            preferences.edit { putBoolean("FORCE_UPDATE_DISPLAYED", false) }
            // This can also be true when the flag is off, so the message may log even though the
            // flag alone prevented the update.
            if (Build.VERSION.SDK_INT < minApiVersion) {
                Logger2.debug("Force update skipped because we do not reach the minimum api version")
            }
        }
        Result.success(Unit)
    } catch (exception: Exception) {
        Logger2.error(exception)
        Result.createFailure<Unit>(exception)
    }


}
