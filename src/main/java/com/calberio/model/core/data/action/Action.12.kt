package com.calberio.model.core.data.action

import android.os.Parcel
import android.os.Parcelable
import com.calberio.model.core.data.network.AppNetwork

sealed class Action {

    /**
     * Constants are parcelled by name, so renaming one breaks reading parcels written under the
     * old name.
     */
    enum class Type {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }

    sealed class MaasPro : Action() {

        data class AddExpense(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val possiblePartners: List<AppNetwork.Partner>
        ) : MaasPro(), Parcelable {

            override val willLeaveApp: Boolean = false

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(type.name)
                out.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(out, flags)
                // Partners are written as a count followed by each entry
                out.writeInt(possiblePartners.size)
                for (partner in possiblePartners) {
                    partner.writeToParcel(out, flags)
                }
            }

            companion object CREATOR : Parcelable.Creator<AddExpense> {

                /**
                 * Reads must follow the exact order writeToParcel uses: type name, enabled flag,
                 * label, partner count, then each partner. Any change to one side must be mirrored
                 * in the other.
                 */
                override fun createFromParcel(parcel: Parcel): AddExpense {
                    // valueOf throws IllegalArgumentException for a name that is not a constant
                    // here, and a null string fails at the non-null assertion.
                    val type = Type.valueOf(parcel.readString()!!)
                    // Any non-zero int reads as enabled, matching the 1/0 written above.
                    val enabled = parcel.readInt() != 0
                    val label = Label.CREATOR.createFromParcel(parcel)
                    val size = parcel.readInt()
                    // The count sizes the list up front. An empty list writes 0 and reads back
                    // with no partner entries, while a negative count makes the constructor throw.
                    val possiblePartners = ArrayList<AppNetwork.Partner>(size)
                    for (i in 0 until size) {
                        possiblePartners.add(AppNetwork.Partner.CREATOR.createFromParcel(parcel))
                    }
                    return AddExpense(type, enabled, label, possiblePartners)
                }

                override fun newArray(size: Int): Array<AddExpense?> = arrayOfNulls(size)
            }
        }

        data class ModifyBikeAllowance(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label
        ) : MaasPro(), Parcelable {

            override val willLeaveApp: Boolean = false

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(type.name)
                out.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(out, flags)
            }

            companion object CREATOR : Parcelable.Creator<ModifyBikeAllowance> {

                /**
                 * The arguments are evaluated in order, which keeps the reads aligned with
                 * writeToParcel.
                 */
                override fun createFromParcel(
                    parcel: Parcel
                ): ModifyBikeAllowance = ModifyBikeAllowance(
                    Type.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    Label.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int): Array<ModifyBikeAllowance?> = arrayOfNulls(size)
            }
        }

        data class ShowBikeAllowanceHistory(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label
        ) : MaasPro(), Parcelable {

            override val willLeaveApp: Boolean = false

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(type.name)
                out.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(out, flags)
            }

            companion object CREATOR : Parcelable.Creator<ShowBikeAllowanceHistory> {

                override fun createFromParcel(
                    parcel: Parcel
                ): ShowBikeAllowanceHistory = ShowBikeAllowanceHistory(
                    Type.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    Label.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int): Array<ShowBikeAllowanceHistory?> = arrayOfNulls(size)
            }
        }
    }
}
