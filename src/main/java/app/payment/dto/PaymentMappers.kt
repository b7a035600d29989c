/*
 * Turns nullable Gson payment responses into the NFC payment models, asserting required fields
 * with !!, so a missing value throws a NullPointerException during mapping.
 */
package app.payment.dto

import app.payment.domain.InitPaymentRequest
import com.`is`.android.billetique.nfc.models.payment.ConfirmPayment
import com.`is`.android.billetique.nfc.models.payment.ContractInvalidation
import com.`is`.android.billetique.nfc.models.payment.Wallet

fun ContractInvalidationResponse.toContractInvalidationRequest(): ContractInvalidation =
    ContractInvalidation(operationId!!)

fun InitPaymentResponse.toInitPaymentRequest(): InitPaymentRequest =
    InitPaymentRequest(
        redirectURL!!,
        paymentToken,
        httpMethod,
        redirectVersion,
        redirectionData,
        transactionId
    )

fun WalletResponse.toWalletRequest(): Wallet =
    when (paymentToken) {
        // A null paymentToken selects the Sips wallet, which needs redirectionData and
        // redirectionVersion; any token selects the Payline wallet, which needs only the URL and
        // the token.
        null ->
            Wallet.SipsWallet(redirectURL!!, redirectionData!!, redirectionVersion!!)
        else ->
            Wallet.PaylineWallet(redirectURL!!, paymentToken)
    }

fun ConfirmPaymentResponse.toConfirmPaymentRequest(): ConfirmPayment =
    ConfirmPayment(operationId!!, extOrderId!!)
