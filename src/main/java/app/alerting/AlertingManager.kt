/*
 * Keeps one alerting subscriber per device in step with the server. The subscriber id and token
 * live in the alerting preferences file. The line subscriptions live in the subscriptions field,
 * which store replaces after each successful reply and which is emptied when the subscriber is
 * dropped. The public line methods rebuild the full request list from that field through
 * currentRequestSubscriptions, edit it and pass it to send. send goes through call on the IO
 * dispatcher, and when no subscriber is known or the server answers 404 it registers a new one
 * through subscriberNotFound.
 */
package app.alerting

import alerting.AlertingSubscriberResponse
import android.content.Context
import android.content.SharedPreferences
import app.subscriptions.LineSubscription
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.alerting.AlertingRequestBody
import com.calberio.instantbase.model.alerting.AlertingRequestBodySubscription
import com.calberio.instantbase.model.alerting.AlertingSubscription
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.data.remote.InstantService
import com.`is`.android.favorites.repository.SubscriberIdNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import retrofit2.Call

/**
 * The alerting subscriber of this device on InstantService's subscriber endpoints. The subscriber
 * id and the push token are kept in preferences; the subscriber's line subscriptions, as the server
 * last returned them, are kept in memory. Each change of a line's subscription sends the whole
 * subscription list, with that line's entry replaced or dropped.
 */
class AlertingManager(
    private val service: InstantService,
    private val networkManager: AppNetworkManager,
    private val preferences: SharedPreferences,
) : AlertingManagerApi {

    /**
     * Volatile so that a list stored after a request on the IO dispatcher is seen on other
     * threads; it is reassigned as a whole, never edited in place.
     */
    @Volatile
    private var subscriptions: List<LineSubscription> = emptyList()

    fun getSubscriberId(): String? = preferences.getString(KEY_SUBSCRIBER_ID, null)

    /**
     * Here an empty id counts as none, while getSubscriptions and send only check for null.
     */
    fun hasSubscriberId(): Boolean = !getSubscriberId().isNullOrEmpty()

    fun getFirebaseToken(): String? = preferences.getString(KEY_TOKEN, null)

    fun toLineSubscriptions(): List<LineSubscription> = subscriptions

    /**
     * A null id matches the first entry whose line, or line id, is null.
     */
    fun findSubscriptionById(id: String?): LineSubscription? =
        subscriptions.find { it.line?.id == id }

    fun hasLineSubscription(id: String): Boolean = findSubscriptionById(id) != null

    suspend fun getSubscriptions(): Result<AlertingSubscriberResponse> {
        // Unlike send, a missing id here only returns the error, with no request and no
        // registration.
        val subscriberId = getSubscriberId()
            ?: return Result.Error(SubscriberIdNotFoundException("no alerting subscriber"))
        return store(call { service.getAlertingSubscriber(networkManager.getId(), subscriberId) })
    }

    suspend fun getSubscriptionsOrAddSubscriber(): Result<AlertingSubscriberResponse> =
        if (hasSubscriberId()) getSubscriptions() else addSubscriber()

    /**
     * Keeps the token; the subscriber is sent it when the token changed or [forceUpdate] is set,
     * and created first when there is none yet.
     */
    suspend fun updateSubscriber(token: String, forceUpdate: Boolean): Result<Unit> {
        val previous = getFirebaseToken()
        val changed = token != previous
        preferences.edit().putString(KEY_TOKEN, token).apply()
        // With the same token and no force, nothing is sent and success is returned.
        if (!changed && !forceUpdate) return Result.factory.success(Unit)
        val result = if (hasSubscriberId()) send(currentRequestSubscriptions()) else addSubscriber()
        // Example: stored t1, new t2, and the request fails: t1 is put back, so a later call with
        // t2 counts as changed and sends again; with no earlier token, t2 stays.
        if (result is Result.Error && changed && previous != null) preferences.edit().putString(KEY_TOKEN, previous).apply()
        return result.toUnit()
    }

    suspend fun deleteSubscriber(): Result<Unit> {
        val subscriberId = getSubscriberId()
            ?: return Result.Error(SubscriberIdNotFoundException("no alerting subscriber"))
        val body = AlertingRequestBody(token = getFirebaseToken())
        val result = withContext(Dispatchers.IO) {
            try {
                val response = service.deleteAlertingSubscriber(networkManager.getId(), subscriberId, body).execute()
                if (response.isSuccessful) Result.Success(Unit) else Result.Error(response)
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
        // Only a successful delete forgets the id and the lines; the token stays stored.
        if (result is Result.Success) {
            preferences.edit().remove(KEY_SUBSCRIBER_ID).apply()
            subscriptions = emptyList()
        }
        return result
    }

    /**
     * copy replaces whatever id and kind the body carried with the given line id and LINE.
     */
    suspend fun addSubscriptionsForLine(id: String, body: AlertingRequestBodySubscription): Result<Unit> =
        replaceLine(id, body.copy(id = id, kind = AlertingSubscription.Kind.LINE))

    /**
     * A null [subscriptions] sends the line with no schedules.
     */
    suspend fun updateSubscriptionsForLine(id: String?, subscriptions: AlertingRequestBodySubscription?): Result<Unit> =
        replaceLine(
            id,
            AlertingRequestBodySubscription(
                id = id,
                kind = AlertingSubscription.Kind.LINE,
                schedules = subscriptions?.schedules,
            )
        )

    /**
     * An id that is not subscribed leaves the list as it was, and that list is still sent.
     */
    suspend fun removeSubscriptionsForLineId(id: String): Result<Unit> =
        send(currentRequestSubscriptions().filter { it.id != id }).toUnit()

    suspend fun toggleLinesSubscriptionsStatus(subscription: AlertingRequestBody): Result<Unit> {
        val changed = subscription.subscriptions.orEmpty()
        val ids = changed.map { it.id }
        // Example: stored lines A, B, C and changed B', D give the list A, C, B', D; untouched
        // entries keep their order, and changed ones follow.
        return send(currentRequestSubscriptions().filter { it.id !in ids } + changed).toUnit()
    }

    /**
     * Every old entry for the id is dropped and the new one is added at the end, so the sent list
     * holds this line once; a null id drops each entry with a null id.
     */
    private suspend fun replaceLine(id: String?, subscription: AlertingRequestBodySubscription): Result<Unit> =
        send(currentRequestSubscriptions().filter { it.id != id } + subscription).toUnit()

    /**
     * Rebuilds the request form of the stored lines; every entry is sent as LINE, with its stored
     * schedules.
     */
    private fun currentRequestSubscriptions(): List<AlertingRequestBodySubscription> =
        subscriptions.map {
            AlertingRequestBodySubscription(
                id = it.line?.id,
                kind = AlertingSubscription.Kind.LINE,
                schedules = it.schedules,
            )
        }

    private suspend fun addSubscriber(): Result<AlertingSubscriberResponse> {
        // The new subscriber is registered with an empty subscription list.
        val body = AlertingRequestBody(token = getFirebaseToken(), subscriptions = emptyList())
        val result = store(call { service.addAlertingSubscriber(networkManager.getId(), body) })
        if (result is Result.Success) {
            // When the reply has no id, nothing is kept, so hasSubscriberId stays false and the
            // next getSubscriptionsOrAddSubscriber registers again.
            result.data.id?.let { preferences.edit().putString(KEY_SUBSCRIBER_ID, it).apply() }
        }
        return result
    }

    private suspend fun send(list: List<AlertingRequestBodySubscription>): Result<AlertingSubscriberResponse> {
        val subscriberId = getSubscriberId() ?: return subscriberNotFound()
        val body = AlertingRequestBody(token = getFirebaseToken(), subscriptions = list)
        val result = call { service.updateAlertingSubscriber(networkManager.getId(), subscriberId, body) }
        // Only an HTTP failure from call carries this status; other failures pass through store
        // unchanged and leave the stored list as it was.
        if (result is Result.Error && result.code == 404) return subscriberNotFound()
        return store(result)
    }

    /**
     * No subscriber is stored, or the server knows none under the stored id: a new one is registered
     * and the change is reported as not made (SubscriberIdNotFoundException), for the caller to make
     * it again (the next departures' traffic delegate does); a failed registration is reported as is.
     */
    private suspend fun subscriberNotFound(): Result<AlertingSubscriberResponse> {
        // The id and the list are cleared before registering, so a failed registration leaves no
        // stale subscriber behind.
        preferences.edit().remove(KEY_SUBSCRIBER_ID).apply()
        subscriptions = emptyList()
        val added = addSubscriber()
        return if (added is Result.Error) added else Result.Error(SubscriberIdNotFoundException("no alerting subscriber"))
    }

    private fun store(result: Result<AlertingSubscriberResponse>): Result<AlertingSubscriberResponse> {
        // A failure keeps the previous list, so the in-memory lines change only with a server
        // reply.
        if (result is Result.Success) subscriptions = result.data.subscriptions
        return result
    }

    private fun <T> Result<T>.toUnit(): Result<Unit> = when (this) {
        is Result.Success -> Result.Success(Unit)
        is Result.Error -> this
    }

    /**
     * Runs the blocking execute on the IO dispatcher and turns thrown exceptions into errors
     * instead of letting them reach the caller.
     */
    private suspend fun <T : Any> call(request: () -> Call<T>): Result<T> = withContext(Dispatchers.IO) {
        try {
            val response = request().execute()
            val body = response.body()
            when {
                // The HTTP status is copied into code, which send reads to spot 404.
                !response.isSuccessful -> Result.Error(response).copy(code = response.code())
                body != null -> Result.Success(body)
                else -> Result.Error(IllegalStateException("empty alerting subscriber response"))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    companion object {
        /**
         * Name of the private preferences file that getInstance opens from the application
         * context.
         */
        private const val PREFERENCES = "alerting"
        private const val KEY_SUBSCRIBER_ID = "subscriber_id"
        private const val KEY_TOKEN = "firebase_token"

        @Volatile
        private var instance: AlertingManager? = null

        /**
         * The one manager of the process, built on the service and network manager that Koin
         * holds.
         */
        @JvmStatic
        fun getInstance(context: Context): AlertingManager =
            instance ?: synchronized(this) {
                // Checked again inside the lock, so threads racing past the first check still
                // build only one manager; Volatile on instance makes it visible to them.
                instance ?: AlertingManager(
                    service = GlobalContext.get().get(),
                    networkManager = GlobalContext.get().get(),
                    preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE),
                ).also { instance = it }
            }

        @JvmStatic
        fun of(context: Context): AlertingManager = getInstance(context)
    }
}
