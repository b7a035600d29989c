package operationviews

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import com.`is`.android.billetique.nfc.ticketing.home.RefillIllustration

/**
 * The body of the alert shown once an operation is done: its illustration above one button that
 * runs [onButtonClick]. The alert is built only while the fragment has its activity, so the
 * context is there.
 */
fun operationDoneView(
    context: Context?,
    illustration: RefillIllustration,
    @StringRes buttonText: Int,
    onButtonClick: () -> Unit,
): View {
    val context = checkNotNull(context)
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(ImageView(context).apply { setImageResource(illustration.drawableRes) })
        addView(MaterialButton(context).apply {
            setText(buttonText)
            setOnClickListener { onButtonClick() }
        })
    }
}
