/*
 * Downloads bill, proof and payment-mean PDFs into an app-specific documents folder as a
 * foreground service, and opens copies that already exist. Callers fill an intent with
 * putDocumentExtras. onStartCommand reads those extras and derives a file name with
 * documentFileName. It ignores names already pending, shows a toast and a progress notification,
 * then downloads on an IO coroutine. When the last pending download ends, the progress
 * notification is dropped. Successes collect in downloadedFiles and feed one success notification,
 * while failures are reported to the repository and shown in a main-thread toast. The companion's
 * file-name and directory rules are shared by the service and the local existence checks, so both
 * must stay in step.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.bills

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.services.contracts.ConnectRepository
import app.util.formatWithPattern
import app.util.parseDateFormat
import com.calberio.core.utilities.result.getOrNull
import java.io.File
import java.text.DateFormatSymbols
import documents.DocumentRequest
import documents.DocumentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nlresources.R
import org.koin.android.ext.android.inject
import nfc.ugapdomain.usecases.ConnectIdProvider

internal class NlDocumentDownloaderService : Service() {
    private val documentRepository by inject<ConnectRepository>()
    private val useCase by inject<ConnectIdProvider>()
    /**
     * Success message paired with the saved file, gathered while any download is pending; this
     * drives the success notification text and its tap action.
     */
    private val downloadedFiles = mutableListOf<Pair<String, File>>()
    /**
     * Names of files currently downloading. They prevent duplicate requests and decide when the
     * service leaves the foreground.
     */
    private val pendingFileNames = mutableListOf<String>()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent means nothing to do. START_NOT_STICKY keeps the system from recreating the
        // service after it is killed.
        intent ?: return START_NOT_STICKY

        // getExternalFilesDir returns null when shared storage is unavailable, so no download is
        // attempted.
        val directory = getDocumentsDirectory(this) ?: return START_NOT_STICKY
        // These non-null assertions require an intent built by putDocumentExtras; a missing extra
        // throws.
        val id = intent.getStringExtra(EXTRA_DOCUMENT_ID)!!
        // The type travels as the enum name; an unknown name makes valueOf throw
        // IllegalArgumentException.
        val documentType = DocumentType.valueOf(intent.getStringExtra(EXTRA_DOCUMENT_TYPE)!!)
        val month = intent.getStringExtra(EXTRA_DOCUMENT_MONTH)!!
        val year = intent.getStringExtra(EXTRA_DOCUMENT_YEAR)!!
        // The "MM/yyyy" parse is used only to format the month name in the bill and proof success
        // messages.
        val date = "$month/$year".parseDateFormat(DATE_MONTH_YEAR)
        val documentRequest = DocumentRequest(id, documentType, month, year, isDownloaded = true)
        val filename = documentFileName(id, documentType, resources, month, year)

        // A second request for the same file name is dropped. For BILL the name depends only on
        // month and year, so bills for the same month share it whatever their id.
        if (filename in pendingFileNames) {
            return START_NOT_STICKY
        }

        val titleRes = when (documentType) {
            DocumentType.BILL -> R.string.downloadBillNotification
            DocumentType.PROOF -> R.string.downloadProofNotification
            DocumentType.PAYMENT_MEAN -> R.string.downloadDebitNotification
        }
        Toast.makeText(this, resources.getString(titleRes), Toast.LENGTH_SHORT).show()
        // Progress(0, 0, true) shows an indeterminate bar, because download progress is not
        // tracked.
        val notification = NotificationCompat.Builder(this, NL_DOWNLOAD_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(resources.getString(titleRes))
            .setProgress(0, 0, true)
            .build()


        // The name is recorded before the coroutine starts, so a repeated request arriving
        // meanwhile is filtered above.
        pendingFileNames.add(filename)
        // Each request reuses one notification id, so concurrent downloads share a single progress
        // notification.
        startForeground(NL_DOWNLOAD_NOTIFICATION_ID, notification)

        CoroutineScope(Dispatchers.IO).launch {
            val result = when (documentType) {
                // A null connect id is passed as an empty string.
                DocumentType.BILL -> documentRepository.downloadBill(
                    connectId = useCase.fetchId() ?: "",
                    billId = id,
                    saveLocation = directory,
                    fileName = filename
                )

                DocumentType.PROOF -> documentRepository.downloadProof(
                    connectId = useCase.fetchId() ?: "",
                    proofId = id,
                    saveLocation = directory,
                    fileName = filename
                )

                DocumentType.PAYMENT_MEAN -> documentRepository.downloadSoldeNixDocument(
                    connectId = useCase.fetchId() ?: "",
                    soldeNixId = id,
                    saveLocation = directory,
                    fileName = filename
                )
            }

            val notificationManager = ContextCompat.getSystemService(this@NlDocumentDownloaderService, NotificationManager::class.java)

            // The name is removed before the result is reported. Once none remain, the progress
            // notification is cancelled and the service leaves the foreground.
            pendingFileNames.remove(filename)
            if (pendingFileNames.isEmpty()) {
                notificationManager?.cancel(NL_DOWNLOAD_NOTIFICATION_ID)
                stopForeground(true)
            }

            var success = false
            // getOrNull is non-null only on success. Inside run, this is the saved File, stored
            // with its message.
            result.getOrNull()?.run {
                documentRepository.markDocumentDownloaded(documentRequest.copy(isDownloaded = false), true)
                val mssg = when (documentType) {
                    // The month is formatted from the parsed date with "MMMM". Payment-mean
                    // messages use the document id instead.
                    DocumentType.BILL -> resources.getString(R.string.downloadBillSuccessTitle, date.formatWithPattern(MONTH), year)
                    DocumentType.PROOF -> resources.getString(R.string.downloadProofSuccessTitle, date.formatWithPattern(MONTH), year)
                    DocumentType.PAYMENT_MEAN -> resources.getString(R.string.downloadDebitSuccessTitle, id)
                }
                downloadedFiles += mssg to this

                if (notificationManager != null) {
                    val notificationTitle = when (documentType) {
                        DocumentType.BILL -> R.string.downloadBillSuccessNotification
                        DocumentType.PROOF -> R.string.downloadProofSuccessNotification
                        DocumentType.PAYMENT_MEAN -> R.string.downloadDebitSuccessNotification
                    }
                    // A fixed id makes each success replace the previous notification, which lists
                    // every file gathered so far.
                    notificationManager.notify(NL_DOWNLOAD_SUCCESS_NOTIFICATION_ID, buildNotification(downloadedFiles, notificationTitle))
                    success = true
                }
            }

            if (!success) {
                documentRepository.markDocumentDownloaded(documentRequest.copy(isDownloaded = false), false)
                val text = when (documentType) {
                    DocumentType.BILL -> R.string.downloadBillError
                    DocumentType.PROOF -> R.string.downloadProofError
                    DocumentType.PAYMENT_MEAN -> R.string.downloadDebitError
                }
                // The coroutine runs on an IO thread, so the toast is posted to the main looper.
                Handler(application.mainLooper).post {
                    Toast.makeText(
                        applicationContext,
                        resources.getString(text),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Clearing only when nothing is pending lets one notification sum up all files from
            // overlapping downloads.
            if (pendingFileNames.isEmpty()) {
                downloadedFiles.clear()
            }
        }

        return START_NOT_STICKY
    }

    /**
     * The text joins messages with ", ". A tap opens the single file directly, opens the app's
     * MAIN action for several files, and does nothing for none.
     */
    private fun buildNotification(downloadedFiles: List<Pair<String, File>>, @StringRes title: Int): Notification {
        return NotificationCompat.Builder(this, NL_DOWNLOAD_CHANNEL_ID)
            .setSmallIcon(iconresources.R.drawable.app_ic_notification)
            .setContentTitle(resources.getString(title))
            .setContentText(downloadedFiles.joinToString { it.first })
            .apply {
                setContentIntent(
                    when (downloadedFiles.size) {
                        0 -> null
                        // Request code 0 with FLAG_UPDATE_CURRENT makes each new notification
                        // update the same pending intent.
                        1 -> PendingIntent.getActivity(this@NlDocumentDownloaderService, 0, createViewIntent(this@NlDocumentDownloaderService, downloadedFiles.first().second), PENDING_INTENT_FLAG)
                        else -> PendingIntent.getActivity(this@NlDocumentDownloaderService, 0, Intent("${packageName}.MAIN"), PENDING_INTENT_FLAG)
                    }
                )
            }
            .setAutoCancel(true)
            .build()
    }

    /**
     * Only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Resets shared state so a later start begins with no pending names.
     */
    override fun onDestroy() {
        downloadedFiles.clear()
        pendingFileNames.clear()
    }

    internal companion object {
        private const val DATE_MONTH_YEAR = "MM/yyyy"
        private const val MONTH = "MMMM"
        /**
         * PendingIntent must declare mutability on Android 12 and later; IMMUTABLE satisfies this.
         */
        private const val PENDING_INTENT_FLAG = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        private const val NL_DOWNLOAD_CHANNEL_ID = "NL_DOWNLOAD_CHANNEL"
        /**
         * The progress and success notifications use separate ids so one does not replace the
         * other.
         */
        private const val NL_DOWNLOAD_NOTIFICATION_ID = 112563
        private const val NL_DOWNLOAD_SUCCESS_NOTIFICATION_ID = 116144

        /**
         * @return true if the document was found locally and will be opened immediately.
         */
        fun openDocumentIfExists(context: Context, subscriptionId: String, documentType: DocumentType, month: String, year: String): Boolean {
            // Uses the same directory and name rules as the download, so a finished download is
            // found here. A null directory means not found.
            val file = File(getDocumentsDirectory(context) ?: return false, documentFileName(subscriptionId, documentType, context.resources, month, year))

            val exists = file.exists()
            if (exists) {
                context.startActivity(createViewIntent(context, file))
            }
            return exists
        }

        /**
         * Same check as openDocumentIfExists, but without opening the file.
         */
        fun hasDocument(context: Context, subscriptionId: String, documentType: DocumentType, month: String, year: String): Boolean {
            val file = File(getDocumentsDirectory(context) ?: return false, documentFileName(subscriptionId, documentType, context.resources, month, year))
            return file.exists()
        }

        /**
         * These are the only extras onStartCommand reads. The type is stored by enum name.
         */
        fun putDocumentExtras(intent: Intent, subscriptionId: String, documentType: DocumentType, month: String, year: String) {
            intent.putExtra(EXTRA_DOCUMENT_ID, subscriptionId)
            intent.putExtra(EXTRA_DOCUMENT_TYPE, documentType.name)
            intent.putExtra(EXTRA_DOCUMENT_MONTH, month)
            intent.putExtra(EXTRA_DOCUMENT_YEAR, year)
        }

        fun getDocumentsDirectory(context: Context): File? {
            // This app-specific folder needs no storage permission.
            return context.getExternalFilesDir("${Environment.DIRECTORY_DOCUMENTS}/nl/")
        }

        private fun documentFileName(billId: String, documentType: DocumentType, resources: Resources, month: String, year: String): String {
            return when (documentType) {
                DocumentType.BILL -> {
                    // The month is 1-based, so "3" maps to index 2 of the default locale's month
                    // names. Non-numeric or out-of-range input falls back to the raw month string.
                    val monthName = DateFormatSymbols().runCatching { months[month.toInt() - 1] }.getOrNull()
                    resources.getString(R.string.downloadBillFilename, monthName ?: month, year)
                }
                DocumentType.PROOF -> resources.getString(R.string.downloadProofFilename, billId)
                DocumentType.PAYMENT_MEAN -> resources.getString(R.string.downloadDebitFilename, billId)
            }
        }

        private fun createViewIntent(context: Context, file: File): Intent {
            // getUriForFile throws IllegalArgumentException if no FileProvider with this authority
            // covers the file.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
            return Intent(Intent.ACTION_VIEW).run {
                setDataAndType(uri, "application/pdf")
                // The flags apply to the view intent inside the chooser. The read grant lets the
                // chosen viewer open the content URI, and NO_HISTORY keeps it off the back stack.
                flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
                Intent.createChooser(this, context.getString(commonresources.R.string.intent_open_file))
            }
        }

        /**
         * These keys must match between putDocumentExtras and onStartCommand.
         */
        private const val EXTRA_DOCUMENT_ID = "document_id"
        private const val EXTRA_DOCUMENT_TYPE = "document_type"
        private const val EXTRA_DOCUMENT_MONTH = "ARGS_DOCUMENT_MONTH"
        private const val EXTRA_DOCUMENT_YEAR = "ARGS_DOCUMENT_YEAR"
    }
}
