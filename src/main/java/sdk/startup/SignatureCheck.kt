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
        // Each signing digest is checked on its own, so the callbacks run once per certificate,
        // and neither runs when no digest is found.
        getSigningCertificateDigests().forEach { signature ->
            val hexSignature = ByteArrays.toHexString(signature)
            try {
                val sha = Config.get(Config.ConfigName.CERTIFICATE_SIGNATURE_SHA)
                // An empty configured value disables the check; otherwise it must equal the hex
                // digest exactly.
                if (sha != "" && sha.isNotEmpty() && sha != hexSignature){
                    error(EntryPoint.INVALIDATE_CERTIFICATE_DETECTED)
                    EventReporter.sendEvent(
                        EventType.CHECK_APP_CERTIF_VALID, isFailure = true
                    )
                }else success()
            } catch (e: MissingConfigurationFieldException) {
                error(EntryPoint.CONFIGURATION_ERROR)
            }
        }
    }

    fun getSigningCertificateDigests(packageName: String = AppState.context!!.packageName): List<ByteArray> {
        try {
            val context: Context = AppState.context!!
            val info: PackageInfo = context.packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNING_CERTIFICATES
            )
            val signingInfo = info.signingInfo
            // With several signers the current APK signers are digested; with one, its rotation
            // history, so earlier certificates are included.
            return if (signingInfo.hasMultipleSigners()) {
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
            // Any lookup failure yields an empty list.
            return emptyList()
        }
    }
}
