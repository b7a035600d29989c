/*
 * Gson model that pairs a TargetCardBinaryRecord with a ceb string; both are nullable vars, so
 * either may be absent or set later.
 */
package com.`is`.android.billetique.nfc.dal.models

import com.google.gson.annotations.SerializedName
import com.`is`.android.billetique.nfc.dal.models.productdistribution.requests.TargetCardBinaryRecord

data class CardBinaryRecordParent(@SerializedName("cardBinaryRecord") var cardBinaryRecord: TargetCardBinaryRecord? = null,
                                  @SerializedName("ceb") var ceb: String? = null)
