package sepa

import app.payment.SepaSignData

/**
 * Uses the soldeNixId argument, not the response's; throws NullPointerException when webviewUrl
 * is null.
 */
fun InitSepaResponse.toSepaPaymentRequest(
    soldeNixId: Int,
    urlCancel: String,
    urlOK: String,
    urlKO: String,
): SepaSignData = SepaSignData(
    soldeNixId = soldeNixId,
    url = this.webviewUrl!!,
    callbackOk = urlOK,
    callbackKo = urlKO,
    callbackCancel = urlCancel
)
