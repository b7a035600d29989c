/*
 * Stores an item with a DeltaToken category, a title and an optional tag, icon and tint, and
 * round-trips it through a Parcel. The layout that writeToParcel fixes is the one createFromParcel
 * reads back, field by field.
 */
package app.sav2

import android.os.Parcel
import android.os.Parcelable

data class SavPhoneItem(
		override val title: Int,
		override val category: Token.DeltaToken,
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
	companion object CREATOR: Parcelable.Creator<SavPhoneItem>
	{
		override fun createFromParcel(parcel: Parcel): SavPhoneItem
				= parcel.run{ SavPhoneItem(readInt(), readParcelable(SavPhoneItem::class.java.classLoader)!!, readString(), if(readInt() == 0) null else readInt(), if(readInt() == 0) null else readInt()) }
		override fun newArray(size: Int): Array<SavPhoneItem?> = arrayOfNulls(size)
	}
}
