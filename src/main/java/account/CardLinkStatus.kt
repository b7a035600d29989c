/*
 * Links the card only when the current connect id is non-null and equals the response's id;
 * otherwise, a present id means not linked.
 */
package account

import card.CardLinkStatus

fun AttachedAccountResponse.resolveCardStatus(
    currentConnectId: String?
) = when {
    currentConnectId != null && currentConnectId == altetroConnectId -> CardLinkStatus.LINKED_CARD
    altetroConnectId != null -> CardLinkStatus.NOT_LINKED_CARD
    else -> CardLinkStatus.UNKNOWN_CARD
}
