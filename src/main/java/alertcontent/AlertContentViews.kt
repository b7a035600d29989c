package alertcontent

import android.view.View
import android.widget.TextView

/**
 * The content of an alert dialog: its root view (set as the dialog's view) and the title and
 * message that the dialog's text applier fills.
 */
class AlertContentViews(
    val root: View,
    val title: TextView,
    val message: TextView,
)
