/*
 * Compares the app's signing certificates with a configured digest. The constructor hashes each
 * certificate of this package and hex-encodes the digests. It succeeds when any digest equals
 * Config's CERTIFICATE_SIGNATURE_SHA or the configured value is empty. A mismatch reports
 * INVALIDATE_CERTIFICATE_DETECTED and logs an error event; a missing configuration field reports
 * CONFIGURATION_ERROR. The outcome is delivered synchronously through one callback while the
 * object is built.
 */
package com.cysafen.sdk.ugap.common.flow.step

import android.content.pm.PackageManager
import android.os.Build
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.extension.toHex
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.configure.exception.MissingConfigurationFieldException
import com.cysafen.sdk.ugap.configure.model.Config
import java.security.MessageDigest

class CheckApplicationCertificateValid(success: () -> Unit, error: (Failure) -> Unit) {

    init {
        // Computed before the config lookup, so the package query runs even when the check ends up
        // disabled.
        val apps = getApplicationSignature()


        try {
            val certificateSignature = Config.get(Config.ConfigName.CERTIFICATE_SIGNATURE_SHA)
            if (certificateSignature == "" || certificateSignature.isEmpty() || apps.any { it.toHex() == certificateSignature }) {
                success()

            } else {
                error(Failure.INVALIDATE_CERTIFICATE_DETECTED)
                UGAPLogger.eventLog(
                    EventType.CHECK_APP_CERTIF_VALID,
                    error = true
                )
            }
        } catch (e: MissingConfigurationFieldException) {
            error(Failure.CONFIGURATION_ERROR)
        }

    }

    /**
     * The default needs ContextProvider.applicationContext to be set, since it is evaluated before
     * the try block.
     */
    fun getApplicationSignature(packageName: String =  ContextProvider.applicationContext!!.packageName): List<ByteArray> {
        return try {
            val signatureBytes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val packageInfo = ContextProvider.applicationContext!!.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
                val signingInfo = packageInfo.signingInfo
                // With several signers each current signer is hashed; with one, the whole signing
                // history is hashed, so an older rotated certificate also matches.
                if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners.map {
                        // A new digest instance per certificate, so no hashing state carries over
                        // between entries.
                        val digest = MessageDigest.getInstance("SHA")
                        digest.update(it.toByteArray())
                        digest.digest()
                    }
                } else {
                    signingInfo.signingCertificateHistory.map {
                        val digest = MessageDigest.getInstance("SHA")
                        digest.update(it.toByteArray())
                        digest.digest()
                    }
                }

            } else {
                val packageInfo = ContextProvider.applicationContext!!.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
                )

                packageInfo.signatures.map {
                    val digest = MessageDigest.getInstance("SHA")
                    digest.update(it.toByteArray())
                    digest.digest()
                }
            }
            signatureBytes
        } catch (e: Exception) {
            println(e.localizedMessage)
            emptyList()
        }
    }
}
