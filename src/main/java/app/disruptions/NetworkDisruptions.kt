/*
 * Holds network-wide disruptions and per-sub-network disruption groups, finds the sub-networks
 * that carry a categorized disruption, and round-trips the data through a Parcel.
 * filterSubNetworks matches each sub-network's current or future entries against the top-level
 * disruptions list by id, and countSubNetworks builds on its result. The parcel layout is the
 * disruption count and items, then the sub-network count and each sub-network written in place.
 */
package app.disruptions

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.`is`.android.domain.disruptions.BoardLineDisruption
import com.`is`.android.domain.disruptions.SubNetworkTimeSortedLinesDisruptionsRaw

class NetworkDisruptions(
    @SerializedName(value = "disruptions") val disruptions: List<BoardLineDisruption?> = emptyList(),
    @SerializedName(value = "subNetworks") val subNetworks: List<SubNetworkTimeSortedLinesDisruptionsRaw> = emptyList()
) : Parcelable {

    /**
     * Keeps a sub-network when at least one of its current entries (or future ones, if current is
     * false) shares an id with a top-level disruption whose category is non-empty and not "NONE".
     * Example: a future entry with id 7 that matches a top-level disruption with id 7 and category
     * "NONE" does not qualify.
     */
    fun filterSubNetworks(current: Boolean): List<SubNetworkTimeSortedLinesDisruptionsRaw> {
        return subNetworks.filter { subNetwork ->
            val disruptionsList = (if (current) subNetwork.disruptions.currents
            else subNetwork.disruptions.futures)
            disruptionsList.any { d1 -> disruptions.any { it!!.id == d1.id && it.category.isNotEmpty() && it.category != "NONE" } }

        }
    }

    /**
     * filterSubNetworks can only match when disruptions is non-empty, so the loop adds one for
     * every filtered sub-network and the result equals the filtered list's size. For example,
     * three matching sub-networks give 3.
     */
    fun countSubNetworks(current: Boolean): Int{
        var size = 0
        val counted = filterSubNetworks(current)
        if(counted.isEmpty()){
            return 0
        }

        counted.forEach {
            if(disruptions.isNotEmpty()){
                size++
            }
        }
        return size
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val disruptionList = disruptions
        dest.writeInt(disruptionList.size)
        for (disruption in disruptionList) {
            dest.writeParcelable(disruption, flags)
        }
        val subNetworkList = subNetworks
        dest.writeInt(subNetworkList.size)
        for (subNetwork in subNetworkList) {
            subNetwork.writeToParcel(dest, flags)
        }
    }

    public class NetworkDisruptionsCreator : Parcelable.Creator<NetworkDisruptions> {
        /**
         * Reads in writeToParcel's order. Sub-networks are rebuilt straight from the element
         * type's CREATOR because they were written with their own writeToParcel, with no class
         * name before them.
         */
        override fun createFromParcel(parcel: Parcel): NetworkDisruptions {
            val disruptionList: List<BoardLineDisruption?>
            val disruptionCount = parcel.readInt()
            val disruptionItems = ArrayList<BoardLineDisruption?>(disruptionCount)
            for (index in 0 until disruptionCount) {
                disruptionItems.add(parcel.readParcelable(NetworkDisruptions::class.java.classLoader))
            }
            disruptionList = disruptionItems
            val subNetworkList: List<SubNetworkTimeSortedLinesDisruptionsRaw>
            run {
                val subNetworkCount = parcel.readInt()
                val subNetworkItems = ArrayList<SubNetworkTimeSortedLinesDisruptionsRaw>(subNetworkCount)
                for (index in 0 until subNetworkCount) {
                    subNetworkItems.add(SubNetworkTimeSortedLinesDisruptionsRaw.CREATOR.createFromParcel(parcel))
                }
                subNetworkList = subNetworkItems
            }
            return NetworkDisruptions(disruptionList, subNetworkList)
        }

        override fun newArray(size: Int): Array<NetworkDisruptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkDisruptions> = NetworkDisruptionsCreator()
    }
}
