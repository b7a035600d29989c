package app.location

import alertcontent.AlertContentViews
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import dialog.dpToPx

/** The content of the location permission dialogs: the location image above the title and message. */
internal fun createHeaderView(context: Context): AlertContentViews =
    createAlertContent(context, com.`is`.android.R.drawable.location_active)

/** The content of the permission dialog opened from the app's settings path: the centring image above the texts. */
internal fun createSecondaryHeaderView(context: Context): AlertContentViews =
    createAlertContent(context, com.`is`.android.R.drawable.ic_center_location)

private fun createAlertContent(context: Context, headerImage: Int): AlertContentViews {
    val padding = context.dpToPx(24)
    val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(padding, padding, padding, 0)
    }
    val image = ImageView(context).apply { setImageResource(headerImage) }
    root.addView(image, LinearLayout.LayoutParams(context.dpToPx(48), context.dpToPx(48)).apply {
        gravity = Gravity.CENTER_HORIZONTAL
        bottomMargin = context.dpToPx(16)
    })
    val title = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f) }
    root.addView(title)
    val message = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setPadding(0, context.dpToPx(8), 0, 0)
    }
    root.addView(message)
    return AlertContentViews(root, title, message)
}
