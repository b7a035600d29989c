/*
 * Models the rows of the enterprise support screen as a closed hierarchy: a brand header, service
 * content in a short or detailed form, and link buttons. Content items share id and title through
 * ContentItem. Every class hand-writes equals, hashCode and toString over all its properties, so
 * instances compare by value like data classes; only Header also implements Parcelable.
 */
package com.app.idfm.maas.ui.enterprise.support

import android.os.Parcel
import android.os.Parcelable
import model.EnterpriseSupportResponse.UrlButtonType
import text.TextValue

/**
 * Classes which represent items displayed for support screen
 */
sealed class SupportItem {

    /**
     * The only item that can be written to a Parcel, for example into a Bundle; both strings are
     * non-null.
     */
    class Header(val logoUrl: String, val name: String) : SupportItem(), Parcelable {

        // region atr

        override fun describeContents(): Int {
            // Zero means the parcel holds no file descriptors, only the two strings.
            return 0
        }

        /**
         * Writes logoUrl then name; createFromParcel must read in this same order, or the two
         * strings come back swapped.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(logoUrl)
                writeString(name)
            }
        }

        companion object CREATOR : Parcelable.Creator<Header> {

            /**
             * Reads back in write order; the non-null assertions throw if a parcel holds null at
             * either position, which writeToParcel never writes from these non-null fields.
             */
            override fun createFromParcel(parcel: Parcel): Header {
                return Header(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Header?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Equal when both logoUrl and name match; hashCode below combines the same two fields, so
         * equal headers hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Header) return false

            if (logoUrl != other.logoUrl) return false
            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            var result = logoUrl.hashCode()
            result = 31 * result + name.hashCode()
            return result
        }

        override fun toString(): String {
            return "Header(logoUrl=$logoUrl, name=$name)"
        }

        // endregion
    }

    sealed class ContentItem : SupportItem() {

        /**
         * Declared here so code holding any ContentItem can read id and title without knowing the
         * variant.
         */
        abstract val id: String
        abstract val title: String

        /**
         * The short form of a service, without conditions or subscription data.
         */
        class BasicContent(
            override val id: String,
            override val title: String,
            val description: String,
        ) : ContentItem() {

            // region atr

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is BasicContent) return false

                if (id != other.id) return false
                if (title != other.title) return false
                if (description != other.description) return false

                return true
            }

            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + title.hashCode()
                result = 31 * result + description.hashCode()
                return result
            }

            override fun toString(): String {
                return "Basic(id=$id, title=$title, description=$description)"
            }

            // endregion
        }

        /**
         * The full form of a service; subscriptionLink is its only nullable field, while
         * conditions is a non-null String that the mapper fills with an empty string when absent.
         */
        class DetailedContent(
            override val id: String,
            override val title: String,
            val description: String,
            val conditions: String,
            val isInternalSubscription: Boolean,
            val subscriptionLink: String?,
        ) : ContentItem() {

            // region atr

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DetailedContent) return false

                if (id != other.id) return false
                if (title != other.title) return false
                if (description != other.description) return false
                if (conditions != other.conditions) return false
                if (isInternalSubscription != other.isInternalSubscription) return false
                if (subscriptionLink != other.subscriptionLink) return false

                return true
            }

            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + title.hashCode()
                result = 31 * result + description.hashCode()
                result = 31 * result + conditions.hashCode()
                result = 31 * result + isInternalSubscription.hashCode()
                // A null subscriptionLink contributes 0 instead of calling hashCode on null.
                result = 31 * result + (subscriptionLink?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                // Prints the prefix Details rather than the class name; BasicContent uses Basic
                // and LinkItem uses Url the same way.
                return "Details(" +
                        "id=$id, " +
                        "title=$title, " +
                        "description=$description, " +
                        "conditions=$conditions, " +
                        "isInternalSubscription=$isInternalSubscription, " +
                        "subscriptionLink=$subscriptionLink" +
                        ")"
            }

            // endregion
        }
    }

    /**
     * A button row: labelRes holds either a string resource or raw text, as chosen by toLinkItem,
     * and url is what the fragment opens in its web view.
     */
    class LinkItem(val labelRes: TextValue, val url: String, val type: UrlButtonType) : SupportItem() {

        // region atr

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinkItem) return false

            if (labelRes != other.labelRes) return false
            if (url != other.url) return false
            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            var result = labelRes.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "Url(labelRes=$labelRes, url=$url, type=$type)"
        }

        // endregion
    }
}
