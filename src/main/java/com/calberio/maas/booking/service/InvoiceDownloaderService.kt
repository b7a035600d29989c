package com.calberio.maas.booking.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.core.content.getSystemService
import app.booking3.BookingRepository
import app.maas.booking.FeatureKey
import app.maas.booking.LineDirection
import app.maas.booking.StringResources
import app.resources6.StringIds2
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.io.File
import java.util.Collections

/**
 * Foreground service downloading booking invoices; concurrent requests share one progress
 * notification and one summary notification.
 */
class InvoiceDownloaderService : Service() {

    private val repository: BookingRepository by inject()
    /**
     * Invoices finished in the current batch, paired with their booking id; cleared once no
     * download remains active. The downloads' coroutines change both lists from IO threads while
     * the main thread adds to them, so each is synchronized.
     */
    private val downloadedFiles: MutableList<Pair<String, File>> = Collections.synchronizedList(mutableListOf())
    /**
     * One key per provider and booking pair in progress, used to drop repeated requests.
     */
    private val activeKeys: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /**
     * Built once and reused by every startForeground call.
     */
    private val foregroundNotification: Notification by lazy { createForegroundNotification() }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        downloadedFiles.clear()
        activeKeys.clear()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        if (intent == null) {
            return START_NOT_STICKY
        }
        // Without an external files directory there is nowhere to write, so the request is
        // dropped.
        val destinationDirectory = getDocumentsDirectory() ?: return START_NOT_STICKY
        // Both extras are required, as set by putBookingExtras; a missing one throws here.
        val bookingId = intent.getStringExtra(EXTRA_BOOKING_ID)!!
        val providerInternalId = intent.getStringExtra(EXTRA_PROVIDER_INTERNAL_ID)!!
        // For example, provider "p1" and booking "42" give "p142".
        val idKey = "$providerInternalId$bookingId"

        if (activeKeys.contains(idKey)) {
            // already running
            return START_NOT_STICKY
        }

        Toast.makeText(
            this, resources.getString(StringResources.downloadInProgress), Toast.LENGTH_SHORT
        ).show()
        // Entered before launching the download so the service keeps running while it works; the
        // lock keeps a download ending meanwhile from stopping it.
        synchronized(activeKeys) {
            activeKeys.add(idKey)
            startForeground(FOREGROUND_NOTIFICATION_ID, foregroundNotification)
        }

        CoroutineScope(Dispatchers.IO).launch {

            val fileResult = repository.downloadTicket(
                brandId = providerInternalId,
                bookingId = bookingId,
                saveLocation = destinationDirectory,
                fileName = buildFileName(providerInternalId, bookingId),
            )

            val notificationManager = getSystemService<NotificationManager>()

            // The key is removed first so that the shared progress notification is only dropped
            // when the last download ends.
            synchronized(activeKeys) {
                activeKeys.remove(idKey)
                if (activeKeys.isEmpty()) {
                    notificationManager?.cancel(FOREGROUND_NOTIFICATION_ID)
                    stopForeground(true)
                }
            }

            // On success the batch grows and the summary is re-posted under the same id, so one
            // notification lists every invoice; on failure a toast is shown.
            fileResult.getOrNull()?.let {
                synchronized(downloadedFiles) {
                    downloadedFiles.add(bookingId to it)
                    notificationManager?.notify(
                        DOWNLOADED_FILE_NOTIFICATION_ID, buildNotification(downloadedFiles),
                    )
                }
            } ?: run {
                // The toast must be shown on the main thread, while this coroutine runs on the IO
                // dispatcher.
                Handler(application.mainLooper).post {
                    showDownloadFailedToast()
                }
            }

            // The batch resets only when nothing is left, so the next download starts a fresh
            // summary.
            if (activeKeys.isEmpty()) {
                downloadedFiles.clear()
            }
        }

        return START_NOT_STICKY
    }

    /**
     * Show a toast message when the download fails.
     */
    private fun showDownloadFailedToast() {
        Toast.makeText(applicationContext, resources.getString(StringResources.downloadFailed), 0).show()
    }

    /**
     * Build a notification informing that the invoices have been downloaded.
     * @param downloadedFiles the downloaded invoices, paired with their booking id.
     * @return the notification object.
     */
    private fun buildNotification(downloadedFiles: List<Pair<String, File>>): Notification {
        val notification = NotificationCompat.Builder(this, DOWNLOAD_NOTIFICATION_CHANNEL_ID).apply {
            setSmallIcon(FeatureKey.downloadDoneIcon)
            val count = downloadedFiles.size
            // The count selects the plural form and is also passed as the format argument.
            setContentTitle(resources.getQuantityString(LineDirection.invoicesDownloaded, count, count))
            // Lists booking ids, joined with ", " by default.
            val fileNames = downloadedFiles.joinToString(transform = ::fileNameOf)
            setContentText(fileNames)
            setContentIntent(attachPendingIntent(downloadedFiles))
        }.setAutoCancel(true).build()
        return notification
    }

    /**
     * Attaches a pending intent to the notification.
     * @return a pending intent launching the main activity or opening the single invoice file,
     * or null when nothing was downloaded.
     */
    private fun attachPendingIntent(downloadedFiles: List<Pair<String, File>>): PendingIntent? {
        // A single invoice opens directly; several open the main action, since no one file can be
        // picked.
        return when (downloadedFiles.size) {
            // With request code 0 and FLAG_UPDATE_CURRENT, each new summary updates the previous
            // pending intent.
            1 -> PendingIntent.getActivity(
                this,
                0,
                createViewIntent(this, downloadedFiles.first().second),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            0 -> null

            else -> PendingIntent.getActivity(
                this,
                0,
                Intent("$packageName.MAIN"),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }
    }

    /**
     * Returns the booking id of a downloaded invoice.
     * @return the booking id the invoice belongs to.
     */
    private fun fileNameOf(pair: Pair<String, File>): CharSequence {
        return pair.first
    }

    /**
     * Create foreground notification.
     * @return the foreground notification object.
     */
    private fun createForegroundNotification(): Notification {
        return NotificationCompat.Builder(
            this,
            DOWNLOAD_NOTIFICATION_CHANNEL_ID
        ).setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(resources.getString(StringResources.downloadInProgress))
            .setProgress(0, 0, true)
            .build()
    }

    companion object {
        /**
         * Put booking extras to an intent.
         * @param intent the intent to add the booking extras to.
         * @param bookingId id of the booking as [String].
         * @param providerId id of the provider of the booking.
         */
        fun putBookingExtras(
            intent: Intent,
            bookingId: String,
            providerId: String,
        ) {
            intent.putExtra(EXTRA_BOOKING_ID, bookingId)
            intent.putExtra(EXTRA_PROVIDER_INTERNAL_ID, providerId)
        }

        /**
         * Build a file name for an invoice.
         */
        private fun buildFileName(providerId: String, bookingId: String): String {
            // For example, provider "p1" and booking "42" give "Invoice-p1-42.pdf";
            // openExistingInvoice finds files by this same name.
            return "Invoice-$providerId-$bookingId.$PDF_FILE_EXTENSION"
        }

        /**
         * Returns the documents directory.
         * @return the documents directory as a File object.
         */
        private fun Context.getDocumentsDirectory(): File? {
            // App-specific external storage; null when that storage is unavailable.
            return getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        }

        /**
         * Open an invoice if it has been already downloaded.
         * @return whether the invoice was opened.
         */
        fun openExistingInvoice(
            context: Context,
            providerId: String,
            bookingId: String,
        ): Boolean {
            val destinationDirectory = context.getDocumentsDirectory() ?: return false
            val file = File(destinationDirectory, buildFileName(providerId, bookingId))
            // Only existence is checked, not whether the file is a complete PDF.
            val fileExists = file.exists()

            if (fileExists) {
                context.startActivity(createViewIntent(context, file))
            }
            return fileExists
        }

        /**
         * Create an intent to view a PDF file.
         * @param file the PDF file to display.
         * @return an intent to view the PDF file.
         */
        private fun createViewIntent(context: Context, file: File): Intent {
            // The authority must match a FileProvider declared as the package name plus
            // ".provider".
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                file
            )
            val viewIntent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/pdf")
                // The read grant lets the viewer open the content uri; NO_HISTORY keeps the viewer
                // out of the back stack.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
            }
            // The chooser lets the user pick a PDF viewer each time.
            return Intent.createChooser(viewIntent, context.getString(StringIds2.chooserTitle))
        }
    }
}

private const val DOWNLOADED_FILE_NOTIFICATION_ID: Int = 116144
private const val FOREGROUND_NOTIFICATION_ID: Int = 112563

private const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "INVOICE_DOWNLOAD_CHANNEL"
private const val EXTRA_BOOKING_ID = "booking_id"
private const val EXTRA_PROVIDER_INTERNAL_ID = "provider_id"
private const val PDF_FILE_EXTENSION = "pdf"
