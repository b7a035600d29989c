package com.calberio.model.core.data.action

import android.os.Parcel
import android.os.Parcelable

sealed class Action {

	data class Label(
		val textLine1: String?,
		val textLine2: String?,
		val a11yLabel: String?,
		val badgeText: String?,
		val imgCode: String?,
	) : Parcelable {

		/**
		 * Field order here must match writeToParcel. Any of the strings may come back null.
		 */
		constructor(parcel: Parcel) : this(
			textLine1 = parcel.readString(),
			textLine2 = parcel.readString(),
			a11yLabel = parcel.readString(),
			badgeText = parcel.readString(),
			imgCode = parcel.readString()
		)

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

		companion object CREATOR : Parcelable.Creator<Label> {
			override fun createFromParcel(parcel: Parcel): Label {
				return Label(parcel)
			}

			override fun newArray(size: Int): Array<Label?> {
				return arrayOfNulls(size)
			}
		}
	}


	enum class Type { PRIMARY, SECONDARY, TERTIARY; }
	sealed class Core : Action() {

		data class WebExternalDisplay(
			override val type: Type,
			override val enabled: Boolean,
			override val label: Label,
			val uri: String,
			override val taggingInfo: TaggingInfo?,
			override val brandId: String?,
		) : Core(), WithTaggingInfo, WithOperator, Parcelable {
			/**
			 * Reads must mirror writeToParcel field for field: type name, enabled as a 0/1 int,
			 * inline label, uri, a presence int then tagging info, then brand id. Changing or
			 * reordering a field on only one side shifts every later read.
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
			 * Among these actions, only this one leaves the app.
			 */
			override val willLeaveApp: Boolean = true

			override fun writeToParcel(parcel: Parcel, flags: Int) {
				// Type is stored by name. Type.valueOf throws IllegalArgumentException if the name
				// read back is not a current constant.
				parcel.writeString(type.name)
				parcel.writeInt(if (enabled) 1 else 0)
				// The label is written inline with no null marker and read back with
				// Label(parcel), so it must stay non-null and keep its five-string order.
				label.writeToParcel(parcel, flags)
				parcel.writeString(uri)
				// A 0/1 marker goes before the optional tagging info so the reader knows whether a
				// payload follows. Without it the stream would go out of step.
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

			companion object CREATOR : Parcelable.Creator<WebExternalDisplay> {
				override fun createFromParcel(parcel: Parcel): WebExternalDisplay {
					return WebExternalDisplay(parcel)
				}

				override fun newArray(size: Int): Array<WebExternalDisplay?> {
					return arrayOfNulls(size)
				}
			}
		}

		data class WebViewDisplay(
			override val type: Type,
			override val enabled: Boolean,
			override val label: Label,
			val uri: String,
			override val brandId: String?,
		) : Core(), WithOperator, Parcelable {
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


		data class RedirectResultTab(
			override val type: Type,
			override val enabled: Boolean,
			override val label: Label,
			val routeTab: String?,
		) : Core(), Parcelable {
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


	abstract val type: Type
	abstract val enabled: Boolean
	abstract val label: Label
	abstract val willLeaveApp: Boolean
}
