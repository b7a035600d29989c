/*
 * Gson maps the JSON array operationDescriptors to a ValidateResponse list.
 */
package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

data class OperationDescriptor (

   @SerializedName("operationDescriptors")
   var operationDescriptors: List<ValidateResponse>
)
