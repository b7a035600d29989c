package server

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import com.cysafen.sdk.ugap.configure.model.Config
import com.melrodex.nfcagent.INFCAgentInterface
import device.se.StandInSecureElement
import org.robolectric.Shadows.shadowOf

/**
 * A phone with an embedded secure element: its NFC agent app is installed, and the bind the card library makes to it is
 * answered by the stand-in eSE ([StandInSecureElement]), whose instance of the app's NFC service (the card SDK's
 * SERVICE_NFC_ID) holds the stand-in annual pass.
 */
fun fitSecureElement(context: Context) {
    val agent = INFCAgentInterface::class.java.`package`!!.name
    shadowOf(context.packageManager).installPackage(PackageInfo().apply {
        packageName = agent
        longVersionCode = 1000
    })
    val serviceId = Config.configMap[Config.ConfigName.SERVICE_NFC_ID]?.toString()?.toIntOrNull() ?: 1
    shadowOf(context.applicationContext as Application).setComponentNameAndServiceForBindServiceForIntent(
        Intent(INFCAgentInterface::class.java.name).setPackage(agent),
        ComponentName(agent, "$agent.NfcAgentService"),
        StandInSecureElement(annualPass(), serviceId),
    )
}
