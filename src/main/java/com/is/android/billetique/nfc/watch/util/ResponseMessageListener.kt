/*
 * Routes each message from the watch by its path to finish one pending request. Status responses
 * are parsed and stored, success replies resume with the raw text, and error replies become a
 * UgapException. Every resume is guarded by isActive, so a cancelled or finished request ignores
 * later messages, and other paths are dropped.
 */
package com.`is`.android.billetique.nfc.watch.util

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ResponseMessageListener(
    private val request: String,
    private val continuation: CancellableContinuation<String>,
    private val impl: WatchDelegateImpl,
) : MessageClient.OnMessageReceivedListener {
    override fun onMessageReceived(messageEvent: MessageEvent) {
        // Decodes the payload bytes with the platform default charset.
        val message = String(messageEvent.data)
        Timber.d("WATCH: onMessageReceived $request ${messageEvent.path} ${messageEvent.requestId}")
        when (messageEvent.path) {
            "/status-response" -> {
                runCatching {
                    // Any parse or mapping exception, including one thrown by toModel, goes to
                    // onFailure.
                    impl.gson.fromJson(message, StatusResponse::class.java).toModel()
                }.onSuccess { watchInfosCompat ->
                    impl.handleWatchResponse(watchInfosCompat)
                    // The status is cached only after handleWatchResponse has been given it.
                    impl.lastWatchStatus = watchInfosCompat
                    impl.logOnMessageReceived(messageEvent, true)
                    if (continuation.isActive) {
                        Timber.d("WATCH: resume STATUS_RESPONSE $request in success")
                        // The caller receives the raw JSON, not the parsed model.
                        continuation.resume(message)
                    }
                }.onFailure {
                    Timber.d(it, "WATCH: onMessageReceived failed")
                    impl.setWatchStateError()
                    impl.logOnMessageReceived(messageEvent, false)
                    if (continuation.isActive) {
                        Timber.d("WATCH: resume STATUS_RESPONSE $request in error")
                        continuation.resumeWithException(it)
                    }
                }
            }
            WatchResponse.SUCCESS.requestName -> {
                if (continuation.isActive) {
                    Timber.d("WATCH: resume $request in success")
                    continuation.resume(message)
                }
            }
            WatchResponse.ERROR.requestName -> {
                Timber.d("WATCH: resume $request in error ${continuation.isActive}")
                if (continuation.isActive) {
                    kotlin.runCatching {
                        // Expects a shape like {"exception":{"failure":…,"reason":…}} whose
                        // strings match enum constant names exactly. A missing key or an unknown
                        // name throws, and the request resumes with that exception instead.
                        val exception = JSONObject(message).getJSONObject("exception")
                        val failure = Failure.valueOf(exception.getString("failure"))
                        val cause = Cause.valueOf(exception.getString("reason"))
                        val builder = UgapException.Builder(failure).cause(cause).build()
                        continuation.resumeWithException(builder)
                    }.onFailure(continuation::resumeWithException)
                }
            }
        }
    }
}
