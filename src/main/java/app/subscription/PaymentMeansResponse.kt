package app.subscription

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable var defaulting to null. toSoldeNix requires id, name, type,
 * description and status.
 */
data class PaymentMeansResponse(
  @SerializedName("description")
  var description: String? = null,
  @SerializedName("expirationDate")
  var expirationDate: Date? = null,
  @SerializedName("issueDate")
  var issueDate: Date? = null,
  @SerializedName("id")
  var id: Int? = null,
  @SerializedName("name")
  var name: String? = null,
  @SerializedName("type")
  var type: String? = null,
  @SerializedName("status")
  var status: String? = null,
  @SerializedName("soldeNixReference")
  var soldeNixReference: String? = null,
  @SerializedName("invalidationReason")
  var invalidationReason: String? = null,
  @SerializedName("invalidationDate")
  var invalidationDate: Date? = null,
  @SerializedName("attachmentDate")
  var attachmentDate: Date? = null,
  @SerializedName("scheduledAttachment")
  var scheduledAttachment: Boolean? = null
)
