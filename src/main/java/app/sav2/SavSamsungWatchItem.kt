/*
 * Works like the other parcelable items, with an EpsilonToken category and a checkInit flag that
 * defaults to true. The parcel holds the title, category, tag, flagged icon, checkInit as 1 or 0,
 * and then the flagged tint. createFromParcel must read them in exactly that order.
 */
package app.sav2

import android.os.Parcel
import android.os.Parcelable

data class SavSamsungWatchItem(
		override val title: Int,
		override val category: Token.EpsilonToken,
		override val tag: String? = null,
		override val icon: Int? = null,
		val checkInit: Boolean = true,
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
		// This value sits between icon and tint. Moving it in only one of the two methods would
		// shift every later read.
		writeInt(if(checkInit) 1 else 0)
		tint.let{
			if(it == null) writeInt(0)
			else
			{
				writeInt(1)
				writeInt(it)
			}
		}
	}}
	companion object CREATOR: Parcelable.Creator<SavSamsungWatchItem>
	{
		override fun createFromParcel(parcel: Parcel): SavSamsungWatchItem
				= parcel.run{ SavSamsungWatchItem(readInt(), readParcelable(SavSamsungWatchItem::class.java.classLoader)!!, readString(), if(readInt() == 0) null else readInt(), readInt() != 0, if(readInt() == 0) null else readInt()) }
		override fun newArray(size: Int): Array<SavSamsungWatchItem?> = arrayOfNulls(size)
	}
}
