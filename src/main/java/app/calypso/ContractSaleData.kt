package app.calypso

import n00.c_2

/**
 * @suppress
 * 合同销售数据
 */
data class ContractSaleData(
    /** 销售机构 */
    @c_2("saleAgent")
    val saleAgent: Int,
    /** 销售日期 */
    @c_2("saleDate")
    val saleDate: String,
    /** 销售设备 */
    @c_2("saleDevice")
    val saleDevice: Int
)
