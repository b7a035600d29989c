package com.cysafen.sdk.ugap.get.aom.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Request body for checkAomData; the hash is sent under the JSON key "hash".
 */
data class CheckInitDataRequest(
        @SerializedName("hash")
	val hash: String? = null
)
