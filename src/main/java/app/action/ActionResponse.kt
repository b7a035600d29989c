/*
 * Holds an action description that Gson fills from JSON keys given by the SerializedName
 * annotations, and that can be passed between Android components as a Parcelable. ActionResponse
 * nests MobileLink and a list of Product, and each of these three classes has its own CREATOR. The
 * outer writeToParcel writes its fields in constructor order and hands nested objects to their own
 * writeToParcel; createFromParcel must read them back in exactly that order. Nullable Booleans and
 * the optional MobileLink are preceded by an int presence flag. equals, hashCode and toString are
 * written out field by field.
 */
package app.action

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only actionType is a var. Every parameter has a default, so an instance can be built with no
 * arguments. The property proximityFilters is read from the JSON key "proximityFilter" in the
 * singular, and products defaults to an empty list rather than null.
 */
class ActionResponse(
    @SerializedName("actionType")
    var actionType: String? = null,
    @SerializedName("elementType")
    val elementType: String? = null,
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("labelKey")
    val labelKey: String? = null,
    @SerializedName("popUpLabelKey")
    val popUpLabelKey: String? = null,
    @SerializedName("uri")
    val uri: String? = null,
    @SerializedName("mobileLink")
    val mobileLink: MobileLink? = null,
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("internalLink")
    val internalLink: Boolean? = null,
    @SerializedName("products")
    val products: List<Product> = emptyList(),
    @SerializedName("proximityFilter")
    val proximityFilters: String? = null
) : Parcelable {
    /**
     * Wraps one nullable string, so its parcel form is a single string.
     */
    class MobileLink(
        @SerializedName("android")
        val android: String? = null
    ) : Parcelable {
        /**
         * Reads the one string that writeToParcel writes; a null written there comes back as null.
         */
        companion object CREATOR : Parcelable.Creator<MobileLink> {
            override fun createFromParcel(parcel: Parcel): MobileLink {
                return MobileLink(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MobileLink?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Two MobileLinks are equal when their android strings are equal, including when both are
         * null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is MobileLink) {
                return false
            }

            if (this.android != other.android) {
                return false
            }

            return true
        }

        /**
         * A null android gives 0, which matches equals, since all null-valued instances are equal.
         */
        override fun hashCode(): Int {
            return this.android?.hashCode() ?: 0
        }

        override fun toString(): String {
            val sb = StringBuilder("MobileLink(")
            sb.append("android=").append(this.android)
            sb.append(")")
            return sb.toString()
        }

        /**
         * Writes no presence flag of its own; the enclosing ActionResponse writes that flag before
         * calling this.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.android)
        }
    }

    /**
     * Five nullable strings that ActionResponse carries in its products list.
     */
    class Product(
        @SerializedName("subNetworkId")
        val subNetworkId: String? = null,
        @SerializedName("departureId")
        val departureId: String? = null,
        @SerializedName("departureName")
        val departureName: String? = null,
        @SerializedName("arrivalId")
        val arrivalId: String? = null,
        @SerializedName("arrivalName")
        val arrivalName: String? = null
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Product> {
            /**
             * The five readString calls fill the constructor by position, so they must follow the
             * same field order as writeToParcel: subNetworkId, departureId, departureName,
             * arrivalId, arrivalName.
             */
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is Product) {
                return false
            }

            if (this.subNetworkId != other.subNetworkId) {
                return false
            }

            if (this.departureId != other.departureId) {
                return false
            }

            if (this.departureName != other.departureName) {
                return false
            }

            if (this.arrivalId != other.arrivalId) {
                return false
            }

            if (this.arrivalName != other.arrivalName) {
                return false
            }

            return true
        }

        /**
         * Folds each field's hash into the result with multiplier 31, counting null as 0. For
         * example, if only subNetworkId is set and its hash is h, the result is h·31⁴.
         */
        override fun hashCode(): Int {
            var result = this.subNetworkId?.hashCode() ?: 0
            result = 31 * result + (this.departureId?.hashCode() ?: 0)
            result = 31 * result + (this.departureName?.hashCode() ?: 0)
            result = 31 * result + (this.arrivalId?.hashCode() ?: 0)
            result = 31 * result + (this.arrivalName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            val sb = StringBuilder("Product(")
            sb.append("subNetworkId=").append(this.subNetworkId)
            sb.append(", departureId=").append(this.departureId)
            sb.append(", departureName=").append(this.departureName)
            sb.append(", arrivalId=").append(this.arrivalId)
            sb.append(", arrivalName=").append(this.arrivalName)
            sb.append(")")
            return sb.toString()
        }

        /**
         * This field order is the wire format that createFromParcel depends on. Reordering it on
         * only one side would swap values silently.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.subNetworkId)
            dest.writeString(this.departureId)
            dest.writeString(this.departureName)
            dest.writeString(this.arrivalId)
            dest.writeString(this.arrivalName)
        }
    }

    companion object CREATOR : Parcelable.Creator<ActionResponse> {
        /**
         * Each argument is read in the order writeToParcel wrote it. For enabled, the first
         * readInt is the presence flag: 0 gives null and no second int is read; otherwise a second
         * int is read and any nonzero value gives true. For example, false is written as 1, 0 and
         * read back as false. mobileLink and internalLink use the same flag. For products, a count
         * int is read first, followed by that many Products.
         */
        override fun createFromParcel(parcel: Parcel): ActionResponse {
            return ActionResponse(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ActionResponse.MobileLink.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt().let { size ->
                    ArrayList<Product>(size).apply {
                        (0 until size).forEach { _ ->
                            this.add(Product.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ActionResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all twelve fields. mobileLink is compared through MobileLink.equals, and products
     * through list equality, which calls Product.equals on each element in turn.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ActionResponse) {
            return false
        }

        if (this.actionType != other.actionType) {
            return false
        }

        if (this.elementType != other.elementType) {
            return false
        }

        if (this.enabled != other.enabled) {
            return false
        }

        if (this.labelKey != other.labelKey) {
            return false
        }

        if (this.popUpLabelKey != other.popUpLabelKey) {
            return false
        }

        if (this.uri != other.uri) {
            return false
        }

        if (this.mobileLink != other.mobileLink) {
            return false
        }

        if (this.phoneNumber != other.phoneNumber) {
            return false
        }

        if (this.message != other.message) {
            return false
        }

        if (this.internalLink != other.internalLink) {
            return false
        }

        if (this.products != other.products) {
            return false
        }

        if (this.proximityFilters != other.proximityFilters) {
            return false
        }

        return true
    }

    /**
     * Uses multiplier 31 with null as 0. products needs no null fallback because its type is
     * non-null.
     */
    override fun hashCode(): Int {
        var result = this.actionType?.hashCode() ?: 0
        result = 31 * result + (this.elementType?.hashCode() ?: 0)
        result = 31 * result + (this.enabled?.hashCode() ?: 0)
        result = 31 * result + (this.labelKey?.hashCode() ?: 0)
        result = 31 * result + (this.popUpLabelKey?.hashCode() ?: 0)
        result = 31 * result + (this.uri?.hashCode() ?: 0)
        result = 31 * result + (this.mobileLink?.hashCode() ?: 0)
        result = 31 * result + (this.phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (this.message?.hashCode() ?: 0)
        result = 31 * result + (this.internalLink?.hashCode() ?: 0)
        result = 31 * result + this.products.hashCode()
        result = 31 * result + (this.proximityFilters?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested mobileLink and products appear through their own toString output.
     */
    override fun toString(): String {
        val sb = StringBuilder("ActionResponse(")
        sb.append("actionType=").append(this.actionType)
        sb.append(", elementType=").append(this.elementType)
        sb.append(", enabled=").append(this.enabled)
        sb.append(", labelKey=").append(this.labelKey)
        sb.append(", popUpLabelKey=").append(this.popUpLabelKey)
        sb.append(", uri=").append(this.uri)
        sb.append(", mobileLink=").append(this.mobileLink)
        sb.append(", phoneNumber=").append(this.phoneNumber)
        sb.append(", message=").append(this.message)
        sb.append(", internalLink=").append(this.internalLink)
        sb.append(", products=").append(this.products)
        sb.append(", proximityFilters=").append(this.proximityFilters)
        sb.append(")")
        return sb.toString()
    }

    /**
     * The write order here is the parcel contract. Any added or moved field must be mirrored at
     * the same position in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.actionType)
        dest.writeString(this.elementType)
        // The flag separates a null value from false, which a single int could not do. Null is
        // written as 0; a present value is written as 1 followed by its value.
        if (this.enabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.enabled) 1 else 0)
        }

        dest.writeString(this.labelKey)
        dest.writeString(this.popUpLabelKey)
        dest.writeString(this.uri)
        // A flag of 1 is followed directly by the MobileLink's own fields, written inline.
        if (this.mobileLink == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.mobileLink.writeToParcel(dest, flags)
        }

        dest.writeString(this.phoneNumber)
        dest.writeString(this.message)
        if (this.internalLink == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.internalLink) 1 else 0)
        }

        // The size prefix tells the reader how many Products follow. An empty list is written as a
        // lone 0.
        dest.writeInt(this.products.size)
        this.products.forEach { product ->
            product.writeToParcel(dest, flags)
        }

        // This is the last value in the parcel, and createFromParcel reads it last.
        dest.writeString(this.proximityFilters)
    }
}
