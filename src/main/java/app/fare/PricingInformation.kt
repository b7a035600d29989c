/*
 * Gson model for a pricing note with an optional title, description and link, made Parcelable so
 * Pricing can nest it. Both this class and the nested Link write their strings in declaration
 * order and read them back in that same order. The link is preceded by a presence flag and written
 * inline.
 */
package app.fare

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PricingInformation(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("link") val link: Link? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeString(description)
            // Flag 0 means no link follows. Flag 1 is followed directly by the link's two strings,
            // with no class name.
            if (link == null) {
                writeInt(0)
            } else {
                writeInt(1)
                link.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Link(
        @SerializedName("url") val url: String? = null,
        @SerializedName("label") val label: String? = null
    ) : Parcelable {
        /**
         * Writes url then label, the order LinkCreator reads them in; a null string comes back as
         * null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(url)
                writeString(label)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = LinkCreator()
        }

        class LinkCreator : Parcelable.Creator<Link> {
            override fun createFromParcel(parcel: Parcel): Link {
                return Link(
                    url = parcel.readString(),
                    label = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Link?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = PricingInformationCreator()
    }

    class PricingInformationCreator : Parcelable.Creator<PricingInformation> {
        override fun createFromParcel(parcel: Parcel): PricingInformation {
            val title: String? = parcel.readString()
            val description: String? = parcel.readString()
            // The flag decides whether the next two strings belong to a link. Reading them when
            // the flag is 0 would consume data meant for whatever follows in the parcel.
            val link: Link? = if (parcel.readInt() == 0) null else Link.CREATOR.createFromParcel(parcel)
            return PricingInformation(
                title = title,
                description = description,
                link = link
            )
        }

        override fun newArray(size: Int): Array<PricingInformation?> {
            return arrayOfNulls(size)
        }
    }
}
