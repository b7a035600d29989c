/*
 * Foreground service that downloads contract PDFs into the documents directory and reports them
 * through notifications. Each start carries a subscription id and a status. INITIALIZED
 * subscriptions are fetched from the subscription contract repository, and others from the connect
 * repository using the current connect id. Concurrent downloads share one progress notification
 * tracked through pendingNames, and finished files collect in downloadedFiles so that one result
 * notification lists them all. The companion builds start intents, and opens or deletes an
 * existing file using the same fixed file name that the downloads use.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.confirm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.calberio.core.utilities.result.getOrNull
import com.`is`.android.billetique.nfc.ticketing.nl.bills.NlDocumentDownloaderService
import nfc.ugapdomain.usecases.ConnectIdProvider
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionContractRepository
import contract.nl.SubscriptionStatus

class WelsaRenDownloaderService : Service() {

    private val downloader: SubscriptionContractRepository by inject()
    private val contractRepository: ConnectRepository by inject()
    private val connectIdProvider: ConnectIdProvider by inject()

    // The downloads' coroutines update these lists from IO threads while the main thread adds to
    // them, so every access holds the list's lock.
    private val downloadedFiles: MutableList<Pair<String, File>> = Collections.synchronizedList(mutableListOf())
    private val pendingNames: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /**
     * The text joins every entry's label. A tap opens the file chooser when exactly one file is
     * listed, sends the app's MAIN action when there are several, and does nothing when the list
     * is empty.
     */
    private fun buildNotification(files: List<Pair<String, File>>): Notification =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(R.string.downloading_in_progress))
            .setContentText(files.joinToString { it.first })
            .setContentIntent(
                when (files.size) {
                    0 -> null
                    1 -> {
                        val pendingIntent = PendingIntent.getActivity(
                            /* context = */ this,
                            /* requestCode = */ 0,
                            /* intent = */ createViewIntent(this, files.first().second),
                            /* flags = */ PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        pendingIntent
                    }
                    else -> {
                        val pendingIntent = PendingIntent.getActivity(
                            /* context = */ this,
                            /* requestCode = */ 0,
                            /* intent = */ Intent("$packageName.MAIN"),
                            /* flags = */ PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        pendingIntent
                    }
                }
            )
            .setAutoCancel(true)
            .build()

    /**
     * Indeterminate progress notification, built on first use and reused for every startForeground
     * call.
     */
    private val notification by lazy {
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(getString(R.string.downloading_in_progress))
            .setProgress(0, 0, true)
            .build()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        downloadedFiles.clear()
        pendingNames.clear()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent ?: return START_NOT_STICKY
        // Without a documents directory the request is dropped before any toast or notification
        // appears.
        val folder = NlDocumentDownloaderService.getDocumentsDirectory(this@WelsaRenDownloaderService) ?: return START_NOT_STICKY
        // The id extra is required, and the !! throws when it is absent.
        val subscriptionId = intent.getStringExtra(EXTRA_SUBSCRIPTION_ID)!!
        // A missing or unknown status string falls back to INITIALIZED and takes the
        // subscription-file path. For example, "VALIDATED" parses to VALIDATED and uses the
        // connect repository instead.
        val status =
            kotlin.runCatching { SubscriptionStatus.valueOf(intent.getStringExtra(EXTRA_CONTRACT_STATUS)!!) }
                .getOrDefault(SubscriptionStatus.INITIALIZED)

        val pendingName = "Contrat NL+ $subscriptionId"
        // A second start for an id whose download is still pending is ignored, so duplicates never
        // run side by side.
        if (pendingNames.contains(pendingName)) return START_NOT_STICKY

        Toast.makeText(this, getString(R.string.downloading_in_progress), Toast.LENGTH_SHORT).show()
        // Every concurrent download shares this one progress notification id, so it stays up until
        // the last one finishes; the lock keeps a download ending meanwhile from stopping it.
        synchronized(pendingNames) {
            pendingNames += pendingName
            startForeground(CNTRCT_DWNLD_IN_PROGRESS_NOTIFICATION_ID, notification)
        }

        (CoroutineScope(Dispatchers.IO)).launch {
            // Both paths save under the same file name, so openContractIfExists and
            // deleteContractFile find the file whichever path produced it. A failed result becomes
            // null.
            val file =
                if (status == SubscriptionStatus.INITIALIZED) downloader.downloadSubscriptionFile(
                    subscriptionId = subscriptionId,
                    saveLocation = folder,
                    fileName = fileNameFor(subscriptionId)
                ).getOrNull()
                else contractRepository.downloadContractDocument(
                    connectId = connectIdProvider.fetchId() ?: return@launch,
                    contractId = subscriptionId,
                    saveLocation = folder,
                    fileName = fileNameFor(subscriptionId)
                ).getOrNull()

            val nm = ContextCompat.getSystemService(this@WelsaRenDownloaderService, NotificationManager::class.java)

            // Removing the name and testing for emptiness under the same lock as the start step
            // means only the last pending download removes the progress notification and leaves
            // the foreground.
            synchronized(pendingNames) {
                pendingNames -= pendingName
                if (pendingNames.isEmpty()) {
                    nm?.cancel(CNTRCT_DWNLD_IN_PROGRESS_NOTIFICATION_ID)
                    stopForeground(true)
                }
            }

            // On success, the labelled file is appended and the result notification is reposted
            // with the whole list. The let yields Unit, so isSuccessful is true exactly when file
            // is non-null.
            val isSuccessful = file?.let {
                synchronized(downloadedFiles) {
                    downloadedFiles += getString(R.string.nl_ralnodor_available_notif_body, subscriptionId) to it
                    nm?.notify(CNTRCT_DOWNLOADED_NOTIFICATION_ID, buildNotification(downloadedFiles))
                }
            } != null

            if (!isSuccessful) {
                @Suppress("DEPRECATION")
                Handler(application.mainLooper).post {
                    Toast.makeText(applicationContext, resources.getString(R.string.error_downloading), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // Once nothing is pending, the list resets, so the next batch's notification shows
            // only its own files.
            if (pendingNames.isEmpty()) downloadedFiles.clear()
        }

        return START_NOT_STICKY
    }

    companion object {
        private const val CNTRCT_DWNLD_IN_PROGRESS_NOTIFICATION_ID = 112563
        private const val CNTRCT_DOWNLOADED_NOTIFICATION_ID = 116144

        private const val EXTRA_SUBSCRIPTION_ID = "subscription_id"
        private const val EXTRA_CONTRACT_STATUS = "contract_status"

        private const val CHANNEL_ID = "NL_DOWNLOAD_CHANNEL"

        /**
         * For example, id 42 gives Contrat-NL+-42.pdf inside the documents directory.
         */
        private fun fileNameFor(subscriptionId: String) = "Contrat-NL+-${subscriptionId}.pdf"

        /**
         * Wraps an ACTION_VIEW intent that grants read access to the file's FileProvider URI in a
         * chooser. The authority is the package name plus ".provider".
         */
        private fun createViewIntent(context: Context, file: File): Intent {
            val fileUri = FileProvider.getUriForFile(
                context,
                context.packageName.toString() + ".provider",
                file
            )

            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(fileUri, "application/pdf")
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
            }

            return Intent.createChooser(intent, context.getString(R.string.open_file))
        }

        /**
         * Writes the two extras that onStartCommand reads. A contractStatus that is not a
         * SubscriptionStatus name ends up treated as INITIALIZED.
         */
        fun putSubscriptionExtras(
            intent: Intent,
            subscriptionId: String,
            contractStatus: String
        ) {
            intent.putExtra(EXTRA_SUBSCRIPTION_ID, subscriptionId)
            intent.putExtra(EXTRA_CONTRACT_STATUS, contractStatus)
        }

        /** Downloads the contract that was just signed (no longer INITIALIZED: the signed contract's file). */
        fun notifyDownloadStarted(context: Context, subscriptionId: String) {
            context.startService(
                Intent(context, WelsaRenDownloaderService::class.java).apply {
                    putSubscriptionExtras(this, subscriptionId, SubscriptionStatus.VALIDATED.toString())
                }
            )
        }

        /**
         * Returns true and starts the viewer only when the file is present. False also covers a
         * missing documents directory.
         */
        fun openContractIfExists(context: Context, subscriptionId: String): Boolean {
            val folder = NlDocumentDownloaderService.getDocumentsDirectory(context) ?: return false
            val file = File(folder, fileNameFor(subscriptionId))
            val exists = file.exists()
            if (exists) context.startActivity(createViewIntent(context, file))
            return exists
        }

        /**
         * Returns false when the directory is missing, when delete fails, or when any exception is
         * thrown.
         */
        fun deleteContractFile(context: Context, subscriptionId: String): Boolean = runCatching {
            NlDocumentDownloaderService.getDocumentsDirectory(context)?.let { folder ->
                File(folder, fileNameFor(subscriptionId)).delete()
            } ?: false
        }.getOrDefault(false)
    }
}
