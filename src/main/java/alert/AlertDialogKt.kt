package alert

import alertcontent.AlertContentViews
import android.app.Activity
import androidx.appcompat.app.AlertDialog
import dialog.DialogBuilder
import dialog.builderFactory

/**
 * Builds an alert dialog whose content comes from [viewFactory]: the title and message are filled
 * by [titleTextApplier] and the buttons set by [buttonApplier]. Nothing is shown; the caller
 * builds or shows the returned builder.
 */
fun alertDialog(
    activity: Activity,
    viewFactory: (Activity) -> AlertContentViews,
    titleTextApplier: AlertContentViews.() -> Unit,
    buttonApplier: DialogBuilder<AlertDialog>.() -> Unit,
): DialogBuilder<AlertDialog> {
    val content = viewFactory(activity)
    content.titleTextApplier()
    val builder = builderFactory(activity, null)
    builder.setView(content.root)
    builder.buttonApplier()
    return builder
}
