package com.cysafen.sdk.ugap.get.aom.data.model.contracts

import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Product
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The contractData block of the AOM data answer: the products and the translation tables that
 * GetAomDataService stores one by one. products is required there; the three tables may be absent.
 */
class ContractData : Serializable {

    @SerializedName("products")
    var products: ArrayList<Product>? = null

    @SerializedName("contractCustomerProfile")
    var contractCustomerProfile: ArrayList<ContractCustomerProfile>? = null

    @SerializedName("contractStatus")
    var contractStatus: ArrayList<ContractStatus>? = null

    @SerializedName("contractValidityZones")
    var contractValidityZones: ArrayList<ContractValidityZones>? = null
}
