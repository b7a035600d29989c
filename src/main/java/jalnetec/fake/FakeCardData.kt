/*
 * Supplies fixed sample wallet cards and cloud cards for the fake wallet. Both properties are
 * getters that build a new list on every read, so no read shares a list instance with another.
 */
package jalnetec.fake

import app.wallet.CloudCard
import app.wallet.WalletCard

object FakeCardData {

    /**
     * Two cards, and only the first is marked default. Each payload is a JSON string holding one
     * contract plus holder details.
     */
    val cards: List<WalletCard>
        get() = listOf(
            WalletCard(
                digitalCardId = "fake-digital-001",
                partnerAccount = "altetro-account-001",
                cardPayload = """{"contractList":[{"contractId":1,"contractType":"ALTETRO_ANNUEL","startDate":"2026-01-01","endDate":"2026-12-31","zones":"1-5"}],"holderName":"Jean Dupont","altetroNumber":"0901234567890"}""",
                isDefaultCard = true
            ),
            WalletCard(
                digitalCardId = "fake-digital-002",
                partnerAccount = "altetro-account-002",
                cardPayload = """{"contractList":[{"contractId":2,"contractType":"TICKET_T_PLUS","startDate":"2026-03-01","endDate":"2026-03-31","zones":"1-3"}],"holderName":"Marie Martin","altetroNumber":"0901234567891"}""",
                isDefaultCard = false
            )
        )

    /**
     * Three cloud cards that carry only ids, and none of these ids matches a wallet card id above.
     */
    val cloudCards: List<CloudCard>
        get() = listOf(
            CloudCard(digitalCardId = "cloud-card-101"),
            CloudCard(digitalCardId = "cloud-card-102"),
            CloudCard(digitalCardId = "cloud-card-103")
        )


}
