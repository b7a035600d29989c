/*
 * Holds the same fields as the other items but with a GammaToken category. It writes the title,
 * category, tag, flagged icon and flagged tint to a Parcel, and CREATOR rebuilds the item by
 * reading them back in that order.
 */
package app.sav2

import android.os.Parcel
import android.os.Parcelable

data class SavPassItem(
		override val title: Int,
		override val category: Token.GammaToken,
		override val tag: String? = null,
		override val icon: Int? = null,
		override val tint: Int? = null
) : SavItem()
{
	override fun describeContents(): Int = 0
	override fun writeToParcel(dest: Parcel, flags: Int) {dest.apply{
		writeInt(title)
		writeParcelable(category, flags)
		writeString(tag)
		icon.let{
			if(it == null) writeInt(0)
			else
			{
				writeInt(1)
				writeInt(it)
			}
		}
		tint.let{
			if(it == null) writeInt(0)
			else
			{
				writeInt(1)
				writeInt(it)
			}
		}
	}}
	companion object CREATOR: Parcelable.Creator<SavPassItem>
	{
		override fun createFromParcel(parcel: Parcel): SavPassItem
				= parcel.run{ SavPassItem(readInt(), readParcelable(SavPassItem::class.java.classLoader)!!, readString(), if(readInt() == 0) null else readInt(), if(readInt() == 0) null else readInt()) }
		override fun newArray(size: Int): Array<SavPassItem?> = arrayOfNulls(size)
	}
}
