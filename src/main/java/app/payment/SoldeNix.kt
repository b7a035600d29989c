package app.payment

import java.util.Date

/**
 * Fields declared var can be changed in place, which also changes equals and hashCode; status,
 * invalidation and attachment fields are fixed once built.
 */
data class SoldeNix(
    /**
     * Payment mean's id.
     */
    var id: Int,

    /**
     * Payment mean's name.
     */
    var name: String,

    /**
     * Payment mean's type.
     */
    var type: String,

    /**
     * Payment mean's reference.
     */
    var soldeNixReference: String?,

    /**
     * Payment mean's expiration date.
     */
    var expirationDate: Date?,

    /**
     * Payment mean's issue date.
     */
    var issueDate: Date?,

    /**
     * Payment mean's description.
     */
    var description: String,

    /**
     * Payment mean's status.
     */
    val status: SoldeNixStatus,

    /**
     * Payment mean's invalidation date.
     */
    val invalidationDate: Date?,

    /**
     * Payment mean's invalidation reason.
     */
    val invalidationReason: InvalidationReason?,

    /**
     * Payment mean's attachment date.
     */
    val attachmentDate: Date?,

    /**
     * Payment mean's flag to know if an attachment is scheduled.
     */
    val scheduledAttachment: Boolean
)
