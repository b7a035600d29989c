package app.calypso

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * @suppress
 * 合同的有效性信息。
 */
data class ContractValidityInfo(
    /** 合同发布时间 */
    @SerializedName("contractStartDate")
    val startDate: Date?,
    /** 合同过期时间 */
    @SerializedName("contractEndDate")
    val endDate: Date?,
    /** 合同区域 */
    @SerializedName("contractZones")
    val zones: String?,
    /** 合同有效期 */
    @SerializedName("contractDuration")
    val duration: Int?,
    /** 合同的有效行程 */
    @SerializedName("contractValidityJourneys")
    val contractValidityJourneys: ContractValidityJourneys? = null
)
