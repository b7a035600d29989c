/*
 * Receives Firebase data messages and turns them into SDK actions: storing a proxy API key or
 * scheduling the AOM data worker. Each message is keyed by the first value of its data map. A
 * newer message with the same key cancels the older one's coroutine if that coroutine is still in
 * its 50 ms delay, so only the latest message per key within that window is processed.
 * processMessageData dispatches on the same first value and reads the API key as the second value,
 * so both depend on the map's iteration order.
 */
package com.cysafen.sdk.ugap.secure.channel.listener

import com.cysafen.sdk.ugap.get.aom.data.service.GetAomDataWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.configure.model.Config.ConfigName as ConfigKey
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.cysafen.sdk.ugap.common.db.DbKey
import app.prefs.PreferenceStore
import app.sdkutils.DeviceInfo
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.common.application.ContextProvider

/**
 * This listener will handle all the messages from Firebase.
 */
class FirebaseMessagingListener : FirebaseMessagingService() {
    /**
     * Maps a message's first data value to the coroutine launched for it; an entry is replaced by
     * the next message with that key and is not removed when its job ends.
     */
    private var pendingJobs = hashMapOf<String, Job>()

    override fun onCreate() {
        super.onCreate()
        UGAPLogger.info("FirebaseMessagingService created")
    }

    /**
     * Cancels any pending job for the same message type, then processes the message after a short delay.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val dataFromFirebase = message.data
        UGAPLogger.info("onMessageReceived $dataFromFirebase")

        // elementAt(0) throws if the data map is empty.
        val key = dataFromFirebase.values.elementAt(0)

        // Cancelling a job that has already finished has no effect, so only a message still
        // waiting in its delay is dropped.
        if (pendingJobs[key] != null) {
            pendingJobs[key]!!.cancel()
        }

        val job = GlobalScope.launch {
            delay(50L)
            processMessageData(dataFromFirebase)
        }
        pendingJobs[key] = job
    }

    /**
     * Refresh the token.
     */
    override fun onNewToken(token: String) {
        UGAPLogger.info("onTokenRefresh $token")
        ContextProvider.fireBaseToken = token
        DeviceInfo.getDeviceId().length
    }

    /**
     * Process the incoming message in the background to free the stream.
     *
     * @param messageFromFirebase Message from Firebase.
     */
    private fun processMessageData(messageFromFirebase: Map<String, String>) {

        val key = messageFromFirebase.values.elementAt(0)

        // Values other than the three listed cause no action.
        when (key) {
            "REGISTRATION" -> {
                // The second value in iteration order is taken as the API key; a map with one
                // entry makes elementAt(1) throw.
                val apiKey = messageFromFirebase.values.elementAt(1)
                PreferenceStore.storeSecureString(DbKey.PROXY_API_KEY, apiKey)
                UGAPLogger.info("API KEY saved")
            }
            "UPDATE" -> {
                val apiKey = messageFromFirebase.values.elementAt(1)
                PreferenceStore.storeSecureString(DbKey.PROXY_API_KEY, apiKey)
                UGAPLogger.info("API KEY updated")
            }
            "UPDATE_SDK" -> {
                // With the flag on, the worker starts after a random delay from 1 ms up to
                // 7,200,000 ms (two hours); otherwise it starts at once.
                val aomDelay = if (Config.getBoolean(ConfigKey.AOM_WORKER_DELAY_ON)) {
                    (1..TimeUnit.MILLISECONDS.convert(2, TimeUnit.HOURS)).random()
                } else {
                    0L
                }
                // Integer division truncates, so a delay of 5,499 ms is logged as 5 seconds.
                UGAPLogger.info("launch GetAomDataWorker in ${aomDelay / 1000} seconds")

                // This job is not stored in pendingJobs, so a later message cannot cancel it.
                GlobalScope.launch {
                    delay(aomDelay)
                    GetAomDataWorker.configure()
                }
            }
        }

        // Each entry becomes "key : value -- ", and the list renders as, for example, "[a : b --
        // ]".
        val resultString = messageFromFirebase.map { entry ->
            entry.key + " : " + entry.value + " -- "
        }
            .toString()
    }
}
