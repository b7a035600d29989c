package app.alert

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.resources4.DrawableIds

/**
 * The illustrations that head the app's alerts (app.alerts3): each builds the picture shown above an
 * alert's title for one kind of alert.
 */
object ConsentType {

    fun confirmView(context: Context): View = illustration(context, DrawableIds.infoImage)

    fun discardView(context: Context): View = illustration(context, DrawableIds.errorImage)

    fun logoutView(context: Context): View = illustration(context, DrawableIds.defaultDialogImage)

    fun settingsView(context: Context): View = illustration(context, DrawableIds.defaultDialogImage)

    fun infoView(context: Context): View = illustration(context, DrawableIds.infoImage)

    fun exitView(context: Context): View = illustration(context, DrawableIds.defaultErrorImage)

    private fun illustration(context: Context, @DrawableRes imageRes: Int): View =
        ImageView(context).apply {
            setImageResource(imageRes)
            adjustViewBounds = true
        }
}
