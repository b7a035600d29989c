package app.calypso

import n00.c_2
import java.util.Date

/**
 * @suppress
 * 合同的有效性信息。
 */
data class ContractValidityInfo(
    /** 合同发布时间 */
    @c_2("contractStartDate")
    val startDate: Date?,
    /** 合同过期时间 */
    @c_2("contractEndDate")
    val endDate: Date?,
    /** 合同区域 */
    @c_2("contractZones")
    val zones: String?,
    /** 合同有效期 */
    @c_2("contractDuration")
    val duration: Int?,
    /** 合同的有效行程 */
    @c_2("contractValidityJourneys")
    val contractValidityJourneys: ContractValidityJourneys? = null
)
