/*
 * Checks the payment response mappers. A WalletResponse becomes a Sips or a Payline wallet
 * depending on whether its second argument, the token, is null. An InitPaymentResponse needs its
 * redirect URL, and a missing required field surfaces as NullPointerException.
 */
package app.payment.dto

import com.`is`.android.billetique.nfc.models.payment.Wallet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The payment back end's answers as the repository maps them (DefaultPaymentRepository). */
class PaymentMappersTest {

    @Test
    fun aWalletWithoutTokenIsSipsAndOneWithATokenIsPayline() {
        // With a null token, the mapper builds a SipsWallet from the first, third and fourth
        // arguments.
        assertEquals(
            Wallet.SipsWallet("https://pay/w", "data", "2"),
            WalletResponse("https://pay/w", null, "data", "2").toWalletRequest()
        )
        // With a token, the Sips fields are null and only the URL and the token reach
        // PaylineWallet.
        assertEquals(
            Wallet.PaylineWallet("https://pay/w", "tok"),
            WalletResponse("https://pay/w", "tok", null, null).toWalletRequest()
        )
        // A Sips wallet without its redirection data is a broken answer.
        assertThrows(NullPointerException::class.java) { WalletResponse("https://pay/w").toWalletRequest() }
    }

    @Test
    fun aStartedPaymentNeedsOnlyItsPage() {
        val started = InitPaymentResponse(redirectURL = "https://pay/p").toInitPaymentRequest()
        assertEquals("https://pay/p", started.redirectURL)
        assertEquals(null, started.paymentToken)
        // Without redirectURL the mapping throws even though a payment token is given: the token
        // is optional, the URL is not.
        assertThrows(NullPointerException::class.java) { InitPaymentResponse(paymentToken = "t").toInitPaymentRequest() }
    }
}
