/*
 * Checks at construction time whether the app holds READ_PHONE_STATE and calls success if it does.
 * Otherwise it calls error with a missing-permission failure and then logs an error event tagged
 * with the SE source type.
 */
package com.cysafen.sdk.ugap.common.flow.step

import a.EventLogger
import a.EventType
import a.SdkHolder

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType

/**
 * Check if the phone state permission is obtained
 */
class CheckPermissionGiven(
    success: () -> Unit,
    error: (Failure) -> Unit
) {
    init {
        // Throws if the SDK application context is null, before either callback runs.
        val context = SdkHolder.applicationContext!!
        if (!isPermissionGiven(context)) {
            error(Failure.MISSING_PERMISSION)
            EventLogger.eventLog(
                eventType = EventType.MISSING_PERMISSION, info = "Check permission given flow step started", sourceType = SourceType.SE, isError = true
            )
        } else {
            success()
        }
    }

    private fun isPermissionGiven (context : Context) : Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }
}
