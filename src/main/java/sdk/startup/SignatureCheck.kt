/*
 * Checks from its constructor that the app's signing certificates match a configured digest. Each
 * certificate is hashed with MessageDigest "SHA", converted to hex and compared with the
 * CERTIFICATE_SIGNATURE_SHA config value. A mismatch calls error and sends a failure event, and a
 * missing config field gives CONFIGURATION_ERROR.
 */
package sdk.startup

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.configure.exception.MissingConfigurationFieldException

import app.sdkutils.EventReporter

import app.state4.AppState

import codec.ByteArrays

import com.cysafen.sdk.ugap.configure.model.Config

import com.cysafen.sdk.ugap.common.events.EventType

import java.security.MessageDigest

class SignatureCheck(success: () -> Unit, error: (EntryPoint) -> Unit) {

    init {
        // One callback in all: success when any signing digest matches.
        val signatures = getSigningCertificateDigests().map { ByteArrays.toHexString(it) }
        try {
            val sha = Config.get(Config.ConfigName.CERTIFICATE_SIGNATURE_SHA)
            // An empty configured value disables the check; otherwise it must equal a hex
            // digest exactly.
            if (sha != "" && sha.isNotEmpty() && sha !in signatures){
                error(EntryPoint.INVALIDATE_CERTIFICATE_DETECTED)
                EventReporter.sendEvent(
                    EventType.CHECK_APP_CERTIF_VALID, isFailure = true
                )
            }else success()
        } catch (e: MissingConfigurationFieldException) {
            error(EntryPoint.CONFIGURATION_ERROR)
        }
    }

    /**
     * Returns one digest per certificate, or an empty list when any exception occurs, such as an
     * unknown package name or a null context.
     */
    fun getSigningCertificateDigests(packageName: String = AppState.context!!.packageName): List<ByteArray> {
        try {
            val context: Context = AppState.context!!
            val info: PackageInfo = context.packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNING_CERTIFICATES
            )
            val signingInfo = info.signingInfo
            // With several signers the current APK signers are hashed. With one signer its whole
            // rotation history is hashed, so a certificate from earlier in that history also
            // matches.
            return if (signingInfo.hasMultipleSigners()) {
                // A fresh MessageDigest for each certificate keeps every digest independent of the
                // others.
                signingInfo.apkContentsSigners.map { MessageDigest.getInstance("SHA").run {
                    update(it.toByteArray())
                    digest() } }
            } else {
                signingInfo.signingCertificateHistory.map {  MessageDigest.getInstance("SHA").run {
                    update(it.toByteArray())
                    digest() } }
            }
        } catch (e: Exception) {
            println(e.localizedMessage)
            return emptyList()
        }
    }
}
