/*
 * Routes alerting work through the AlertingManager returned by getRepository: registering or
 * deleting the subscriber, pushing a messaging token, and adding, changing, toggling or removing
 * per-line subscriptions with their schedules. Most functions fetch the manager again from the
 * context they are given instead of keeping a reference. The suspend functions either return the
 * manager's Result or hand it to optional callbacks; a failure callback gets the error's exception
 * wrapped in a new Exception. Subscribe and unsubscribe first read the line's stored schedules
 * with findSubscriptionById, and that read decides whether they add, update or remove the whole
 * line subscription.
 */
package app.alerting

import alerting.AlertingSubscriberResponse
import alertingstatus.SubscriptionStatus
import android.content.Context
import app.subscriptions.Schedule
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.Result.Error
import com.calberio.core.utilities.result.Result.Success
import com.calberio.instantbase.model.alerting.AlertingRequestBody
import com.calberio.instantbase.model.alerting.AlertingRequestBodySubscription
import com.calberio.instantbase.model.alerting.AlertingSubscription
import logging.Logger2

object AlertingCompat {

    /**
     * Every operation below reaches the manager through this call, so changing what it returns
     * changes all of them.
     */
    fun getRepository(applicationContext: Context): AlertingManager {
        return AlertingManager.getInstance(applicationContext)
    }

    suspend fun getAlertingInfo(context: Context): Result<AlertingSubscriberResponse> {
        return getRepository(context).getSubscriptions()
    }

    suspend fun getAlertingInfoAsync(context: Context): Result<AlertingSubscriberResponse> {
        return getAlertingInfo(context)
    }

    @JvmStatic
    fun isAlertingEnabled(appContext: Context): Boolean {
        // Depends only on whether a subscriber id is stored, not on whether any line subscriptions
        // exist.
        return getRepository(appContext).hasSubscriberId()
    }

    @JvmStatic
    suspend fun getSubscriptionsOrInitSubscriber(context: Context, successCallback: (() -> Unit)? = null) {
        Logger2.log("getSubscriptionsOrInitSubscriber")
        getRepository(context).let {
            val result = it.getSubscriptionsOrAddSubscriber()

            // The callback runs only on Success; an Error is dropped without a report.
            if (result is Success && successCallback != null) {
                successCallback.invoke()
            }
        }
    }

    suspend fun initSubscriberAsync(context: Context): Result<Unit> {
        return initSubscriber(context)
    }

    @JvmStatic
    private suspend fun initSubscriber(context: Context): Result<Unit> {
        // When a subscriber id is stored, the subscriber is deleted and that call's Result is
        // returned. Without an id, success is returned and the manager is not called again.
        if (getRepository(context).hasSubscriberId()) {
            return getRepository(context).deleteSubscriber()
        } else {
            return Result.factory.success(Unit)
        }
    }

    @JvmStatic
    fun getSubscriberId(context: Context): String? {
        return getRepository(applicationContext = context).getSubscriberId()
    }

    @JvmStatic
    suspend fun updateSubscriber(context: Context, forceUpdate: Boolean) {
        // With no token available, the update is skipped and the caller gets no result.
        val token = getRepository(applicationContext = context).getFirebaseToken()
        token?.let {
            getRepository(applicationContext = context).updateSubscriber(it, forceUpdate)
        }
    }

    /**
     * Update subscriber with the refreshed token
     */
    @JvmStatic
    suspend fun updateToken(refreshedToken: String, context: Context, forceUpdate: Boolean = false) {
        getRepository(context).updateSubscriber(refreshedToken, forceUpdate)
    }

    @JvmStatic
    suspend fun removeSubscriptionForLineId(lineId: String, context: Context, schedule: Schedule? = null, successCallback: ((SubscriptionStatus) -> Unit)? = null, failureCallback: ((Exception) -> Unit)? = null) {
        removeSubscriptionForLineIdAsync(lineId, context, schedule)?.also {
            when (it) {
                is Success -> successCallback?.invoke(it.data)
                is Error -> failureCallback?.invoke(Exception(it.exception))
            }
        }
    }

    @JvmStatic
    suspend fun removeSubscriptionForLineIdAsync(lineId: String, context: Context, schedule: Schedule? = null): Result<SubscriptionStatus> {
        // toMutableList gives a separate list, so removeAll below works on that list and not on
        // the stored subscription's schedules. A line with no stored subscription gives null here.
        val schedules = getRepository(context).findSubscriptionById(lineId)?.schedules?.toMutableList()
        return when {
            // The whole line is removed when no schedule is given or when at most one schedule is
            // stored, with a missing list counted as 0. For example, removing the only schedule of
            // a line deletes the line subscription and reports None, instead of sending an empty
            // schedule list.
            schedule == null || (schedules?.size ?: 0) <= 1 -> {
                when (val result = getRepository(context).removeSubscriptionsForLineId(lineId)) {
                    is Success -> Success(SubscriptionStatus.None)
                    is Error -> result
                }
            }

            else -> {
                // Drops every stored schedule with the same days and time. With three stored
                // schedules and one match, two are sent and the status is Active. With no match,
                // all three are sent again unchanged.
                schedules?.removeAll { schedule matchesSchedule it }

                getRepository(context)
                    .updateSubscriptionsForLine(
                        id = lineId,
                        subscriptions = AlertingRequestBodySubscription(
                            schedules = schedules
                        )
                    ).let {
                        when (it) {
                            is Success -> Success(SubscriptionStatus.Active)
                            is Error -> it
                        }
                    }
            }
        }
    }

    @JvmStatic
    suspend fun addSubscriptionForLine(
        lineId: String,
        context: Context,
        schedule: Schedule? = null,
        addSubscriptionOnly: Boolean = true,
        successCallback: (() -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null,
    ) {
        subscribeLine(lineId, context, schedule, addSubscriptionOnly)?.also {
            when (it) {
                is Success -> successCallback?.invoke()
                is Error -> failureCallback?.invoke(Exception(it.exception))
            }
        }
    }

    @JvmStatic
    internal suspend fun subscribeLine(
        lineId: String,
        context: Context,
        schedule: Schedule?,
        addSubscriptionOnly: Boolean,
    ): Result<Unit> {
        // The stored schedules decide which branch runs; null and empty both count as not
        // subscribed.
        val subscribedSchedules = getRepository(context).findSubscriptionById(lineId)?.schedules
        return when {
            // The update path runs only when the line already has schedules and the caller allows
            // more than a plain add. Then a given schedule is put before the stored ones, and a
            // null schedule sends null subscriptions.
            !subscribedSchedules.isNullOrEmpty() && !addSubscriptionOnly -> {
                // The new schedule goes first, followed by the already subscribed ones
                getRepository(context)
                    .updateSubscriptionsForLine(
                        id = lineId,
                        subscriptions = when (schedule) {
                            null -> {
                                null
                            }

                            else -> {
                                AlertingRequestBodySubscription(
                                    schedules = listOf(schedule) + subscribedSchedules
                                )
                            }
                        }
                    )
            }

            else -> {
                // Without a schedule, subscribe with one enabled and one disabled default schedule
                val schedules = schedule?.let { listOf(it) } ?: arrayOf(
                    Schedule(),
                    Schedule()
                ).also {
                    it[0].enable()
                    it[1].disable()
                }.asList()

                // This branch also runs when addSubscriptionOnly is true and schedules are already
                // stored, so an add is sent even for a line that is already subscribed.
                getRepository(context)
                    .addSubscriptionsForLine(
                        id = lineId,
                        body = AlertingRequestBodySubscription(
                            schedules = schedules
                        )
                    )
            }
        }
    }

    /**
     * Only days and time are compared, so two schedules that differ in any other way still count
     * as the same.
     */
    private infix fun Schedule.matchesSchedule(schedule: Schedule): Boolean {
        return schedule.days == this.days &&
            schedule.time == this.time
    }

    @JvmStatic
    fun getLineSubscriptions(context: Context) =
        getRepository(context).toLineSubscriptions()

    @JvmStatic
    fun getLineSubscription(id: String, context: Context) =
        getRepository(context).findSubscriptionById(id)

    @JvmStatic
    suspend fun toggleLineSubscriptionsStatus(
        lineId: String,
        enabled: Boolean,
        context: Context,
        schedules: MutableList<Schedule>?,
        successCallback: (() -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null,
    ) {
        // The body always holds exactly one LINE subscription for lineId. Only action follows the
        // enabled flag, while state is ENABLED in both cases, and the given schedules are sent
        // unchanged, null included.
        getRepository(context)
            .toggleLinesSubscriptionsStatus(
                subscription = AlertingRequestBody(
                    subscriptions = listOf(
                        AlertingRequestBodySubscription(
                            id = lineId,
                            action = if (enabled) {
                                AlertingSubscription.Action.ENABLE
                            } else {
                                AlertingSubscription.Action.DISABLE
                            },
                            kind = AlertingSubscription.Kind.LINE,
                            state = AlertingSubscription.State.ENABLED,
                            schedules = schedules
                        )
                    )
                )
            ).also {
                when (it) {
                    is Success -> successCallback?.invoke()
                    is Error -> failureCallback?.invoke(Exception(it.exception))
                }
            }
    }

    /**
     * Update subscription
     */
    @JvmStatic
    suspend fun updateSubscriptionForLine(
        lineId: String,
        context: Context,
        schedules: MutableList<Schedule>?,
        successCallback: (() -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null,
    ) {
        // With null schedules, null subscriptions are passed instead of an empty body.
        getRepository(context)
            .updateSubscriptionsForLine(
                id = lineId,
                subscriptions = schedules?.let {
                    AlertingRequestBodySubscription(
                        schedules = it
                    )
                }
            ).also {
                when (it) {
                    is Success -> successCallback?.invoke()
                    is Error -> failureCallback?.invoke(Exception(it.exception))
                }
            }
    }

    @JvmStatic
    fun isLineEnabled(lineId: String, context: Context) =
        getRepository(context).hasLineSubscription(lineId)
}
