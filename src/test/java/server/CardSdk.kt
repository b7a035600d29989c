package server

import android.content.ComponentName
import android.content.Context
import android.os.IBinder
import android.os.Looper
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.nfc.NfcAdapter
import android.provider.Settings
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.ServiceEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.Environment
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.common.util.SingletonHolder
import com.cysafen.sdk.ugap.states.StateSDKBoot
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.NetworkCapabilities
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A phone with NFC on and the card SDK's service, bound the way the app binds it (its entry point's binder answers
 * the bind), the SDK in the state a new process has it (see [resetCardSdk]).
 * Without network unless [online].
 */
fun bindCardSdk(context: Context, online: Boolean = false) {
    resetCardSdk(context)
    ContextProvider.applicationContext = context
    com.cysafen.sdk.ugap.events.sdk.config.Config.context = context
    if (!online) {
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
    }
    shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
    Config.configMap[Config.ConfigName.SERVICE_NFC_ID] = "1"
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
    // The binder its onBind hands out, without the start onBind begins: the app's own set-up request starts the SDK
    // from Boot, so no start of this call reports to a later listener.
    val service = Robolectric.buildService(ServiceEntryPoint::class.java).get()
    val binder = ServiceEntryPoint::class.java.getDeclaredField("binder").apply { isAccessible = true }.get(service)
    shadowOf(context as android.app.Application).setComponentNameAndServiceForBindService(
        ComponentName(context, ServiceEntryPoint::class.java), binder as IBinder
    )
}

/**
 * The card SDK's service on a phone online with the stub [server] (see [configureCardSdk]), left in Boot: the app's
 * own set-up request starts it, as its bind does on a phone.
 */
fun bindCardSdkThatTheAppStarts(context: Context, server: StubServer) {
    bindCardSdk(context, online = true)
    configureCardSdk(context, server.baseUrl())
}

/**
 * The card SDK as a new process has it: its state machine in Boot, no listener, token, configuration or cached
 * client, its own preferences empty. Its singletons outlive a test in the JVM; a test left behind in Initializing
 * or Ready (or a client on an older test's server) made the next test's start go another way.
 */
fun resetCardSdk(context: Context) {
    // A start that failed in an earlier test reports to the readiness listener 700 ms later, from its own thread: let
    // it report, to no listener, before this test's listener is set (that test's screen or request, never ended,
    // restarts a failed start at once and went on reading the card in this test).
    ContextProvider.sdkReadinessListener = null
    val end = System.currentTimeMillis() + 5_000
    while (System.currentTimeMillis() < end && Thread.getAllStackTraces().values.any { trace ->
            trace.any { it.className.contains("awaitAndNotifyListener") } }) {
        Thread.sleep(20)
    }
    // An earlier test's screen, never destroyed, may rebind the SDK from its own thread after that test ended; a bind
    // made before this test registers the service reaches the main looper without one (a null component): let it go.
    for (attempt in 1..5) {
        try {
            shadowOf(Looper.getMainLooper()).idle()
            break
        } catch (stale: NullPointerException) {
        }
    }
    ContextProvider.applicationContext = context
    resetSdkStates()
    val manager = ContextProvider.sdkStateManager
    manager.currentState = StateSDKBoot.getInstance(manager)
    ContextProvider.isInitialized = false
    ContextProvider.sdkReadinessListener = null
    ContextProvider.hceNotificationListener = null
    ContextProvider.configurationKey = ""
    ContextProvider.environment = Environment.NONE
    ContextProvider.fireBaseToken = null
    Config.configMap.clear()
    setStatic("com.cysafen.sdk.ugap.common.http.module.HttpClientFactory", "okHttpClient", null)
    setStatic("com.cysafen.sdk.ugap.common.http.module.HttpClientFactory", "retrofit", null)
    setStatic("com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient", "proxyApi", null)
    setStatic("com.cysafen.sdk.ugap.events.sdk.network.EventNetwork", "eventNetwork", null)
    setStatic("com.cysafen.sdk.ugap.eligibility.http.ExternalCardCheckEligibilityRemoteHttpClient",
        "externalCardCheckEligiblitySdkApi", null)
    // The SDK's store keeps the preferences of the first test's application: point it at this one's.
    setStatic("com.cysafen.sdk.ugap.common.db.DbManager", "sharedPref",
        context.getSharedPreferences("sdk-idfm_pref", Context.MODE_PRIVATE))
}

/**
 * The card SDK's start on a phone online with the stub server at [baseUrl]: its stored configuration points at it,
 * Firebase holds a messaging token (as after an earlier start), and the app is signed with one certificate.
 */
fun configureCardSdk(context: Context, baseUrl: String) {
    Config.configMap[Config.ConfigName.BASE_URL] = baseUrl
    Config.configMap[Config.ConfigName.FCM_API_KEY] = "AIzaSyStubKeyForTheLocalProject000000000"
    Config.configMap[Config.ConfigName.FCM_APP_ID] = "1:123456789012:android:0123456789abcdef"
    Config.configMap[Config.ConfigName.FCM_SENDER_ID] = "123456789012"
    val signing = Shadow.newInstanceOf(SigningInfo::class.java)
    shadowOf(signing).setSignatures(arrayOf(Signature("308201a2308201")))
    shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo = signing
    saveFirebaseToken("stub-fcm-token")
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** Firebase messaging's token store (a package-private class) with a fresh token for this app, as getToken reads it. */
private fun saveFirebaseToken(token: String) {
    val messaging = FirebaseMessaging.getInstance()
    val type = FirebaseMessaging::class.java
    fun <T> field(name: String): T = type.getDeclaredField(name).apply { isAccessible = true }.get(messaging) as T
    type.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
    val store = type.getDeclaredMethod("getStore", Context::class.java).apply { isAccessible = true }
        .invoke(null, field<Context>("context"))
    val metadata = Class.forName("com.google.firebase.messaging.Metadata")
    val senderId = metadata.getDeclaredMethod("getDefaultSenderId", FirebaseApp::class.java).apply { isAccessible = true }
        .invoke(null, field<FirebaseApp>("firebaseApp"))
    val appVersion = metadata.getDeclaredMethod("getAppVersionCode").apply { isAccessible = true }
        .invoke(field<Any>("metadata"))
    val subtype = type.getDeclaredMethod("getSubtype").apply { isAccessible = true }.invoke(messaging)
    store.javaClass.getDeclaredMethod("saveToken", String::class.java, String::class.java, String::class.java, String::class.java)
        .apply { isAccessible = true }.invoke(store, subtype, senderId, token, appVersion)
}

/**
 * The SDK's states as a new process has none of them. Each is a singleton made on first use ([SingletonHolder]) and
 * bound to the state manager it was first given; StateSDKReady also holds the external card's, eSE's, SIM's and HCE's
 * own managers. Kept from an earlier test, the external card's manager stayed in StateECNotReady, so the next start did
 * not enter it again and the card's installation was left as the stored INITIALIZED_EXTERNAL_CARD of StateECReady.
 */
private fun resetSdkStates() {
    val holder = SingletonHolder::class.java
    val instance = holder.getDeclaredField("instance").apply { isAccessible = true }
    val creator = holder.getDeclaredField("creator").apply { isAccessible = true }
    for (name in listOf("StateSDKBoot", "StateSDKInitializing", "StateSDKReady", "card.StateECNotReady", "card.StateECReady",
            "card.StateESENotReady", "card.StateESEReady", "card.StateHCENotReady", "card.StateHCEReady",
            "card.StateSIMNotReady", "card.StateSIMReady", "operations.StateActiveApplet", "operations.StateBuildingOffer",
            "operations.StateIdle", "operations.StateReading", "operations.StateRunningScript")) {
        val type = Class.forName("com.cysafen.sdk.ugap.states.$name")
        val constructor = type.getDeclaredConstructor(StateManager::class.java).apply { isAccessible = true }
        val companion = type.getDeclaredField("Companion").apply { isAccessible = true }.get(null)
        creator.set(companion, { manager: StateManager -> constructor.newInstance(manager) })
        instance.set(companion, null)
    }
}

/** Sets a static field, final ones too (the SDK's Kotlin objects hold their caches in such fields). */
private fun setStatic(className: String, name: String, value: Any?) {
    val field = Class.forName(className).getDeclaredField(name)
    val unsafeType = Class.forName("sun.misc.Unsafe")
    val unsafe = unsafeType.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    val base = unsafeType.getMethod("staticFieldBase", java.lang.reflect.Field::class.java).invoke(unsafe, field)
    val offset = unsafeType.getMethod("staticFieldOffset", java.lang.reflect.Field::class.java).invoke(unsafe, field) as Long
    unsafeType.getMethod("putObjectVolatile", Any::class.java, Long::class.javaPrimitiveType, Any::class.java)
        .invoke(unsafe, base, offset, value)
}
