package com.`is`.android.billetique.nfc.broadcastreceiver

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.calypso.SupportContent
import app.cardmap.toCardData
import app.config3.AppScreen
import app.config3.MainApplication
import app.preferences.contract.PreferenceKey
import app.preferences.contract.PreferenceStore
import app.services.contracts.NfcSupportRepository
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.`7`.`is`.android.billetique.nfc.ticketing.notifications.ValidationNotificationWorker
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.google.gson.Gson
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp
import org.robolectric.shadows.ShadowLooper

/**
 * A validation at the gate in the started app: the wallet's answer that a ticket was validated reaches the manifest's
 * ValidationBroadcastReceiver, whose worker reads the phone's card and, with the "few tickets left" alert switched on,
 * warns of a ticket book whose counter fell under the alert's threshold.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ValidationNotificationJobTest {

    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private inline fun <reified T> unused(): T =
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    /** What WorkManager hands a worker it starts: the request's id, no input, run on the calling thread. */
    private fun parameters(id: UUID) = WorkerParameters(
        id, Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
        { it.run() }, Dispatchers.Unconfined, unused<TaskExecutor>(), NoWorkers,
        unused<ProgressUpdater>(), unused<ForegroundUpdater>(),
    )

    /** The worker is made by the test, never by a factory. */
    private object NoWorkers : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
    }

    @Test
    fun aValidationLeavingFewTicketsIsWarnedOf() {
        val context = RuntimeEnvironment.getApplication()
        AppScreen.launch()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The alert as the alerts settings save it: on, under 5 tickets.
        val alerts = KoinJavaComponent.getKoin().get<PreferenceStore>()
        alerts.writeBoolean(context, true, PreferenceKey.TicketCounterLow)
        alerts.writeInt(context, 5)
        // The phone's card holds a book of 3 tickets.
        val card = Gson().fromJson(
            """{"contracts":[{"recordNumber":1,"priority":0,"contractTarif":2,"contractStatus":"01",
               "counter":{"counterStructureNumber":12,"counterContractCount":3},
               "contractDescriptionsMap":{"en":{"title":"Ticket book"},"fr":{"title":"Ticket book"}},
               "contractValidityInfo":{"contractStartDate":"2026-01-01"},
               "contractSaleData":{"contractSaleDate":"2026-01-01","contractSaleAgent":1,"contractSaleDevice":2}}],
               "events":[]}""",
            CardContent::class.java,
        )
        val content = SupportContent("0A1B2C3D", card.toCardData())
        val support = java.lang.reflect.Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)
        ) { _, method, _ -> if (method.name == "fetchContractWithRetry") Result.Success(content) else null } as NfcSupportRepository
        loadKoinModules(module { single { support } })

        // WorkManager's instance outlives a test under Robolectric: validation work an earlier run left queued is not this one's.
        fun queued() = WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
            .filter { ValidationNotificationWorker::class.java.name in it.tags }
        val before = queued().map { it.id }
        val validated = Intent("com.worldline.wallet.asynchronousResponse").setPackage(context.packageName)
            .putExtra("com.worldline.wallet.walletResponse", "validationOccurred")
        context.sendBroadcast(validated)
        ShadowLooper.idleMainLooper()
        // WorkManager starts no work on this host: the enqueued request's worker is made and run as its default factory
        // would (by the class name it is tagged with).
        val request = queued().singleOrNull { it.id !in before }
        assertNotNull("the receiver enqueued no validation work", request)
        val workerClass = request!!.tags.single { it.endsWith(".ValidationNotificationWorker") }
        val worker = Class.forName(workerClass).getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context, parameters(request.id)) as ValidationNotificationWorker
        // It waits 10 seconds for the card to settle before it reads it, and posts on the main thread.
        val run = CompletableFuture.supplyAsync { runBlocking { worker.doWork() } }
        val end = System.currentTimeMillis() + 30_000
        while (!run.isDone && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(ListenableWorker.Result.success(), run.get(1, TimeUnit.SECONDS))

        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val shown = notifications.allNotifications
        assertEquals(1, shown.size)
        assertEquals("Ticket book", shown[0].extras.getCharSequence(Notification.EXTRA_TITLE)?.toString())
        assertEquals(
            context.resources.getQuantityString(com.`is`.android.R.plurals.ticket_counter_low, 3, 3),
            shown[0].extras.getCharSequence(Notification.EXTRA_TEXT)?.toString(),
        )
    }
}
