/*
 * Models each row of a bills list as a sealed hierarchy that carries its own diffing rules: every
 * variant states when two rows are the same entry and when their contents match. The month and
 * bill rows also build Bundle payloads that name which display flags changed. A month row holds
 * its bills grouped by type in LabelBillsByType, which in turn holds BillItem rows, and selection
 * is read from the BillItem flags.
 */
package app.bills.ui

import android.os.Bundle
import billing.BillStatus2
import billing.BillType
import billing.DocumentBillingPeriod
import app.diff.DiffItem
import java.time.YearMonth
import java.util.Date

sealed class BillListItem : DiffItem<BillListItem> {
    /**
     * Identified by its year text; since year is its only property, contents match exactly when
     * the items match.
     */
    data class YearItem(val year: String) : BillListItem() {
        override fun areItemsTheSame(newItem: BillListItem): Boolean {
            return newItem is YearItem && year == newItem.year
        }

        override fun areContentsTheSame(newItem: BillListItem): Boolean {
            return newItem is YearItem && this == newItem
        }
    }

    /**
     * Identity is the year and month alone, so toggling one of the var flags keeps the same row
     * but breaks data-class equality, which leads DiffUtil to getChangePayload.
     */
    data class BillsOfMonthItem(
        var isConsulted: Boolean = false,
        var isUnfolded: Boolean = false,
        var isDownloading: Boolean = false,
        val periodReference: String,
        val yearMonth: YearMonth,
        val billsByType: List<LabelBillsByType>,
        val displayPrice: Int?,
        val status: BillStatus2,
        val isContractTerminated: Boolean,
    ) : BillListItem() {

        override fun areItemsTheSame(newItem: BillListItem): Boolean {
            return newItem is BillsOfMonthItem && yearMonth == newItem.yearMonth
        }

        override fun areContentsTheSame(newItem: BillListItem): Boolean {
            return newItem is BillsOfMonthItem && this == newItem
        }

        /**
         * Compares this BillsOfMonth item with its updated version and returns a bundle
         * holding one entry per changed state, or null if none of them changed.
         */
        override fun getChangePayload(item: BillListItem): Any? {
            // Any other row type yields no payload.
            if (item is BillsOfMonthItem) {
                // Payload when the consulted state changes
                var result: Bundle? = if (item.isConsulted != this.isConsulted) {
                    Bundle().apply { putBoolean(PAYLOAD_CONSULTED, item.isConsulted) }
                } else null

                // Payload while a MonthBill is un/folding
                if (item.isUnfolded != this.isUnfolded) {
                    // orNewBundle reuses a bundle already started, so several changed flags
                    // collect in one payload; for example, consulted false→true with unfolded
                    // false→true gives {PAYLOAD_CONSULTED: true, PAYLOAD_UNFOLDED: true}.
                    result = orNewBundle(result).apply { putBoolean(PAYLOAD_UNFOLDED, item.isUnfolded) }
                }

                // Payload when the downloading state changes
                if (item.isDownloading != this.isDownloading) {
                    result = orNewBundle(result).apply { putBoolean(PAYLOAD_DOWNLOAD, item.isDownloading) }
                }

                // Compares the first group holding a selected bill in each version by whole
                // data-class equality, so the flag is set when a selection appears, vanishes or
                // moves to another group, and also when anything in that group's bills differs.
                item.billsByType
                    .find { it.hasSelectedBill }
                    .let { selectedBill ->
                        if (selectedBill != this.billsByType.find { it.hasSelectedBill }) {
                            // Returns early with every flag gathered so far plus
                            // PAYLOAD_ANOTHER_BILL_SELECTED, whose value is always true when
                            // present.
                            return orNewBundle(result).apply { putBoolean(PAYLOAD_ANOTHER_BILL_SELECTED, true) }
                        }
                    }

                // Null when none of the compared states differ.
                return result
            }

            return null
        }

        fun orNewBundle(bundle: Bundle?): Bundle {
            return bundle ?: Bundle()
        }

        /**
         * PAYLOAD_DOWNLOAD has the same string value as the key in BillItem's companion, so both
         * row types share that key.
         */
        companion object {
            const val PAYLOAD_CONSULTED = "PAYLOAD_CONSULTED"
            const val PAYLOAD_UNFOLDED = "PAYLOAD_UNFOLDED"
            const val PAYLOAD_DOWNLOAD = "PAYLOAD_DOWNLOAD"
            const val PAYLOAD_ANOTHER_BILL_SELECTED = "PAYLOAD_ANOTHER_BILL_SELECTED"
        }
    }

    data class LabelBillsByType(
        val isSingleBill: Boolean,
        val type: BillType,
        val bills: List<BillItem>,
    ) : BillListItem() {

        /**
         * Computed once from the bills' isSelected flags when the group is built, and left out of
         * equals, which covers only the constructor properties.
         */
        val selectedBill: BillItem? = bills.find { it.isSelected }

        val hasSelectedBill = selectedBill != null

        /**
         * Requires full equality, so DiffUtil treats any change to a group as a different row
         * rather than an updated one.
         */
        override fun areItemsTheSame(newItem: BillListItem): Boolean {
            return newItem is LabelBillsByType && this == newItem && type == newItem.type
        }

        override fun areContentsTheSame(newItem: BillListItem): Boolean {
            return newItem is LabelBillsByType && this == newItem
        }
    }

    data class BillItem(
        val billingPeriod: DocumentBillingPeriod,
        val contractId: Int,
        val creationDate: Date,
        val invoiceReference: String,
        val paymentDate: Date?,
        val priceInclTax: Int,
        val status: BillStatus2,
        val billType: BillType,
        var isConsulted: Boolean = false,
        var downloading: Boolean = false,
        var isSelected: Boolean = false,
        var isSingleBill: Boolean = false,
        val isAlreadyDownloaded : Boolean = false,
        var isMonthConsulted: Boolean = false,
    ) : BillListItem() {
        override fun areItemsTheSame(newItem: BillListItem): Boolean {
            // Identity is the invoice reference, so each bill of a contract is its own item.
            return newItem is BillItem && invoiceReference == newItem.invoiceReference
        }

        override fun areContentsTheSame(newItem: BillListItem): Boolean {
            return newItem is BillItem && this == newItem
        }

        /**
         * Only downloading and isSelected changes produce a payload; other differences, such as
         * isConsulted, return null.
         */
        override fun getChangePayload(item: BillListItem): Any? {
            var result: Bundle? = null
            if (item is BillItem) {
                if (item.downloading != this.downloading) {
                    result = Bundle().apply { putBoolean(PAYLOAD_DOWNLOAD, item.downloading) }
                }
                if (item.isSelected != this.isSelected) {
                    // Reuses the download bundle when both flags changed, so both keys arrive
                    // together.
                    if (result == null) result = Bundle()
                    result
                        .apply { putBoolean(PAYLOAD_SELECTED, item.isSelected) }
                }
            }

            return result
        }
        companion object {
            const val PAYLOAD_DOWNLOAD = "PAYLOAD_DOWNLOAD"
            const val PAYLOAD_SELECTED = "PAYLOAD_SELECTED"
        }
    }

    /**
     * Identified by id only, so a change of month or year text counts as a content change of the
     * same row.
     */
    data class EmptyMonthItem(val id: String, val month: String, val year: String) : BillListItem() {
        override fun areItemsTheSame(newItem: BillListItem): Boolean {
            return newItem is EmptyMonthItem && id == newItem.id
        }

        override fun areContentsTheSame(newItem: BillListItem): Boolean {
            return newItem is EmptyMonthItem && this == newItem
        }
    }

    /**
     * With the default id, any two default-built empty rows count as the same item.
     */
    data class EmptyItem(val id: String = "empty") : BillListItem() {
        override fun areItemsTheSame(newItem: BillListItem): Boolean {
            return newItem is EmptyItem && id == newItem.id
        }

        override fun areContentsTheSame(newItem: BillListItem): Boolean {
            return newItem is EmptyItem && this == newItem
        }
    }

    /**
     * With the default id, any two default-built error rows count as the same item.
     */
    data class ErrorItem(val id: String = "error") : BillListItem() {
        override fun areItemsTheSame(newItem: BillListItem): Boolean {
            return newItem is ErrorItem && id == newItem.id
        }

        override fun areContentsTheSame(newItem: BillListItem): Boolean {
            return newItem is ErrorItem && this == newItem
        }
    }
}
