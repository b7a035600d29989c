/*
 * Defines the row types of a receipt list (empty, empty month, error, year header and receipt),
 * each deciding through isSameItem and isContentSame how it compares with a newer item, and for
 * receipts which partial-update payload to send. DiffUtil asks about identity first, checks
 * content only for items judged the same, and requests a payload only when that content differs,
 * so these three methods must agree with one another.
 */
package app.bills.ui

import app.util.bundleOf
import diff.DiffItem
import java.util.Date

sealed class ReceiptListItem : DiffItem<ReceiptListItem> {
  data class EmptyItem(val id: String = "empty") : ReceiptListItem() {
    override fun isSameItem(newItem: ReceiptListItem) = newItem is EmptyItem && this == newItem

    override fun isContentSame(newItem: ReceiptListItem) = newItem is EmptyItem && id == newItem.id
  }

  class EmptyMonthItem() : ReceiptListItem() {
    /**
     * Both lateinit fields must be assigned before equals, hashCode, toString or isContentSame
     * runs on this item; reading either one unset throws UninitializedPropertyAccessException.
     */
    lateinit var id: String
    lateinit var creationDate: Date

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is EmptyMonthItem) return false

      if (id != other.id) return false
      if (creationDate != other.creationDate) return false

      return true
    }

    /**
     * Identity here uses full equality, creationDate included, while content compares id alone, so
     * two empty-month rows with the same id but different dates count as different items and are
     * removed and inserted rather than updated.
     */
    override fun isSameItem(newItem: ReceiptListItem) = newItem is EmptyMonthItem && this == newItem

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + creationDate.hashCode()
      return result
    }

    override fun isContentSame(newItem: ReceiptListItem) = newItem is EmptyMonthItem && id == newItem.id

    override fun toString(): String {
      return "EmptyMonthItem(id=$id, creationDate=$creationDate)"
    }
  }

  data class ErrorItem(val id: String = "error") : ReceiptListItem() {
    override fun isSameItem(newItem: ReceiptListItem) = newItem is ErrorItem && this == newItem

    override fun isContentSame(newItem: ReceiptListItem) = newItem is ErrorItem && id == newItem.id
  }

  class YearItem(val year: String) : ReceiptListItem() {
    override fun isSameItem(newItem: ReceiptListItem) = newItem is YearItem && this == newItem

    override fun isContentSame(newItem: ReceiptListItem) = newItem is YearItem && year == newItem.year

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is YearItem) return false

      if (year != other.year) return false

      return true
    }

    override fun hashCode(): Int {
      return year.hashCode()
    }

    override fun toString(): String {
      return "YearItem(year=$year)"
    }
  }

  data class ReceiptItem(
    val id: String,
    val period: Date,
    val contractId: Int,
    val creationDate: Date,
    var isConsulted: Boolean = false,
    var downloading: Boolean = false,
    var isAlreadyDownloaded: Boolean = false
  ) : ReceiptListItem() {

    /**
     * The download flag is checked first, so when both flags change only one key is sent: old
     * downloading=false, isConsulted=false and new true, true yields a bundle holding just
     * PAYLOAD_DOWNLOAD=true.
     */
    override fun getChangePayload(item: ReceiptListItem) =
      when {
        item is ReceiptItem && item.downloading != downloading ->
          bundleOf("PAYLOAD_DOWNLOAD" to item.downloading)
        item is ReceiptItem && item.isConsulted != isConsulted ->
          bundleOf("PAYLOAD_CONSULTED" to item.isConsulted)
        else -> null
      }

    /**
     * Sameness compares only id, while content checks use full data-class equality, including the
     * mutable download and consulted flags.
     */
    override fun isSameItem(newItem: ReceiptListItem) = newItem is ReceiptItem && id == newItem.id

    override fun isContentSame(newItem: ReceiptListItem) = newItem is ReceiptItem && this == newItem

    companion object {}
  }
}
