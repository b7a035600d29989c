/*
 * Models the two kinds of rows in the purchase history list: single purchase entries and date
 * groups that hold the entries sharing a date. Each kind implements DiffItem so that
 * PurchaseDiffCallback can compare rows, and a row never matches a row of the other kind. Both
 * kinds compare by value through hand-written equals and hashCode.
 */
package purchasehistory2

import diff.DiffItem
import com.`is`.android.billetique.nfc.dal.models.purchase.SupportType
import java.util.Date

sealed class PurchaseHistoryItem : DiffItem<PurchaseHistoryItem> {
  class PurchaseEntry(
      val externalId: String,
      val amount: Int,
      val iconUrl: String?,
      val operatorId: String,
      val supportType: SupportType,
      val name: String,
      val date: Date?,
      ) : PurchaseHistoryItem() {
    /**
     * Identity uses full value equality through equals, so a change in any field makes the two
     * rows count as different items.
     */
    override fun isSameItem(newItem: PurchaseHistoryItem) =
        newItem is PurchaseEntry && newItem == this
    /**
     * Contents count as the same whenever the external ids match, whatever the other fields hold.
     */
    override fun isContentSame(newItem: PurchaseHistoryItem) =
        newItem is PurchaseEntry && newItem.externalId == externalId

    override fun toString(): String {
      return "PurchaseHistory(externalId=$externalId, amount=$amount, " +
             "iconUrl=$iconUrl, operatorId=$operatorId, " +
             "supportType=$supportType, name=$name, date=$date)"
    }
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PurchaseEntry) return false

      if (externalId != other.externalId) return false
      if (amount != other.amount) return false
      if (iconUrl != other.iconUrl) return false
      if (operatorId != other.operatorId) return false
      if (supportType != other.supportType) return false
      if (name != other.name) return false
      if (date != other.date) return false

      return true
    }
    /**
     * Combines the same fields that equals checks, multiplying by 31 at each step; a null iconUrl
     * or date adds 0, so equal entries always hash alike.
     */
    override fun hashCode(): Int {
      var result = externalId.hashCode()
      result = 31 * result + amount
      result = 31 * result + (iconUrl?.hashCode() ?: 0)
      result = 31 * result + operatorId.hashCode()
      result = 31 * result + supportType.hashCode()
      result = 31 * result + name.hashCode()
      result = 31 * result + (date?.hashCode() ?: 0)
      return result
    }
  }
  class PurchaseGroup(
      val date: Date?,
      val list: MutableList<PurchaseEntry>,
      ) : PurchaseHistoryItem() {
    override fun isSameItem(newItem: PurchaseHistoryItem) =
        newItem is PurchaseGroup && newItem == this
    /**
     * Two groups have the same content when their dates match, which includes both dates being
     * null.
     */
    override fun isContentSame(newItem: PurchaseHistoryItem) =
        newItem is PurchaseGroup && newItem.date == date

    override fun toString(): String {
      return "Group(date=$date, list=$list)"
    }
    /**
     * Equality includes the entries in list, so adding an entry to a group changes its equals and
     * hashCode results.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PurchaseGroup) return false

      if (date != other.date) return false
      if (list != other.list) return false

      return true
    }

    override fun hashCode(): Int {
      var result = date?.hashCode() ?: 0
      result = 31 * result + list.hashCode()
      return result
    }
  }
}
