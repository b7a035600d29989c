package hint

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import app.resources7.NodeModifier
import com.google.android.material.snackbar.Snackbar

/**
 * Clips the view's outline to a rounded rectangle with the specified [radius].
 *
 * @param radius The corner radius.
 */
fun View.clipToRoundedOutline(radius: Int) {
    // Setting the outline provider alone only shapes shadows. Clipping needs this flag too.
    clipToOutline = true
    outlineProvider = RoundedOutlineProviders.createRoundRectOutline(radius)
}

/**
 * Sets the maximum number of lines for the text in the Snackbar.
 */
fun Snackbar.setSnackbarMaxLines(lines: Int): Snackbar {
    (view.findViewById<View>(NodeModifier.snackbarText) as TextView).maxLines = lines
    // Returning the same Snackbar allows chaining. The cast above throws if the id does not
    // resolve to a TextView.
    return this
}

/**
 * Extension function to apply a debounce interval on click events for a view.
 * Prevents multiple clicks within a specified time frame.
 *
 * @param waitMillis Time in milliseconds to wait before allowing another click (default is 1000ms).
 * @param block Lambda to execute when the click event occurs.
 */
fun View.setOnDebouncedClickListener(waitMillis: Long = 1000, block: (View) -> Unit) {
    // Kept per listener, so the first click always passes, and calling this again starts a fresh
    // timer.
    var lastClickTime = 0L

    this.setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()
        if (currentTime > lastClickTime + waitMillis) {
            block(view)
            // Taken after block returns, so with 1000 ms the next click counts only after the
            // block ends plus more than 1000 ms.
            lastClickTime = System.currentTimeMillis()
        }
    }
}

/**
 * Sets the text color for the Snackbar.
 */
fun Snackbar.setSnackbarTextColor(@ColorInt color: Int): Snackbar {
    (view.findViewById<View>(NodeModifier.snackbarText) as TextView).setTextColor(color)
    return this
}
