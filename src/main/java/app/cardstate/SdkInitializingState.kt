package app.cardstate

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.RemoteException
import app.applet.AppletManager
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import app.config4.ConfigBuilder
import app.hce.HceManager
import app.info.ipc.GetInfoCallback
import app.network7.ApiClientProvider
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import app.prefs.PreferenceStore
import app.reading.ReadCallback
import app.sdkutils.DeviceInfo
import app.sdkutils.EventReporter
import app.sdkutils.SecureElementConfig
import app.sdkutils.SingletonHolder
import com.cysafen.sdk.ugap.configure.model.Config
import app.state4.AppState
import app.state5.EseReadyState
import app.cyririo.config.SdkConfigurator
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.InitializationStatus
import com.cysafen.sdk.ugap.configure.exception.MissingConfigurationFieldException
import com.cysafen.sdk.ugap.get.aom.data.service.GetAomDataService
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import nfc.read.ReadParameters
import sdk.startup.NetworkCheck
import sdk.startup.RootCheck
import sdk.startup.SignatureCheck
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Card state that is active while the SDK starts up. onEnter starts a chain of checks, and each
 * step starts the next one from its completion callback: network, configuration, signature, root,
 * environment, then init file. If every step succeeds, AppState.engine moves to SdkReadyState. If
 * any step fails, it moves to InactiveState and the store is notified. Card operations asked for
 * during this time are refused.
 */
class SdkInitializingState private constructor(stateManager: AppletManager): AbstractCardState(), CardStateContract {

    /**
     * FACTORY.create(stateManager) is how callers get this state, in the same way updateCardState
     * gets SdkReadyState.
     */
    companion object FACTORY : SingletonHolder<SdkInitializingState, AppletManager>(::SdkInitializingState)

    /**
     * lock and contextReady make the initEnvironment coroutine wait until the Firebase token
     * callback has finished.
     */
    private val lock = ReentrantLock()
    private val contextReady = lock.newCondition()
    /**
     * Set under lock before every signal in recoverFirebaseToken, so the wait loop in
     * initEnvironment can tell a real wake-up from a spurious one.
     */
    private var tokenSignalled = false


    init {
        this.stateManager = stateManager
    }


    /**
     * Second step of the chain. configure runs with the current environment and status, then calls
     * initAfterSetup on success or onActivateFailed on error.
     */
    private fun startSdk() {

        val configurator = SdkConfigurator(
            completion = { initAfterSetup() },
            onError = { exception -> onActivateFailed(exception) })
        configurator.configure(
            AppState.environment,
            AppState.status
        )

    }

    /**
     * initAnalytics runs synchronously and first, whatever the result of the signature check that
     * follows.
     */
    private fun initAfterSetup() {

        initAnalytics()

        SignatureCheck(
            completion = {
                initFcmAndRetrieve()
            },
            onError = { exception -> onDeleteFailed(exception) })
    }

    /**
     * Third step. Only a passed root check moves on to the environment setup.
     */
    private fun initFcmAndRetrieve() {
        RootCheck(
            completion = {
                initWithContext()
            },
            onError = { exception -> onRootCheckFailed(exception) })
    }

    /**
     * If AppState.context is null, nothing is called here, so the chain stops without any state
     * transition or failure notification.
     */
    private fun initWithContext() {
        AppState.context?.let {
            initEnvironment(it) {
                checkInitFile()
            }
        }
    }


    /**
     * Last step. The init file check decides between SdkReadyState and InactiveState.
     */
    private fun checkInitFile() {
        EventReporter.logMessage("Check Init file for ${DeviceInfo.deviceId}")
        GetAomDataService(
            completion = {
                updateCardState()
            },
            onError = { exception -> onInitFileUpdateFailed(exception) })
    }

    private fun updateCardState() {
        AppState.engine.transitionTo(SdkReadyState.FACTORY.create(stateManager))
    }

    /**
     * Unlike the other failure handlers, this one also saves NOT_INITIALIZED as the installation
     * status before leaving this state.
     */
    private fun onInitFileUpdateFailed(failure: EntryPoint) {
        EventReporter.logMessage("SDK Init file update failed")
        PreferenceStore.storeValueInDb("EXTERNAL_CARD", "CARD_STATUS_INSTALLATION", InitializationStatus.NOT_INITIALIZED)
        AppState.engine.transitionTo(InactiveState.FACTORY.create(stateManager))
        notifyFailure(failure)
    }

    private fun onRootCheckFailed(failure: EntryPoint) {
        AppState.engine.transitionTo(InactiveState.FACTORY.create(stateManager))
        notifyFailure(failure)
    }


    private fun onDeleteFailed(failure: EntryPoint) {
        AppState.engine.transitionTo(InactiveState.FACTORY.create(stateManager))
        notifyFailure(failure)
    }

    private fun onActivateFailed(failure: EntryPoint) {
        AppState.engine.transitionTo(InactiveState.FACTORY.create(stateManager))
        notifyFailure(failure)
    }


    private fun onStartFailed(failure: EntryPoint) {
        AppState.engine.transitionTo(InactiveState.FACTORY.create(stateManager))
        notifyFailure(failure)
    }

    /**
     * The transition has already happened synchronously in the caller. The report to the store
     * runs on a GlobalScope worker after a 700 ms pause. If AppState.store is null, nothing is
     * delivered.
     */
    private fun notifyFailure(failure: EntryPoint) {
        GlobalScope.launch {
            EventReporter.logMessage("SDK Init notifies ${failure.toString()}")
            Thread.sleep(700)
            AppState.store?.onSdkReady(failure)
        }
    }


    // overriden for all specific operations : initialisation impossible
    override fun getCardStatus(callback: GetAppletCallback) {
        // Same refusal as setApplet and startLocalOperation: the callback gets
        // UNAUTHORIZED_OPERATION with ILLEGAL_STATE.
        callback.onResult(
            EntryPoint.UNAUTHORIZED_OPERATION, EntryPointCallback.ILLEGAL_STATE
        )
    }

    // overriden for all specific operations : initialisation impossible
    @Throws(RemoteException::class)
    override fun setApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        callback.onResult(EntryPoint.UNAUTHORIZED_OPERATION, EntryPointCallback.ILLEGAL_STATE)
    }



    /**
     * Sets AppState.name from the Firebase token and then wakes the waiter in initEnvironment.
     * finished runs only on the watch and success branches. On the failure branch the waiter is
     * released, but finished is not called.
     */
    private fun recoverFirebaseToken(finished: () -> Unit) {
        EventReporter.logMessage("Firebase Token recover...")
        EventReporter.logMessage("DEVICE: ${Build.MODEL}")

        // Null when there is no context or package manager, and then the watch branch is skipped
        // because the check below is isWatch == true.
        val isWatch =
            AppState.context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_WATCH)



        EventReporter.logMessage("isWatch: $isWatch")

        // On watch devices no token is requested. A fixed name is set and the waiter is signalled
        // at once.
        if (isWatch == true) {
            EventReporter.logMessage("Samsung Watch detected, bypass firebase token")
            AppState.name = "123456789123456"

            lock.withLock {
                tokenSignalled = true
                contextReady.signal()
                EventReporter.logMessage("Context lock triggered")
            }
            finished()
            return
        }

        // This listener runs later, so initEnvironment is usually waiting by the time one of its
        // branches signals.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                EventReporter.logMessage("Firebase Token recovery failed " + task.exception)
                lock.withLock {
                    tokenSignalled = true
                    contextReady.signal()
                    EventReporter.logMessage("Context lock triggered")
                }
                return@addOnCompleteListener
            }

            val deviceToken = task.result
            EventReporter.logMessage("Firebase Token recovery completed")

            // Taken together, this step and the check below leave AppState.name equal to
            // deviceToken in every case. For example, with the flag true, name "a" and token "b",
            // the second check still sets the name to "b".
            val rehabilitateFlag = PreferenceStore.getBoolean("REHABILITATE_FLAG", false)
            if (!rehabilitateFlag) {
                AppState.name = deviceToken
            }
            if (AppState.name == "" || AppState.name != deviceToken) {
                AppState.name = deviceToken
            }

            lock.withLock {
                tokenSignalled = true
                contextReady.signal()
                EventReporter.logMessage("Context lock triggered")
            }
            finished()
            return@addOnCompleteListener
        }
    }


    /**
     * Returns at once. The work runs in a GlobalScope coroutine whose Deferred is not kept.
     * finished is what continues the init chain, and it is not called on the configuration error
     * path.
     */
    fun initEnvironment(context: Context, finished: () -> Unit) {

        GlobalScope.async {

            EventReporter.logMessage("in initEnvironment")

            // Stored before HceManager.get so that the non-null assertion on the next line holds.
            AppState.context = context

            HceManager.get(AppState.context!!)

            // If an earlier run already finished, Firebase setup is skipped and the chain goes on
            // directly.
            if (AppState.ready) {
                AppState.ready = true
                lock.withLock {
                    contextReady.signal()
                    EventReporter.logMessage("Context lock triggered")
                }
                finished()
            } else {

                try {
                    EventReporter.logMessage("before getApps")
                    val apps = FirebaseApp.getApps(context)
                    EventReporter.logMessage("after GetApps")
                    // A Firebase app registered under this name means a previous initialisation
                    // happened in this process, so setup is not repeated.
                    for (app in apps) {
                        if (app.name == "[UGAP_SDK_SERVICE_ONLY]") {
                            AppState.ready = true
                            lock.withLock {
                                contextReady.signal()
                                EventReporter.logMessage("Context lock triggered")
                            }
                            finished()
                            return@async
                        }
                    }



                    // Config.get can throw MissingConfigurationFieldException, which sends control
                    // to the catch block below before initializeApp is reached.
                    val defaultOptions = FirebaseOptions.Builder()
                        .setApiKey(Config.get(Config.ConfigName.FCM_API_KEY))
                        .setApplicationId(Config.get(Config.ConfigName.FCM_APP_ID))
                        .setGcmSenderId(Config.get(Config.ConfigName.FCM_SENDER_ID))
                        .setProjectId("your-firebase-project-id")
                        .build()

                    EventReporter.logMessage("before initializeApp")
                    FirebaseApp.initializeApp(context, defaultOptions, "[UGAP_SDK_SERVICE_ONLY]")
                    EventReporter.logMessage("after initializeApp")

                    // Cleared before the token request so that a true value left from an earlier
                    // run on this instance cannot skip the wait below.
                    lock.withLock { tokenSignalled = false }
                    recoverFirebaseToken {
                        EventReporter.logMessage("initEnvironment finished")
                        AppState.ready = true
                        finished()
                    }

                    // Blocks a worker thread, not just the coroutine, because Condition.await is a
                    // blocking call.
                    lock.withLock {
                        EventReporter.logMessage("Context lock acquired")
                        // Blocks this coroutine until recoverFirebaseToken signals contextReady.
                        // Each of its branches sets tokenSignalled first, including the watch and
                        // failure paths, so a signal sent before this wait is not missed.
                        while (!tokenSignalled) contextReady.await()
                        EventReporter.logMessage("Context lock released")
                    }

                } catch (e: MissingConfigurationFieldException) {
                    EventReporter.logMessage("Missing configuration fields")
                    AppState.ready = false
                    lock.withLock {
                        contextReady.signal()
                        EventReporter.logMessage("Context lock triggered")
                    }
                }
            }
        }
    }

    /**
     * The event endpoint is baseUrl followed by event/sdk/, so a base of X/ gives X/event/sdk/.
     * The base URL needs its trailing slash.
     */
    fun initAnalytics() {
        val baseUrl = SecureElementConfig.baseUrl
        ConfigBuilder.create(AppState.context, DeviceInfo.deviceId)
            .setEnabled(true)
            .setAnalyticsEnabled(true)
            .setHttpClient(ApiClientProvider.okHttpClient)
            .setBaseUrl("${baseUrl}event/sdk/")
            .save()

    }

    // overriden for all specific operations : initialisation impossible
    @Throws(RemoteException::class)
    override fun startLocalOperation(
        params: ReadParameters,
        callback: ReadCallback
    ) {
        // Refuses with the same UNAUTHORIZED_OPERATION and ILLEGAL_STATE pair as the other
        // operations.
        println("Local operation not available in that state")
        callback.onResult(
            EntryPoint.UNAUTHORIZED_OPERATION, EntryPointCallback.ILLEGAL_STATE
        )
    }

    // overriden for all specific operations : initialisation impossible
    override fun retrieveRemoteOffer(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        // Only prints. The callback is not called here.
        println("Remote operation not available in that state")
    }

    /**
     * Entry point of the init chain. Everything that follows runs from check callbacks, and only a
     * passed network check calls startSdk.
     */
    override fun onEnter() {
        super.onEnter()

        NetworkCheck(
            completion = {
                startSdk()
            },
            onError = { exception -> onStartFailed(exception) })
    }

    /**
     * Goes through stateManager, not AppState.engine, which the init chain itself uses for its
     * transitions.
     */
    override fun updateState() {
        stateManager.setState(EseReadyState.create(stateManager))
    }


    override fun getInfo(params: GetInfoParameters, callback: GetInfoCallback) {
        // Only prints the manager. The callback is not used.
        println("Service SDK : $stateManager")
    }
}
