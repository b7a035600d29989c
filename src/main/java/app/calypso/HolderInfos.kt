package app.calypso

import java.util.Date

/**
 * @suppress
 * 持有者信息
 */
data class HolderInfos(
    /** 持有者资料名称 */
    val holderProfileName: String,
    /** 持有者资料过期日期 */
    val profileExpirationDate: Date
)
