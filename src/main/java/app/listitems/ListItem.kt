/*
 * Models the rows of a settings-style list as one sealed hierarchy, where each row carries an id
 * plus the data and callbacks its view needs. Every subtype answers two comparisons against a
 * newer item. areItemsTheSame checks identity: the type plus id, and also groupId for the circle
 * types. areContentsTheSame checks full equality, mostly data-class equality. When contents
 * differ, getChangePayload can return a Bundle naming just what changed, keyed by the companion
 * constants, and the switch rows copy the new state into themselves while doing so. IconValue and
 * SeekBar are filled through a builder lambda rather than a constructor list, and Icon turns
 * resource ids into a layered Drawable.
 */
package app.listitems

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import app.util.ColorResolver
import app.line3.TransportMode
import app.text.TextValue
import app.util.bundleOf
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * id is open so subclasses redeclare it; IconValue and SeekBar pass an empty string here and
 * supply the real id through a lateinit override.
 */
sealed class ListItem(open val id: String) {

    /**
     * Used to compare list items
     * */
    abstract fun areItemsTheSame(newItem: ListItem): Boolean
    /**
     * Every subtype implements this as equality with newItem, so any property in equals, callback
     * lambdas included, makes two items differ; the default getChangePayload below returns null,
     * meaning no partial payload.
     */
    abstract fun areContentsTheSame(newItem: ListItem): Boolean

    /**
     * To provide partial updates
     * */
    open fun getChangePayload(newItem: ListItem): Any? = null

    data class Header(override val id: String, val titleRes: TextValue.ResTextValue) : ListItem(id) {
        /**
         * Key under which a changed title is sent; it is a private instance property, so it is not
         * visible outside Header.
         */
        private val KEY_PAYLOAD_TITLE = "payload_title"

        /**
         * Returns null for a non-Header or an equal title, so only a title change yields a
         * payload, and the pair holds the new titleRes.
         */
        override fun getChangePayload(newItem: ListItem) = when {
            newItem !is Header -> null
            newItem.titleRes != titleRes -> bundleOf(KEY_PAYLOAD_TITLE to newItem.titleRes)
            else -> null
        }

        /**
         * Data-class equality here compares id and titleRes.
         */
        override fun areContentsTheSame(newItem: ListItem): Boolean = newItem == this
        override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is Header && newItem.id == id
    }

    data class CheckableCircleList(
            override val id: String,
            val groupId: String,
            val items: List<CheckableCircleButton>
    ) : ListItem(id) {

        /**
         * The same row only when both id and groupId match, so one id reused in another group
         * counts as a different item.
         */
        override fun areItemsTheSame(newItem: ListItem): Boolean {
            return newItem is CheckableCircleList
                    && newItem.id == id
                    && newItem.groupId == groupId
        }

        /**
         * Equality covers items, so any change to one button, such as its checked state, title or
         * clickAction object, makes the whole list row differ.
         */
        override fun areContentsTheSame(newItem: ListItem): Boolean = newItem == this
    }

    /**
     * As a data class its equality includes clickAction, and lambdas compare by identity, so a
     * button rebuilt with a fresh lambda differs in contents even when every shown value is the
     * same.
     */
    data class CheckableCircleButton(override val id: String,
                          val groupId: String,
                          val icon: Icon?,
                          val title: String,
                          val checked: Boolean,
                          val iconUrl: String? = null,
                          val canHaveMultipleActiveInGroup: Boolean = false,
                          val clickAction: (CheckableCircleButton) -> Unit
    ) : ListItem(id) {

        /**
         * This KEY_NOTHING_CHANGED ("nothing_changed") shadows the outer
         * ListItem.KEY_NOTHING_CHANGED inside this class, so this button's payloads use the
         * lower-case key.
         */
        companion object {
            val KEY_CHECKED = "bundle_checked"
            val KEY_NOTHING_CHANGED = "nothing_changed"

            fun getCheckedKey() = KEY_CHECKED
        }

        /**
         * Never returns null: a non-button gets a bundle with nothing_changed set to true, and a
         * button gets a bundle that is empty when checked is unchanged. For example, old checked
         * false against new checked true gives a bundle with bundle_checked = true.
         */
        override fun getChangePayload(newItem: ListItem): Any? {
            return if (newItem !is CheckableCircleButton) {
                bundleOf(KEY_NOTHING_CHANGED to true)
            } else {
                val b = Bundle()
                val newCk = newItem.checked
                // Matches newCk against this item's checked; an equal value hits the first branch
                // and returns the empty bundle.
                when (newCk) {
                    checked -> b
                    else -> b.also { b.putBoolean(KEY_CHECKED, newCk) }
                }
            }
        }

        override fun areItemsTheSame(newItem: ListItem): Boolean {
            return newItem is CheckableCircleButton
                    && newItem.id == id
                    && newItem.groupId == groupId
        }

        override fun areContentsTheSame(newItem: ListItem): Boolean = newItem == this
    }

    /**
     * The init lambda runs in the init block after every property declaration, so defaults such as
     * icon = -1 and description = null are set first and are not written over the lambda's values.
     * id, title, iconAction and clickAction must be assigned in the lambda; equals, hashCode and
     * toString read them and throw if any is left unset.
     */
    class IconValue(init: IconValue.() -> Unit) : ListItem("") {
        var icon: Int = -1
        lateinit var title: String

        /**Click action of the icon view */
        lateinit var iconAction: (IconValue) -> Unit

        /**The main item click action*/
        lateinit var clickAction: (IconValue) -> Unit
        override lateinit var id: String
        var description: String? = null

        init {
            init()
        }

        override fun areItemsTheSame(newItem: ListItem): Boolean {
            return newItem is IconValue && newItem.id == id
        }

        override fun areContentsTheSame(newItem: ListItem): Boolean {
            return newItem == this
        }

        /**
         * Written by hand because the properties are body vars rather than constructor values;
         * both action lambdas take part, so two items are equal only when they hold equal lambda
         * objects.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IconValue) return false
            return id == other.id
                    && title == other.title
                    && description == other.description
                    && icon == other.icon
                    && iconAction == other.iconAction
                    && clickAction == other.clickAction
        }

        /**
         * Combines the same properties as equals with the 31 multiplier so equal items hash alike;
         * every property is a var, so the hash changes if one is reassigned.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + icon.hashCode()
            result = 31 * result + iconAction.hashCode()
            result = 31 * result + clickAction.hashCode()
            return result
        }

        override fun toString(): String {
            return "IconValue(id=$id, title=$title, description=$description, icon=$icon, " +
                    "iconAction=$iconAction, clickAction=$clickAction)"
        }
    }

    /**
     * Built the same way as IconValue: id, title and trackingDone must be set in the init lambda,
     * while value, min, max and stepper default to 0.
     */
    class SeekBar(init: SeekBar.() -> Unit) : ListItem("") {
        override lateinit var id: String
        lateinit var title: String
        var value: Int = 0
        var min: Int = 0
        var max: Int = 0

        /**Interval at which the seekbar can be set*/
        var stepper: Int = 0
        var suffix: String? = null
        lateinit var trackingDone: (progress: Int) -> Unit

        init {
            init()
        }

        override fun areItemsTheSame(newItem: ListItem): Boolean {
            return newItem is SeekBar && newItem.id == id
        }

        override fun areContentsTheSame(newItem: ListItem): Boolean {
            return newItem == this
        }

        /**
         * Covers the range, step, suffix and the trackingDone callback too, so a change to any of
         * them marks the contents as changed.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SeekBar) return false
            return id == other.id
                    && title == other.title
                    && value == other.value
                    && min == other.min
                    && max == other.max
                    && stepper == other.stepper
                    && suffix == other.suffix
                    && trackingDone == other.trackingDone
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + min.hashCode()
            result = 31 * result + max.hashCode()
            result = 31 * result + stepper.hashCode()
            result = 31 * result + (suffix?.hashCode() ?: 0)
            result = 31 * result + trackingDone.hashCode()
            return result
        }

        override fun toString(): String {
            return "SeekBar(id=$id, title=$title, value=$value, min=$min, max=$max, stepper=$stepper, " +
                    "suffix=$suffix, trackingDone=$trackingDone)"
        }
    }

    data class Default(
            override val id: String,
            val title: String,
            val valueDescription: String? = null,
            val action: ((Default) -> Unit)
    ) : ListItem(id) {

        override fun areContentsTheSame(newItem: ListItem): Boolean {
            return newItem == this
        }

        override fun areItemsTheSame(newItem: ListItem): Boolean {
            // Identity is by id alone, so two Default rows sharing an id are treated as the same
            // row.
            return newItem is Default && newItem.id == id
        }

    }

    /**
     * checked and enabled are private vars but still part of the data-class equals and hashCode,
     * so the writes in getChangePayload and isEnabled change this item's equality and hash.
     */
    data class Switch(
            override val id: String,
            val icon: Icon? = null,
            val iconUrl: String? = null,
            val modeIcon: TransportMode? = null,
            val title: String,
            private var checked: Boolean,
            private var enabled: Boolean = true,
            val valueDescription: String? = null,
            val action: ((Switch, SwitchMaterial) -> Unit)
    ) : ListItem(id) {
        val isChecked: Boolean get() = checked
        var isEnabled: Boolean
            get() = enabled
            set(value) {
                enabled = value
            }

        /**
         * Reports at most one change per call and copies it into this item. A checked change wins
         * and returns SWITCH_VALUE_CHANGED; otherwise an enabled change returns SWITCH_ENABLED;
         * otherwise, or for a non-Switch, it returns NOTHING_CHANGED mapped to null. For example,
         * old (checked false, enabled true) against new (true, false) returns SWITCH_VALUE_CHANGED
         * = true and leaves enabled true until a later call.
         */
        override fun getChangePayload(newItem: ListItem): Any? {
            val isSwitch = newItem is Switch
            if (isSwitch) {
                newItem.checked.let {
                    if (it != checked) {
                        // Because the new value is stored here, a repeat call with the same
                        // newItem no longer sees the checked change and moves on to compare
                        // enabled.
                        checked = it
                        return bundleOf(KEY_SWITCH_VALUE_CHANGED to it)
                    }
                }
            }
            if (isSwitch) {
                newItem.enabled.let {
                    if (it != enabled) {
                        enabled = it
                        return bundleOf(KEY_SWITCH_ENABLED to it)
                    }
                }
            }
            return bundleOf(KEY_NOTHING_CHANGED to null)
        }

        override fun areContentsTheSame(newItem: ListItem): Boolean {
            return newItem == this
        }

        override fun areItemsTheSame(newItem: ListItem): Boolean {
            return newItem is Switch && newItem.id == id
        }
    }

    /**
     * Identity ignores the type argument, so a Value<Int> and a Value<String> with one id count as
     * the same row and then differ in contents through value.
     */
    data class Value<T>(
            override val id: String,
            val title: String,
            val value: T,
            val valueDescription: String? = null,
            val action: ((Value<*>) -> Unit)) : ListItem(id) {

        override fun areItemsTheSame(newItem: ListItem): Boolean {
            return newItem is Value<*> && newItem.id == id
        }

        override fun areContentsTheSame(newItem: ListItem): Boolean {
            return newItem == this
        }
    }


    data class SwitchValue(
            override val id: String,
            val icon: Icon?,
            val modeIcon: TransportMode?,
            val title: String,
            private var enabled: Boolean,
            private var checked: Boolean,
            val valueDescription: String?,
            val switchAction: ((SwitchValue, SwitchMaterial) -> Unit),
            val clickAction: ((SwitchValue) -> Unit)
    ) : ListItem(id) {
        /**
         * Read-only view of checked; enabled has no public accessor in this class.
         */
        val isChecked: Boolean get() = checked

        /**
         * Like Switch, it copies a changed checked state into this item and returns
         * SWITCH_VALUE_CHANGED with the new value; with no reported change it returns a bundle
         * with NOTHING_CHANGED mapped to null rather than null itself.
         */
        override fun getChangePayload(newItem: ListItem): Any? {
            when {
                newItem is SwitchValue -> {
                    val checked = newItem.checked
                    if (checked != this.checked) {
                        this.checked = checked
                        return bundleOf(KEY_SWITCH_VALUE_CHANGED to checked)
                    }
                }
            }
            when {
                newItem is Switch -> {
                    if (newItem.isEnabled != this.enabled) {
                        enabled = newItem.isEnabled
                        return bundleOf(KEY_SWITCH_ENABLED to enabled)
                    }
                }
            }
            return bundleOf(KEY_NOTHING_CHANGED to null)
        }

        override fun areContentsTheSame(newItem: ListItem): Boolean {
            return newItem == this
        }

        override fun areItemsTheSame(newItem: ListItem): Boolean {
            return newItem is SwitchValue && newItem.id == id
        }
    }

    data class Icon(
        @DrawableRes val icon: Int,
        @AttrRes val iconTint: Int?,
        @DrawableRes val background: Int,
        @AttrRes val backgroundTint: Int?,
        /*
        * When set, used as is instead of building the drawable
        * from the resources above.
        * */
        val drawable: Drawable? = null
    ) {
        /**
         * A supplied drawable is returned untouched. Otherwise the background and icon resources
         * are stacked in a LayerDrawable, background first so it sits beneath the icon, and each
         * layer is tinted from its optional theme attribute, resolved to a color by ColorResolver.
         * A null tint attribute leaves that layer untinted.
         */
        fun toDrawable(context: Context) = when (drawable) {
                null -> LayerDrawable(arrayOf(ColorResolver.getDrawable(context, background)?.apply {
                    backgroundTint?.let { setTintList(ColorStateList.valueOf(ColorResolver.getColor(context, it))) }
                },
                        ColorResolver.getDrawable(context, icon)?.apply {
                            iconTint?.let { setTintList(ColorStateList.valueOf(ColorResolver.getColor(context, it))) }
                        }))
                else -> drawable
            }
    }

    /**
     * Payload keys shared by Switch and SwitchValue; CheckableCircleButton declares its own
     * lower-case nothing_changed key.
     */
    companion object {
        const val KEY_NOTHING_CHANGED = "NOTHING_CHANGED"
        const val KEY_SWITCH_VALUE_CHANGED = "SWITCH_VALUE_CHANGED"
        const val KEY_SWITCH_ENABLED = "SWITCH_ENABLED"
    }
}
