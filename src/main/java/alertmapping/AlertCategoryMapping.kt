package alertmapping

import app.alerts.model.AlertCategory
import app.payment.PaymentKind

/**
 * The NL home menu entry an alert belongs to: an invoice, a payment mean or a contract (the menu's own categories,
 * see nlHomeAlertCategory); a consumption threshold belongs to none of them.
 */
fun AlertCategory.asAlertCategory(): PaymentKind = when (this) {
    AlertCategory.FAILED_REFUND_INVOICE,
    AlertCategory.UNPAID,
    AlertCategory.UNPAID_BILL,
    AlertCategory.UNREAD_DOCUMENT -> PaymentKind.INVOICE
    AlertCategory.INVALID_PAYMENT_MEAN -> PaymentKind.PAYMENT_MEAN
    AlertCategory.CANCELED_CONTRACT,
    AlertCategory.PENDING_CONTRACT,
    AlertCategory.PENDING_TERMINATION,
    AlertCategory.SUBSCRIPTION_IS_WAITING,
    AlertCategory.SUSPENDED_CONTRACT,
    AlertCategory.TERMINATED_UNPAID_CONTRACT,
    AlertCategory.UNATTACHED_CONTRACT,
    AlertCategory.UNLOADED_CONTRACT -> PaymentKind.CONTRACT
    AlertCategory.THRESHOLD_REACHED -> PaymentKind.OTHER
}
