/*
 * Holds the configuration of one network: identity, contacts, time zone, map position and bounds,
 * screen layouts, transport modes, operators, feature options, maps and disruption settings.
 * Feature flags sit in one list of typed options, and the lookup methods scan it by key and
 * variant. Operator and Partner can be written to and read back from an Android Parcel, and their
 * reads follow the exact field order of their writes.
 */
package com.calberio.model.core.data.network

import android.os.Parcel
import android.os.Parcelable
import app.action.Action
import app.layout2.Categories
import app.layout2.HomePanel
import app.layout2.LineLayout
import maps.LatLng
import maps.LatLngBounds
import app.line3.TransportMode

/**
 * Only disruptions has a default, so every other field must be passed when building an instance.
 */
data class AppNetwork(
    val id: Int,
    val name: String,
    val contact: String?,
    val contacts: List<Contact>,
    val timeZone: String,
    val position: LatLng,
    val bounds: LatLngBounds,
    val layouts: Layouts,
    val modes: List<TransportMode>,
    val operators: List<Operator>,
    val brands: Map<String, Operator>, // brand -> operator
    val options: List<Option>,
    val externalGuidanceModes: List<TransportMode>,
    val maps: List<NetworkMap>,
    val disruptions: DisruptionsConfig = DisruptionsConfig()
) {

    /**
     * Returns the value of the first IntOption whose id matches and skips StringOptions with that
     * id; with [StringOption("K","a"), IntOption("K",3)] the result is 3. With no match it returns
     * -1, which looks the same as a stored -1.
     */
    fun getIntOption(optionKey: String): Int {
        return options.firstOrNull { it is Option.IntOption && it.id == optionKey }
            ?.let { it as Option.IntOption }
            ?.value ?: -1
    }

    /**
     * True only for an IntOption with the key and value exactly 1, so a stored 2 gives false. An
     * empty list gives null from takeIf, and null != null is false.
     */
    fun hasOption(optionKey: String): Boolean {
        return options.takeIf { it.isNotEmpty() }
            ?.find { it is Option.IntOption && it.id == optionKey && it.value == 1 } != null
    }

    /**
     * Needs a StringOption whose id and value both match by String equality, so the match is
     * case-sensitive.
     */
    fun hasOption(optionKey: String, optionValue: String): Boolean {
        return options.takeIf { it.isNotEmpty() }
            ?.find { it is Option.StringOption && it.id == optionKey && it.value == optionValue } != null
    }

    data class NetworkMap(val id: Int, val name: String, val url: String)
    data class Operator(
        val id: String,
        val name: String?,
        val logoUrl: String?,
        val modes: List<TransportMode>,
        val primaryColor: String?,
        val gtuUrl: String?,
        val hasDalbeNix: Boolean = false
    ) : Parcelable {

        /**
         * Reads fields in the order writeToParcel writes them. A null id throws on !!. Modes
         * arrive as a count followed by enum names, and valueOf throws if a name is not a
         * TransportMode constant.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { size ->
                ArrayList<TransportMode>(size).apply {
                    for (i in 0 until size) {
                        add(TransportMode.valueOf(parcel.readString()!!))
                    }
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        /**
         * Any change here must be mirrored in the Parcel constructor, since fields are read back
         * by position only.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(logoUrl)
            parcel.writeInt(modes.size)
            modes.forEach { mode -> parcel.writeString(mode.name) }
            parcel.writeString(primaryColor)
            parcel.writeString(gtuUrl)
            // Stored as 1 or 0; the reader treats any nonzero int as true.
            parcel.writeInt(if (hasDalbeNix) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * The Android framework looks for a static CREATOR field, so the companion object carries
         * that name.
         */
        companion object CREATOR : Parcelable.Creator<Operator> {
            override fun createFromParcel(parcel: Parcel): Operator = Operator(parcel)

            override fun newArray(size: Int): Array<Operator?> = arrayOfNulls(size)
        }
    }

    data class Partner(val id: String, val name: String, val mode: TransportMode?, val logo: String? = null) : Parcelable {
        /**
         * mode is read as a 0/1 presence flag, with the enum name following only after a 1, so it
         * matches writeToParcel below. Both id and name throw on null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else TransportMode.valueOf(parcel.readString()!!),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            // The flag tells the reader whether an enum name follows, because a null mode writes
            // no name at all.
            if (mode == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(mode.name)
            }
            parcel.writeString(logo)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Partner> {
            override fun createFromParcel(parcel: Parcel): Partner = Partner(parcel)

            override fun newArray(size: Int): Array<Partner?> = arrayOfNulls(size)
        }
    }

    /**
     * One key may appear both as a StringOption and as an IntOption. The lookups pick by subtype
     * as well as id, so the two never collide.
     */
    sealed class Option(open val id: String) {
        data class StringOption(override val id: String, val value: String) : Option(id)
        data class IntOption(override val id: String, val value: Int) : Option(id)

        /**
         * Key strings for getIntOption and hasOption.
         */
        companion object {
            const val ENABLE_BI = "ENABLE_BI"
            const val DISABLE_WALLET = "DISABLE_WALLET"
            const val ENABLE_COMMUNITIES = "ENABLE_COMMUNITIES"
            const val DISABLE_COMPASS = "DISABLE_COMPASS"
            const val DISPLAY_MISSION_PLATFORM_LANE = "DISPLAY_MISSION_PLATFORM_LANE"
            const val ENABLE_LOYALTY_POINTS: String = "ENABLE_LOYALTY_POINTS"
            const val RIDESHARING_IS_FREE: String = "RIDESHARING_IS_FREE"
        }
    }

    /**
     * networkMapsTabNames and scheduleLinesFilters default to empty lists but are nullable, so
     * callers must still handle an explicit null.
     */
    data class Layouts(
        val disruption: List<Disruption>,
        val homePanel: List<HomePanel>,
        val itinerary: List<LineLayout.LineType>,
        val itineraryTabs: List<LineLayout>,
        val itineraryOptions: List<ItineraryOption>,
        val moving: List<String>,
        val proximities: List<Categories>,
        val schedule: List<String>,
        val displayTab: Boolean,
        val useSectionsInPlacesSearch: Boolean,
        val networkMapsTabNames: List<String>? = emptyList(),
        val displayBannerNotification: Boolean,
        val hasCrowdsourcing: Boolean,
        val scheduleLinesFilters: List<ScheduleLinesFilter>? = emptyList()
    ) {

        enum class Disruption {
            FAV_WITH_DISRUPTIONS_BOARD,
            FAV_WITH_DISRUPTIONS_BOARDS_SUBNETWORKS,
            DISRUPTIONS,
            DISRUPTIONS_LINES,
            FAV_WITH_DISRUPTIONS_BOARDS_LINES,
            FAV_WITH_DISRUPTIONS_BOARDS_LINES_WITHDISRUPTIONSONLY,
            FAV_WITH_DISRUPTIONS_BOARDS_AREAS
        }

        enum class ScheduleLinesFilter {
            LINE_SHORT_NAME,
            LINE_LONG_NAME,
            SUBNETWORK_NAME
        }

        data class AppShortcut(val key: String, val action: Action)

        enum class ItineraryOption {
            EVICT,
            MODE,
            ACCESSIBILITY,
            WALKSPEED,
            WALKDISTANCE,
            WALKMORE,
            BIKELEVEL,
            CRITERION,
            AVOIDTOLLS,
            VIA,
            SCHOLAR,
            VIAWITHDURATION,
            MULTIVIAWITHDURATION,
            AVOIDDISRUPTIONS,
            NORRALIN,
            VTT,
            VAE,
            SORT
        }
    }

    data class Contact(
        val labelKey: String?,
        val name: String?,
        val value: String,
        val type: ContactType,
        val order: Int,
        val lang: String
    )

    enum class ContactType {
        EMAIL,
        PHONE,
        MESSENGER,
        URL,
        DEFAULT
    }

    /**
     * When AppNetwork is built without this argument, its board gets maxPriority 0.
     */
    data class DisruptionsConfig(
        val board: BoardConfig = BoardConfig(maxPriority = 0)
    ) {
        data class BoardConfig(
            val maxPriority: Int
        )
    }
}
