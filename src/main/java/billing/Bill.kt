/*
 * Holds one bill's data as a read-only value with hand-written equality, hashing and text. equals,
 * hashCode and toString each cover all eight constructor properties, so two bills built from the
 * same values compare equal and fall into the same hash bucket.
 */
package billing

import java.util.Date

class Bill(
        val billType: BillType,
        val billingPeriod: DocumentBillingPeriod,
        val contractId: Int,
        val creationDate: Date,
        val invoiceReference: String,
        val paymentDate: Date?,
        val priceInclTax: Int,
        val status: BillStatus
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Bill) return false

        if (billType != other.billType) return false
        if (billingPeriod != other.billingPeriod) return false
        if (contractId != other.contractId) return false
        if (creationDate != other.creationDate) return false
        if (invoiceReference != other.invoiceReference) return false
        if (paymentDate != other.paymentDate) return false
        if (priceInclTax != other.priceInclTax) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31; a null paymentDate adds 0, in line
     * with equals, which treats two null payment dates as equal.
     */
    override fun hashCode(): Int {
        var result = billType.hashCode()
        result = 31 * result + billingPeriod.hashCode()
        result = 31 * result + contractId
        result = 31 * result + creationDate.hashCode()
        result = 31 * result + invoiceReference.hashCode()
        result = 31 * result + (paymentDate?.hashCode() ?: 0)
        result = 31 * result + priceInclTax
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "Bill(billType=$billType, billingPeriod=$billingPeriod, contractId=$contractId, creationDate=$creationDate, invoiceReference=$invoiceReference, paymentDate=$paymentDate, priceInclTax=$priceInclTax, status=$status)"
    }
}
