package app.calypso

import com.google.gson.annotations.SerializedName

/**
 * @suppress
 * 合同销售数据
 */
data class ContractSaleData(
    /** 销售机构 */
    @SerializedName("saleAgent")
    val saleAgent: Int,
    /** 销售日期 */
    @SerializedName("saleDate")
    val saleDate: String,
    /** 销售设备 */
    @SerializedName("saleDevice")
    val saleDevice: Int
)
