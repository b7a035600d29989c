package illustrations

import android.content.Context
import android.view.View
import android.widget.ImageView
import illustrations.R as IllustrationsR

/** The views the app shows inside its error sheets. */
object ErrorViews {
    /** The error illustration, centred. */
    fun create(context: Context): View = ImageView(context).apply {
        setImageResource(IllustrationsR.drawable.error_illustration)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        adjustViewBounds = true
    }
}
