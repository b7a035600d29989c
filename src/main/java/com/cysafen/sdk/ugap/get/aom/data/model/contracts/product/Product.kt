/*
 * Models a product contract: ids and contract metadata, string-keyed descriptions, articles,
 * authorized users and custom string data. Gson binds each field to its JSON key. The class is
 * declared both Serializable and Parcelable, and the CREATOR companion builds instances for
 * Android through the Parcel constructor.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.contracts.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Product() : Serializable, Parcelable {

    @SerializedName("productId")
    var productId: String? = null

    @SerializedName("talveLix")
    var talveLix: String? = null

    @SerializedName("proofOfPurchase")
    var proofOfPurchase: String? = null

    @SerializedName("contractType")
    var contractType: String? = null

    @SerializedName("contractProvider")
    var contractProvider: String? = null

    @SerializedName("description")
    var description: Map<String, Description>? = null

    @SerializedName("articles")
    var articles: ArrayList<Article>? = null

    @SerializedName("authUser")
    var authUser: ArrayList<AuthUser>? = null

    @SerializedName("customData")
    var customData: Map<String, String>? = null

    constructor(parcel: Parcel) : this() {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * talveLix, proofOfPurchase, contractType and contractProvider do not appear in this string.
     */
    override fun toString(): String {
        return "Product(productId='$productId', description='$description', articles='$articles' authUser='$authUser', customData='$customData')"
    }

    /**
     * Only productId, description, authUser and customData come from the parameters, and articles
     * is not assigned, so it stays null.
     */
    constructor(
        productId: String,
        description: Map<String, Description>,
        authUser: ArrayList<AuthUser>,
        customData: Map<String, String>
    ) : this() {
        this.productId = productId
        this.talveLix = talveLix
        this.proofOfPurchase = proofOfPurchase
        this.contractType = contractType
        this.contractProvider = contractProvider
        this.description = description
        this.authUser = authUser
        this.customData = customData
    }

    /**
     * The companion is named CREATOR so that Android finds it as the static Parcelable.Creator
     * field when it rebuilds a Product from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator requires
         * for bulk unparceling.
         */
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
