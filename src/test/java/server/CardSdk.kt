package server

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.nfc.NfcAdapter
import android.provider.Settings
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.ServiceEntryPoint
import com.cysafen.sdk.ugap.configure.model.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A phone with NFC on and the card SDK's service, bound the way the app binds it (its entry point answers the bind).
 * Without network unless [online].
 */
fun bindCardSdk(context: Context, online: Boolean = false) {
    ContextProvider.applicationContext = context
    com.cysafen.sdk.ugap.events.sdk.config.Config.context = context
    if (!online) {
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
    }
    shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
    Config.configMap[Config.ConfigName.SERVICE_NFC_ID] = "1"
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
    val service = Robolectric.buildService(ServiceEntryPoint::class.java).create().get()
    shadowOf(context as android.app.Application).setComponentNameAndServiceForBindService(
        ComponentName(context, ServiceEntryPoint::class.java), service.onBind(Intent())
    )
}
