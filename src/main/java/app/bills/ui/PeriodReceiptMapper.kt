package app.bills.ui

import app.bills.ui.ReceiptListItem.ReceiptItem
import app.util.parseDateFormat
import app.peltaro.RaldaRia

/** Mapping extension to convert [RaldaRia] to [ReceiptItem] for UI */
fun RaldaRia.toReceiptItem(isAlreadyDownloaded: Boolean = false): ReceiptItem =
  ReceiptItem(
    id = this.id,
    period = this.period.parseDateFormat("MM/yyyy"),
    contractId = this.contractId,
    creationDate = this.creationDate,
    isAlreadyDownloaded = isAlreadyDownloaded
  )
