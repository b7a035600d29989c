/*
 * Uses the keyguard system service to check whether the device has a secure lock screen, launch
 * the device-credential confirmation screen, or show a blocking alert when no lock is set.
 */
package com.calberio.repository.core.security

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context

import androidx.appcompat.app.AlertDialog

internal class SystemServices(private val context: Context) {
    private val keyguardManager: KeyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    fun isDeviceSecure(): Boolean = keyguardManager.isDeviceSecure

    fun showAuthenticationScreen(activity: Activity, requestCode: Int, title: String? = null, description: String? =
        null) {
        val intent = keyguardManager.createConfirmDeviceCredentialIntent(title, description)
        // The keyguard returns no intent when no secure lock is set, and then nothing is launched;
        // otherwise the result comes back to the activity under requestCode.
        intent?.let { activity.startActivityForResult(intent, requestCode) }
    }

    fun showDeviceSecurityAlert(): AlertDialog {
        // The dialog is shown at once and returned; it is not cancelable, so it closes only
        // through the OK button.
        return AlertDialog.Builder(context)
                .setMessage("This device has no secure lock screen. Set a PIN, pattern or password in Settings to continue.")
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show()
    }
}
