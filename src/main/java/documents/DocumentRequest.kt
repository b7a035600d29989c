package documents

/**
 * One Navigo Liberté document download: the document's id and type, the month and year it
 * belongs to, and whether it is on the device.
 */
data class DocumentRequest(
    val id: String,
    val documentType: DocumentType,
    val month: String,
    val year: String,
    val isDownloaded: Boolean
)
