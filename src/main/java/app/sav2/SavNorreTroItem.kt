/*
 * Holds a title number, a ZetaToken category and an optional tag, icon and tint, and copies them
 * through an Android Parcel. writeToParcel and createFromParcel must keep the same field order,
 * since the parcel stores values only and no field names.
 */
package app.sav2

import android.os.Parcel
import android.os.Parcelable

data class SavNorreTroItem(
		override val title: Int,
		override val category: Token.ZetaToken,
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
		// A nullable int goes out as a flag and then the value, so null writes a single 0 while 5
		// writes 1 and then 5.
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
	companion object CREATOR: Parcelable.Creator<SavNorreTroItem>
	{
		override fun createFromParcel(parcel: Parcel): SavNorreTroItem
				= parcel.run{ SavNorreTroItem(readInt(), readParcelable(SavNorreTroItem::class.java.classLoader)!!, readString(), if(readInt() == 0) null else readInt(), if(readInt() == 0) null else readInt()) }
		override fun newArray(size: Int): Array<SavNorreTroItem?> = arrayOfNulls(size)
	}
}
