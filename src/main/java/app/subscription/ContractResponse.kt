package app.subscription

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * One subscription contract, as the server answers it. Every field may be absent; toWelsaRen
 * requires contractId, firstName, lastName, status, type, cardType and lastSubscriptionStep.
 */
data class ContractResponse(
  @SerializedName("contractId")
  val contractId: Int? = null,
  @SerializedName("type")
  val type: String? = null,
  @SerializedName("cardType")
  val cardType: String? = null,
  @SerializedName("cardId")
  val cardId: String? = null,
  @SerializedName("firstName")
  val firstName: String? = null,
  @SerializedName("lastName")
  val lastName: String? = null,
  @SerializedName("address")
  val address: PostalAddress? = null,
  @SerializedName("paymentMean")
  val paymentMean: PaymentMeansResponse? = null,
  @SerializedName("status")
  val status: String? = null,
  @SerializedName("statusReasons")
  val statusReasons: List<String>? = null,
  @SerializedName("deliveryStatus")
  val deliveryStatus: String? = null,
  @SerializedName("targetStatus")
  val targetStatus: String? = null,
  @SerializedName("targetDate")
  val targetDate: Date? = null,
  @SerializedName("targetReasons")
  val targetReasons: List<String>? = null,
  @SerializedName("lastSubscriptionStep")
  val lastSubscriptionStep: String? = null,
  @SerializedName("activationDate")
  val activationDate: Date? = null,
  @SerializedName("scheduledActivationDate")
  val scheduledActivationDate: Date? = null,
  @SerializedName("lastStatusUpdateDate")
  val lastStatusUpdateDate: Date? = null,
  @SerializedName("expirationDate")
  val expirationDate: Date? = null,
  @SerializedName("signatureDate")
  val signatureDate: Date? = null
)
