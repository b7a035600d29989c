package app.subscription

import java.util.Date
import n00.c_2

/**
 * Every field is a nullable var defaulting to null. toSoldeNix requires id, name, type,
 * description and status.
 */
data class PaymentMeansResponse(
  @c_2("description")
  var description: String? = null,
  @c_2("expirationDate")
  var expirationDate: Date? = null,
  @c_2("issueDate")
  var issueDate: Date? = null,
  @c_2("id")
  var id: Int? = null,
  @c_2("name")
  var name: String? = null,
  @c_2("type")
  var type: String? = null,
  @c_2("status")
  var status: String? = null,
  @c_2("soldeNixReference")
  var soldeNixReference: String? = null,
  @c_2("invalidationReason")
  var invalidationReason: String? = null,
  @c_2("invalidationDate")
  var invalidationDate: Date? = null,
  @c_2("attachmentDate")
  var attachmentDate: Date? = null,
  @c_2("scheduledAttachment")
  var scheduledAttachment: Boolean? = null
)
