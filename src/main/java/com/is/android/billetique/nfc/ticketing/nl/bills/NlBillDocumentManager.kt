package com.`is`.android.billetique.nfc.ticketing.nl.bills

import android.content.Context
import android.content.Intent
import app.services.contracts.ConnectRepository
import documents.DocumentType

/**
 * Manager to ease document downloads.
 * Abstracts away handling of download errors, whether the document was downloaded, etc.
 *
 * Responsibility of observing the downloaded state is left to the caller.
 */
class NlBillDocumentManager(private val repository: ConnectRepository) {
    val downloadStatusFlow = repository.observeCardState()

    /**
     * @return true if a download was started, false if the document was found locally and opened.
     */
    fun startDownloadIfMissing(context: Context, id: String, documentType: DocumentType, month: String, year: String): Boolean {
        // with() brings the service's companion helpers into scope.
        return with(NlDocumentDownloaderService) {
            // A local copy is opened instead of downloaded again. Otherwise the download runs in
            // the service.
            if (!openDocumentIfExists(context, id, documentType, month, year)) {
                context.startService(
                        Intent(context, NlDocumentDownloaderService::class.java).apply {
                            putDocumentExtras(this, id, documentType, month, year)
                        }
                )
                true
            } else {
                false
            }
        }
    }

    /**
     * @return true if the document has already been downloaded
     */
    fun hasDocument(context: Context, id: String?, documentType: DocumentType, month: String, year: String): Boolean {
        // Without an id no filename can be built, so it is reported as not downloaded.
        id ?: return false
        return NlDocumentDownloaderService.hasDocument(context, id, documentType, month, year)
    }
}
