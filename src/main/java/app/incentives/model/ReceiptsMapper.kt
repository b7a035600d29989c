/*
 * Maps receipts to the domain model; a null subscription URL throws, and a null callback becomes
 * empty.
 */
package app.incentives.model

import app.incentives.domain.DomainReceipts

fun ReceiptsResponse.toDomainReceipts(): DomainReceipts =
    DomainReceipts(
        subscriptionUrl = subscriptionUrl!!,
        callbackUrl = callbackUrl ?: ""
    )
