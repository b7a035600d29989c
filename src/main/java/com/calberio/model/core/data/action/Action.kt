/*
 * Models the actions a screen can offer as a sealed tree grouped under Core, Maas, MaasPro,
 * Ticketing and RideSharing. Every action carries a Type, a Label, an enabled flag and a
 * willLeaveApp flag. Three small interfaces let callers read an operator id, a POI or tagging info
 * from any action that has one, without knowing its concrete class. Most leaf classes are
 * Parcelable. Some get their parcel code from the Parcelize annotation. The rest write their
 * fields by hand in a fixed order and read them back in that same order through a CREATOR, with a
 * 0/1 int before each optional nested object.
 */
package com.calberio.model.core.data.action

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import app.line3.Direction
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Sealed root whose concrete classes all sit under one of five sealed groups, so a when over
 * Action, or over any one group, can be checked for exhaustiveness.
 */
sealed class Action {

    /**
     * The hand-written parcels store this as the enum constant's name and rebuild it with
     * Type.valueOf. A parcel carrying a name that no longer exists fails with
     * IllegalArgumentException.
     */
    abstract val type: Type

    /**
     * Always non-null. Every hand-written parcel writes it right after type and enabled, before
     * any subclass field.
     */
    abstract val label: Label

    /**
     * Hand-written parcels encode this as int 1 or 0. Readers test the int with != 0, so any
     * non-zero value comes back as true.
     */
    abstract val enabled: Boolean

    /**
     * A fixed value per class. OpenMapNavigation, OpenDialogAction and WebExternalDisplay return
     * true, and every other class in this file returns false. It is a getter or a body property,
     * never a constructor value, so no parcel ever stores it.
     */
    abstract val willLeaveApp: Boolean

    /**
     * Plain string keys, each equal to its own constant name.
     */
    companion object {
        const val INFO_ACTION = "INFO_ACTION"
        const val PRIMARY_ACTION = "PRIMARY_ACTION"
        const val SECONDARY_ACTION = "SECONDARY_ACTION"
    }

    /**
     * Parcels store the constant's name, not its ordinal. Reordering these constants therefore
     * leaves parcels readable, but renaming one does not.
     */
    enum class Type {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }

    /** An action run by an operator (brand). */
    interface WithOperator {
        /**
         * Declared nullable so that both nullable and non-null implementers fit. Classes such as
         * BikeStationDetailedView narrow it to String, which Kotlin allows because String is a
         * subtype of String?.
         */
        val brandId: String?
    }

    /** An action bound to a place. */
    interface WithLocation {
        /**
         * Nullable here. CreateTrip narrows it to a non-null Poi, and its parcel layout has no
         * presence flag for it.
         */
        val poi: Poi?
    }

    /** An action that carries its [TaggingInfo]. */
    interface WithTaggingInfo {
        /**
         * Implementers that write their own parcels put this behind a 0/1 presence int and read it
         * back with TaggingInfo.CREATOR.
         */
        val taggingInfo: TaggingInfo?
    }

    /**
     * Group for station detail views, navigation, timetables, dialogs and web displays. Most of
     * its classes write their own parcels rather than using Parcelize.
     */
    sealed class Core : Action() {

        /**
         * @param type [Type] of the action
         * @param enabled Whether the action is enabled
         * @param label [Label] of the action
         * @param placeId Id of the bike station
         * @param brandId Id of the operator
         * @param poi Associated POI
         */
        data class BikeStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val placeId: String,
            override val brandId: String,
            override val poi: Poi? = null,
            override val taggingInfo: TaggingInfo? = null
        ) : Core(), WithTaggingInfo, WithLocation, WithOperator, Parcelable {

            /**
             * A getter with no backing field, so it takes no part in equals, hashCode or the
             * parcel.
             */
            override val willLeaveApp: Boolean
                get() = false

            /**
             * Zero tells Parcel that no special objects such as file descriptors are included in
             * this parcel.
             */
            override fun describeContents(): Int = 0

            /**
             * Layout in order: type name, enabled int, label, placeId, brandId, a poi presence int
             * followed by the poi, then a taggingInfo presence int followed by the taggingInfo.
             * CREATOR reads the same sequence, so any field inserted here needs the matching read
             * at the same position there.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                with(out) {
                    writeString(type.name)
                    writeInt(if (enabled) 1 else 0)
                    label.writeToParcel(this, flags)
                    writeString(placeId)
                    writeString(brandId)

                    // The let block returns the Unit from writeToParcel, which is never null. The
                    // elvis branch therefore writes 0 only when poi itself is null.
                    poi?.let {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    } ?: writeInt(0)

                    taggingInfo?.let {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    } ?: writeInt(0)
                }
            }

            companion object {
                /**
                 * JvmField turns CREATOR into a static field on the class, the form Parcel looks
                 * up when it rebuilds the object.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<BikeStationDetailedView> = object : Parcelable.Creator<BikeStationDetailedView> {
                    // placeId and brandId are read with !!, so a parcel holding null at either
                    // position throws NullPointerException. Trace: if the int after brandId is 0,
                    // poi becomes null and the next int read is the taggingInfo flag.
                    override fun createFromParcel(parcel: Parcel) = BikeStationDetailedView(
                        type = Type.valueOf(parcel.readString()!!),
                        enabled = parcel.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(parcel),
                        placeId = parcel.readString()!!,
                        brandId = parcel.readString()!!,
                        poi = if (parcel.readInt() != 0) Poi.CREATOR.createFromParcel(parcel) else null,
                        taggingInfo = if (parcel.readInt() != 0) TaggingInfo.CREATOR.createFromParcel(parcel) else null
                    )

                    // Returns an array of the requested size with every slot null. A size of 0
                    // gives an empty array.
                    override fun newArray(size: Int): Array<BikeStationDetailedView?> = Array(size) { null }
                }
            }
        }

        /**
         * @param type [Type] of the action
         * @param enabled Whether the action is enabled
         * @param label [Label] of the action
         * @param placeId Id of the station
         * @param brandId Id of the operator
         * @param poi Associated POI
         * @param date Associated date
         * @param taggingInfo For tagging
         */
        data class CarSharingStationMapDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val placeId: String,
            override val brandId: String,
            override val poi: Poi? = null,
            val date: String? = null,
            override val taggingInfo: TaggingInfo? = null
        ) : Core(), WithTaggingInfo, WithLocation, WithOperator, Parcelable {

            override val willLeaveApp: Boolean
                get() = false

            override fun describeContents(): Int = 0

            /**
             * Same layout as BikeStationDetailedView, except that date sits between the poi block
             * and the taggingInfo flag.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                with(out) {
                    writeString(type.name)
                    writeInt(if (enabled) 1 else 0)
                    label.writeToParcel(this, flags)
                    writeString(placeId)
                    writeString(brandId)

                    poi?.let {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    } ?: writeInt(0)

                    // Written with no presence int, because writeString accepts null and
                    // readString returns it.
                    writeString(date)

                    taggingInfo?.let {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    } ?: writeInt(0)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CarSharingStationMapDetailedView> = object : Parcelable.Creator<CarSharingStationMapDetailedView> {
                    // date is read without !!, so a null date comes back as null. placeId and
                    // brandId still must be present.
                    override fun createFromParcel(parcel: Parcel) = CarSharingStationMapDetailedView(
                        type = Type.valueOf(parcel.readString()!!),
                        enabled = parcel.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(parcel),
                        placeId = parcel.readString()!!,
                        brandId = parcel.readString()!!,
                        poi = if (parcel.readInt() != 0) Poi.CREATOR.createFromParcel(parcel) else null,
                        date = parcel.readString(),
                        taggingInfo = if (parcel.readInt() != 0) TaggingInfo.CREATOR.createFromParcel(parcel) else null
                    )

                    // Same contract as every newArray here: size slots, all null.
                    override fun newArray(size: Int): Array<CarSharingStationMapDetailedView?> = Array(size) { null }
                }
            }
        }


        /**
         * Core redeclares these as abstract. Each Core subclass must still supply them as
         * constructor properties.
         */
        abstract override val type: Type
        abstract override val enabled: Boolean
        abstract override val label: Label

        /** Action contacting a mobility service provider. */
        @Parcelize
        data class ContactMsp(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val phone: String?,
            override val brandId: String?
        ) : Core(), WithOperator, Parcelable {

            /**
             * Parcelize writes only the primary constructor properties, in declaration order. This
             * getter is outside the constructor and is not stored.
             */
            override val willLeaveApp: Boolean
                get() = false
        }

        /** Action opening the detailed view of a charging station. */
        @Parcelize
        data class ChargingStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val placeId: String,
            override val poi: Poi? = null,
            val date: String? = null
        ) : Core(), WithLocation, Parcelable {

            /**
             * Has no brandId and does not implement WithOperator, unlike the other station views
             * in this group.
             */
            override val willLeaveApp: Boolean
                get() = false
        }

        /** Action opening the detailed view of a car station. */
        @Parcelize
        data class CarStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val placeId: String,
            override val brandId: String,
            override val poi: Poi? = null,
            val date: String? = null,
            override val taggingInfo: TaggingInfo? = null
        ) : Core(), WithTaggingInfo, WithLocation, WithOperator, Parcelable {

            /**
             * Same constructor fields as CarSharingStationMapDetailedView. Here Parcelize, not
             * hand-written code, decides the byte layout.
             */
            override val willLeaveApp: Boolean
                get() = false
        }

        /**
         * The only Core action with two optional POIs. Each POI gets its own presence int,
         * startPoi first, then endPoi.
         */
        data class OpenMapNavigation(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val startPoi: Poi?,
            val endPoi: Poi?
        ) : Core(), Parcelable {

            /**
             * One of the three classes that report true.
             */
            override val willLeaveApp: Boolean
                get() = true

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Smart casts on the two val properties let the null checks guard the direct
             * writeToParcel calls. A flag of 1 is always followed by the POI's own data.
             */
            override fun writeToParcel(out: android.os.Parcel, flags: Int) = out.run {
                writeString(type.name)
                writeInt(if (enabled) 1 else 0)
                label.writeToParcel(this, flags)
                if (startPoi == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    startPoi.writeToParcel(this, flags)
                }
                if (endPoi == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    endPoi.writeToParcel(this, flags)
                }
            }

            companion object {
                /**
                 * Holds one shared instance of the nested Creator class.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<OpenMapNavigation> = Creator()
            }

            class Creator : Parcelable.Creator<OpenMapNavigation> {
                /**
                 * The two POI reads test the flag in opposite ways but mean the same thing: 0
                 * gives null, anything else reads a Poi. Trace: ints 0 then 1 give a null startPoi
                 * and a parsed endPoi.
                 */
                override fun createFromParcel(parcel: Parcel): OpenMapNavigation {
                    return OpenMapNavigation(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Poi.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() != 0) Poi.CREATOR.createFromParcel(parcel) else null
                    )
                }

                /**
                 * arrayOfNulls gives size slots, all null.
                 */
                override fun newArray(size: Int): Array<OpenMapNavigation?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Carries a non-null stop area action. Its bytes follow the label with no presence flag.
         */
        data class OpenTimeSheets(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val stopArea: Place.StopArea.StopAreaAction
        ) : Core(), Parcelable {

            override val willLeaveApp: Boolean
                get() = false


            override fun describeContents(): Int {
                return 0
            }

            /**
             * stopArea writes its own layout last. The reader calls
             * Place.StopArea.StopAreaAction.CREATOR at the same position.
             */
            override fun writeToParcel(out: android.os.Parcel, flags: Int) = out.run {
                writeString(type.name)
                writeInt(if (enabled) 1 else 0)
                label.writeToParcel(this, flags)
                stopArea.writeToParcel(this, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OpenTimeSheets> = Creator()
            }

            class Creator : Parcelable.Creator<OpenTimeSheets> {
                override fun createFromParcel(parcel: Parcel): OpenTimeSheets {
                    // Reads type, enabled, label and stop area in write order. A missing type name
                    // fails at readString()!!.
                    return OpenTimeSheets(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        Place.StopArea.StopAreaAction.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<OpenTimeSheets?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Holds two labels: the action's own label and popupLabel. Both are written and read
         * through Label's code, so swapping their order in only one direction would swap them
         * silently, with no error.
         */
        data class OpenDialogAction(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val popupLabel: Label
        ) : Core(), Parcelable {

            /**
             * Reports true, like OpenMapNavigation and WebExternalDisplay.
             */
            override val willLeaveApp: Boolean
                get() = true

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes the action label first, then popupLabel, immediately after it.
             */
            override fun writeToParcel(out: android.os.Parcel, flags: Int) = out.run {
                writeString(type.name)
                writeInt(if (enabled) 1 else 0)
                label.writeToParcel(this, flags)
                popupLabel.writeToParcel(this, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OpenDialogAction> = Creator()
            }

            class Creator : Parcelable.Creator<OpenDialogAction> {
                override fun createFromParcel(parcel: Parcel): OpenDialogAction {
                    // The first Label read becomes label and the second becomes popupLabel,
                    // matching the write order.
                    return OpenDialogAction(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        Label.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<OpenDialogAction?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Parcel layout matches BikeStationDetailedView field for field: type, enabled, label,
         * placeId, brandId, then the poi block and the taggingInfo block.
         */
        data class TalnoTorStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val placeId: String,
            override val brandId: String,
            override val poi: Poi? = null,
            override val taggingInfo: TaggingInfo? = null
        ) : Core(), WithTaggingInfo, WithLocation, WithOperator, Parcelable {

            override val willLeaveApp: Boolean
                get() = false

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Uses out.run, so the calls inside target out directly. The let and elvis pairs work
             * as in BikeStationDetailedView.
             */
            override fun writeToParcel(out: Parcel, flags: Int) = out.run {
                writeString(type.name)
                writeInt(if (enabled) 1 else 0)
                label.writeToParcel(this, flags)
                writeString(placeId)
                writeString(brandId)
                poi?.let {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                } ?: writeInt(0)
                taggingInfo?.let {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                } ?: writeInt(0)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TalnoTorStationDetailedView> = Creator()
            }

            class Creator : Parcelable.Creator<TalnoTorStationDetailedView> {
                override fun createFromParcel(parcel: Parcel): TalnoTorStationDetailedView {
                    // Positional arguments, in order: type, enabled, label, placeId, brandId, poi,
                    // taggingInfo. uri-like ids are read with !!, so a null id throws.
                    return TalnoTorStationDetailedView(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else Poi.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() != 0) TaggingInfo.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<TalnoTorStationDetailedView?> {
                    return arrayOfNulls(size)
                }
            }
        }


		/**
		 * Web action carrying a required uri, optional tagging info and an optional operator id.
		 * It reports willLeaveApp as true.
		 */
		data class WebExternalDisplay(
			override val type: Type,
			override val enabled: Boolean,
			override val label: Label,
			val uri: String,
			override val taggingInfo: TaggingInfo?,
			override val brandId: String?,
		) : Core(), WithTaggingInfo, WithOperator, Parcelable {
			/**
			 * The parcel-reading constructor reads in write order: uri must be present because of
			 * !!, taggingInfo follows its presence int, and brandId, read last, may be null.
			 */
			constructor(parcel: Parcel) : this(
				Type.valueOf(parcel.readString()!!),
				parcel.readInt() != 0,
				Label(parcel),
				parcel.readString()!!,
				if (parcel.readInt() == 0) null else TaggingInfo.CREATOR.createFromParcel(parcel),
				parcel.readString()
			)

			/**
			 * A body property initialised to true, so equals, hashCode and the parcel ignore it.
			 */
			override val willLeaveApp: Boolean = true

			/**
			 * brandId is written after the tagging block, not next to the other strings.
			 * Reordering it requires the same change in the reading constructor.
			 */
			override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeString(type.name)
				parcel.writeInt(if (enabled) 1 else 0)
				label.writeToParcel(parcel, flags)
				parcel.writeString(uri)
				// taggingInfo is a val, so the smart cast after this null check allows the direct
				// call in the else branch.
				if (taggingInfo == null) parcel.writeInt(0)
				else {
					parcel.writeInt(1)
					taggingInfo.writeToParcel(parcel, flags)
				}
				parcel.writeString(brandId)
			}

			override fun describeContents(): Int {
				return 0
			}

			/**
			 * A companion object named CREATOR becomes the static CREATOR field Parcel looks for.
			 * Its createFromParcel simply delegates to the parcel constructor.
			 */
			companion object CREATOR : Parcelable.Creator<WebExternalDisplay> {
				override fun createFromParcel(parcel: Parcel): WebExternalDisplay {
					return WebExternalDisplay(parcel)
				}

				override fun newArray(size: Int): Array<WebExternalDisplay?> {
					return arrayOfNulls(size)
				}
			}
		}

		/**
		 * Same layout as WebExternalDisplay without the tagging block: type, enabled, label, uri,
		 * brandId. It reports willLeaveApp as false.
		 */
		data class WebViewDisplay(
			override val type: Type,
			override val enabled: Boolean,
			override val label: Label,
			val uri: String,
			override val brandId: String?,
		) : Core(), WithOperator, Parcelable {
			/**
			 * uri is required (!!). brandId, the last string, may be null.
			 */
			constructor(parcel: Parcel) : this(
				Type.valueOf(parcel.readString()!!),
				parcel.readInt() != 0,
				Label(parcel),
				parcel.readString()!!,
				parcel.readString()
			)

			override val willLeaveApp: Boolean = false

			override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeString(type.name)
				parcel.writeInt(if (enabled) 1 else 0)
				label.writeToParcel(parcel, flags)
				parcel.writeString(uri)
				parcel.writeString(brandId)
			}

			override fun describeContents(): Int {
				return 0
			}

			companion object CREATOR : Parcelable.Creator<WebViewDisplay> {
				override fun createFromParcel(parcel: Parcel): WebViewDisplay {
					return WebViewDisplay(parcel)
				}

				override fun newArray(size: Int): Array<WebViewDisplay?> {
					return arrayOfNulls(size)
				}

			}
		}


		/**
		 * Carries one optional string, routeTab, written after the label.
		 */
		data class RedirectResultTab(
			override val type: Type,
			override val enabled: Boolean,
			override val label: Label,
			val routeTab: String?,
		) : Core(), Parcelable {
			/**
			 * readString may return null here, and routeTab accepts it.
			 */
			constructor(parcel: Parcel) : this(
				Type.valueOf(parcel.readString()!!),
				parcel.readInt() != 0,
				Label(parcel),
				parcel.readString()
			)

			override val willLeaveApp: Boolean = false

			override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeString(type.name)
				parcel.writeInt(if (enabled) 1 else 0)
				label.writeToParcel(parcel, flags)
				parcel.writeString(routeTab)
			}

			override fun describeContents(): Int {
				return 0
			}

			companion object CREATOR : Parcelable.Creator<RedirectResultTab> {
				override fun createFromParcel(parcel: Parcel): RedirectResultTab {
					return RedirectResultTab(parcel)
				}

				override fun newArray(size: Int): Array<RedirectResultTab?> {
					return arrayOfNulls(size)
				}
			}
		}

		/**
		 * Carries only the three common fields, so its parcel holds just the type name, the
		 * enabled int and the label.
		 */
		data class SelectSchedules(
			override val type: Type,
			override val enabled: Boolean,
			override val label: Label,
		) : Core(), Parcelable {

			constructor(parcel: Parcel) : this(
				Type.valueOf(parcel.readString()!!),
				parcel.readInt() != 0,
				Label(parcel)
			)

			override val willLeaveApp: Boolean = false

			override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeString(type.name)
				parcel.writeInt(if (enabled) 1 else 0)
				label.writeToParcel(parcel, flags)
			}

			override fun describeContents(): Int {
				return 0
			}

			companion object CREATOR : Parcelable.Creator<SelectSchedules> {
				override fun createFromParcel(parcel: Parcel): SelectSchedules {
					return SelectSchedules(parcel)
				}

				override fun newArray(size: Int): Array<SelectSchedules?> {
					return arrayOfNulls(size)
				}
			}
		}
    }


	/**
	 * Shared by every action. Its five nullable strings are always written in the order textLine1,
	 * textLine2, a11yLabel, badgeText, imgCode, so a change here changes the layout of every
	 * action parcel.
	 */
	data class Label(
		val textLine1: String?,
		val textLine2: String?,
		val a11yLabel: String?,
		val badgeText: String?,
		val imgCode: String?,
	) : Parcelable {

		/**
		 * Reads the five strings in write order. Any of them can be null, because writeString
		 * accepts null and readString returns it.
		 */
		constructor(parcel: Parcel) : this(
			textLine1 = parcel.readString(),
			textLine2 = parcel.readString(),
			a11yLabel = parcel.readString(),
			badgeText = parcel.readString(),
			imgCode = parcel.readString()
		)

		/**
		 * Writes exactly five strings with no flags, so the reader always consumes five string
		 * slots.
		 */
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(textLine1)
			parcel.writeString(textLine2)
			parcel.writeString(a11yLabel)
			parcel.writeString(badgeText)
			parcel.writeString(imgCode)
		}

		override fun describeContents(): Int {
			return 0
		}

		/**
		 * Other classes reach this both as Label.CREATOR.createFromParcel and as Label(parcel).
		 * Both paths run the same constructor.
		 */
		companion object CREATOR : Parcelable.Creator<Label> {
			override fun createFromParcel(parcel: Parcel): Label {
				return Label(parcel)
			}

			override fun newArray(size: Int): Array<Label?> {
				return arrayOfNulls(size)
			}
		}
	}

    /**
     * Group for provider linking, bookings, vehicle usage and on-demand searches.
     */
    sealed class Maas : Action() {

        /**
         * Parcelize stores type, enabled, label and brandId in constructor order. brandId is
         * non-null here.
         */
        @Parcelize
        data class ActivateProvider(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String
        ) : Maas(), WithOperator, Parcelable {
            override val willLeaveApp: Boolean
                get() = false
        }

        /**
         * Several properties are var. As constructor properties of a data class they take part in
         * equals and hashCode, so changing them after creation changes how the instance compares.
         */
        @Parcelize
        data class BookThisCar(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String,
            val vehicleId: String,
            val stationId: String?,
            override val poi: Poi? = null,
            override val taggingInfo: TaggingInfo? = null,
            val engineType: String? = null,
            val quoteId: String? = null,
            var startDate: Date? = null,
            var endDate: Date? = null,
            var sopId: String? = null,
            var paymentMeansFallbackId: Int? = null,
            val vehicleName: String? = null,
            val vehiclePrice: Int? = null
        ) : Maas(), WithTaggingInfo, WithLocation, WithOperator, Parcelable {
            /**
             * A getter, so it is neither stored by Parcelize nor compared by equals.
             */
            override val willLeaveApp: Boolean
                get() = false
        }


        /**
         * Makes every Maas subclass declare willLeaveApp itself rather than inheriting a value.
         */
        abstract override val willLeaveApp: Boolean

        /**
         * Keep asks the code shrinker to retain this class. Unlike the other actions here, it does
         * not implement Parcelable.
         */
        @Keep
        data class DisplayBookings(
            override val label: Label,
            override val type: Type,
            override val enabled: Boolean
        ) : Maas() {

            override val willLeaveApp = false
        }

        @Keep
        data class DownloadInvoice(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String,
            val bookingId: String
        ) : Maas(), Parcelable, WithOperator {

            /**
             * A body property fixed at false. The parcel code below does not write it.
             */
            override val willLeaveApp = false

            companion object {
                /**
                 * Parcel finds this through the JvmField static field, not through a direct call
                 * in Kotlin code.
                 */
                @Suppress("unused")
                @JvmField
                val CREATOR = object : Parcelable.Creator<DownloadInvoice> {
                    // Reads type, enabled, label, brandId, bookingId in write order. Both ids use
                    // !!, so a null at either position throws.
                    override fun createFromParcel(parcel: Parcel) = DownloadInvoice(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                    override fun newArray(size: Int) = arrayOfNulls<DownloadInvoice>(size)
                }
            }

            override fun describeContents() = 0

            /**
             * Both ids are written as plain strings with no presence flag, because neither is
             * nullable.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)
                parcel.writeString(brandId)
                parcel.writeString(bookingId)
            }
        }

        /**
         * Same fields and parcel layout as DownloadInvoice: type, enabled, label, brandId,
         * bookingId.
         */
        @Keep
        data class CancelBooking(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String,
            val bookingId: String
        ) : Maas(), Parcelable, WithOperator {

            override val willLeaveApp = false

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = object : Parcelable.Creator<CancelBooking> {
                    // Mirrors the write order below. A missing brandId or bookingId throws
                    // NullPointerException.
                    override fun createFromParcel(parcel: Parcel) = CancelBooking(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                    override fun newArray(size: Int) = arrayOfNulls<CancelBooking>(size)
                }
            }

            override fun describeContents() = 0

            /**
             * Writes the two required ids after the label, brandId first.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)
                parcel.writeString(brandId)
                parcel.writeString(bookingId)
            }
        }


        /**
         * poi has no default, so callers must pass it even though it can be null. taggingInfo
         * defaults to null.
         */
        @Keep
        data class CarSharingForm(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val poi: Poi?,
            override val taggingInfo: TaggingInfo? = null
        ) : Maas(), Parcelable, WithLocation, WithTaggingInfo {

            override val willLeaveApp = false

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = object : Parcelable.Creator<CarSharingForm> {
                    // Each optional object is read only when its preceding int is non-zero. Trace:
                    // ints 1 then 0 give a parsed poi and a null taggingInfo.
                    override fun createFromParcel(parcel: Parcel) = CarSharingForm(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() != 0) Poi.CREATOR.createFromParcel(parcel) else null,
                        if (parcel.readInt() != 0) TaggingInfo.CREATOR.createFromParcel(parcel) else null
                    )

                    override fun newArray(size: Int) = arrayOfNulls<CarSharingForm>(size)
                }
            }

            override fun describeContents() = 0

            /**
             * Layout: type, enabled, label, then poi and taggingInfo, each behind a 0/1 presence
             * int.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)
                // run works on a nullable receiver, so this may be null inside the block. The if
                // chooses between the 0 flag and the 1 flag plus data.
                poi.run {
                    if (this == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        this.writeToParcel(parcel, flags)
                    }
                }
                taggingInfo.run {
                    if (this == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        this.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        /**
         * Only brandId is required. The other fields are optional strings plus two optional
         * non-string values that need presence flags.
         */
        data class LinkProvider(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String,
            val authUrl: String?,
            val redirectUrl: String?,
            val signupEndUrl: String?,
            val verifierCode: String?,
            val authFlow: String?,
            val authScheme: String?,
            val isExternal: Boolean?,
            val successfulLinkTitleRes: Int? = null,
            val interruptionUrl: String?
        ) : Maas(), Action.WithOperator, Parcelable {

            /**
             * Layout: type, enabled, label, brandId, six nullable strings in constructor order,
             * the isExternal block, the successfulLinkTitleRes block, then interruptionUrl.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)
                parcel.writeString(brandId)
                parcel.writeString(authUrl)
                parcel.writeString(redirectUrl)
                parcel.writeString(signupEndUrl)
                parcel.writeString(verifierCode)
                parcel.writeString(authFlow)
                parcel.writeString(authScheme)
                // Nullable values are written as a presence flag followed by the value
                if (isExternal == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // Three states map to ints: null writes 0, true writes 1 then 1, and false
                    // writes 1 then 0.
                    parcel.writeInt(if (isExternal) 1 else 0)
                }
                if (successfulLinkTitleRes == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The value follows its 1 flag. Trace: 7 writes 1 then 7, and null writes only
                    // 0.
                    parcel.writeInt(successfulLinkTitleRes)
                }
                parcel.writeString(interruptionUrl)
            }

            override fun describeContents(): Int = 0

            override val willLeaveApp: Boolean
                get() = false

            class Creator : Parcelable.Creator<LinkProvider> {
                override fun createFromParcel(parcel: Parcel): LinkProvider {
                    // brandId uses !!, and the six strings after it may be null. For isExternal, a
                    // first int of 0 gives null, otherwise the next int decides true or false. For
                    // successfulLinkTitleRes, takeIf turns a 0 flag into null so no second int is
                    // read, while a 1 flag reads the value: ints 1 then 7 give 7.
                    return LinkProvider(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<LinkProvider?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LinkProvider> = Creator()
            }
        }

        /**
         * code is a var, so it can change after creation and is included in equals and hashCode.
         */
        data class LockWebservice(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val vehicleId: String,
            override val brandId: String,
            var code: String? = null,
        ) : Maas(), Action.WithOperator, Parcelable {

            /**
             * Layout: type, enabled, label, vehicleId, brandId, code. code is written with no flag
             * because writeString accepts null.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)
                parcel.writeString(vehicleId)
                parcel.writeString(brandId)
                parcel.writeString(code)
            }

            override fun describeContents(): Int = 0

            override val willLeaveApp: Boolean
                get() = false

            class Creator : Parcelable.Creator<LockWebservice> {
                override fun createFromParcel(parcel: Parcel): LockWebservice {
                    // vehicleId and brandId are required (!!). code may come back null.
                    return LockWebservice(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<LockWebservice?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LockWebservice> = Creator()
            }
        }


    /**
     * Nested in Maas even though its indentation differs. Parcelize stores only type, enabled,
     * label and qrCode.
     */
    @Parcelize
    data class QrCodeVehiclesWebService(
      override val type: Type,
      override val enabled: Boolean,
      override val label: Label,
      val qrCode: String,
    ) : Maas(), Parcelable {
      override val willLeaveApp: Boolean
        get() = false
    }

    /**
     * Parcelize includes the mutable code property as well as id and brandId.
     */
    @Parcelize
    data class ReturnWebservice(
      override val type: Type,
      override val enabled: Boolean,
      override val label: Label,
      val id: String,
      override val brandId: String,
      var code: String? = null,
    ) : Maas(), WithOperator, Parcelable {
      override val willLeaveApp: Boolean
        get() = false
    }

    /**
     * Carries only the common fields plus a required brandId.
     */
    @Parcelize
    data class TelveTo(
      override val type: Type,
      override val enabled: Boolean,
      override val label: Label,
      override val brandId: String,
    ) : Maas(), WithOperator, Parcelable {
      override val willLeaveApp: Boolean
        get() = false
    }

    /**
     * brandId comes first in this constructor, so Parcelize writes it before type, enabled and
     * label.
     */
    @Parcelize
    data class MspServiceManagement(
      override val brandId: String?,
      override val type: Type,
      override val enabled: Boolean,
      override val label: Label,
    ) : Maas(), WithOperator, Parcelable {
      override val willLeaveApp: Boolean
        get() = false
    }


        /**
         * Optional zone, endpoints and date. Parcelize writes them in constructor order after the
         * common fields.
         */
        @Parcelize
        data class TodSearch(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val todZoneId: String?,
            val from: Poi?,
            val to: Poi?,
            val date: String?,
        ): Maas(), Parcelable {
            override val willLeaveApp: Boolean
                get() = false
        }

        /**
         * Same fields as TodSearch but without date.
         */
        @Parcelize
        data class TodSearchReturn(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val todZoneId: String?,
            val from: Poi?,
            val to: Poi?,
        ): Maas(), Parcelable {
            override val willLeaveApp: Boolean
                get() = false
        }

        /**
         * Like TodSearchReturn plus a required bookingId placed before the optional fields.
         */
        @Parcelize
        data class TodBookingEditAction(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val bookingId: String,
            val todZoneId: String?,
            val from: Poi?,
            val to: Poi?,
        ): Maas(), Parcelable {
            override val willLeaveApp: Boolean
                get() = false
        }


        /**
         * taggingInfo and description default to null. brandId must be supplied.
         */
        data class UnlinkProvider(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String,
            override val taggingInfo: TaggingInfo? = null,
            val description: String? = null
        ) : Maas(), WithOperator, Parcelable, WithTaggingInfo {
            override val willLeaveApp = false

            override fun describeContents() = 0

            /**
             * Layout: type, enabled, label, brandId, a taggingInfo presence int with its data,
             * then description, which may be null.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type.name)
                dest.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(dest, flags)
                dest.writeString(brandId)

                if (taggingInfo == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    taggingInfo.writeToParcel(dest, flags)
                }

                dest.writeString(description)

            }

            class Creator : Parcelable.Creator<UnlinkProvider> {
                override fun createFromParcel(source: Parcel): UnlinkProvider {
                    // Named arguments make the mapping explicit, but the reads still run top to
                    // bottom, which must match the write order. brandId uses !!.
                    return UnlinkProvider(
                        type = Type.valueOf(source.readString()!!),
                        enabled = source.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(source),
                        brandId = source.readString()!!,
                        taggingInfo = if (source.readInt() != 0) TaggingInfo.CREATOR.createFromParcel(source) else null,
                        description = source.readString()
                    )
                }

                override fun newArray(size: Int): Array<UnlinkProvider?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UnlinkProvider> = Creator()
            }
        }

        /**
         * Only vehicleId and brandId are required. Three booleans have defaults, but they are
         * always written, so the defaults matter only at construction.
         */
        data class UsageWebservice(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val vehicleId: String,
            override val brandId: String,
            var code: String? = null,
            override val poi: Poi? = null,
            override val taggingInfo: TaggingInfo? = null,
            val sopId: String? = null,
            val paymentMeansFallbackId: Int? = null,
            val askUserForSop: Boolean = true,
            val showQuoteBefore: Boolean = false,
            val isFreeFloatingVehicle: Boolean = true
        ) : Maas(), WithTaggingInfo, WithLocation, WithOperator, Parcelable {
            override val willLeaveApp = false

            override fun describeContents() = 0

            /**
             * Layout: type, enabled, label, vehicleId, brandId, code, the poi block, the tagging
             * block, sopId, the paymentMeansFallbackId block, then askUserForSop, showQuoteBefore
             * and isFreeFloatingVehicle as 1/0 ints.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type.name)
                dest.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(dest, flags)
                dest.writeString(vehicleId)
                dest.writeString(brandId)
                dest.writeString(code)

                if (poi == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    poi.writeToParcel(dest, flags)
                }

                if (taggingInfo == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    taggingInfo.writeToParcel(dest, flags)
                }

                dest.writeString(sopId)

                // Trace: 42 writes 1 then 42, and null writes only 0, so the reader consumes one
                // or two ints here.
                if (paymentMeansFallbackId == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(paymentMeansFallbackId)
                }

                // The three flags are always present as plain ints, in this order, with no
                // presence prefix.
                dest.writeInt(if (askUserForSop) 1 else 0)
                dest.writeInt(if (showQuoteBefore) 1 else 0)
                dest.writeInt(if (isFreeFloatingVehicle) 1 else 0)
            }

            class Creator : Parcelable.Creator<UsageWebservice> {
                override fun createFromParcel(source: Parcel): UsageWebservice {
                    // Reads in write order. paymentMeansFallbackId reads a second int only when
                    // the first is non-zero, and the three trailing ints become the booleans
                    // through != 0.
                    return UsageWebservice(
                        type = Type.valueOf(source.readString()!!),
                        enabled = source.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(source),
                        vehicleId = source.readString()!!,
                        brandId = source.readString()!!,
                        code = source.readString(),
                        poi = if (source.readInt() != 0) Poi.CREATOR.createFromParcel(source) else null,
                        taggingInfo = if (source.readInt() != 0) TaggingInfo.CREATOR.createFromParcel(source) else null,
                        sopId = source.readString(),
                        paymentMeansFallbackId = if (source.readInt() != 0) source.readInt() else null,
                        askUserForSop = source.readInt() != 0,
                        showQuoteBefore = source.readInt() != 0,
                        isFreeFloatingVehicle = source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<UsageWebservice?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UsageWebservice> = Creator()
            }
        }


        /**
         * askUserForSop defaults to false here, unlike UsageWebservice, where it defaults to true.
         */
        data class UsageWithCodeWebservice(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String,
            val askUserForSop: Boolean = false,
            val vehicleName: String? = null,
        ) : Maas(), WithOperator, Parcelable {
            override val willLeaveApp = false

            override fun describeContents(): Int = 0

            /**
             * Layout: type, enabled, label, brandId, askUserForSop as 1/0, vehicleName, which may
             * be null.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(type.name)
                writeInt(if (enabled) 1 else 0)
                label.writeToParcel(this, flags)
                writeString(brandId)
                writeInt(if (askUserForSop) 1 else 0)
                writeString(vehicleName)
            }

            /**
             * A companion named CREATOR serves as the static field. with(parcel) lets the reads
             * drop the parcel receiver.
             */
            companion object CREATOR : Parcelable.Creator<UsageWithCodeWebservice> {
                override fun createFromParcel(parcel: Parcel): UsageWithCodeWebservice {
                    with(parcel) {
                        // Argument order follows the write order. brandId uses !!, and vehicleName
                        // may be null.
                        return UsageWithCodeWebservice(
                            Type.valueOf(readString()!!),
                            readInt() != 0,
                            Label.CREATOR.createFromParcel(this),
                            readString()!!,
                            readInt() != 0,
                            readString(),
                        )
                    }
                }

                override fun newArray(size: Int): Array<UsageWithCodeWebservice?> = arrayOfNulls(size)
            }
        }

        /**
         * Both optional objects default to null, so an instance can carry only the common fields.
         */
        data class UsageWithQrCode(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val poi: Poi? = null,
            override val taggingInfo: TaggingInfo? = null,
        ) : Maas(), WithTaggingInfo, WithLocation, Parcelable {
            override val willLeaveApp = false

            override fun describeContents(): Int = 0

            // Each nullable value is preceded by an int: 0 when absent, 1 when it follows.
            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(type.name)
                writeInt(if (enabled) 1 else 0)
                label.writeToParcel(this, flags)
                if (poi == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    poi.writeToParcel(this, flags)
                }
                if (taggingInfo == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    taggingInfo.writeToParcel(this, flags)
                }
            }

            companion object CREATOR : Parcelable.Creator<UsageWithQrCode> {
                override fun createFromParcel(parcel: Parcel): UsageWithQrCode {
                    with(parcel) {
                        // A 0 flag gives null and any other value reads the object. The poi and
                        // tagging checks are written inversely but decide the same way.
                        return UsageWithQrCode(
                            Type.valueOf(readString()!!),
                            readInt() != 0,
                            Label.CREATOR.createFromParcel(this),
                            if (readInt() == 0) null else Poi.CREATOR.createFromParcel(this),
                            if (readInt() != 0) TaggingInfo.CREATOR.createFromParcel(this) else null,
                        )
                    }
                }

                override fun newArray(size: Int): Array<UsageWithQrCode?> = arrayOfNulls(size)
            }
        }

        /**
         * The optional lineDirection is an enum from the line package. It travels by constant name
         * behind a presence int.
         */
        data class VirtualTodSearch(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val lineId: String?,
            val lineDirection: Direction.DirectionType?,
            val date: String?,
            val from: Poi?,
            val to: Poi?,
        ) : Maas(), Parcelable {
            override val willLeaveApp = false

            override fun describeContents(): Int = 0

            /**
             * Layout: type, enabled, label, lineId, the lineDirection block, date, the from block,
             * then the to block.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(type.name)
                writeInt(if (enabled) 1 else 0)
                label.writeToParcel(this, flags)
                writeString(lineId)
                // The enum goes into the parcel as its name after a 1 flag. The reader uses
                // valueOf, so an unknown name throws IllegalArgumentException.
                if (lineDirection == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeString(lineDirection.name)
                }
                writeString(date)
                if (from == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    from.writeToParcel(this, flags)
                }
                if (to == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    to.writeToParcel(this, flags)
                }
            }

            companion object CREATOR : Parcelable.Creator<VirtualTodSearch> {
                /**
                 * Reads in write order. lineId and date may be null, and from and to are read only
                 * when their flags are non-zero.
                 */
                override fun createFromParcel(parcel: Parcel): VirtualTodSearch = with(parcel) {
                    VirtualTodSearch(
                        Type.valueOf(readString()!!),
                        readInt() != 0,
                        Label.CREATOR.createFromParcel(this),
                        readString(),
                        if (readInt() == 0) null else Direction.DirectionType.valueOf(readString()!!),
                        readString(),
                        if (readInt() == 0) null else Poi.CREATOR.createFromParcel(this),
                        if (readInt() != 0) Poi.CREATOR.createFromParcel(this) else null,
                    )
                }

                override fun newArray(size: Int): Array<VirtualTodSearch?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Group of three actions whose parcels hand-write type, enabled and label. Only AddExpense
     * adds data after them.
     */
    sealed class MaasPro : Action() {

        /**
         * Carries a list of partners that is written in full, one parcel entry per element.
         */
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
                 * Trace: a count of 2 makes the loop read two Partner entries through
                 * AppNetwork.Partner.CREATOR. A count of 0 gives an empty list.
                 */
                override fun createFromParcel(parcel: Parcel): AddExpense {
                    val type = Type.valueOf(parcel.readString()!!)
                    val enabled = parcel.readInt() != 0
                    val label = Label.CREATOR.createFromParcel(parcel)
                    val size = parcel.readInt()
                    // The count is used as the initial capacity. A negative count would make the
                    // ArrayList constructor throw IllegalArgumentException.
                    val possiblePartners = ArrayList<AppNetwork.Partner>(size)
                    for (i in 0 until size) {
                        possiblePartners.add(AppNetwork.Partner.CREATOR.createFromParcel(parcel))
                    }
                    return AddExpense(type, enabled, label, possiblePartners)
                }

                override fun newArray(size: Int): Array<AddExpense?> = arrayOfNulls(size)
            }
        }

        /**
         * Carries only the common fields. Its parcel is the type name, the enabled int and the
         * label.
         */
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

        /**
         * Same three-field layout as ModifyBikeAllowance.
         */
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


    /**
     * Ticketing group with a single action.
     */
    sealed class Ticketing : Action() {

        /**
         * Parcel layout: type name, enabled int, label.
         */
        data class BuyTicket(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label
        ) : Ticketing(), Parcelable {

            override val willLeaveApp = false

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)
            }

            override fun describeContents() = 0

            /**
             * The CREATOR type is inferred from the anonymous object. JvmField exposes it as the
             * static field Parcel expects.
             */
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<BuyTicket> {
                    override fun createFromParcel(parcel: Parcel) = BuyTicket(
                        type = Type.valueOf(parcel.readString()!!),
                        enabled = parcel.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(parcel)
                    )

                    override fun newArray(size: Int) = arrayOfNulls<BuyTicket>(size)
                }
            }
        }
    }

    /**
     * Ride-sharing group. BookTrip and ShowTrip share one field set.
     */
    sealed class RideSharing : Action() {

        /**
         * Three required ids, always written in the order from place, to place, ad, after the
         * label.
         */
        data class BookTrip(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,

            val placeFromId: String,
            val placeToId: String,
            val ridesharingAdId: String
        ) : RideSharing(), Parcelable {

            override val willLeaveApp = false

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)

                parcel.writeString(placeFromId)
                parcel.writeString(placeToId)
                parcel.writeString(ridesharingAdId)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<BookTrip> {
                    // All three ids use !!, so a null id at any position throws
                    // NullPointerException.
                    override fun createFromParcel(parcel: Parcel) = BookTrip(
                        type = Type.valueOf(parcel.readString()!!),
                        enabled = parcel.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(parcel),

                        placeFromId = parcel.readString()!!,
                        placeToId = parcel.readString()!!,
                        ridesharingAdId = parcel.readString()!!
                    )

                    override fun newArray(size: Int) = arrayOfNulls<BookTrip>(size)
                }
            }
        }

        /**
         * Same fields and parcel layout as BookTrip.
         */
        data class ShowTrip(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,

            val placeFromId: String,
            val placeToId: String,
            val ridesharingAdId: String
        ) : RideSharing(), Parcelable {

            override val willLeaveApp = false

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)

                parcel.writeString(placeFromId)
                parcel.writeString(placeToId)
                parcel.writeString(ridesharingAdId)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ShowTrip> {
                    // Reads the ids in the same order BookTrip uses.
                    override fun createFromParcel(parcel: Parcel) = ShowTrip(
                        type = Type.valueOf(parcel.readString()!!),
                        enabled = parcel.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(parcel),

                        placeFromId = parcel.readString()!!,
                        placeToId = parcel.readString()!!,
                        ridesharingAdId = parcel.readString()!!
                    )

                    override fun newArray(size: Int) = arrayOfNulls<ShowTrip>(size)
                }
            }
        }

        /**
         * poi is non-null here, so its parcel has no presence int. The Poi data follows placeId
         * directly.
         */
        data class CreateTrip(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val placeId: String,
            override val poi: Poi
        ) : RideSharing(), WithLocation, Parcelable {

            override val willLeaveApp = false

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)

                parcel.writeString(placeId)
                poi.writeToParcel(parcel, flags)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<CreateTrip> {
                    // Poi.CREATOR reads right after placeId, matching the write order. placeId
                    // uses !!.
                    override fun createFromParcel(parcel: Parcel) = CreateTrip(
                        type = Type.valueOf(parcel.readString()!!),
                        enabled = parcel.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(parcel),
                        placeId = parcel.readString()!!,
                        poi = Poi.CREATOR.createFromParcel(parcel)
                    )

                    override fun newArray(size: Int) = arrayOfNulls<CreateTrip>(size)
                }
            }
        }
    }
}
