/*
 * Models a contract record whose annotated fields each carry a position, a length and a type code
 * under a header bitmap size of 20. Some fields are nested objects, covering customer, passenger,
 * restriction, validity, journey and sale data. All setters are internal, so only module code
 * fills them. After the tariff is known, traduct matches it against a product list stored as JSON
 * and copies that product's custom data and descriptions onto the contract. Contracts compare by
 * priority, so sorting puts those without a priority first and then lower numbers before higher
 * ones.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Product
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.common.db.DbManager

@ObjectHeader(bitmapSize = 20)
class Contract : Comparable<Contract> {

    /**
     * These three have no field annotation, so they carry no position, length or type code like
     * the fields below, and they stay null until module code sets them.
     */
    var recordNumber: Int? = null
        internal set
    var priority: Int? = null
        internal set
    var counter: Counter? = null
        internal set

    @PrimitiveField(position = 1, length = 8, type = 13)
    var contractProvider: Int? = null
        internal set

    @PrimitiveField(position = 2, length = 16, type = 13)
    var contractTarif: Int? = null
        internal set

    @PrimitiveField(position = 0, length = 24, type = 13)
    var contractNetworkId: Int? = null
        internal set

    @PrimitiveField(position = 3, length = 32, type = 13)
    var contractSerialNumberSigned: Int? = null
        internal set

    @ObjectField(position = 4)
    var contractCustomerInfo: ContractCustomerInfo? = null
        internal set

    @ObjectField(position = 5)
    var contractPassengerInfo: ContractPassengerInfo? = null
        internal set

    @PrimitiveField(position = 6, length = 6, type = 13)
    var contractVehiculeClassAllowed: Int? = null
        internal set

    @PrimitiveField(position = 7, length = 32, type = 13)
    var contractPaymentPointer: Int? = null
        internal set

    /**
     * Type 5 here and type 9 below back String fields, while types 13 and 4 back Int fields.
     */
    @PrimitiveField(position = 8, length = 11, type = 5)
    var contractPayMethod: String? = null
        internal set

    @PrimitiveField(position = 9, length = 16, type = 13)
    var contractServices: Int? = null
        internal set

    @PrimitiveField(position = 10, length = 16, type = 4)
    var contractPriceAmount: Int? = null
        internal set

    @PrimitiveField(position = 11, length = 16, type = 13)
    var contractPriceUnit: Int? = null
        internal set

    @ObjectField(position = 12)
    var contractRestriction: ContractRestriction? = null
        internal set

    @ObjectField(position = 13)
    var contractValidityInfo: ContractValidityInfo? = null
        internal set

    @ObjectField(position = 14)
    var contractJourneyData: ContractJourneyData? = null
        internal set

    @ObjectField(position = 15)
    var contractSaleData: ContractSaleData? = null
        internal set

    @PrimitiveField(position = 16, length = 8, type = 9)
    var contractStatus: String? = null
        internal set

    @PrimitiveField(position = 17, length = 16, type = 13)
    var contractLoyalityPoints: Int? = null
        internal set

    @PrimitiveField(position = 18, length = 16, type = 13)
    var contractAuthenticator: Int? = null
        internal set

    /**
     * traduct fills this map and contractCustomDatasMap together, from the matching product's
     * description and customData.
     */
    var contractDescriptionsMap: Map<String,Description>? = null
        internal set

    var contractCustomDatasMap: Map<String,String>? = null
        internal set

    var contractTitle: String? = null
        internal set

    /**
     * Searches the stored product list for the product whose hexadecimal productId equals
     * contractTarif and copies its data; when contractTarif is null, nothing is read or changed.
     */
    internal fun traduct() {
        contractTarif?.let {
            try {
                // Logs the tariff in lowercase hex; for example, 6699 prints as 0x1a2b.
                UGAPLogger.info("Getting products for contract : 0x${Integer.toHexString(it)}")
                // Parses the list from the JSON string stored under the PRODUCTS key; a parse
                // failure lands in the catch block below.
                val listOfProducts: ArrayList<Product> =
                    Gson().fromJson(DbManager.getString("PRODUCTS", ""), object : TypeToken<ArrayList<Product>>() {}.type)

                val product = listOfProducts.find {
                    // productId is parsed as base 16, so "1A2B" gives 6699 and matches a tariff of
                    // 6699. A null productId never matches. A non-hex productId throws, which ends
                    // the whole search in the catch block.
                    it.productId?.toInt(16) == contractTarif
                }

                // When no product matches, both maps keep whatever values they already held
                // instead of being cleared.
                if (product != null) {
                    contractCustomDatasMap = product.customData
                    contractDescriptionsMap = product.description
                }

            } catch (e: Exception) {
                // The exception is only logged and not rethrown, so traduct returns normally and
                // the maps keep their previous values.
                UGAPLogger.info("Couldn't traduct contract $contractTarif")
            }
        }
    }

    /**
     * Null priorities sort first. Null against null gives 0, null against 5 gives -1, 5 against
     * null gives 1, and 3 against 7 gives a negative value.
     */
    override fun compareTo(other: Contract): Int {
        val thisPriority = this.priority ?: return if (other.priority == null) 0 else -1
        val otherPriority = other.priority ?: return 1

        return thisPriority.compareTo(otherPriority)
    }
}
