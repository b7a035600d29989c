package app.subscription

import com.google.gson.annotations.SerializedName

/** The user's subscription contracts, as the server answers them. */
data class ContractsResponse(
  @SerializedName("contracts")
  val contracts: List<ContractResponse>? = null
)
