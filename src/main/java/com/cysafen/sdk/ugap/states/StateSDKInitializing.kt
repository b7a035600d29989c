/*
 * Runs the SDK's initializing state. On entry it chains checks (network, remote configuration,
 * application certificate, root detection), each started from the previous step's success
 * callback, then sets up the Firebase environment and fetches AOM data. Success moves the state
 * manager to the ready state. Any failure moves it to the boot state and, after a short pause,
 * passes the failure to the readiness listener. Firebase setup runs in a GlobalScope coroutine
 * that blocks on the shared lock and condition until the token step sets tokenSignalled, so that
 * flag, the lock and the condition are shared by initEnvironment and grabFirebaseToken.
 */
package com.cysafen.sdk.ugap.states

import android.content.Context
import android.os.Build
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.flow.step.CheckApplicationCertificateValid
import com.cysafen.sdk.ugap.common.flow.step.CheckNetworkAvailable
import com.cysafen.sdk.ugap.common.flow.step.CheckNoRootedDevice
import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.common.util.MetadataHelper
import com.cysafen.sdk.ugap.common.util.SingletonHolder
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.configure.exception.MissingConfigurationFieldException
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.configure.service.ConfigurationService
import com.cysafen.sdk.ugap.events.sdk.config.EventConfig
import com.cysafen.sdk.ugap.get.aom.data.service.GetAomDataService
import com.cysafen.sdk.ugap.hid.hce.service.HCEService
import com.cysafen.sdk.ugap.info.get.callback.GetInfoCallback
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.states.callback.Callback
import com.cysafen.sdk.ugap.states.card.StateESEReady
import com.cysafen.sdk.ugap.states.card.StateHCEReady
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The constructor is private, so instances are obtained through the companion, which is handed the
 * constructor reference.
 */
internal class StateSDKInitializing private constructor(stateManager: StateManager): AbstractState() {

	companion object : SingletonHolder<StateSDKInitializing, StateManager>(::StateSDKInitializing)

	/**
	 * Held by the waiting coroutine in initEnvironment and by every signaller, so reads and writes
	 * of tokenSignalled happen under it.
	 */
	val lock = ReentrantLock()
	val condition = lock.newCondition()
	/**
	 * Lets the waiter tell a real token signal from a spurious wakeup, and covers a signal sent
	 * before await starts. It is reset to false just before each token fetch.
	 */
	private var tokenSignalled = false

	init {
		this.stateManager = stateManager
	}

	/**
	 * Remote operations are refused while initialization is still running.
	 */
	override fun startRemoteOperation(operationParameters: OperationParameters,
	                                  callback: OperationCallback, savCode: String?) {
		callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
	}

	override fun onUpdateFirebaseToken(token: String?) {}

	override fun enter() {
		super.enter()

		// Every failure branch below does the same two things: switch to the boot state, then
		// notify the listener asynchronously. The state has therefore changed before the listener
		// hears of the failure.
		CheckNetworkAvailable(
			success = {
				ConfigurationService( success = {
					// Init Event Logger
					initEventLogger()

					// Checks if Application certificate is valid
					CheckApplicationCertificateValid(
						success = {
							// Checks if device isn't rooted
							CheckNoRootedDevice(
								success = {
									ContextProvider.applicationContext?.let { context ->
										initEnvironment(context) {
											UGAPLogger.info("Check Init file for ${DeviceUtils.getAndroidID()}")
											// This runs only when initEnvironment calls finished.
											GetAomDataService(
												success = {
													ContextProvider.sdkStateManager.updateCurrentState(StateSDKReady.getInstance(stateManager))
												},
												error = { failure ->
													UGAPLogger.info("SDK Init file update failed")
													DbManager.storeValue(
														SourceType.EXTERNAL_CARD.name,
														DbKey.CARD_STATUS_INSTALLATION.name,
														Status.NOT_INITIALIZED
													)
													// Switch to Boot state
													ContextProvider.sdkStateManager.updateCurrentState(StateSDKBoot.getInstance(stateManager))
													awaitAndNotifyListener(failure)
												}
											)
										}
									}
								},
								error = { failure ->
									// Switch to Boot state
									ContextProvider.sdkStateManager.updateCurrentState(StateSDKBoot.getInstance(stateManager))
									awaitAndNotifyListener(failure)
								}
							)

						},
						error = { failure ->
							// Switch to Boot state
							ContextProvider.sdkStateManager.updateCurrentState(StateSDKBoot.getInstance(stateManager))
							awaitAndNotifyListener(failure)
						}
					)

				},
					error = { failure ->
						// Switch to Boot state
						ContextProvider.sdkStateManager.updateCurrentState(StateSDKBoot.getInstance(stateManager))
						awaitAndNotifyListener(failure)
					}).getConfigurationRequest(
					ContextProvider.configurationKey,
					ContextProvider.environment
				)
			},
			error = { failure ->
				// Switch to Boot state
				ContextProvider.sdkStateManager.updateCurrentState(StateSDKBoot.getInstance(stateManager))
				awaitAndNotifyListener(failure)
			}
		)
	}

	override fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {
		callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
	}

	override fun getActiveApplet(callback: GetAppletCallback) {
		callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
	}

	/**
	 * The caller is not blocked. The coroutine sleeps 700 ms on its own thread and then calls the
	 * listener only if one is registered.
	 */
	private fun awaitAndNotifyListener(failure: Failure) {
		GlobalScope.launch{
			UGAPLogger.info("SDK Init notifies $failure")
			// Short delay before notifying the listener
			Thread.sleep(700)
			ContextProvider.sdkReadinessListener?.onSdkReady(failure)
		}
	}

	/**
	 * start local operation to read card
	 * @param params: object to define parameter for read
	 * @param callback: Callback to retrieve response
	 */
	override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
		println("Local operation not available in that state")
		callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
	}

	/**
	 * Only logs the state manager; the callback is not invoked.
	 */
	override fun getInfos(params: GetInfoParameters, callback: GetInfoCallback) {
		println("Service SDK : $stateManager")
	}

	override fun retrieveRemoteContent(params: RetrieveRemoteOfferParameters,
	                                   callback: RetrieveRemoteOfferCallback) {
		println("Remote operation not available in that state")
	}

	override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {
	}

	override fun userSelectsSE(callback: Callback) {
		println("Local operation not available in that state")
	}

	override fun userSelectsHCE(callback: Callback) {
		println("Local operation not available in that state")
	}

	/**
	 * Assigns currentState directly rather than calling updateCurrentState as the initialization
	 * chain does.
	 */
	override fun onHCEDiscovered() {
		stateManager.currentState = StateHCEReady.getInstance(stateManager)
	}

	override fun onSEDiscovered() {
		stateManager.currentState = StateESEReady.getInstance(stateManager)
	}

	/**
	 * Stores the context and creates the HCE service, then takes one of three paths: already
	 * initialized (finish at once), a Firebase app with the SDK's name already registered (mark
	 * initialized and finish), or register that app and wait for the token.
	 */
	fun initEnvironment(context: Context, finished: () -> Unit) {
		GlobalScope.async {
			UGAPLogger.info("in initEnvironment")
			ContextProvider.applicationContext = context
			// The non-null assertion holds because the property was assigned from a non-null
			// parameter on the line above.
			HCEService.getInstance(ContextProvider.applicationContext!!)

			if (!ContextProvider.isInitialized) {
				try {
					UGAPLogger.info("before getApps")
					val apps = FirebaseApp.getApps(context)
					UGAPLogger.info("after GetApps")
					apps.forEach { firebaseApp ->
						if (firebaseApp.name == "[UGAP_SDK_SERVICE_ONLY]") {
							ContextProvider.isInitialized = true
							lock.withLock {
								// wake up "locking" coroutine
								condition.signal()
								UGAPLogger.info("Context lock triggered")
							}
							finished()
							return@async
						}
					}

					// Config.get can throw MissingConfigurationFieldException, which is caught
					// below.
					val builder = FirebaseOptions.Builder()
						.setApiKey(Config.get(Config.ConfigName.FCM_API_KEY))
						.setApplicationId(Config.get(Config.ConfigName.FCM_APP_ID))
						.setGcmSenderId(Config.get(Config.ConfigName.FCM_SENDER_ID))

					val options = builder.build()

					UGAPLogger.info("before initializeApp")
					FirebaseApp.initializeApp(context, options, "[UGAP_SDK_SERVICE_ONLY]")
					UGAPLogger.info("after initializeApp")

					// Reset before the fetch so the wait below ends only on this fetch's signal,
					// not on a leftover true.
					lock.withLock { tokenSignalled = false }
					grabFirebaseToken {
						UGAPLogger.info("initEnvironment finished")
						ContextProvider.isInitialized = true
						finished()
					}

					// await releases the lock while waiting, and the loop rechecks the flag after
					// each wakeup. The coroutine stays here until one of the token paths sets
					// tokenSignalled.
					lock.withLock {
						UGAPLogger.info("Context lock acquired")
						while (!tokenSignalled) condition.await()
						UGAPLogger.info("Context lock released")
					}
				} catch (e: MissingConfigurationFieldException) {
					// On this path finished is not called, so GetAomDataService is not started
					// from this call.
					UGAPLogger.info("Missing configuration fields")
					ContextProvider.isInitialized = false
					lock.withLock {
						// wake up "locking" coroutine
						condition.signal()
						UGAPLogger.info("Context lock triggered")
					}
				}
			} else {
				ContextProvider.isInitialized = true
				lock.withLock {
					// wake up "locking" coroutine
					condition.signal()
					UGAPLogger.info("Context lock triggered")
				}
				finished()
			}
		}
	}

	/**
	 * Every path sets tokenSignalled and signals, so the waiter in initEnvironment is released.
	 * finished runs on the watch path and on a successful fetch, not when the fetch fails.
	 */
	private fun grabFirebaseToken(finished: () -> Unit) {

		UGAPLogger.info("Firebase Token recover...")

		// Exception for Samsung Watch hardware
		val device = Build.MODEL // StringProperty representing the end-user visible name for the end product.
		UGAPLogger.info("DEVICE: $device")
		var token = ""

		// Models whose name starts with SM-R skip Firebase Messaging and use the fixed literal
		// below as the token.
		if (device.startsWith("SM-R")) {
			UGAPLogger.info("Samsung Watch detected, bypass firebase token")
			token = "123456789123456"
			ContextProvider.fireBaseToken = token
			lock.withLock {
				tokenSignalled = true
				// wake up "locking" coroutine
				condition.signal()
				UGAPLogger.info("Context lock triggered")
			}
			finished()
			return
		}
		// The listener runs when the Play Services task completes, independently of the coroutine
		// waiting in initEnvironment.
		FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
			if (!task.isSuccessful) {
				// isInitialized is left unchanged here and finished is not called, so the
				// initialization chain does not continue.
				UGAPLogger.info("Firebase Token recovery failed ${task.exception}")
				lock.withLock {
					tokenSignalled = true
					// wake up "locking" coroutine
					condition.signal()
					UGAPLogger.info("Context lock triggered")
				}
				return@addOnCompleteListener
			}

			// Get new FCM registration token
			val localtoken = task.result

			UGAPLogger.info("Firebase Token recovery completed : $localtoken")

			// While the rehabilitate flag is false, the new token is stored unconditionally.
			if (!DbManager.getBoolean(DbKey.REHABILITATE_FLAG.name, false)) {
				ContextProvider.fireBaseToken = localtoken
			}

			// With the flag true, a stored value of "" or one differing from the new token is
			// replaced. For example, stored "a" and new "b" gives "b". After these two checks the
			// stored token equals localtoken.
			if (ContextProvider.fireBaseToken == "" || ContextProvider.fireBaseToken != localtoken) {
				ContextProvider.fireBaseToken = localtoken
			}
			lock.withLock {
				tokenSignalled = true
				// wake up "locking" coroutine
				condition.signal()
				UGAPLogger.info("Context lock triggered")
			}
			finished()
		}
	}

	/**
	 * Called after configuration succeeds. The backend endpoint is baseUrl followed by
	 * "event/sdk/", so baseUrl needs a trailing slash for the path to join correctly.
	 */
	private fun initEventLogger() {
		val baseUrl = MetadataHelper.getBaseUrl()
		EventConfig.getInstance(ContextProvider.applicationContext, DeviceUtils.getAndroidID())
			.enableSDK(true).enableLogs(true)
			.changeOkHttpClient(HttpClientFactory.getOkHttpClient())
			.changeBackendEndpoint("${baseUrl}event/sdk/")
			.apply()
	}
}
