package app.bills.ui

import app.bills.ui.BillListItem.BillItem
import billing.Bill
import billing.toPaymentState

/** Mapping extension to convert [Bill] to [BillItem] */
fun Bill.toEntity(isAlreadyDownloaded: Boolean = false): BillItem =
  BillItem(
    billingPeriod = this.billingPeriod,
    contractId = this.contractId,
    creationDate = this.creationDate,
    invoiceReference = this.invoiceReference,
    paymentDate = this.paymentDate,
    priceInclTax = this.priceInclTax,
    status = this.status.toPaymentState(this.priceInclTax),
    billType = this.billType,
    false,
    isAlreadyDownloaded = isAlreadyDownloaded
  )
