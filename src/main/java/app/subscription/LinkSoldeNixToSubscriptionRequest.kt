/*
 * Body that attaches a SoldeNix to a subscription, where soldeNixId and soldeNixName serialize as
 * id and name.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

data class LinkSoldeNixToSubscriptionRequest(
  @SerializedName("id") val soldeNixId: Int,
  @SerializedName("name") val soldeNixName: String,
  @SerializedName("attachmentDate")
  val attachmentDate: String?
)
