/*
 * Data-binding adapters that fill item views from a CylaTroEvent, and each one accepts a null
 * event. The two title adapters hide the view when the title is empty. The date adapter formats
 * the event's date and time with the event's own pattern. The icon adapter looks up a drawable by
 * the event's icon name.
 */
package com.`is`.android.billetique.nfc.user.cylatro

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.validations.CylaTroEvent
import com.`is`.android.sharedextensions.dateTimeIsoToDate
import com.`is`.android.sharedextensions.isNotEmpty
import java.text.SimpleDateFormat
import java.util.Locale

object CylaTroEventBindingAdapter {


    @BindingAdapter("validation_title")
    @JvmStatic
    fun bindValidationTitle(tv: TextView, item: CylaTroEvent?) {
        // Visibility is set first and then read back, so text is only written when the view is
        // shown, and a hidden view keeps its old text.
        tv.visibility = if (item?.title.isNotEmpty()) VISIBLE else GONE
        if (tv.visibility == VISIBLE) {
            tv.text = item?.title
        }
    }

    @BindingAdapter("last_validation_title")
    @JvmStatic
    fun bindLastValidationTitle(tv: TextView, item: CylaTroEvent?) {
        tv.visibility = if (item?.title.isNotEmpty()) VISIBLE else GONE
        if (tv.visibility == VISIBLE) {
            // The title is inserted into a formatted string resource rather than shown bare.
            tv.text = tv.resources.getString(R.string.ticketing_validation_title, item?.title)
        }
    }

    @BindingAdapter("code")
    @JvmStatic
    fun bindCode(tv: TextView, item: CylaTroEvent?) {
        tv.text = item?.code ?: ""
    }

    @BindingAdapter("date")
    @JvmStatic
    fun bindDate(tv: TextView, item: CylaTroEvent?) {
        tv.text = if (item == null) {
            ""
        } else {
            // Any exception from converting the date and time or from an invalid pattern gives
            // empty text instead of a crash.
            try {
                SimpleDateFormat(item.pattern, Locale.getDefault()).format(
                        String.dateTimeIsoToDate(item.date, item.time))
            } catch (e: Exception) {
                ""
            }
        }
    }

    @BindingAdapter("icon")
    @JvmStatic
    fun bindIcon(iv: ImageView, item: CylaTroEvent?) {
        item?.let {
            // A null event skips this block, so the view keeps whatever image it already had.
            val resourceId = iv.context.resources.getIdentifier(item.iconName, "drawable", iv.context.packageName)
            // getIdentifier returns 0 when no drawable has that name, and the image is then left
            // unchanged.
            if (resourceId != 0) {
                iv.setImageDrawable(iv.context.getDrawable(resourceId))
            }
        }
    }
}
