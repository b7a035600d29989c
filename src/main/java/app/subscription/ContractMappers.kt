package app.subscription

import account.mobility.MobilityAccount
import contract.nl.ContractReason
import contract.nl.DeliveryStatus
import contract.nl.LanlaLinType
import contract.nl.SubscriptionStatus
import contract.nl.SubscriptionStep
import contract.nl.TargetContractStatus
import contract.nl.UserAddress
import contract.nl.WelsaRen
import contract.nl.WelsaRenStatus

/**
 * Contracts that fail to map are not dropped: the first failure throws, and the caller turns it
 * into a Failure for the whole list. A null list gives no contracts.
 */
fun ContractsResponse.toNlContracts(account: MobilityAccount?): List<WelsaRen> =
  contracts.orEmpty().map { it.toWelsaRen(account) }

/**
 * Throws NullPointerException when a required field is null, and IllegalArgumentException when
 * status, cardType or lastSubscriptionStep names no constant. An unknown reason or delivery status
 * maps to UNKNOWN; the target status is kept only when its status and date are both given.
 */
fun ContractResponse.toWelsaRen(account: MobilityAccount?): WelsaRen = WelsaRen(
  activationDate = activationDate,
  scheduledActivationDate = scheduledActivationDate,
  lastStatusUpdateDate = lastStatusUpdateDate,
  address = address?.toUserAddress(),
  cardId = cardId,
  contractId = contractId!!,
  expirationDate = expirationDate,
  firstName = firstName!!,
  lastName = lastName!!,
  soldeNix = paymentMean?.toSoldeNix(),
  signatureDate = signatureDate,
  status = WelsaRenStatus(SubscriptionStatus.valueOf(status!!), statusReasons.toContractReasons()),
  deliveryStatus = deliveryStatus?.let { value -> DeliveryStatus.entries.firstOrNull { it.name == value } ?: DeliveryStatus.UNKNOWN },
  type = type!!,
  cardType = LanlaLinType.valueOf(cardType!!),
  account = account,
  targetContractStatus = if (targetStatus != null && targetDate != null) {
    TargetContractStatus(SubscriptionStatus.valueOf(targetStatus), targetDate, targetReasons.toContractReasons())
  } else {
    null
  },
  lastSubscriptionStep = SubscriptionStep.valueOf(lastSubscriptionStep!!)
)

private fun List<String>?.toContractReasons(): List<ContractReason> =
  orEmpty().map { value -> ContractReason.entries.firstOrNull { it.name == value } ?: ContractReason.UNKNOWN }

/** Street, postal code, city and country are required, as in the account's address. */
private fun PostalAddress.toUserAddress() = UserAddress(
  street = street!!,
  complement = complement,
  complement2 = complement2,
  complement3 = complement3,
  postalCode = postalCode!!,
  city = city!!,
  country = country!!
)
